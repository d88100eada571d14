/*
 * Maps one album group: a category, of which only the name can be read, and the list of albums
 * under it, each with an id, two titles, a cover image and a count.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.util.List;

/**
 * 专辑分类 (one ALBUM item): the category and its albums.
 */
public class ZhuanjiBean {
    private CategoryBean category;
    private List<ListBean> list;

    public CategoryBean getCategory() {
        return category;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * id is held as a field, but only name has a getter, so callers can show the category but not
     * identify it by number.
     */
    public static class CategoryBean {
        private int id;
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class ListBean {
        private String album_id;
        private String title;
        private String en_title;
        private String image;
        /**
         * count is an int, so an item that lacks it reads 0.
         */
        private int count;

        public String getAlbum_id() {
            return album_id;
        }

        public String getTitle() {
            return title;
        }

        public String getEn_title() {
            return en_title;
        }

        public String getImage() {
            return image;
        }

        public int getCount() {
            return count;
        }
    }
}
