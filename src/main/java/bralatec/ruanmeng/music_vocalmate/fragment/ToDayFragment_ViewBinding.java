/*
 * Binds ToDayFragment's list, its two section layouts and its no-data view from the given root,
 * and routes clicks on the search icon to the fragment's onClick(View). unbind() clears those four
 * fields and detaches the listener, and it throws if called again.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class ToDayFragment_ViewBinding implements Unbinder {
  private ToDayFragment target;

  private View view2131231294;

  public ToDayFragment_ViewBinding(final ToDayFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing, so the source view must contain all four ids plus
    // search_img.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xrecycler, "field 'recyclerView'", XRecyclerView.class);
    target.today_ll = Utils.findRequiredViewAsType(source, R.id.today_ll_study, "field 'today_ll'", LinearLayout.class);
    target.ago_ll = Utils.findRequiredViewAsType(source, R.id.ago_ll_study, "field 'ago_ll'", LinearLayout.class);
    target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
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
    ToDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.today_ll = null;
    target.ago_ll = null;
    target.rel_no_data = null;

    // The stored search icon reference is kept so that this listener can be removed here.
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
  }
}
