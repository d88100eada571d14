/*
 * Looks up the list, the two section layouts and the empty-state view in an inflated study layout,
 * stores them in MyStudyFragment's fields, and sends taps on search_img to the fragment's onClick.
 * The constructor runs once per inflated root, and unbind later undoes every field and listener it
 * set.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class MyStudyFragment_ViewBinding implements Unbinder {
    private MyStudyFragment target;

    /**
     * Keeps the tapped view so unbind can take its listener off again.
     */
    private View view2131231294;

    public MyStudyFragment_ViewBinding(final MyStudyFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing from the layout or
        // the view has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xrecycler, "field 'recyclerView'", XRecyclerView.class);
        target.today_ll = Utils.findRequiredViewAsType(source, R.id.today_ll_study, "field 'today_ll'", LinearLayout.class);
        target.ago_ll = Utils.findRequiredViewAsType(source, R.id.ago_ll_study, "field 'ago_ll'", LinearLayout.class);
        target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.search_img, "method 'onClick'");
        view2131231294 = view;
        // ButterKnife's debouncing listener ignores further taps until it re-enables itself, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyStudyFragment target = this.target;
        // Because target is nulled right after this check, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.today_ll = null;
        target.ago_ll = null;
        target.rel_no_data = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        view2131231294.setOnClickListener(null);
        view2131231294 = null;
    }
}
