/*
 * Stores one search entry through LitePalSupport, which gives each instance its own save, update
 * and delete calls; all three fields are plain strings that are set and read only through their
 * accessors, music_id included.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索历史 (kept with LitePal, mapped in assets/litepal.xml)
 */
public class SearchHistory extends LitePalSupport {
    private String name;
    private String type;
    private String music_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }
}
