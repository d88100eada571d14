/*
 * Carries the filter groups of a search screen: lang, part, category, genre, theme, instrument,
 * period and composer. Each group is a list of items with an id and a name. Every item type
 * extends Item, so code can treat any group through Item. Some types add fields of their own: an
 * icon for category and genre, and image and en_name for composer. The select flag on Item is the
 * only value that changes on screen.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选条件 (FILTER / IPA_SELECT_TYPE): one list per filter group; select marks a choice on screen.
 */
public class NewSearchBean implements Serializable {
    /**
     * Getters return these lists as they are stored, so changing an item's select flag shows up in
     * this object. A group that was never set stays null.
     */
    private List<LangBean> lang;
    private List<PartBean> part;
    private List<CategoryBean> category;
    private List<GenreBean> genre;
    private List<ThemeBean> theme;
    private List<InstrumentBean> instrument;
    private List<PeriodBean> period;
    private List<ComposerBean> composer;

    public List<LangBean> getLang() {
        return lang;
    }

    public List<PartBean> getPart() {
        return part;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<GenreBean> getGenre() {
        return genre;
    }

    public List<ThemeBean> getTheme() {
        return theme;
    }

    public List<InstrumentBean> getInstrument() {
        return instrument;
    }

    public List<PeriodBean> getPeriod() {
        return period;
    }

    public List<ComposerBean> getComposer() {
        return composer;
    }

    /** The fields every filter item has. */
    public static class Item implements Serializable {
        /**
         * select starts false and changes only through setSelect; id and name describe the choice
         * itself.
         */
        private int id;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Subtypes with no fields of their own differ from Item only by type, which keeps each group's
     * list typed.
     */
    public static class LangBean extends Item {
    }

    public static class PartBean extends Item {
    }

    public static class CategoryBean extends Item {
        /**
         * CategoryBean and GenreBean each declare their own icon field, so code holding only an
         * Item cannot reach the icon.
         */
        private String icon;

        public String getIcon() {
            return icon;
        }
    }

    public static class GenreBean extends Item {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }

    public static class ThemeBean extends Item {
    }

    public static class InstrumentBean extends Item {
    }

    public static class PeriodBean extends Item {
    }

    public static class ComposerBean extends Item {
        /**
         * Composer items add an image and en_name next to the inherited name.
         */
        private String image;
        private String en_name;

        public String getImage() {
            return image;
        }

        public String getEn_name() {
            return en_name;
        }
    }
}
