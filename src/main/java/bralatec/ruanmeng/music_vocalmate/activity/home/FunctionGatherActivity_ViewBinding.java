/*
 * Binds twenty-six views of FunctionGatherActivity into its fields and wires ten clickable views
 * to its one onClick method. Eight of the clickable views also land in fields; the back and share
 * views are only wired for clicks. Each listener view is kept in a private field so unbind can
 * later remove its listener. The constructor must run after the layout is in place, and unbind
 * once afterwards; a second unbind throws.
 */
package bralatec.ruanmeng.music_vocalmate.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

public class FunctionGatherActivity_ViewBinding implements Unbinder {
    private FunctionGatherActivity target;

    /**
     * Ten saved views, one per click listener set below; unbind detaches each and then forgets it.
     */
    private View view2131624354;
    private View view2131624339;
    private View view2131624337;
    private View view2131624355;
    private View view2131624346;
    private View view2131624344;
    private View view2131624348;
    private View view2131624350;
    private View view2131624340;
    private View view2131624342;

    public FunctionGatherActivity_ViewBinding(FunctionGatherActivity target) {
        // Searches from the window's decor view, so the views must already be inflated into the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public FunctionGatherActivity_ViewBinding(final FunctionGatherActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException if the id is missing or the view has
        // another class, naming the field in its message.
        target.point1 = Utils.findRequiredViewAsType(source, R.id.vp_point1, "field 'point1'", ImageView.class);
        target.point2 = Utils.findRequiredViewAsType(source, R.id.vp_point2, "field 'point2'", ImageView.class);
        target.point3 = Utils.findRequiredViewAsType(source, R.id.vp_point3, "field 'point3'", ImageView.class);
        target.point4 = Utils.findRequiredViewAsType(source, R.id.vp_point4, "field 'point4'", ImageView.class);
        target.ipa_demo_title = Utils.findRequiredViewAsType(source, R.id.ipa_demo_title, "field 'ipa_demo_title'", TextView.class);
        target.ipa_demo_title_cn = Utils.findRequiredViewAsType(source, R.id.ipa_demo_title_cn, "field 'ipa_demo_title_cn'", TextView.class);
        target.ipa_demo_zuoqu = Utils.findRequiredViewAsType(source, R.id.ipa_demo_zuoqu, "field 'ipa_demo_zuoqu'", TextView.class);
        target.ipa_demo_zuoqu_cn = Utils.findRequiredViewAsType(source, R.id.ipa_demo_zuoqu_cn, "field 'ipa_demo_zuoqu_cn'", TextView.class);
        target.ipa_demo_zuoci_en = Utils.findRequiredViewAsType(source, R.id.ipa_demo_zuoci_en, "field 'ipa_demo_zuoci_en'", TextView.class);
        target.ipa_demo_zuoci = Utils.findRequiredViewAsType(source, R.id.ipa_demo_zuoci, "field 'ipa_demo_zuoci'", TextView.class);
        // When a view is both a field and a click source, it is found once, cast to its field's
        // type, and then wired; a failed cast throws IllegalStateException naming the field.
        view = Utils.findRequiredView(source, R.id.ipa_demo_play, "field 'ipa_demo_play' and method 'onClick'");
        target.ipa_demo_play = Utils.castView(view, R.id.ipa_demo_play, "field 'ipa_demo_play'", ImageView.class);
        view2131624354 = view;
        // The debouncing listener drops a click that comes while an earlier click is still pending
        // on the main thread, so quick repeated taps on play do not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // pre and next route to the same onClick as play, so the activity must dispatch on the
        // clicked view's id.
        view = Utils.findRequiredView(source, R.id.pre, "field 'pre' and method 'onClick'");
        target.pre = Utils.castView(view, R.id.pre, "field 'pre'", TextView.class);
        view2131624339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
        view2131624337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain lookups are interleaved with the click bindings; lookup order has no effect beyond
        // which missing view is reported first.
        target.ipa_demo_button = Utils.findRequiredViewAsType(source, R.id.ipa_demo_button, "field 'ipa_demo_button'", RelativeLayout.class);
        target.ipa_symbol_rel_play = Utils.findRequiredViewAsType(source, R.id.ipa_symbol_rel_play, "field 'ipa_symbol_rel_play'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ipa_symbol_play, "field 'ipa_symbol_play' and method 'onClick'");
        target.ipa_symbol_play = Utils.castView(view, R.id.ipa_symbol_play, "field 'ipa_symbol_play'", ImageView.class);
        view2131624355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The seek bar and the two time labels get only field bindings here; no listener is set on
        // them in this class.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
        target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ipa_demo_collect, "field 'ipa_demo_collect' and method 'onClick'");
        target.ipa_demo_collect = Utils.castView(view, R.id.ipa_demo_collect, "field 'ipa_demo_collect'", ImageView.class);
        view2131624346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ipa_demo_studay, "field 'ipa_demo_studay' and method 'onClick'");
        target.ipa_demo_studay = Utils.castView(view, R.id.ipa_demo_studay, "field 'ipa_demo_studay'", ImageView.class);
        view2131624344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.function_bg = Utils.findRequiredViewAsType(source, R.id.function_bg, "field 'function_bg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ipa_video, "field 'ipa_video' and method 'onClick'");
        target.ipa_video = Utils.castView(view, R.id.ipa_video, "field 'ipa_video'", ImageView.class);
        view2131624348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ipa_download, "field 'ipa_download' and method 'onClick'");
        target.ipa_download = Utils.castView(view, R.id.ipa_download, "field 'ipa_download'", ImageView.class);
        view2131624350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ipa_demo_zuoci_en_name = Utils.findRequiredViewAsType(source, R.id.ipa_demo_zuoci_en_name, "field 'ipa_demo_zuoci_en_name'", TextView.class);
        target.ipa_demo_zuoqu_name = Utils.findRequiredViewAsType(source, R.id.ipa_demo_zuoqu_name, "field 'ipa_demo_zuoqu_name'", TextView.class);
        // back and ipa_share have no field in the activity, so the saved view here is the only
        // reference kept to them.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131624340 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ipa_share, "method 'onClick'");
        view2131624342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FunctionGatherActivity target = this.target;
        // target is taken and nulled first, so a second call throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all twenty-six fields lets the activity drop its view references even if it
        // outlives its layout.
        target.point1 = null;
        target.point2 = null;
        target.point3 = null;
        target.point4 = null;
        target.ipa_demo_title = null;
        target.ipa_demo_title_cn = null;
        target.ipa_demo_zuoqu = null;
        target.ipa_demo_zuoqu_cn = null;
        target.ipa_demo_zuoci_en = null;
        target.ipa_demo_zuoci = null;
        target.ipa_demo_play = null;
        target.pre = null;
        target.next = null;
        target.ipa_demo_button = null;
        target.ipa_symbol_rel_play = null;
        target.ipa_symbol_play = null;
        target.seekBar = null;
        target.start_time = null;
        target.end_time = null;
        target.ipa_demo_collect = null;
        target.ipa_demo_studay = null;
        target.function_bg = null;
        target.ipa_video = null;
        target.ipa_download = null;
        target.ipa_demo_zuoci_en_name = null;
        target.ipa_demo_zuoqu_name = null;

        // Each removed listener captured target; clearing them means the ten views no longer hold
        // the activity.
        view2131624354.setOnClickListener(null);
        view2131624354 = null;
        view2131624339.setOnClickListener(null);
        view2131624339 = null;
        view2131624337.setOnClickListener(null);
        view2131624337 = null;
        view2131624355.setOnClickListener(null);
        view2131624355 = null;
        view2131624346.setOnClickListener(null);
        view2131624346 = null;
        view2131624344.setOnClickListener(null);
        view2131624344 = null;
        view2131624348.setOnClickListener(null);
        view2131624348 = null;
        view2131624350.setOnClickListener(null);
        view2131624350 = null;
        view2131624340.setOnClickListener(null);
        view2131624340 = null;
        view2131624342.setOnClickListener(null);
        view2131624342 = null;
    }
}
