/*
 * Fills IPAFanDemoFragment's four view fields by looking each one up by id in the inflated layout,
 * with no click handling; unbind nulls them again and throws on a second call because target is
 * cleared first.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

public class IPAFanDemoFragment_ViewBinding implements Unbinder {
  private IPAFanDemoFragment target;

  public IPAFanDemoFragment_ViewBinding(IPAFanDemoFragment target, View source) {
    this.target = target;

    // A required view that is missing from source, or is of another type, makes the constructor
    // fail instead of leaving a field null.
    target.recyLyric = Utils.findRequiredViewAsType(source, R.id.recy_lyric, "field 'recyLyric'", RecyclerView.class);
    target.lybgLeft = Utils.findRequiredViewAsType(source, R.id.lybg_left, "field 'lybgLeft'", ImageView.class);
    target.lybgRight = Utils.findRequiredViewAsType(source, R.id.lybg_right, "field 'lybgRight'", ImageView.class);
    target.liner_no_data = Utils.findRequiredViewAsType(source, R.id.liner_no_data, "field 'liner_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IPAFanDemoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyLyric = null;
    target.lybgLeft = null;
    target.lybgRight = null;
    target.liner_no_data = null;
  }
}
