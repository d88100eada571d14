/*
 * Holds one ipa list record as mutable fields, each with a getter and setter and no logic. Its
 * fields are HomeListBean.IpaBean's plus symbol_price. The classes share no code, so a field added
 * to one must be added to the other by hand if both should carry it.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

/**
 * Serializable works without extra code because each field is an int or a String.
 */
public class IPAReadDemoListBean implements Serializable {
    private int ipa_id;
    private String music_name;
    private String music_en_name;
    private String image;
    /**
     * The five is_ flags are ints: any value, including a negative one, is stored as given, and
     * each reads 0 until set.
     */
    private int is_symbol;
    private int is_accompany;
    private int is_ipa;
    private int is_demo;
    private int is_buy_ipa;
    private String author_name;
    private String composer_name;
    /**
     * symbol_price is a String, so it is never parsed or rounded here; it reads null until set,
     * unlike the int fields.
     */
    private String symbol_price;

    public String getSymbol_price() {
        return symbol_price;
    }

    public void setSymbol_price(String symbol_price) {
        this.symbol_price = symbol_price;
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

    public int getIs_ipa() {
        return is_ipa;
    }

    public void setIs_ipa(int is_ipa) {
        this.is_ipa = is_ipa;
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

    public String getComposer_name() {
        return composer_name;
    }

    public void setComposer_name(String composer_name) {
        this.composer_name = composer_name;
    }
}
