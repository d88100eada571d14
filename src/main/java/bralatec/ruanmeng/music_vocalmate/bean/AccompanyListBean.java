/*
 * Holds one record of an accompaniment list as plain mutable fields, each with a getter and setter
 * and no logic between them. Implementing Serializable lets instances go through Java object
 * serialization. Every field is an int or a String, so nothing extra is needed for that.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

public class AccompanyListBean implements Serializable {
    private int ipa_id;
    private String music_name;
    private String music_en_name;
    private String image;
    /**
     * Pitch is kept as a String, not a number, so no parsing or range check happens here.
     */
    private String accompany_pitch;
    /**
     * An int rather than a boolean: any value is accepted and stored unchanged, and it reads 0
     * until set.
     */
    private int is_buy_accompany;
    private String author_name;
    private String composer_name;

    public int getIpa_id() {
        return ipa_id;
    }

    public void setIpa_id(int ipa_id) {
        this.ipa_id = ipa_id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAccompany_pitch() {
        return accompany_pitch;
    }

    public void setAccompany_pitch(String accompany_pitch) {
        this.accompany_pitch = accompany_pitch;
    }

    public int getIs_buy_accompany() {
        return is_buy_accompany;
    }

    public void setIs_buy_accompany(int is_buy_accompany) {
        this.is_buy_accompany = is_buy_accompany;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getComposer_name() {
        return composer_name;
    }

    public void setComposer_name(String composer_name) {
        this.composer_name = composer_name;
    }
}
