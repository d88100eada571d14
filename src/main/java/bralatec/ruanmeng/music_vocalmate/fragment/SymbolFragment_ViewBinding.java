/*
 * Binds SymbolFragment's list and no-data view from the given root, and clears both fields on
 * unbind(), which may run only once because a second call throws.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class SymbolFragment_ViewBinding implements Unbinder {
  private SymbolFragment target;

  public SymbolFragment_ViewBinding(SymbolFragment target, View source) {
    this.target = target;

    // Typed lookups cast the found view, so a layout that gives these ids to other view types
    // fails here rather than at first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SymbolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.rel_no_data = null;
  }
}
