package bralatec.ruanmeng.music_vocalmate.utils;

/**
 * Page or line position event ("scroll" with the position).
 */
public class PostEventPoint {
    /**
     * Event kind, such as "scroll". postion is the page or line index it carries.
     */
    private String type;
    private int postion;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
