/*
 * Binds a FunctionAccompanyFragment's view fields to the views of an inflated layout and sends
 * taps on five views to the fragment's single onClicked method. The constructor looks up each
 * required view in source, casts it to the field's type and stores it on the target. Views that
 * get a click handler are also kept in this object's own fields, so unbind can later detach their
 * listeners. unbind may run only once; it nulls the fragment's bound fields, clears the listeners
 * and drops the target reference.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.view.MySeekBar;

public class FunctionAccompanyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null doubles as the marker that
   * unbinding has already happened.
   */
  private FunctionAccompanyFragment target;

  /**
   * Each of these fields keeps one view that received a click listener, held only so unbind can
   * remove that listener.
   */
  private View view2131231004;

  private View view2131230818;

  private View view2131231076;

  private View view2131230816;

  private View view2131230820;

  public FunctionAccompanyFragment_ViewBinding(final FunctionAccompanyFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.pitch_type_text = Utils.findRequiredViewAsType(source, R.id.pitch_type_text, "field 'pitch_type_text'", TextView.class);
    target.current_time = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.seekBarTop = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarTop'", MySeekBar.class);
    target.seekbar_speed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed, "field 'seekbar_speed'", SeekBar.class);
    target.speed_num = Utils.findRequiredViewAsType(source, R.id.speed_num, "field 'speed_num'", TextView.class);
    target.speed_seekbar = Utils.findRequiredViewAsType(source, R.id.speed_seekbar, "field 'speed_seekbar'", RelativeLayout.class);
    target.music_bg = Utils.findRequiredViewAsType(source, R.id.music_bg, "field 'music_bg'", ImageView.class);
    // Found and cast in two steps because this view both fills a field and gets a listener; the
    // local view variable is reused for every listener view below.
    view = Utils.findRequiredView(source, R.id.ipa_symbol_play_pause, "field 'ipa_symbol_play_pause' and method 'onClicked'");
    target.ipa_symbol_play_pause = Utils.castView(view, R.id.ipa_symbol_play_pause, "field 'ipa_symbol_play_pause'", ImageView.class);
    view2131231004 = view;
    // The debouncing listener forwards the tapped view to onClicked, so the fragment has to tell
    // the five sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.speed_tv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speed_tv'", TextView.class);
    target.liner_no_data = Utils.findRequiredViewAsType(source, R.id.liner_no_data, "field 'liner_no_data'", LinearLayout.class);
    target.ipa_accompany_rel_play = Utils.findRequiredViewAsType(source, R.id.ipa_accompany_rel_play, "field 'ipa_accompany_rel_play'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClicked'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", Button.class);
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Unlike the earlier listener views, this one, btn_left and btn_right have no fragment field;
    // they are looked up only to attach the shared handler.
    view = Utils.findRequiredView(source, R.id.lin_select_pitch, "method 'onClicked'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClicked'");
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClicked'");
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FunctionAccompanyFragment target = this.target;
    // A repeated unbind call fails here instead of nulling fields again or dereferencing listener
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.pitch_type_text = null;
    target.current_time = null;
    target.end_time = null;
    target.seekBarTop = null;
    target.seekbar_speed = null;
    target.speed_num = null;
    target.speed_seekbar = null;
    target.music_bg = null;
    target.ipa_symbol_play_pause = null;
    target.speed_tv = null;
    target.liner_no_data = null;
    target.ipa_accompany_rel_play = null;
    target.btn_play = null;

    // Removing each listener stops the view from holding an anonymous listener that captures the
    // fragment.
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
  }
}
