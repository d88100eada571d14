/*
 * Groups three lists (banners, ipa entries and demos) into one Serializable container, each list
 * typed by a static nested bean defined in the same file. The nested beans are plain field holders
 * with getters and setters and no behaviour. Getters return the stored List itself, not a copy, so
 * a caller that adds or removes items changes this bean. Any list reads null until its setter
 * runs, so callers must check before iterating.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also walks the List instances, so the concrete List passed to
 * each setter must itself be serializable for writing to succeed.
 */
public class HomeListBean implements Serializable {

    /**
     * Each list field may be null, empty, or hold any number of items; nothing here enforces a
     * size.
     */
    private List<BannerBean> banner;
    private List<IpaBean> ipa;
    private List<DemoBean> demo;

    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getBanner.
     */
    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<IpaBean> getIpa() {
        return ipa;
    }

    public void setIpa(List<IpaBean> ipa) {
        this.ipa = ipa;
    }

    public List<DemoBean> getDemo() {
        return demo;
    }

    public void setDemo(List<DemoBean> demo) {
        this.demo = demo;
    }

    /**
     * Declared static, so a BannerBean holds no hidden reference to an enclosing HomeListBean and
     * can be created or serialized on its own.
     */
    public static class BannerBean implements Serializable {

        private int banner_id;
        private String title;
        /**
         * url and image are kept as raw Strings with no format check.
         */
        private String url;
        private String image;
        /**
         * bg_color is stored as text; nothing in this class parses it into a colour value.
         */
        private String bg_color;

        public int getBanner_id() {
            return banner_id;
        }

        public void setBanner_id(int banner_id) {
            this.banner_id = banner_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }
    }

    /**
     * Has the same fields as IPAReadDemoListBean except symbol_price. The types are unrelated, so
     * moving data between them must be done field by field.
     */
    public static class IpaBean  implements Serializable  {

        private int ipa_id;
        private String music_name;
        private String music_en_name;
        private String image;
        /**
         * The is_ fields are ints, not booleans, so any value is kept as given and each starts at
         * 0.
         */
        private int is_symbol;
        private int is_accompany;
        private int is_ipa;
        private int is_demo;
        private int is_buy_ipa;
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

    /**
     * Matches FanDemoListBean's fields except is_collect. Like the other nested types, it is
     * static and Serializable on its own.
     */
    public static class DemoBean  implements Serializable {

        private int demo_id;
        private int ipa_id;
        private String title;
        private String author;
        private String video_file;
        private String cover_image;
        private int pv;
        /**
         * duration and pv are plain ints with no unit or range applied here.
         */
        private int duration;
        private String ipa_music_name;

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
}
