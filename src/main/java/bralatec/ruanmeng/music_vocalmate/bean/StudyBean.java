/*
 * Serializable record of one piece with its name fields and five int feature flags. The fields are
 * public as well as having getters and setters, so code can write them directly and bypass the
 * setters, which add no logic anyway.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

public class StudyBean implements Serializable {

    public int ipa_id;
    /**
     * A String here, while StudyRecordBean keeps create_time as an int, so values can't move
     * between the two without conversion.
     */
    public String create_time;
    public String music_name;
    public String music_en_name;
    public String composer;

    /**
     * Unset flags read 0, and nothing limits them to 0 or 1.
     */
    public int is_demo; //是否有体验版
    public int is_read;//是否有在线阅读
    public int is_accompany;//是否有伴奏
    public int is_symbol;//是否有音标
    public int is_mark;//是否是精彩片段

    public int getIpa_id() {
        return ipa_id;
    }

    public void setIpa_id(int ipa_id) {
        this.ipa_id = ipa_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public String getMusic_en_name() {
        return music_en_name;
    }

    public void setMusic_en_name(String music_en_name) {
        this.music_en_name = music_en_name;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public int getIs_demo() {
        return is_demo;
    }

    public void setIs_demo(int is_demo) {
        this.is_demo = is_demo;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getIs_accompany() {
        return is_accompany;
    }

    public void setIs_accompany(int is_accompany) {
        this.is_accompany = is_accompany;
    }

    public int getIs_symbol() {
        return is_symbol;
    }

    public void setIs_symbol(int is_symbol) {
        this.is_symbol = is_symbol;
    }

    public int getIs_mark() {
        return is_mark;
    }

    public void setIs_mark(int is_mark) {
        this.is_mark = is_mark;
    }
}
