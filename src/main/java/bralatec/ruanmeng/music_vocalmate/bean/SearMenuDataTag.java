/*
 * Pairs a tag name with a list of detail entries; unlike the other beans it is not Serializable.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.util.List;

public class SearMenuDataTag {

    private String tagNme;

    /**
     * Public and returned by reference, so changes to the list anywhere show in this object; it is
     * null until set.
     */
    public List<SearMenuDataTagDetail> searMenuDataTagDetailList;

    public String getTagNme() {
        return tagNme;
    }

    public void setTagNme(String tagNme) {
        this.tagNme = tagNme;
    }

    public List<SearMenuDataTagDetail> getSearMenuDataTagDetailList() {
        return searMenuDataTagDetailList;
    }

    public void setSearMenuDataTagDetailList(List<SearMenuDataTagDetail> searMenuDataTagDetailList) {
        this.searMenuDataTagDetailList = searMenuDataTagDetailList;
    }
}
