/*
 * Supplies the address tree for ChooseAddressDialog by parsing address.json from the app's assets
 * with Gson into a list of provinces, each holding its cities and their areas.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据: read from assets/address.json (provinces with their cities and areas).
 */
public class DefaultAddressProvider implements IAddressProvider {
    @Override
    public List<ChooseAddressDialog.Province> getAddressData(Context ctx) {
        try (Reader reader = new InputStreamReader(ctx.getAssets().open("address.json"), "UTF-8")) {
            // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson
            // builds Province objects rather than maps.
            return new Gson().fromJson(reader, new TypeToken<List<ChooseAddressDialog.Province>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives an empty list, so the dialog opens with no
            // provinces instead of failing.
            return new ArrayList<>();
        }
    }
}
