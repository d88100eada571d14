/*
 * Holds one string message, set when the object is created and readable or replaceable later
 * through the accessors.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

public class PostEvent {
    private String strMsg;

    public PostEvent(String strMsg) {
        this.strMsg = strMsg;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }
}
