/*
 * Connects a ScreenFragment to its inflated layout: the constructor finds each required view by id
 * in a source hierarchy, stores it in a field of the fragment, and routes clicks on seven of those
 * views to the fragment's single onClick method. unbind undoes all of it by nulling the fragment's
 * view fields and detaching every listener, and it may run only once for each binding.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import bralatec.ruanmeng.music_vocalmate.R;

public class ScreenFragment_ViewBinding implements Unbinder {
  private ScreenFragment target;

  /**
   * These seven fields keep the click-bound views so unbind can remove their listeners; for the
   * layout_language, layout_type, layout_class and search_img views they are the only references,
   * since the fragment gets no field for those.
   */
  private View relNoNetView;

  private View determineView;

  private View resetView;

  private View languageLayoutView;

  private View typeLayoutView;

  private View classLayoutView;

  private View searchImgView;

  /**
   * Each lookup is required, so a missing id or a wrong view type makes Utils throw at once, and
   * the quoted description names the field or method in that error; the source view must therefore
   * already hold the full inflated layout.
   */
  public ScreenFragment_ViewBinding(final ScreenFragment target, View source) {
    this.target = target;

    View view;
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.mLayoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'mLayoutSelect'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerView'", XRecyclerView.class);
    target.rlv_shuzi = Utils.findRequiredViewAsType(source, R.id.rlv_shuzi, "field 'rlv_shuzi'", XRecyclerView.class);
    target.rlv_langues = Utils.findRequiredViewAsType(source, R.id.rlv_langues, "field 'rlv_langues'", RecyclerView.class);
    target.rlv_category = Utils.findRequiredViewAsType(source, R.id.rlv_category, "field 'rlv_category'", RecyclerView.class);
    target.rlv_genre = Utils.findRequiredViewAsType(source, R.id.rlv_genre, "field 'rlv_genre'", RecyclerView.class);
    target.rlv_theme = Utils.findRequiredViewAsType(source, R.id.rlv_theme, "field 'rlv_theme'", RecyclerView.class);
    target.rlv_part = Utils.findRequiredViewAsType(source, R.id.rlv_part, "field 'rlv_part'", RecyclerView.class);
    target.rlv_period = Utils.findRequiredViewAsType(source, R.id.rlv_period, "field 'rlv_period'", RecyclerView.class);
    target.rlv_instrument = Utils.findRequiredViewAsType(source, R.id.rlv_instrument, "field 'rlv_instrument'", RecyclerView.class);
    // A view that is both a field and a click source is looked up once and then cast, so the same
    // View object serves as the fragment field and as the listener host.
    view = Utils.findRequiredView(source, R.id.rel_no_net, "field 'rel_no_net' and method 'onClick'");
    target.rel_no_net = Utils.castView(view, R.id.rel_no_net, "field 'rel_no_net'", RelativeLayout.class);
    relNoNetView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the re-enable
    // from the previous debounced click has run on the main thread, so quick taps on any of these
    // views reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same target.onClick, so that method must tell the sources apart
        // by the clicked view, for example by its id.
        target.onClick(v);
      }
    });
    target.rel_no_data = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'rel_no_data'", RelativeLayout.class);
    target.rlv_SiMu = Utils.findRequiredViewAsType(source, R.id.rlv_SiMu, "field 'rlv_SiMu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_determine, "field 'tv_determine' and method 'onClick'");
    target.tv_determine = Utils.castView(view, R.id.tv_determine, "field 'tv_determine'", TextView.class);
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'onClick'");
    target.tv_reset = Utils.castView(view, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    target.radio0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio0'", RadioButton.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    // This view has no matching fragment field, so the description mentions only the method and
    // the view is kept only in this binding.
    view = Utils.findRequiredView(source, R.id.layout_language, "method 'onClick'");
    languageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_type, "method 'onClick'");
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_class, "method 'onClick'");
    classLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "method 'onClick'");
    searchImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before any other work, so a second unbind finds
    // null and throws instead of clearing twice.
    ScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from keeping views once its layout is gone, and
    // later use of a field shows up as a NullPointerException.
    target.tv_language = null;
    target.mLayoutSelect = null;
    target.tv_type = null;
    target.tvClass = null;
    target.recyclerView = null;
    target.rlv_shuzi = null;
    target.rlv_langues = null;
    target.rlv_category = null;
    target.rlv_genre = null;
    target.rlv_theme = null;
    target.rlv_part = null;
    target.rlv_period = null;
    target.rlv_instrument = null;
    target.rel_no_net = null;
    target.rel_no_data = null;
    target.rlv_SiMu = null;
    target.tv_determine = null;
    target.tv_reset = null;
    target.radioGroup1 = null;
    target.radio0 = null;
    target.radio1 = null;

    // The anonymous listeners capture target, so removing them releases the fragment from views
    // that may still be alive; each stored view is cleared right after its listener.
    relNoNetView.setOnClickListener(null);
    relNoNetView = null;
    determineView.setOnClickListener(null);
    determineView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    languageLayoutView.setOnClickListener(null);
    languageLayoutView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    classLayoutView.setOnClickListener(null);
    classLayoutView = null;
    searchImgView.setOnClickListener(null);
    searchImgView = null;
  }
}
