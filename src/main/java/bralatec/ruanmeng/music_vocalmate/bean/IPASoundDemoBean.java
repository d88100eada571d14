/*
 * One song of the IPA list: its ipa_id, English name, author, composer and letter. The class
 * exposes them through getters only and has no code that changes them.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * IPA音标列表的一首歌 (HOME_SONG_LIST item).
 */
public class IPASoundDemoBean {
    private int ipa_id;
    private String music_en_name;
    private String author;
    private String composer;
    private String letter;

    public int getIpa_id() {
        return ipa_id;
    }

    public String getMusic_en_name() {
        return music_en_name;
    }

    public String getAuthor() {
        return author;
    }

    public String getComposer() {
        return composer;
    }

    public String getLetter() {
        return letter;
    }
}
