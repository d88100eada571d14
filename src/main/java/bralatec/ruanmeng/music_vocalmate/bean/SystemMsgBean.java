package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

/**
 * 系统消息: one row of SYSTEM_MSG; create_time is in seconds, is_read 0 means unread.
 */
public class SystemMsgBean implements Serializable {
    /**
     * Serializable, so a row can be put into an Intent extra as it is.
     */
    private int id;
    private String title;
    private String image_url;
    /**
     * This is in seconds, so multiply by 1000 before building a Date: for example, 60 becomes
     * 60000 ms.
     */
    private long create_time;
    private int is_read;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getIs_read() {
        return is_read;
    }
}
