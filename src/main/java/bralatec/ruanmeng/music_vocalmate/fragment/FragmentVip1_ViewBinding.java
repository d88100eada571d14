/*
 * Links FragmentVip1's three view fields to the views with matching ids inside the given root, and
 * clears them again on unbind. A lookup throws if an id is missing or if the view has a different
 * type.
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

public class FragmentVip1_ViewBinding implements Unbinder {
  private FragmentVip1 target;

  @UiThread
  public FragmentVip1_ViewBinding(FragmentVip1 target, View source) {
    this.target = target;

    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", CircleImageView.class);
    target.user_nick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'user_nick'", TextView.class);
    target.is_vip_tv = Utils.findRequiredViewAsType(source, R.id.is_vip_tv, "field 'is_vip_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVip1 target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_head = null;
    target.user_nick = null;
    target.is_vip_tv = null;
  }
}
