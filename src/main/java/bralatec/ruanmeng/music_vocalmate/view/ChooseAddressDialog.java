/*
 * A dialog of three side-by-side lists that walks a province, city and area tree. Clicking a
 * province fills the city list and empties the area list; clicking a city fills the area list.
 * Clicking an area reports the remembered province and city, with that area, to the listener and
 * then closes the dialog. The remembered mProvince and mCity are the state the click handlers
 * share, so setAddressData must come before any clicks, and setInitPCDCode only works after it.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import bralatec.ruanmeng.music_vocalmate.R;

/**
 * 选择省市区: three lists side by side; a province shows its cities, a city its areas, and picking an
 * area completes the choice and closes the dialog.
 */
public class ChooseAddressDialog extends Dialog {
    private final ListView lvProvince;
    private final ListView lvCity;
    private final ListView lvArea;
    /**
     * Starts empty, so setInitPCDCode called before setAddressData loops over nothing.
     */
    private List<Province> mProvinces = new ArrayList<>();
    /**
     * Set by showCities and showAreas and read by the city and area click handlers. After a
     * province change mCity may still hold an earlier city, but the area list is emptied at that
     * point, so no area click can pair it with the wrong province.
     */
    private Province mProvince;
    private City mCity;
    private OnChoiceCompleteListeners mListener;

    public ChooseAddressDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_choose_address);
        lvProvince = findViewById(R.id.lv_province);
        lvCity = findViewById(R.id.lv_city);
        lvArea = findViewById(R.id.lv_area);
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mProvinces directly because the province adapter was built from
                // that same list in the same order.
                showCities(mProvinces.get(position));
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAreas(mProvince.cities.get(position));
            }
        });
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on an area click whether or not a listener is set.
                if (mListener != null) {
                    mListener.onChoiceComplete(mProvince, mCity, mCity.areas.get(position));
                }
                dismiss();
            }
        });
    }

    public ChooseAddressDialog setAddressData(List<Province> provinces) {
        // The list itself is kept, not copied, because the click handlers index into it by row
        // position.
        mProvinces = provinces;
        lvProvince.setAdapter(names(provinces));
        return this;
    }

    /**
     * Preselects by id: a matching province fills the city list, and a matching city inside that
     * province fills the area list. Items with a null id are skipped, and ids that match nothing
     * leave the lists as they were.
     */
    public ChooseAddressDialog setInitPCDCode(String provinceId, String cityId, String areaId) {
        for (Province p : mProvinces) {
            if (p.id != null && p.id.equals(provinceId)) {
                showCities(p);
                for (City c : p.cities) {
                    if (c.id != null && c.id.equals(cityId)) showAreas(c);
                }
            }
        }
        return this;
    }

    public ChooseAddressDialog setChoiceCompleteListeners(OnChoiceCompleteListeners listener) {
        mListener = listener;
        return this;
    }

    private void showCities(Province province) {
        mProvince = province;
        lvCity.setAdapter(names(province.cities));
        // Emptying the area list stops an area of the previous city from being picked under the
        // new province.
        lvArea.setAdapter(names(new ArrayList<Area>()));
    }

    private void showAreas(City city) {
        mCity = city;
        lvArea.setAdapter(names(city.areas));
    }

    /**
     * Accepts any Area subtype because City and Province extend Area; each row shows only the
     * name, in list order, so a row's position equals the item's index in the list.
     */
    private ArrayAdapter<String> names(List<? extends Area> items) {
        List<String> names = new ArrayList<>();
        for (Area a : items) names.add(a.name);
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
    }

    public interface OnChoiceCompleteListeners {
        void onChoiceComplete(Province province, City city, Area area);
    }

    /**
     * Plain public fields that Gson fills in DefaultAddressProvider; the nesting Province.cities
     * then City.areas is the tree the three lists walk.
     */
    public static class Area {
        public String id;
        public String name;
    }

    public static class City extends Area {
        /**
         * Starts as an empty list, so a city or province created with new has no children rather
         * than null.
         */
        public List<Area> areas = new ArrayList<>();
    }

    public static class Province extends Area {
        public List<City> cities = new ArrayList<>();
    }
}
