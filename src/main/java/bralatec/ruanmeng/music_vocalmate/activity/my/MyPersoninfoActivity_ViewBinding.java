/*
 * Connects MyPersoninfoActivity's profile widgets to its fields and sends clicks on five layout
 * views to its single onClick method. The constructor looks up each id under a root view with
 * ButterKnife's Utils, casts it to the field's type, and keeps the clickable views in its own
 * fields. unbind later reverses both steps. It first clears the activity's view fields, then
 * detaches and drops the five listeners. The object is good for one bind and one unbind, and a
 * second unbind throws.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.view.CircleImageView;

public class MyPersoninfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how unbind detects that it has
     * already run.
     */
    private MyPersoninfoActivity target;

    /**
     * These five fields hold the clickable views (layout_head, save_info, layout_adress, back and
     * layout_phone, in the order they are bound) only so that unbind can remove their listeners.
     */
    private View view2131231045;
    private View view2131231278;
    private View view2131231034;
    private View view2131230801;
    private View viewLayoutPhone;

    /**
     * Searches the activity window's decor view, so the layout must already be set on the window,
     * or the required lookups below fail.
     */
    public MyPersoninfoActivity_ViewBinding(MyPersoninfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyPersoninfoActivity_ViewBinding(final MyPersoninfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is absent under source or the view is not
        // of the given class, and its message carries the quoted field name; the field is never
        // left null.
        target.mCircleHead = Utils.findRequiredViewAsType(source, R.id.circle_head, "field 'mCircleHead'", CircleImageView.class);
        target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.edit_idcard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'edit_idcard'", EditText.class);
        target.radio_man = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radio_man'", RadioButton.class);
        target.radio_woman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'radio_woman'", RadioButton.class);
        target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", EditText.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
        target.edit_school = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'edit_school'", EditText.class);
        target.edit_teacher = Utils.findRequiredViewAsType(source, R.id.edit_teacher, "field 'edit_teacher'", EditText.class);
        target.edit_music = Utils.findRequiredViewAsType(source, R.id.edit_music, "field 'edit_music'", EditText.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_head, "method 'onClick'");
        view2131231045 = view;
        // The debouncing listener drops quick repeat clicks, so a fast double tap reaches onClick
        // once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here forwards to the same onClick, which has to tell the five
                // views apart by their ids.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_info, "method 'onClick'");
        view2131231278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_adress, "method 'onClick'");
        view2131231034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131230801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClick'");
        viewLayoutPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyPersoninfoActivity target = this.target;
        // Reading target into a local first lets the field be nulled before the clearing work, so
        // a second unbind fails here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCircleHead = null;
        target.edit_nickname = null;
        target.edit_name = null;
        target.edit_idcard = null;
        target.radio_man = null;
        target.radio_woman = null;
        target.edit_email = null;
        target.address = null;
        target.edit_school = null;
        target.edit_teacher = null;
        target.edit_music = null;
        target.tv_phone = null;

        // Listeners are removed before the fields are dropped because each anonymous listener
        // holds target, and a view still carrying one would keep the activity reachable.
        view2131231045.setOnClickListener(null);
        view2131231045 = null;
        view2131231278.setOnClickListener(null);
        view2131231278 = null;
        view2131231034.setOnClickListener(null);
        view2131231034 = null;
        view2131230801.setOnClickListener(null);
        view2131230801 = null;
        viewLayoutPhone.setOnClickListener(null);
        viewLayoutPhone = null;
    }
}
