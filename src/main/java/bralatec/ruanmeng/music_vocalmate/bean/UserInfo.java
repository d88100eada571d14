/*
 * Maps the login answer: a numeric code, then a result object whose tokens, nickname, mobile and
 * uuid have getters but no setters, so their values come only from parsing the answer;
 * ThirdLoginBean reuses this shape unchanged for the third-party login answer.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * LOGIN answer: {code, msg, result:{mobile, uuid, access_token, refresh_token, nickname}}.
 */
public class UserInfo {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String mobile;
        /**
         * uuid is an int, so the answer must carry a number that fits in it.
         */
        private int uuid;
        private String access_token;
        private String refresh_token;
        private String nickname;

        public String getMobile() {
            return mobile;
        }

        public int getUuid() {
            return uuid;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
