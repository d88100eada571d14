/*
 * Holds one list entry as plain mutable state. The outer bean keeps an id, int time values and a
 * download flag, and points to a nested IpaInfoBean with the entry's descriptive fields. Every
 * accessor stores or returns its field as is, with no checks. Unset ints read 0 and an unset
 * ipaInfo reads null, so callers going through getIpaInfo() must handle null.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

/**
 * 我的收藏 列表
 */
public class MyCollectBean implements Serializable {

    /**
     * Kept here and again inside IpaInfoBean; the class does not keep the two in step.
     */
    private int ipa_id;
    /**
     * Every time field is an int with no unit fixed by this class. An int tops out at
     * Integer.MAX_VALUE, so larger values cannot be stored.
     */
    private int accompany_end_time;
    private int ipa_end_time;
    /**
     * Each buy_*_time has an *_end_time counterpart, but no method here compares them or derives
     * one from the other.
     */
    private int buy_accompany_time;
    private int buy_ipa_time;
    private int buy_symbol_time;
    /**
     * Of type MyCollectBean.IpaInfoBean, a class distinct from MySongBean.IpaInfoBean even where
     * their fields match.
     */
    private IpaInfoBean ipaInfo;
    private int symbol_end_time;
    /**
     * An int flag; any value the setter receives is kept unchanged.
     */
    private int is_download;
    private int update_time;
    private int create_time;

    public int getIpa_id() {
        return ipa_id;
    }

    public void setIpa_id(int ipa_id) {
        this.ipa_id = ipa_id;
    }

    public int getAccompany_end_time() {
        return accompany_end_time;
    }

    public void setAccompany_end_time(int accompany_end_time) {
        this.accompany_end_time = accompany_end_time;
    }

    public int getBuy_accompany_time() {
        return buy_accompany_time;
    }

    public void setBuy_accompany_time(int buy_accompany_time) {
        this.buy_accompany_time = buy_accompany_time;
    }

    public int getBuy_ipa_time() {
        return buy_ipa_time;
    }

    public void setBuy_ipa_time(int buy_ipa_time) {
        this.buy_ipa_time = buy_ipa_time;
    }

    public int getBuy_symbol_time() {
        return buy_symbol_time;
    }

    public void setBuy_symbol_time(int buy_symbol_time) {
        this.buy_symbol_time = buy_symbol_time;
    }

    public int getIpa_end_time() {
        return ipa_end_time;
    }

    public void setIpa_end_time(int ipa_end_time) {
        this.ipa_end_time = ipa_end_time;
    }

    public IpaInfoBean getIpaInfo() {
        return ipaInfo;
    }

    public void setIpaInfo(IpaInfoBean ipaInfo) {
        this.ipaInfo = ipaInfo;
    }

    public int getSymbol_end_time() {
        return symbol_end_time;
    }

    public void setSymbol_end_time(int symbol_end_time) {
        this.symbol_end_time = symbol_end_time;
    }

    public int getIs_download() {
        return is_download;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    /**
     * Static nested class, so it can be built without an outer MyCollectBean. Compared with
     * MySongBean's class of the same name, it adds is_mark and letter.
     */
    public static class IpaInfoBean implements Serializable {

        private int ipa_id;
        private String music_name;
        private String music_en_name;
        private String image;
        private int is_symbol;
        private int is_accompany;
        private int is_ipa;
        private int is_demo;
        /**
         * Only is_buy_ipa is held here; the other is_buy_* markers live on IpaDemoDetailsBean, not
         * on this entry.
         */
        private int is_buy_ipa;
        private String author_name;
        private String composer_name;
        private int is_mark;
        /**
         * A plain String with no length or format rule in this class.
         */
        private String letter;

        /**
         * Accessors for the two extra fields come first, ahead of those for fields declared
         * earlier; the order has no effect in Java.
         */
        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public int getIs_mark() {
            return is_mark;
        }

        public void setIs_mark(int is_mark) {
            this.is_mark = is_mark;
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
}
