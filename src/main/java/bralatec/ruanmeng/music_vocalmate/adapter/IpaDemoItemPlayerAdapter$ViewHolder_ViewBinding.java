/*
 * Binds the six views of a lyrics row holder by resource id and clears them again on unbind. The
 * constructor finds each id inside source and casts it to the field's type. unbind must be called
 * once only.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bralatec.ruanmeng.music_vocalmate.R;

public class IpaDemoItemPlayerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IpaDemoItemPlayerAdapter.ViewHolder target;

  public IpaDemoItemPlayerAdapter$ViewHolder_ViewBinding(IpaDemoItemPlayerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing from source, naming the
    // field in its message, so a layout without one of these six ids fails here.
    target.originLinear = Utils.findRequiredViewAsType(source, R.id.origin_linear, "field 'originLinear'", LinearLayout.class);
    target.ipaLinear = Utils.findRequiredViewAsType(source, R.id.ipa_linear, "field 'ipaLinear'", LinearLayout.class);
    target.chineseLinear = Utils.findRequiredViewAsType(source, R.id.chinese_linear, "field 'chineseLinear'", LinearLayout.class);
    target.translateText = Utils.findRequiredViewAsType(source, R.id.translate_text, "field 'translateText'", TextView.class);
    target.linearGroup = Utils.findRequiredViewAsType(source, R.id.linear_group, "field 'linearGroup'", LinearLayout.class);
    target.linearLyrics = Utils.findRequiredViewAsType(source, R.id.linear_lyrics, "field 'linearLyrics'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IpaDemoItemPlayerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.originLinear = null;
    target.ipaLinear = null;
    target.chineseLinear = null;
    target.translateText = null;
    target.linearGroup = null;
    target.linearLyrics = null;
  }
}
