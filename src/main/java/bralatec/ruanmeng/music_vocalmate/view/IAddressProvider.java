/*
 * Lets callers supply ChooseAddressDialog's province data, built from a Context.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.content.Context;

import java.util.List;

public interface IAddressProvider {
    public List<ChooseAddressDialog.Province> getAddressData(Context ctx);
}
