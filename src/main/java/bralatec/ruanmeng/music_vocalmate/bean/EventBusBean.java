package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * Song-detail event: a lyric line position (reset = a settled scroll) or a message
 * ("changepitch" with url, "startplay", "changespeed" with progress, "showdialog").
 */
public class EventBusBean {
    /**
     * position and progress default to 0, which is also the first line, so check message to tell
     * the event kinds apart.
     */
    private int position;
    private boolean reset;
    /**
     * Defaults to empty, so comparing with a literal needs no null check.
     */
    private String message = "";
    private String url;
    private int progress;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
