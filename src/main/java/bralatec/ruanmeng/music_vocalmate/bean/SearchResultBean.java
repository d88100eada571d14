/*
 * Flat record of a piece's id, name strings and int flags, each reached through a getter and
 * setter with no checks, so unset flags read 0 and strings null. It is Serializable without a
 * serialVersionUID, so changing its fields breaks reading older serialized copies.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

public class SearchResultBean implements Serializable{

    /**
     * The is_ fields are ints, not booleans, so values other than 0 and 1 pass through unchanged.
     */
    private int is_mark;
    private int is_read;

    private int ipa_id;
    private String music_name;
    private String music_en_name;
    private String image;
    private int is_symbol;
    private int is_accompany;
    private int is_demo;
    private int is_buy_ipa;
    private String author_name;
    /**
     * Named composer here, while the nested info classes in MySymbolBean and StudyRecordBean use
     * composer_name, so copying between these beans needs the field mapped by hand.
     */
    private String composer;


    public int getIs_mark() {
        return is_mark;
    }

    public void setIs_mark(int is_mark) {
        this.is_mark = is_mark;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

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

    public int getIs_symbol() {
        return is_symbol;
    }

    public void setIs_symbol(int is_symbol) {
        this.is_symbol = is_symbol;
    }

    public int getIs_accompany() {
        return is_accompany;
    }

    public void setIs_accompany(int is_accompany) {
        this.is_accompany = is_accompany;
    }

    public int getIs_demo() {
        return is_demo;
    }

    public void setIs_demo(int is_demo) {
        this.is_demo = is_demo;
    }

    public int getIs_buy_ipa() {
        return is_buy_ipa;
    }

    public void setIs_buy_ipa(int is_buy_ipa) {
        this.is_buy_ipa = is_buy_ipa;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }
}
