/*
 * Connects BingActivity to its layout by looking up four labels into its fields. It also attaches
 * a click listener to each of the four row layouts, and each listener forwards the clicked view to
 * the activity's onClick. The row views are kept in fields so unbind can detach their listeners
 * and drop every reference, and unbind may run only once.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

public class BingActivity_ViewBinding implements Unbinder {
  private BingActivity target;

  private View layoutPhoneView;
  private View layoutWechatView;
  private View layoutWeiboView;
  private View layoutQqView;

  public BingActivity_ViewBinding(BingActivity target) {
    // Uses the activity's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BingActivity_ViewBinding(final BingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception that ButterKnife throws when the id
    // is not found in the layout.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.tv_sina = Utils.findRequiredViewAsType(source, R.id.tv_sina, "field 'tv_sina'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClick'");
    layoutPhoneView = view;
    // The debouncing listener drops repeated rapid clicks, so one tap does not start two screens
    // or two authorizations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    layoutWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weibo, "method 'onClick'");
    layoutWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qq, "method 'onClick'");
    layoutQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BingActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.tv_wechat = null;
    target.tv_sina = null;
    target.tv_qq = null;

    // Removing the listeners releases the anonymous listener objects, which hold a reference to
    // the activity.
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    layoutWechatView.setOnClickListener(null);
    layoutWechatView = null;
    layoutWeiboView.setOnClickListener(null);
    layoutWeiboView = null;
    layoutQqView.setOnClickListener(null);
    layoutQqView = null;
  }
}
