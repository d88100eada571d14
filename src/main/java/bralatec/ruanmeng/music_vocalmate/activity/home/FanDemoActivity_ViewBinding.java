/*
 * Binds eight views of FanDemoActivity by id into its fields and sends clicks on the two layout
 * views to the activity's onClick. It reads the same ids as the accompany screen's binding but
 * skips the search box and head list, so its layout needs only these views. unbind must follow the
 * constructor exactly once: it clears the fields, then strips the two listeners through the saved
 * view references.
 */
package bralatec.ruanmeng.music_vocalmate.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class FanDemoActivity_ViewBinding implements Unbinder {
    private FanDemoActivity target;

    /**
     * Saved only so unbind can reach this view's listener later.
     */
    private View view2131624315;
    private View view2131624318;

    public FanDemoActivity_ViewBinding(FanDemoActivity target) {
        // Uses the window's decor view as the search root; the activity's content must already be
        // set, or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public FanDemoActivity_ViewBinding(final FanDemoActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view class throws IllegalStateException naming the quoted field,
        // so the layout and the activity's field types must match.
        target.rgOne = Utils.findRequiredViewAsType(source, R.id.rg_one, "field 'rgOne'", RadioGroup.class);
        target.rgTwo = Utils.findRequiredViewAsType(source, R.id.rg_two, "field 'rgTwo'", RadioGroup.class);
        target.rgThree = Utils.findRequiredViewAsType(source, R.id.rg_three, "field 'rgThree'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
        target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
        target.layout_select = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layout_select'", LinearLayout.class);
        target.tv_recommended_ranking = Utils.findRequiredViewAsType(source, R.id.tv_recommended_ranking, "field 'tv_recommended_ranking'", TextView.class);
        target.tv_initials = Utils.findRequiredViewAsType(source, R.id.tv_initials, "field 'tv_initials'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_recommended_ranking, "method 'onClick'");
        view2131624318 = view;
        // Debouncing ignores a click that comes while a previous one is still queued on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Shares onClick with the ranking layout, so the handler must switch on the view passed
        // in.
        view = Utils.findRequiredView(source, R.id.layout_initials, "method 'onClick'");
        view2131624315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FanDemoActivity target = this.target;
        // A repeated unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgOne = null;
        target.rgTwo = null;
        target.rgThree = null;
        target.mRecyclerView = null;
        target.rel_no_data = null;
        target.layout_select = null;
        target.tv_recommended_ranking = null;
        target.tv_initials = null;

        // Clearing the listeners releases the closures that hold target, so the views stop
        // referencing the activity.
        view2131624318.setOnClickListener(null);
        view2131624318 = null;
        view2131624315.setOnClickListener(null);
        view2131624315 = null;
    }
}
