/*
 * ButterKnife binding for HelpCenterActivity. The constructor finds the recycler and the
 * no-network layout in the source view and assigns them to the activity's fields. It also sends
 * debounced clicks on that layout to onClicked, passing the clicked view, whose id onClicked
 * switches on. unbind releases those references and removes the listener, and a second call
 * throws.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * Holds the no-network layout so that unbind can remove its click listener.
   */
  private View view2131231239;

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.help_recycler, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rel_no_net, "field 'rel_no_net' and method 'onClicked'");
    // One lookup serves both the field and the listener: the view is cast to RelativeLayout for
    // the field, and the same instance gets the listener below.
    target.rel_no_net = Utils.castView(view, R.id.rel_no_net, "field 'rel_no_net'", RelativeLayout.class);
    view2131231239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // Clearing target marks the binding as released, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rel_no_net = null;

    view2131231239.setOnClickListener(null);
    view2131231239 = null;
  }
}
