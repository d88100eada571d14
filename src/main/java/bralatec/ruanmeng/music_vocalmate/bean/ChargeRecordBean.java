/*
 * One charge history row, holding a title, content, the amount as a string and create_time as a
 * long, exposed through getters only.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import java.io.Serializable;

/**
 * 充值记录 (COINS_CHARGE_RECORD)
 */
public class ChargeRecordBean implements Serializable {

    private String title;
    private String content;
    /**
     * The amount is a string, so it must be parsed before any arithmetic.
     */
    private String num;
    private long create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNum() {
        return num;
    }

    public long getCreate_time() {
        return create_time;
    }
}
