/*
 * Looks up the score list and the no-network and no-data layouts in a source view, and stores them
 * in MySymbolDownloadActivity's fields. Debounced taps on rel_no_net are sent to the activity's
 * onClick. unbind clears those fields and the listener, and it can run only once.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

/**
 * Binds the downloaded-score list, its two empty-state layouts, and the retry click of
 * MySymbolDownloadActivity.
 */
public class MySymbolDownloadActivity_ViewBinding implements Unbinder {
    private MySymbolDownloadActivity target;

    /**
     * Keeps the rel_no_net view so unbind can remove its click listener after the target's fields
     * are already null.
     */
    private View view2131231239;

    public MySymbolDownloadActivity_ViewBinding(MySymbolDownloadActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MySymbolDownloadActivity_ViewBinding(final MySymbolDownloadActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rel_no_net, "field 'rel_no_net' and method 'onClick'");
        target.rel_no_net = Utils.castView(view, R.id.rel_no_net, "field 'rel_no_net'", RelativeLayout.class);
        view2131231239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MySymbolDownloadActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws here instead of
        // touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
        target.rel_no_net = null;
        target.rel_no_data = null;

        view2131231239.setOnClickListener(null);
        view2131231239 = null;
    }
}
