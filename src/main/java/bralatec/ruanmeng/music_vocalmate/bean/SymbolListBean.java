/*
 * Serializable entry for a piece with name, author, composer and image strings, the is_study and
 * is_buy_symbol flags, and a Symbolpay holding product id, title and fee strings. Accessors hold
 * no logic, so nulls and zeros pass through as stored. author and author_name, like composer and
 * composer_name, are independent fields that are never filled from each other. No serialVersionUID
 * is declared, so the JVM derives one from the members and any field change breaks older
 * serialized copies.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

public class SymbolListBean implements Serializable {

    /**
     * create_time is a String here, though MySymbolBean and StudyRecordBean store it as an int, so
     * moving it between them needs conversion.
     */
    private String create_time;
    private String letter;
    private String composer;
    private String file_page;
    private int is_study;

    /**
     * Null until setSymbol_pay runs, so code reading its fee must check for null first.
     */
    private Symbolpay symbol_pay;
    private String album_name;
    private String instrument;
    private String author;
    private String type_text;
    private int ipa_id;
    private String music_name;
    private String music_en_name;
    private String image;
    private String accompany_pitch;
    private String symbol_default_image;
    /**
     * Separate from the is_buy_symbol in MySymbolBean.IpaInfoBean; nothing copies one to the
     * other.
     */
    private int is_buy_symbol;
    private String author_name;
    private String composer_name;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getFile_page() {
        return file_page;
    }

    public void setFile_page(String file_page) {
        this.file_page = file_page;
    }

    public int getIs_study() {
        return is_study;
    }

    public void setIs_study(int is_study) {
        this.is_study = is_study;
    }

    public Symbolpay getSymbol_pay() {
        return symbol_pay;
    }

    public void setSymbol_pay(Symbolpay symbol_pay) {
        this.symbol_pay = symbol_pay;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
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

    public String getAccompany_pitch() {
        return accompany_pitch;
    }

    public void setAccompany_pitch(String accompany_pitch) {
        this.accompany_pitch = accompany_pitch;
    }

    public String getSymbol_default_image() {
        return symbol_default_image;
    }

    public void setSymbol_default_image(String symbol_default_image) {
        this.symbol_default_image = symbol_default_image;
    }

    public int getIs_buy_symbol() {
        return is_buy_symbol;
    }

    public void setIs_buy_symbol(int is_buy_symbol) {
        this.is_buy_symbol = is_buy_symbol;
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
     * An inner (non-static) class, so each instance holds a hidden reference to an enclosing
     * SymbolListBean and must be created as outer.new Symbolpay(). Serializing a Symbolpay
     * therefore writes that enclosing bean as well, which works only because SymbolListBean is
     * Serializable too.
     */
    public class Symbolpay implements Serializable {
        private String product_id;
        private String apple_pid;
        private String title;
        /**
         * fee and apple_fee are Strings, not numbers, so any arithmetic needs parsing first, and a
         * null or unparsable value fails at that point, not when it is set.
         */
        private String fee;
        private String apple_fee;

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

        public String getApple_fee() {
            return apple_fee;
        }

        public void setApple_fee(String apple_fee) {
            this.apple_fee = apple_fee;
        }
    }
}
