/*
 * Binds YueCoinPayActivity's three view fields by id from the given source view and sends clicks
 * on the charge-record and order views to the activity's onClick through debouncing listeners. The
 * one-argument constructor uses the activity window's decor view as the source, so the layout must
 * already be set. unbind nulls the fields and detaches both listeners, and a second call throws.
 */
package bralatec.ruanmeng.music_vocalmate.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

import me.shihao.library.XRecyclerView;

public class YueCoinPayActivity_ViewBinding implements Unbinder {
    private YueCoinPayActivity target;

    private View chargeRecordView;
    private View bugView;

    public YueCoinPayActivity_ViewBinding(YueCoinPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YueCoinPayActivity_ViewBinding(final YueCoinPayActivity target, View source) {
        this.target = target;

        View view;
        // A view that is missing or has the wrong type fails here, with the quoted field name in
        // the error.
        view = Utils.findRequiredView(source, R.id.iv_charge_record, "field 'iv_charge_record' and method 'onClick'");
        target.iv_charge_record = Utils.castView(view, R.id.iv_charge_record, "field 'iv_charge_record'", TextView.class);
        chargeRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'recyclerView'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_bug, "field 'bug' and method 'onClick'");
        target.bug = Utils.castView(view, R.id.tv_bug, "field 'bug'", TextView.class);
        bugView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YueCoinPayActivity target = this.target;
        // target doubles as the bound flag: once it is null, the bindings have already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_charge_record = null;
        target.recyclerView = null;
        target.bug = null;

        // The listeners are removed because they capture the activity; the views are kept until
        // now only so this step can reach them.
        chargeRecordView.setOnClickListener(null);
        chargeRecordView = null;
        bugView.setOnClickListener(null);
        bugView = null;
    }
}
