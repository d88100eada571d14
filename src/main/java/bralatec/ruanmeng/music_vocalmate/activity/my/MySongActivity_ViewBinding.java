/*
 * Connects MySongActivity's list view and two empty-state layouts to its fields and sends clicks
 * on rel_no_net and iv_back to its onClick. The two-argument constructor searches source, and the
 * one-argument form uses the window's decor view. unbind clears the three fields and removes both
 * listeners, and it throws if called a second time.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class MySongActivity_ViewBinding implements Unbinder {
    private MySongActivity target;

    private View view2131231239;
    private View view2131231015;

    public MySongActivity_ViewBinding(MySongActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MySongActivity_ViewBinding(final MySongActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", XRecyclerView.class);
        // rel_no_net is looked up once and used in two roles: as a field, after castView checks it
        // is a RelativeLayout, and as a click target.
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
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131231015 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MySongActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
        target.rel_no_net = null;
        target.rel_no_data = null;

        // Listeners are detached before the held views are dropped, since each listener references
        // target and would keep the activity reachable.
        view2131231239.setOnClickListener(null);
        view2131231239 = null;
        view2131231015.setOnClickListener(null);
        view2131231015 = null;
    }
}
