/*
 * Connects LoginActivity to its layout with ButterKnife. The constructor looks up each required
 * view under a root view and stores five of them in the activity's fields. It gives seven
 * clickable views a debounced listener that passes the clicked view to the activity's single
 * onClick. Those seven views are also kept in this object's own fields so unbind can detach their
 * listeners later. unbind may run once; afterwards the activity's bound fields are null and the
 * listeners are gone.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * The clicked views are kept only so unbind can clear their listeners; qq_login through
   * layout_person have no activity field, so they are reachable only from here.
   */
  private View getCodeView;
  private View loginButtonView;
  private View qqLoginView;
  private View weixinLoginView;

  private View weiboLoginView;
  private View xieyiLayoutView;
  private View personLayoutView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    // The description string names the bound field and method and goes into the error ButterKnife
    // raises if the id is not found under source.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mGetCode' and method 'onClick'");
    // castView checks the found view against TextView before the assignment.
    target.mGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_privacy_check = Utils.findRequiredViewAsType(source, R.id.iv_privacy_check, "field 'iv_privacy_check'", ImageView.class);
    // These views only get a listener; no activity field refers to them.
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_login, "method 'onClick'");
    weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_login, "method 'onClick'");
    weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xieyi, "method 'onClick'");
    xieyiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_person, "method 'onClick'");
    personLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail here instead of touching
    // fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.mGetCode = null;
    target.edit_code = null;
    target.btn_login = null;
    target.iv_privacy_check = null;

    // Detaching each listener releases the anonymous listener, which holds the activity through
    // the captured target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;
    xieyiLayoutView.setOnClickListener(null);
    xieyiLayoutView = null;
    personLayoutView.setOnClickListener(null);
    personLayoutView = null;
  }
}
