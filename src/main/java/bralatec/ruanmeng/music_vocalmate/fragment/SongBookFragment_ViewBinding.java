/*
 * Binds SongBookFragment's view fields to views found under a given root view, and routes clicks
 * from five of those views to the fragment's single onClick(View) handler. The constructor does
 * every lookup and wires every listener at once. unbind() reverses this by clearing the fragment's
 * fields and detaching each stored listener. The five private View fields exist so that unbind()
 * can still reach the clickable views after lookup. A second unbind() call throws, so the binder
 * may be unbound at most once.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class SongBookFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value afterwards marks the binding as already cleared.
   */
  private SongBookFragment target;

  private View view2131231239;

  private View view2131231048;

  private View view2131231060;

  private View view2131231038;

  private View view2131231294;

  public SongBookFragment_ViewBinding(final SongBookFragment target, View source) {
    this.target = target;

    View view;
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.mLayoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'mLayoutSelect'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerView'", XRecyclerView.class);
    // rel_no_net is looked up once and serves both as a field and as a click source, so the same
    // View is cast for the field and also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.rel_no_net, "field 'rel_no_net' and method 'onClick'");
    target.rel_no_net = Utils.castView(view, R.id.rel_no_net, "field 'rel_no_net'", RelativeLayout.class);
    view2131231239 = view;
    // Every click on these views reaches target.onClick with the clicked view, so the fragment
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_language, "method 'onClick'");
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_type, "method 'onClick'");
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_class, "method 'onClick'");
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "method 'onClick'");
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SongBookFragment target = this.target;
    // Guards against a second unbind(), which would otherwise call setOnClickListener on view
    // fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_language = null;
    target.mLayoutSelect = null;
    target.tv_type = null;
    target.tvClass = null;
    target.recyclerView = null;
    target.rel_no_net = null;
    target.rel_no_data = null;

    // Removing each listener drops the anonymous class, which holds the captured target fragment.
    view2131231239.setOnClickListener(null);
    view2131231239 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
  }
}
