/*
 * Finds VipCenterActivity's views in a source view and writes them into its fields: the plan cards
 * ll_year_vip, ll_jidu_vip and ll_month_vip with their titles, prices and labels, the ViewPager,
 * several text views and the agreement link. Six views get debounced listeners: the three cards,
 * agree_tv_vip, iv_back and tv_vip_buy1. All of them call the same target.onClick, so that method
 * has to tell them apart by the view it receives. unbind undoes this by nulling each field and
 * removing each listener, and it can run only once.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

/**
 * Binds VipCenterActivity's views and routes clicks on the plan cards, the agreement, back and the
 * buy button to its onClick.
 */
public class VipCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private VipCenterActivity target;

  /**
   * This field and the five after it keep the clickable views so unbind can detach their
   * listeners. iv_back and tv_vip_buy1 are held only here, because the activity gets no field for
   * them.
   */
  private View llYearVipView;

  private View llJiduVipView;

  private View llMonthVipView;

  private View agreeTvVipView;

  private View ivBackView;

  private View tvVipBuy1View;

  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type. A layout change that drops one of these ids therefore fails at
    // bind time rather than later.
    target.select_line = Utils.findRequiredViewAsType(source, R.id.select_line, "field 'select_line'", ImageView.class);
    target.unSelect_line = Utils.findRequiredViewAsType(source, R.id.unSelect_line, "field 'unSelect_line'", ImageView.class);
    target.te_yue_title = Utils.findRequiredViewAsType(source, R.id.te_yue_title, "field 'te_yue_title'", TextView.class);
    target.te_year_title = Utils.findRequiredViewAsType(source, R.id.te_year_title, "field 'te_year_title'", TextView.class);
    target.te_ji_title = Utils.findRequiredViewAsType(source, R.id.te_ji_title, "field 'te_ji_title'", TextView.class);
    target.te_ji_price = Utils.findRequiredViewAsType(source, R.id.te_ji_price, "field 'te_ji_price'", TextView.class);
    target.te_month_price = Utils.findRequiredViewAsType(source, R.id.te_month_price, "field 'te_month_price'", TextView.class);
    target.te_year_price = Utils.findRequiredViewAsType(source, R.id.te_year_price, "field 'te_year_price'", TextView.class);
    target.tv_jidu_vip = Utils.findRequiredViewAsType(source, R.id.tv_jidu_vip, "field 'tv_jidu_vip'", TextView.class);
    target.tv_month_vip = Utils.findRequiredViewAsType(source, R.id.tv_month_vip, "field 'tv_month_vip'", TextView.class);
    target.tv_year_vip = Utils.findRequiredViewAsType(source, R.id.tv_year_vip, "field 'tv_year_vip'", TextView.class);
    // A view that is both a field and a click source is found once, then cast for the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_year_vip, "field 'll_year_vip' and method 'onClick'");
    target.ll_year_vip = Utils.castView(view, R.id.ll_year_vip, "field 'll_year_vip'", LinearLayout.class);
    llYearVipView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap on a plan card reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jidu_vip, "field 'll_jidu_vip' and method 'onClick'");
    target.ll_jidu_vip = Utils.castView(view, R.id.ll_jidu_vip, "field 'll_jidu_vip'", LinearLayout.class);
    llJiduVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_month_vip, "field 'll_month_vip' and method 'onClick'");
    target.ll_month_vip = Utils.castView(view, R.id.ll_month_vip, "field 'll_month_vip'", LinearLayout.class);
    llMonthVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound only as fields; taps on them do not reach onClick through this
    // binding.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_music = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tv_music'", TextView.class);
    target.tv_song = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'tv_song'", TextView.class);
    target.bug_now_vip = Utils.findRequiredViewAsType(source, R.id.bug_now_vip, "field 'bug_now_vip'", TextView.class);
    target.te_vip_type = Utils.findRequiredViewAsType(source, R.id.te_vip_type, "field 'te_vip_type'", TextView.class);
    target.tv_tequan = Utils.findRequiredViewAsType(source, R.id.tv_tequan, "field 'tv_tequan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree_tv_vip, "field 'agree_tv_vip' and method 'onClick'");
    target.agree_tv_vip = Utils.castView(view, R.id.agree_tv_vip, "field 'agree_tv_vip'", TextView.class);
    agreeTvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here; iv_back is not copied into any activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The buy button likewise reaches the activity only through onClick.
    view = Utils.findRequiredView(source, R.id.tv_vip_buy1, "method 'onClick'");
    tvVipBuy1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipCenterActivity target = this.target;
    // this.target is nulled before anything else, so a repeated call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to its old views, and any later use
    // of them fails as a null reference.
    target.select_line = null;
    target.unSelect_line = null;
    target.te_yue_title = null;
    target.te_year_title = null;
    target.te_ji_title = null;
    target.te_ji_price = null;
    target.te_month_price = null;
    target.te_year_price = null;
    target.tv_jidu_vip = null;
    target.tv_month_vip = null;
    target.tv_year_vip = null;
    target.ll_year_vip = null;
    target.ll_jidu_vip = null;
    target.ll_month_vip = null;
    target.viewPager = null;
    target.tv_music = null;
    target.tv_song = null;
    target.bug_now_vip = null;
    target.te_vip_type = null;
    target.tv_tequan = null;
    target.agree_tv_vip = null;

    // Each listener refers to the activity through target, so removing the listeners stops the
    // views from keeping the unbound activity reachable.
    llYearVipView.setOnClickListener(null);
    llYearVipView = null;
    llJiduVipView.setOnClickListener(null);
    llJiduVipView = null;
    llMonthVipView.setOnClickListener(null);
    llMonthVipView = null;
    agreeTvVipView.setOnClickListener(null);
    agreeTvVipView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvVipBuy1View.setOnClickListener(null);
    tvVipBuy1View = null;
  }
}
