/*
 * Connects MyCollectActivity to its layout with ButterKnife. The recycler and both state panels go
 * into the activity's fields, and rel_no_net also gets a debounced listener that calls onClicked.
 * unbind clears those fields and that listener, and may run only once.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * Kept so unbind can remove the listener from rel_no_net.
   */
  private View relNoNetView;

  /**
   * Searches the window's decor view, so setContentView must already have run.
   */
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rel_no_net, "field 'rel_no_net' and method 'onClicked'");
    target.rel_no_net = Utils.castView(view, R.id.rel_no_net, "field 'rel_no_net'", RelativeLayout.class);
    relNoNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    // Because target is cleared first, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.rel_no_net = null;
    target.rel_no_data = null;

    relNoNetView.setOnClickListener(null);
    relNoNetView = null;
  }
}
