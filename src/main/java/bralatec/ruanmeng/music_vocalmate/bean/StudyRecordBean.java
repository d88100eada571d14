/*
 * Links a user id and a piece id with a day counter, an int create time and a nested IpaInfoBean
 * of descriptive strings and int flags. Accessors only read or write their field, so ints default
 * to 0 and references to null until set. Both classes are Serializable without a serialVersionUID,
 * so the JVM derives one from their members, and changing any field breaks reading older
 * serialized copies.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

public class StudyRecordBean implements Serializable {

    private int create_time;
    /**
     * No bounds check; any int, including a negative one, is stored as given.
     */
    private int day;
    private int id;
    /**
     * Returned by reference, not copied, so edits made through getIpaInfo change this record's
     * nested object.
     */
    private IpaInfoBean ipaInfo;
    /**
     * ipa_id also exists inside ipaInfo, and nothing keeps the two in step.
     */
    private int ipa_id;
    private int user_id;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public IpaInfoBean getIpaInfo() {
        return ipaInfo;
    }

    public void setIpaInfo(IpaInfoBean ipaInfo) {
        this.ipaInfo = ipaInfo;
    }

    public int getIpa_id() {
        return ipa_id;
    }

    public void setIpa_id(int ipa_id) {
        this.ipa_id = ipa_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Static nested class with the same simple name as MySymbolBean.IpaInfoBean but different
     * fields. This one has is_ipa and is_buy_ipa, for example, where that one has accompany_pitch
     * and is_buy_symbol, so the two can't be swapped and imports must name the outer class.
     */
    public static class IpaInfoBean implements Serializable {

        private String author_name;
        private String composer_name;
        private String image;
        private int ipa_id;
        private int is_accompany;
        private int is_buy_ipa;
        private int is_demo;
        private int is_ipa;
        private int is_symbol;
        private String music_en_name;
        private String music_name;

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

        public int getIs_accompany() {
            return is_accompany;
        }

        public void setIs_accompany(int is_accompany) {
            this.is_accompany = is_accompany;
        }

        public int getIs_buy_ipa() {
            return is_buy_ipa;
        }

        public void setIs_buy_ipa(int is_buy_ipa) {
            this.is_buy_ipa = is_buy_ipa;
        }

        public int getIs_demo() {
            return is_demo;
        }

        public void setIs_demo(int is_demo) {
            this.is_demo = is_demo;
        }

        public int getIs_ipa() {
            return is_ipa;
        }

        public void setIs_ipa(int is_ipa) {
            this.is_ipa = is_ipa;
        }

        public int getIs_symbol() {
            return is_symbol;
        }

        public void setIs_symbol(int is_symbol) {
            this.is_symbol = is_symbol;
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
    }
}
