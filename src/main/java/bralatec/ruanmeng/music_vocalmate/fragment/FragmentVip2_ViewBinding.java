/*
 * Links FragmentVip2's avatar, nickname and status fields to the views with matching ids inside
 * the given root, and unbind sets them back to null. A lookup throws if a view is missing or has a
 * different type. A second unbind also throws, because the first one clears target.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.view.CircleImageView;

public class FragmentVip2_ViewBinding implements Unbinder {
  private FragmentVip2 target;

  @UiThread
  public FragmentVip2_ViewBinding(FragmentVip2 target, View source) {
    this.target = target;

    target.user_head_img = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'user_head_img'", CircleImageView.class);
    target.user_ipa_nick = Utils.findRequiredViewAsType(source, R.id.user_ipa_nick, "field 'user_ipa_nick'", TextView.class);
    target.is_ipa_vip = Utils.findRequiredViewAsType(source, R.id.is_ipa_vip, "field 'is_ipa_vip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVip2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_head_img = null;
    target.user_ipa_nick = null;
    target.is_ipa_vip = null;
  }
}
