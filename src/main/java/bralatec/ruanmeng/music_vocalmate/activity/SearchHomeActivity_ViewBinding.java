/*
 * Connects SearchHomeActivity to its layout. The constructor looks up seven views by id into the
 * activity's fields and gives clear_history, iv_clear and tv_cancel click listeners that all
 * forward to the activity's onClick. Those three clickable views are kept so that unbind can
 * detach their listeners. unbind then nulls the activity's fields and can succeed only once.
 */
package bralatec.ruanmeng.music_vocalmate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import bralatec.ruanmeng.music_vocalmate.R;

public class SearchHomeActivity_ViewBinding implements Unbinder {
  private SearchHomeActivity target;

  private View clearHistoryView;

  private View ivClearView;

  private View tvCancelView;

  @UiThread
  public SearchHomeActivity_ViewBinding(SearchHomeActivity target) {
    // Uses the window's decor view as the lookup root, so the content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHomeActivity_ViewBinding(final SearchHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the
    // description string names the field in that error.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editText'", EditText.class);
    target.rel_history = Utils.findRequiredViewAsType(source, R.id.rel_history, "field 'rel_history'", RelativeLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
    target.search_recycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'search_recycler'", RecyclerView.class);
    target.search_histroy_textview = Utils.findRequiredViewAsType(source, R.id.search_histroy_textview, "field 'search_histroy_textview'", TextView.class);
    // clear_history is looked up as a plain View and then cast, because it is both a bound field
    // and a click target.
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'clear_history' and method 'onClick'");
    target.clear_history = Utils.castView(view, R.id.clear_history, "field 'clear_history'", TextView.class);
    clearHistoryView = view;
    // ButterKnife's debouncing listener drops a click that arrives immediately after another one,
    // so a double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHomeActivity target = this.target;
    // The first call nulls target, so a second unbind fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.rel_history = null;
    target.tagFlowLayout = null;
    target.rel_no_data = null;
    target.search_recycler = null;
    target.search_histroy_textview = null;
    target.clear_history = null;

    // Detaching the listeners stops them from calling into the activity once the bindings are
    // cleared.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
