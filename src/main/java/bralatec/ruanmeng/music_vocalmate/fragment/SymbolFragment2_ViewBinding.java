/*
 * Binds SymbolFragment2's radio groups, list, text views, select layout and search box to views
 * under the given root, and sends clicks from two layouts to the fragment's onClick(View). The
 * constructor performs every lookup immediately, and unbind() clears all nine fields and detaches
 * both listeners. The two View fields hold the clickable layouts so that unbind() can remove their
 * listeners.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class SymbolFragment2_ViewBinding implements Unbinder {
  private SymbolFragment2 target;

  private View view2131231053;

  private View view2131231046;

  /**
   * source must contain every listed id; a missing one makes the lookup fail, and the quoted
   * description names the field or method in the error.
   */
  public SymbolFragment2_ViewBinding(final SymbolFragment2 target, View source) {
    this.target = target;

    View view;
    target.rgOne = Utils.findRequiredViewAsType(source, R.id.rg_one, "field 'rgOne'", RadioGroup.class);
    target.rgTwo = Utils.findRequiredViewAsType(source, R.id.rg_two, "field 'rgTwo'", RadioGroup.class);
    target.rgThree = Utils.findRequiredViewAsType(source, R.id.rg_three, "field 'rgThree'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
    target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
    target.tv_initials = Utils.findRequiredViewAsType(source, R.id.tv_initials, "field 'tv_initials'", TextView.class);
    target.tv_recommended_ranking = Utils.findRequiredViewAsType(source, R.id.tv_recommended_ranking, "field 'tv_recommended_ranking'", TextView.class);
    target.layout_select = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layout_select'", LinearLayout.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_recommended_ranking, "method 'onClick'");
    view2131231053 = view;
    // Both layouts call the same onClick, which has to distinguish them by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_initials, "method 'onClick'");
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SymbolFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() stop at the guard above instead of reaching
    // views that were already released.
    this.target = null;

    target.rgOne = null;
    target.rgTwo = null;
    target.rgThree = null;
    target.mRecyclerView = null;
    target.rel_no_data = null;
    target.tv_initials = null;
    target.tv_recommended_ranking = null;
    target.layout_select = null;
    target.edit_search = null;

    // Listeners are removed before the references are dropped, so the layouts no longer call into
    // the fragment.
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
  }
}
