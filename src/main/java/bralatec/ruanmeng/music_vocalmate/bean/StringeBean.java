/*
 * Pairs a text fixed at construction with a chosen flag that setSelect can flip, so a list can
 * mark which entry is picked.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * 排序方式或首字母: its text and whether it is chosen.
 */
public class StringeBean {
    private String string;
    private boolean select;

    public StringeBean(String string, boolean select) {
        this.string = string;
        this.select = select;
    }

    public String getString() {
        return string;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
