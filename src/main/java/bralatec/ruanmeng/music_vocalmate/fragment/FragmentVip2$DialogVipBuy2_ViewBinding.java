/*
 * Connects the buy dialog's fields and click handlers to the views inside its window. The buy
 * button and the close layout both call the dialog's onClickSure, which tells them apart by view
 * id. Both listeners are debounced, so a rapid second tap is dropped. The two view references are
 * kept here so that unbind can detach the listeners and null the fields; any unbind after the
 * first throws.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

public class FragmentVip2$DialogVipBuy2_ViewBinding implements Unbinder {

  private FragmentVip2.DialogVipBuy2 target;

  private View tvBuyView;

  private View layoutCloseView;

  @UiThread
  public FragmentVip2$DialogVipBuy2_ViewBinding(FragmentVip2.DialogVipBuy2 target) {
    // Uses the window's decor view as the root, so the dialog's content view must already be set,
    // as the dialog's constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FragmentVip2$DialogVipBuy2_ViewBinding(final FragmentVip2.DialogVipBuy2 target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_vip, "field 'mRecyclerView'", RecyclerView.class);
    // This one view is both the mTvBuy field and a click source, so it is looked up once and then
    // cast to the field's type.
    view = Utils.findRequiredView(source, R.id.tv_vip_buy2, "field 'mTvBuy' and method 'onClickSure'");
    target.mTvBuy = Utils.castView(view, R.id.tv_vip_buy2, "field 'mTvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSure(p0);
      }
    });
    target.agree_ipa_img = Utils.findRequiredViewAsType(source, R.id.agree_ipa_img, "field 'agree_ipa_img'", ImageView.class);
    target.iap_vip_tv = Utils.findRequiredViewAsType(source, R.id.iap_vip_tv, "field 'iap_vip_tv'", TextView.class);
    // The close layout has no field and is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onClickSure'");
    layoutCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSure(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVip2.DialogVipBuy2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvBuy = null;
    target.agree_ipa_img = null;
    target.iap_vip_tv = null;

    // Detaching the listeners removes the views' references to the dialog.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;

    layoutCloseView.setOnClickListener(null);
    layoutCloseView = null;
  }
}
