/*
 * Connects the purchase dialog to the views in its own window and routes its clicks. The
 * constructor looks up four views by id and stores them in the dialog's fields. Clicks on the buy
 * text and the close area go to the dialog's OnClick. unbind undoes both steps. Every lookup is
 * required, so the dialog's layout must already be set when binding runs.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

public class VipCenterActivity$DialogVipBuy1_ViewBinding implements Unbinder {
  private VipCenterActivity.DialogVipBuy1 target;

  private View view2131231463;

  private View view2131231040;

  public VipCenterActivity$DialogVipBuy1_ViewBinding(VipCenterActivity.DialogVipBuy1 target) {
    // Searches the dialog window's decor view, so the dialog must call setContentView before this
    // constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VipCenterActivity$DialogVipBuy1_ViewBinding(final VipCenterActivity.DialogVipBuy1 target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_vip, "field 'mRecyclerView'", RecyclerView.class);
    // Kept as a plain View so the same reference serves both the typed field and the listener that
    // unbind later removes.
    view = Utils.findRequiredView(source, R.id.tv_vip_buy1, "field 'mTvBuy' and method 'OnClick'");
    target.mTvBuy = Utils.castView(view, R.id.tv_vip_buy1, "field 'mTvBuy'", TextView.class);
    view2131231463 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, which limits double taps on buy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.agree_xieyi, "field 'imageView'", ImageView.class);
    target.type_vip = Utils.findRequiredViewAsType(source, R.id.type_vip, "field 'type_vip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'OnClick'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipCenterActivity.DialogVipBuy1 target = this.target;
    // A second call to unbind throws instead of silently passing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvBuy = null;
    target.imageView = null;
    target.type_vip = null;

    view2131231463.setOnClickListener(null);
    view2131231463 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
  }
}
