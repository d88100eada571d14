/*
 * Same shape as PostEvent but a separate class: one string message set at construction, then read
 * or replaced.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

public class PostEventAddStudy {
    private String strMsg;

    public PostEventAddStudy(String strMsg) {
        this.strMsg = strMsg;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }
}
