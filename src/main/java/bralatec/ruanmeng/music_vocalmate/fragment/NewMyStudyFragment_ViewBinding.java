/*
 * Connects NewMyStudyFragment to its inflated layout: it fills eight view fields, then wires the
 * two tab containers rl_today and rl_gengzao to the fragment's onClick. The fragment calls this
 * through ButterKnife.bind, and unbind sets each field back to null and removes both listeners.
 * The constructor must finish before the fragment's initData reads these fields.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class NewMyStudyFragment_ViewBinding implements Unbinder {
    private NewMyStudyFragment target;

    /**
     * These fields hold the two tab views so unbind can take their listeners off.
     */
    private View view2131231257;
    private View view2131231255;

    public NewMyStudyFragment_ViewBinding(final NewMyStudyFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type makes the lookup throw, and the message names the
        // field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xrecycler, "field 'recyclerView'", XRecyclerView.class);
        target.today_ll = Utils.findRequiredViewAsType(source, R.id.today_ll_study, "field 'today_ll'", LinearLayout.class);
        target.ago_ll = Utils.findRequiredViewAsType(source, R.id.ago_ll_study, "field 'ago_ll'", LinearLayout.class);
        target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
        target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
        // The underline views are looked up as plain View objects, since only their visibility is
        // changed.
        target.v_today = Utils.findRequiredView(source, R.id.v_today, "field 'v_today'");
        target.tv_gengzao = Utils.findRequiredViewAsType(source, R.id.tv_gengzao, "field 'tv_gengzao'", TextView.class);
        target.v_gengzao = Utils.findRequiredView(source, R.id.v_gengzao, "field 'v_gengzao'");
        view = Utils.findRequiredView(source, R.id.rl_today, "method 'onClick'");
        view2131231257 = view;
        // The debouncing listener drops taps that come before it re-enables, so one fast double
        // tap sends one onClick and one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both tabs share the fragment's onClick, which uses the view id to tell them apart.
        view = Utils.findRequiredView(source, R.id.rl_gengzao, "method 'onClick'");
        view2131231255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewMyStudyFragment target = this.target;
        // target is cleared right after this check, so calling unbind a second time throws instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.today_ll = null;
        target.ago_ll = null;
        target.rel_no_data = null;
        target.tv_today = null;
        target.v_today = null;
        target.tv_gengzao = null;
        target.v_gengzao = null;

        // Removing the listeners drops the anonymous listeners' references to the fragment after
        // unbind.
        view2131231257.setOnClickListener(null);
        view2131231257 = null;
        view2131231255.setOnClickListener(null);
        view2131231255 = null;
    }
}
