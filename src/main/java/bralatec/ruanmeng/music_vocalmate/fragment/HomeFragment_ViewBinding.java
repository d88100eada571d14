/*
 * Connects HomeFragment to the views of its inflated layout and sends clicks on eleven of those
 * views to the fragment's single onClick method. The constructor finds each required view by id in
 * source and stores it on the fragment. Each clickable view gets a listener, and a private field
 * here keeps a reference to it. unbind reverses everything: it nulls the fragment's view fields
 * and detaches and drops every listener. It is meant to be called once, after the constructor and
 * when the views are no longer needed.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.xbanner.XBanner;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.view.VerticalScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Each of these eleven fields keeps one clickable view so unbind can detach its listener later;
   * of these views, only rel_no_net is also stored on the fragment.
   */
  private View view2131231239;

  private View view2131230999;

  private View view2131230766;

  private View view2131231348;

  private View view2131230914;

  private View view2131231432;

  private View view2131230908;

  private View view2131230989;

  private View view2131231220;

  private View view2131231226;

  private View view2131231221;

  /**
   * source is the root of the fragment's inflated layout and every lookup below searches it by id;
   * a required view that is absent or of the wrong type fails the whole bind with a message built
   * from the quoted description.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, and copied into that view's own field before the
    // next lookup overwrites it.
    View view;
    target.listener_recycler = Utils.findRequiredViewAsType(source, R.id.listener_recycler, "field 'listener_recycler'", RecyclerView.class);
    target.video_recycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'video_recycler'", RecyclerView.class);
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.home_top_bg = Utils.findRequiredViewAsType(source, R.id.home_top_bg, "field 'home_top_bg'", ImageView.class);
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    // rel_no_net is both a field and a click target, so it is found once as a plain View, cast to
    // RelativeLayout for the fragment's field, and kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.rel_no_net, "field 'rel_no_net' and method 'onClick'");
    target.rel_no_net = Utils.castView(view, R.id.rel_no_net, "field 'rel_no_net'", RelativeLayout.class);
    view2131231239 = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled, so fast repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards itself as the argument, so one onClick on the fragment
        // serves all eleven views.
        target.onClick(p0);
      }
    });
    target.home_point = Utils.findRequiredViewAsType(source, R.id.home_point, "field 'home_point'", ImageView.class);
    target.my_scrollview = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'my_scrollview'", VerticalScrollView.class);
    target.rl_banzouyue = Utils.findRequiredViewAsType(source, R.id.rl_banzouyue, "field 'rl_banzouyue'", RecyclerView.class);
    target.rl_zuoqujia = Utils.findRequiredViewAsType(source, R.id.rl_zuoqujia, "field 'rl_zuoqujia'", RecyclerView.class);
    target.rl_yuepukufenlei = Utils.findRequiredViewAsType(source, R.id.rl_yuepukufenlei, "field 'rl_yuepukufenlei'", RecyclerView.class);
    target.rel_search1 = Utils.findRequiredViewAsType(source, R.id.rel_search1, "field 'rel_search1'", RelativeLayout.class);
    target.edit_search1 = Utils.findRequiredViewAsType(source, R.id.edit_search1, "field 'edit_search1'", EditText.class);
    // From here on, views are bound only for clicks and the fragment gets no field for them, so
    // this binding's field is the only reference later used to detach the listener.
    view = Utils.findRequiredView(source, R.id.ipa_read_demo, "method 'onClick'");
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accompany_tv, "method 'onClick'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.symbol_tv, "method 'onClick'");
    view2131231348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fan_demo_tv, "method 'onClick'");
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    view2131231432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_fan_demo, "method 'onClick'");
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipa_demo_tv, "method 'onClick'");
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_ipa, "method 'onClick'");
    view2131231220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_zuoqu, "method 'onClick'");
    view2131231226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_lepu, "method 'onClick'");
    view2131231221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding on to views of a discarded layout;
    // fragment code that reads these fields afterwards sees null.
    target.listener_recycler = null;
    target.video_recycler = null;
    target.xBanner = null;
    target.edit_search = null;
    target.home_top_bg = null;
    target.view_status_bar = null;
    target.rel_no_net = null;
    target.home_point = null;
    target.my_scrollview = null;
    target.rl_banzouyue = null;
    target.rl_zuoqujia = null;
    target.rl_yuepukufenlei = null;
    target.rel_search1 = null;
    target.edit_search1 = null;

    // Each listener captures the fragment through target, so it is removed first, breaking the
    // link from the view back to the fragment, and then the field is cleared.
    view2131231239.setOnClickListener(null);
    view2131231239 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131231348.setOnClickListener(null);
    view2131231348 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131231432.setOnClickListener(null);
    view2131231432 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131231220.setOnClickListener(null);
    view2131231220 = null;
    view2131231226.setOnClickListener(null);
    view2131231226 = null;
    view2131231221.setOnClickListener(null);
    view2131231221 = null;
  }
}
