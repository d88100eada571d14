/*
 * Maps only the result's msg_id from the send-code answer; code and msg have no fields here, so
 * they are dropped.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * SEND_MESSAGE_CODE answer: {code, msg, result:{msg_id}}.
 */
public class SendMsgCodeResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String msg_id;

        public String getMsg_id() {
            return msg_id;
        }
    }
}
