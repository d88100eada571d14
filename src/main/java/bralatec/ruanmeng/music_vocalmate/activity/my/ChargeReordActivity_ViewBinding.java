/*
 * Connects ChargeReordActivity's annotated fields and click handler to views found under a root
 * view, and detaches them again. The constructor fills recyclerView, rel_no_data and rel_no_net.
 * It wires rel_no_net and iv_back to target.onClick through DebouncingOnClickListener, which
 * filters rapid repeated clicks. unbind sets those fields to null and removes both listeners.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class ChargeReordActivity_ViewBinding implements Unbinder {
    private ChargeReordActivity target;

    /**
     * Holds the two clicked views so unbind can remove their listeners.
     */
    private View view2131231239;
    private View view2131231015;

    @UiThread
    public ChargeReordActivity_ViewBinding(ChargeReordActivity target) {
        // The one-argument form uses the window's decor view as the root, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeReordActivity_ViewBinding(final ChargeReordActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", XRecyclerView.class);
        target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
        // One lookup serves both the field and the click listener. ButterKnife throws when a
        // required id is missing, and the text names what needed it.
        view = Utils.findRequiredView(source, R.id.rel_no_net, "field 'rel_no_net' and method 'onClick'");
        target.rel_no_net = Utils.castView(view, R.id.rel_no_net, "field 'rel_no_net'", RelativeLayout.class);
        view2131231239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        ChargeReordActivity target = this.target;
        // A second call to unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rel_no_data = null;
        target.rel_no_net = null;

        view2131231239.setOnClickListener(null);
        view2131231239 = null;
        view2131231015.setOnClickListener(null);
        view2131231015 = null;
    }
}
