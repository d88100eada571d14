/*
 * Pairs a message with a MediaPlayer reference, and the setter stores that same player object, so
 * every receiver shares it. It is not Serializable, unlike the list beans.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

import android.media.MediaPlayer;

public class EventUpdateBean {
    private String message;
    private MediaPlayer mediaPlayer;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
