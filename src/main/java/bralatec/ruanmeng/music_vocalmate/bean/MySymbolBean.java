/*
 * Holds a record of int time values and flags plus a nested IpaInfoBean of descriptive strings.
 * Each getter and setter reads or writes its field with no checks. Until a setter assigns them,
 * ints read 0 and strings and ipaInfo read null. Both classes are Serializable without a
 * serialVersionUID, so the JVM derives one from their members, and adding, removing or retyping a
 * field makes older serialized copies unreadable.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

public class MySymbolBean implements Serializable {

    /**
     * The time fields are plain ints with no unit or range checks; an unset one reads as 0, so it
     * can't be told apart from a stored zero.
     */
    private int accompany_end_time;
    private int buy_accompany_time;
    private int buy_ipa_time;
    private int buy_symbol_time;
    private int create_time;
    /**
     * Kept by reference: getIpaInfo returns this same instance, so a caller's edits to it show up
     * in this bean.
     */
    private IpaInfoBean ipaInfo;
    private int ipa_end_time;
    /**
     * ipa_id is stored here and again inside ipaInfo; neither setter copies it to the other, so
     * the two can differ.
     */
    private int ipa_id;
    /**
     * A flag held as int rather than boolean, so any value is accepted and readers decide what
     * non-zero means.
     */
    private int is_download;
    private int symbol_end_time;
    private int update_time;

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

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public IpaInfoBean getIpaInfo() {
        return ipaInfo;
    }

    public void setIpaInfo(IpaInfoBean ipaInfo) {
        this.ipaInfo = ipaInfo;
    }

    public int getIpa_end_time() {
        return ipa_end_time;
    }

    public void setIpa_end_time(int ipa_end_time) {
        this.ipa_end_time = ipa_end_time;
    }

    public int getIpa_id() {
        return ipa_id;
    }

    public void setIpa_id(int ipa_id) {
        this.ipa_id = ipa_id;
    }

    public int getIs_download() {
        return is_download;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public int getSymbol_end_time() {
        return symbol_end_time;
    }

    public void setSymbol_end_time(int symbol_end_time) {
        this.symbol_end_time = symbol_end_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    /**
     * Static nested class, so it can be created without a MySymbolBean. It shares its simple name
     * with StudyRecordBean.IpaInfoBean, so imports must name the outer class to get the right one.
     * Being Serializable matters because serializing the outer bean writes ipaInfo too, which
     * would otherwise throw NotSerializableException.
     */
    public static class IpaInfoBean implements Serializable {

        private String accompany_pitch;
        private String author_name;
        private String composer_name;
        private String image;
        private int ipa_id;
        private int is_buy_symbol;
        private String music_en_name;
        private String music_name;
        private String symbol_default_image;

        public String getAccompany_pitch() {
            return accompany_pitch;
        }

        public void setAccompany_pitch(String accompany_pitch) {
            this.accompany_pitch = accompany_pitch;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIpa_id() {
            return ipa_id;
        }

        public void setIpa_id(int ipa_id) {
            this.ipa_id = ipa_id;
        }

        public int getIs_buy_symbol() {
            return is_buy_symbol;
        }

        public void setIs_buy_symbol(int is_buy_symbol) {
            this.is_buy_symbol = is_buy_symbol;
        }

        public String getMusic_en_name() {
            return music_en_name;
        }

        public void setMusic_en_name(String music_en_name) {
            this.music_en_name = music_en_name;
        }

        public String getMusic_name() {
            return music_name;
        }

        public void setMusic_name(String music_name) {
            this.music_name = music_name;
        }

        public String getSymbol_default_image() {
            return symbol_default_image;
        }

        public void setSymbol_default_image(String symbol_default_image) {
            this.symbol_default_image = symbol_default_image;
        }
    }
}
