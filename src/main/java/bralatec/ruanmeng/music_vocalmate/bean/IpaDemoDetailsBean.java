/*
 * Holds one detail record, keyed by ipa_id, as plain mutable state. Each private field has a
 * getter and setter that store and return the value with no checks, conversion or copying.
 * FreeIpaInfoBean and StandPitchBean hang off the top level as single values, and IpaDetailBean
 * and AccompanyDetailBean as lists. Three inner pay classes are reached through symbol_pay,
 * ipa_symbol and ipa_mark. Every class here implements Serializable, so a whole tree can go
 * through Java object serialization if every referenced object is serializable. No call order is
 * needed; unset ints read 0 and unset strings, objects and lists read null.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one builds an instance with every
 * field at its Java default until the setters run.
 */
public class IpaDemoDetailsBean implements Serializable {

    /**
     * Id of this record; FreeIpaInfoBean carries its own ipa_id, and this class neither links the
     * two nor keeps them equal.
     */
    private int ipa_id;
    private String music_name;
    private String music_en_name;
    private String image;
    /**
     * Prices are plain ints with no unit or range kept here. symbol_price, ipa_price,
     * accompany_price and ipa_accompany_price are separate fields, and none is computed from the
     * others.
     */
    private int symbol_price;
    /**
     * The is_* and is_buy_* markers are ints rather than booleans, so any value is accepted,
     * including negatives; callers comparing them must agree on which values count as set.
     */
    private int is_symbol;
    private int is_accompany;
    private int is_ipa;
    private int is_demo;
    /**
     * Held as a single int, with no link in this class to StandPitchBean or to the type of any
     * AccompanyDetailBean.
     */
    private int accompany_pitch;
    private int free;
    private int identity_type;
    private String symbol_pdf_file;
    private String accompany_audio_file;
    /**
     * Separate from the audio_url inside each IpaDetailBean; setting one does not touch the other.
     */
    private String audio_url;
    private int pv;
    private int is_buy_ipa;
    private int is_buy_symbol;
    private int is_buy_accompany;
    private String author_name;
    private String composer_name;
    private int is_collect;
    private int ipa_price;
    private int accompany_price;
    private int ipa_accompany_price;
    private FreeIpaInfoBean freeIpaInfo;
    private StandPitchBean standPitch;
    /**
     * The list getters and setters pass references straight through: the getter returns the same
     * list the setter received, so changes made through either side show up here, and null stays
     * null.
     */
    private List<IpaDetailBean> ipa_detail;
    private List<AccompanyDetailBean> accompany_detail;


    /**
     * These three fields use the inner classes declared below rather than static nested ones. Any
     * instance assigned here is bound to whichever IpaDemoDetailsBean created it, which need not
     * be this one.
     */
    private StudyPay symbol_pay;
    private StudyPayIpa ipa_symbol;
    private StudyPayIpaMark ipa_mark;

    public StudyPayIpaMark getIpa_mark() {
        return ipa_mark;
    }

    public void setIpa_mark(StudyPayIpaMark ipa_mark) {
        this.ipa_mark = ipa_mark;
    }

    public StudyPayIpa getIpa_symbol() {
        return ipa_symbol;
    }

    public void setIpa_symbol(StudyPayIpa ipa_symbol) {
        this.ipa_symbol = ipa_symbol;
    }

    public StudyPay getSymbol_pay() {
        return symbol_pay;
    }

    public void setSymbol_pay(StudyPay symbol_pay) {
        this.symbol_pay = symbol_pay;
    }

    /**
     * Inner (non-static) class: creating one takes an existing outer bean, as in outer.new
     * StudyPayIpa(). Java serialization of an instance also writes that enclosing bean through its
     * implicit outer reference.
     */
    public class StudyPayIpa implements Serializable{
        private String symbol_file;
        /**
         * Held as a String, not a number, so any numeric use needs a parse by the caller.
         */
        private String file_page;

        public String getSymbol_file() {
            return symbol_file;
        }

        public void setSymbol_file(String symbol_file) {
            this.symbol_file = symbol_file;
        }

        public String getFile_page() {
            return file_page;
        }

        public void setFile_page(String file_page) {
            this.file_page = file_page;
        }
    }

    /**
     * Inner class like StudyPayIpa, wrapping a single mark_file string; it too can only be created
     * through an enclosing bean instance.
     */
    public class StudyPayIpaMark implements Serializable{
        private String mark_file;

        public String getMark_file() {
            return mark_file;
        }

        public void setMark_file(String mark_file) {
            this.mark_file = mark_file;
        }
    }

    /**
     * Inner class under the same enclosing-instance rule as the two above; unlike them it mixes
     * string and int fields.
     */
    public class StudyPay implements Serializable{
        private String product_id;
        private String apple_pid;
        private String title;
        /**
         * fee is a String while apple_fee is an int, so the two cannot be compared or added
         * without a parse. This class keeps no relation between them.
         */
        private String fee;
        private int apple_fee;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getApple_pid() {
            return apple_pid;
        }

        public void setApple_pid(String apple_pid) {
            this.apple_pid = apple_pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public int getApple_fee() {
            return apple_fee;
        }

        public void setApple_fee(int apple_fee) {
            this.apple_fee = apple_fee;
        }
    }

    /**
     * Reads is_study, which is declared further down. Java lets members use a field declared later
     * in the class, so this ordering changes nothing.
     */
    public int getIs_study() {
        return is_study;
    }

    public void setIs_study(int is_study) {
        this.is_study = is_study;
    }

    /**
     * Declared after its accessors, but it behaves like every other int field here and defaults to
     * 0 until set.
     */
    private int is_study;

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

    public int getSymbol_price() {
        return symbol_price;
    }

    public void setSymbol_price(int symbol_price) {
        this.symbol_price = symbol_price;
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

    public int getAccompany_pitch() {
        return accompany_pitch;
    }

    public void setAccompany_pitch(int accompany_pitch) {
        this.accompany_pitch = accompany_pitch;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getIdentity_type() {
        return identity_type;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public String getSymbol_pdf_file() {
        return symbol_pdf_file;
    }

    public void setSymbol_pdf_file(String symbol_pdf_file) {
        this.symbol_pdf_file = symbol_pdf_file;
    }

    public String getAccompany_audio_file() {
        return accompany_audio_file;
    }

    public void setAccompany_audio_file(String accompany_audio_file) {
        this.accompany_audio_file = accompany_audio_file;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getIs_buy_ipa() {
        return is_buy_ipa;
    }

    public void setIs_buy_ipa(int is_buy_ipa) {
        this.is_buy_ipa = is_buy_ipa;
    }

    public int getIs_buy_symbol() {
        return is_buy_symbol;
    }

    public void setIs_buy_symbol(int is_buy_symbol) {
        this.is_buy_symbol = is_buy_symbol;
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

    /**
     * Reads a field declared below. author_name_cn and composer_name_cn are kept apart from
     * author_name and composer_name, and neither pair is filled from the other.
     */
    public String getAuthor_name_cn() {
        return author_name_cn;
    }

    public void setAuthor_name_cn(String author_name_cn) {
        this.author_name_cn = author_name_cn;
    }

    public String getComposer_name_cn() {
        return composer_name_cn;
    }

    public void setComposer_name_cn(String composer_name_cn) {
        this.composer_name_cn = composer_name_cn;
    }

    private String author_name_cn;
    private String composer_name_cn;

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIpa_price() {
        return ipa_price;
    }

    public void setIpa_price(int ipa_price) {
        this.ipa_price = ipa_price;
    }

    public int getAccompany_price() {
        return accompany_price;
    }

    public void setAccompany_price(int accompany_price) {
        this.accompany_price = accompany_price;
    }

    public int getIpa_accompany_price() {
        return ipa_accompany_price;
    }

    public void setIpa_accompany_price(int ipa_accompany_price) {
        this.ipa_accompany_price = ipa_accompany_price;
    }

    /**
     * Returns the held reference, or null when none was set. FreeIpaInfoBean is static, so it can
     * be built without an IpaDemoDetailsBean.
     */
    public FreeIpaInfoBean getFreeIpaInfo() {
        return freeIpaInfo;
    }

    public void setFreeIpaInfo(FreeIpaInfoBean freeIpaInfo) {
        this.freeIpaInfo = freeIpaInfo;
    }

    public StandPitchBean getStandPitch() {
        return standPitch;
    }

    public void setStandPitch(StandPitchBean standPitch) {
        this.standPitch = standPitch;
    }

    public List<IpaDetailBean> getIpa_detail() {
        return ipa_detail;
    }

    public void setIpa_detail(List<IpaDetailBean> ipa_detail) {
        this.ipa_detail = ipa_detail;
    }

    public List<AccompanyDetailBean> getAccompany_detail() {
        return accompany_detail;
    }

    public void setAccompany_detail(List<AccompanyDetailBean> accompany_detail) {
        this.accompany_detail = accompany_detail;
    }

    /**
     * Static nested class: instances stand alone and keep their own ipa_id and name fields with no
     * reference back to an outer bean.
     */
    public static class FreeIpaInfoBean implements Serializable{

        private int ipa_id;
        private String music_name;
        private String music_en_name;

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
    }

    /**
     * Pairs an int type with a separate type_text string; the class does not tie one to the other
     * or check that they agree.
     */
    public static class StandPitchBean implements Serializable{

        private int type;
        private String type_text;
        private String file;
        private IconBean icon;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public IconBean getIcon() {
            return icon;
        }

        public void setIcon(IconBean icon) {
            this.icon = icon;
        }

        /**
         * Three independent strings. IconBean and AccompanyDetailBean.IconBeanX have the same
         * fields but are distinct types, so one cannot be assigned where the other is expected.
         */
        public static class IconBean implements Serializable{

            private String color;
            private String click;
            private String black;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getClick() {
                return click;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public String getBlack() {
                return black;
            }

            public void setBlack(String black) {
                this.black = black;
            }
        }
    }

    /**
     * One element of the ipa_detail list; all seven fields are independent strings, each null
     * until set.
     */
    public static class IpaDetailBean implements Serializable{
        private String lyrics;
        private String sound_mark;
        private String en_word;
        private String cn_word;
        private String en_sentence;
        private String cn_sentence;
        private String audio_url;

        public String getLyrics() {
            return lyrics;
        }

        public void setLyrics(String lyrics) {
            this.lyrics = lyrics;
        }

        public String getSound_mark() {
            return sound_mark;
        }

        public void setSound_mark(String sound_mark) {
            this.sound_mark = sound_mark;
        }

        public String getEn_word() {
            return en_word;
        }

        public void setEn_word(String en_word) {
            this.en_word = en_word;
        }

        public String getEn_sentence() {
            return en_sentence;
        }

        public void setEn_sentence(String en_sentence) {
            this.en_sentence = en_sentence;
        }

        public String getCn_word() {
            return cn_word;
        }

        public void setCn_word(String cn_word) {
            this.cn_word = cn_word;
        }

        public String getCn_sentence() {
            return cn_sentence;
        }

        public void setCn_sentence(String cn_sentence) {
            this.cn_sentence = cn_sentence;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }
    }

    /**
     * One element of accompany_detail. It has the same type, type_text, file and icon fields as
     * StandPitchBean plus a selection flag, yet the two classes share no supertype and cannot
     * stand in for each other.
     */
    public static class AccompanyDetailBean implements Serializable{

        private int type;
        private String type_text;
        private String file;
        private IconBeanX icon;
        /**
         * A boolean, unlike the int is_* fields, defaulting to false. Within this class only
         * setSelect changes it.
         */
        private boolean isSelect;

        /**
         * JavaBeans-style pair: isSelect() and setSelect() expose a boolean property named select,
         * not isSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public IconBeanX getIcon() {
            return icon;
        }

        public void setIcon(IconBeanX icon) {
            this.icon = icon;
        }

        /**
         * Same shape as StandPitchBean.IconBean under another name; a change to one class's fields
         * does not carry over to the other.
         */
        public static class IconBeanX implements Serializable{

            private String color;
            private String click;
            private String black;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getClick() {
                return click;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public String getBlack() {
                return black;
            }

            public void setBlack(String black) {
                this.black = black;
            }
        }
    }
}
