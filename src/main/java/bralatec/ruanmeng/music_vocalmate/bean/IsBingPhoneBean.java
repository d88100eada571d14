/*
 * Tells which links an account has: one int flag each for phone, WeChat, QQ and Weibo, plus the
 * phone number itself.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * IS_BING_PHONE result: which phone and platforms the account has bound (1 bound, 0 not).
 */
public class IsBingPhoneBean {
    /**
     * The flags are ints, not booleans, so callers compare them with 1 for bound.
     */
    private int is_bind_mobile;
    private int is_bind_wechat;
    private int is_bind_qq;
    private int is_bind_weibo;
    private String mobile;

    public int getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public int getIs_bind_wechat() {
        return is_bind_wechat;
    }

    public int getIs_bind_qq() {
        return is_bind_qq;
    }

    public int getIs_bind_weibo() {
        return is_bind_weibo;
    }

    public String getMobile() {
        return mobile;
    }
}
