/*
 * The outer class has no fields of its own; the row data lives in the nested CategoryBeanList as
 * an image, a title and a count, read through getters.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * 乐谱库专辑: an album row of NewSymbolAdapter (title "English/Chinese").
 */
public class NewSymbolBean {

    public static class CategoryBeanList {
        private String image;
        private String title;
        /**
         * count is an int and is zero when it is never set.
         */
        private int count;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }
    }
}
