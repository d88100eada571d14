/*
 * Finds ten views of AccompanyActivity by id under a root view and stores them in the activity's
 * fields. It also routes clicks on the two layout views to the activity's single onClick method.
 * The one-argument constructor uses the window's decor view as the root, so it can only find the
 * views once the activity's content view has been set. unbind reverses both steps and may run once
 * per binding; the two view fields exist only so unbind can detach the listeners it set.
 */
package bralatec.ruanmeng.music_vocalmate.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class AccompanyActivity_ViewBinding implements Unbinder {
    private AccompanyActivity target;

    /**
     * Held solely so unbind can remove the click listener from this view; the activity has no
     * field for it.
     */
    private View view2131624318;
    private View view2131624315;

    public AccompanyActivity_ViewBinding(AccompanyActivity target) {
        // Delegates with the decor view as root, so every id below is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public AccompanyActivity_ViewBinding(final AccompanyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException if the id is absent or the view is not
        // the given class; the quoted text names the field in that message, so a layout change
        // fails at bind time rather than later as a null field.
        target.rgOne = Utils.findRequiredViewAsType(source, R.id.rg_one, "field 'rgOne'", RadioGroup.class);
        target.rgTwo = Utils.findRequiredViewAsType(source, R.id.rg_two, "field 'rgTwo'", RadioGroup.class);
        target.rgThree = Utils.findRequiredViewAsType(source, R.id.rg_three, "field 'rgThree'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
        target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
        target.tv_initials = Utils.findRequiredViewAsType(source, R.id.tv_initials, "field 'tv_initials'", TextView.class);
        target.tv_recommended_ranking = Utils.findRequiredViewAsType(source, R.id.tv_recommended_ranking, "field 'tv_recommended_ranking'", TextView.class);
        target.layout_select = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layout_select'", LinearLayout.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        target.recyclerview_head = Utils.findRequiredViewAsType(source, R.id.recyclerview_head, "field 'recyclerview_head'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_recommended_ranking, "method 'onClick'");
        view2131624318 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still pending
        // on the main thread, which stops a rapid double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both layouts call the same onClick, so the activity must tell them apart by the clicked
        // view's id.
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
        AccompanyActivity target = this.target;
        // target is read and then cleared before anything else, so a second unbind fails here
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgOne = null;
        target.rgTwo = null;
        target.rgThree = null;
        target.mRecyclerView = null;
        target.rel_no_data = null;
        target.tv_initials = null;
        target.tv_recommended_ranking = null;
        target.layout_select = null;
        target.edit_search = null;
        target.recyclerview_head = null;

        // Removing the listeners drops the anonymous classes that capture target, so these views
        // no longer keep the activity reachable.
        view2131624318.setOnClickListener(null);
        view2131624318 = null;
        view2131624315.setOnClickListener(null);
        view2131624315 = null;
    }
}
