/*
 * Holds the tage list of SearMenuDataTag entries with a plain getter and setter and no other
 * logic.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import bralatec.ruanmeng.music_vocalmate.bean.SearMenuDataTag;

import java.util.List;

public class SearMenuData {
    private List<SearMenuDataTag> tage;

    public List<SearMenuDataTag> getTage() {
        return tage;
    }

    public void setTage(List<SearMenuDataTag> tage) {
        this.tage = tage;
    }
}
