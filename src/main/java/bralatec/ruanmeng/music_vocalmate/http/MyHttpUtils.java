/*
 * Collects the server endpoints as constants, each built by appending a path to BASE_URL. BASE_URL
 * is read from the system property vocalmate.server when the class is first loaded, with a local
 * default, and every constant is fixed from that moment, so the property must be set before any
 * code touches this class.
 */
package bralatec.ruanmeng.music_vocalmate.http;

/**
 * 接口地址. The server address is a setting: the system property "vocalmate.server" (for example
 * http://127.0.0.1:8080/); without it the app talks to the replacement server on this machine.
 */
public class MyHttpUtils {
    public static boolean isRelease = false;

    /**
     * The paths are appended with no leading slash, so the base must end in "/"; a base ending in
     * "/v1" without it would turn SEND_MESSAGE_CODE into ".../v1api/sms/send".
     */
    public static final String BASE_URL = System.getProperty("vocalmate.server", "http://127.0.0.1:8080/");

    //用户
    public static final String SEND_MESSAGE_CODE = BASE_URL + "api/sms/send";
    public static final String VER_MESSAGE_CODE = BASE_URL + "api/sms/check";
    public static final String SEND_MSG_BING = BASE_URL + "api/sms/bind";
    public static final String LOGIN = BASE_URL + "api/user/login";
    public static final String AUTH_LOGIN = BASE_URL + "api/user/auth_login";
    /**
     * MyFragment posts the stored refresh token here when USER_PERSON_CENTER answers with code
     * 400.
     */
    public static final String REFRESH_TOKEN = BASE_URL + "api/user/refresh_token";
    public static final String USER_PERSON_CENTER = BASE_URL + "api/user/center";
    public static final String PERSON_INFO = BASE_URL + "api/user/info";
    public static final String UPLOAD_TOKEN = BASE_URL + "api/upload/token";
    public static final String IS_BING_PHONE = BASE_URL + "api/user/bind_info";
    public static final String THIRD_BING = BASE_URL + "api/user/third_bind";
    public static final String BING_PHONE = BASE_URL + "api/user/bind_mobile";
    public static final String FEED_BACK = BASE_URL + "api/feedback";
    public static final String HELP_LIST = BASE_URL + "api/help";

    //首页与曲库
    public static final String HOME_INDEX = BASE_URL + "api/home";
    /**
     * HomeFragment sends HOME_INDEX, SYSTEM_MSG and FILTER together each time it loads, asking
     * SYSTEM_MSG for page 1 only.
     */
    public static final String SYSTEM_MSG = BASE_URL + "api/message";
    public static final String FILTER = BASE_URL + "api/filter";
    public static final String IPA_SELECT_TYPE = BASE_URL + "api/ipa/select_type";
    public static final String HOME_SONG_LIST = BASE_URL + "api/ipa/list";
    public static final String SEARCH = BASE_URL + "api/search";
    public static final String ACCOMPANY = BASE_URL + "api/accompany";
    public static final String DEMO = BASE_URL + "api/demo";
    public static final String FAN_DEMO_LIST = BASE_URL + "api/demo/list";
    public static final String UPDATE_VIDEO_PV = BASE_URL + "api/demo/pv";
    public static final String ALBUM = BASE_URL + "api/symbol/album";
    public static final String SINGLE = BASE_URL + "api/symbol/single";
    /**
     * Ends in "/", so appending an id gives a path of the form api/ipa/detail/<id>.
     */
    public static final String IPA_DEMO_DETAILS = BASE_URL + "api/ipa/detail/";
    /**
     * These two end in "?", so query parameters can be appended to them directly.
     */
    public static final String SHARE_DEMO = BASE_URL + "share/demo?";
    public static final String SHARE_IPA = BASE_URL + "share/ipa?";

    //学习、收藏与下载
    public static final String COLLECT = BASE_URL + "api/collect";
    public static final String STUDY = BASE_URL + "api/study";
    public static final String STUDY_INDEX = BASE_URL + "api/study/index";
    public static final String STUDY_RECORD_LIST = BASE_URL + "api/study/record";
    public static final String MY_SONG_LIST = BASE_URL + "api/my/song";
    public static final String MY_SYMBOL_LIST = BASE_URL + "api/my/symbol";
    public static final String SYMBOL_DOWNLOAD_EMAIL = BASE_URL + "api/symbol/email";

    //会员、乐币与订单
    public static final String PRODUCT_BUG_LIST = BASE_URL + "api/product";
    public static final String CREATE_PRODUCT_ORDER = BASE_URL + "api/order";
    public static final String CHANGE = BASE_URL + "api/coin/change";
    public static final String COINS_CHARGE_RECORD = BASE_URL + "api/coin/record";
}
