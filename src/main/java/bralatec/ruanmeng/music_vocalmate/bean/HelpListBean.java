/*
 * A help center entry holding a title and a url, exposed through getters only.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

/**
 * 帮助中心条目 (HELP_LIST)
 */
public class HelpListBean implements Serializable {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
