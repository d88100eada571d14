/*
 * Connects CheckOldPhoneActivity's mTvMobile, mGetCode and mEditCode to views under a root view.
 * It routes clicks on tv_get_code and tv_next_step to target.onClick through
 * DebouncingOnClickListener, which filters rapid repeated clicks. unbind sets the three fields to
 * null, removes both listeners and throws if called a second time.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

public class CheckOldPhoneActivity_ViewBinding implements Unbinder {
    private CheckOldPhoneActivity target;

    /**
     * Holds the two clicked views so unbind can remove their listeners.
     */
    private View view2131231424;
    private View view2131231441;

    @UiThread
    public CheckOldPhoneActivity_ViewBinding(CheckOldPhoneActivity target) {
        // The decor view is the root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckOldPhoneActivity_ViewBinding(final CheckOldPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        // One lookup fills mGetCode and also gets the click listener. ButterKnife throws if the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mGetCode' and method 'onClick'");
        target.mGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mGetCode'", TextView.class);
        view2131231424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
        view2131231441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CheckOldPhoneActivity target = this.target;
        // Guards against a second unbind after target has been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMobile = null;
        target.mGetCode = null;
        target.mEditCode = null;

        view2131231424.setOnClickListener(null);
        view2131231424 = null;
        view2131231441.setOnClickListener(null);
        view2131231441 = null;
    }
}
