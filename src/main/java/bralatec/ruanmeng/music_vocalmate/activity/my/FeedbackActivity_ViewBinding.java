/*
 * ButterKnife binding for FeedbackActivity. The constructor looks up both edit fields and the send
 * view in the source view and stores them on the activity. It also routes debounced clicks on the
 * send view to the activity's onClick. unbind drops those references and the listener.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Keeps the send view so that unbind can detach its listener.
   */
  private View view2131231448;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no source view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.edit_msg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'edit_msg'", EditText.class);
    target.edit_telway = Utils.findRequiredViewAsType(source, R.id.edit_telway, "field 'edit_telway'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    view2131231448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing target first means a second unbind call fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_msg = null;
    target.edit_telway = null;

    view2131231448.setOnClickListener(null);
    view2131231448 = null;
  }
}
