/*
 * Holds one demo list record as mutable fields with paired getters and setters and no logic. Its
 * fields match HomeListBean.DemoBean's, plus is_collect. The two types share no code, so a change
 * to one does not reach the other.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

public class FanDemoListBean implements Serializable {
    /**
     * demo_id and ipa_id are separate ints, and nothing here links them; both read 0 until set.
     */
    private int demo_id;
    private int ipa_id;
    private String title;
    private String author;
    private String video_file;
    private String cover_image;
    private int pv;
    /**
     * duration is a plain int with no unit or range check in this class.
     */
    private int duration;
    private String ipa_music_name;
    /**
     * An int flag whose value is stored unchanged; nothing here limits it to particular values.
     */
    private int is_collect;

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getDemo_id() {
        return demo_id;
    }

    public void setDemo_id(int demo_id) {
        this.demo_id = demo_id;
    }

    public int getIpa_id() {
        return ipa_id;
    }

    public void setIpa_id(int ipa_id) {
        this.ipa_id = ipa_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getVideo_file() {
        return video_file;
    }

    public void setVideo_file(String video_file) {
        this.video_file = video_file;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getIpa_music_name() {
        return ipa_music_name;
    }

    public void setIpa_music_name(String ipa_music_name) {
        this.ipa_music_name = ipa_music_name;
    }
}
