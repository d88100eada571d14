/*
 * Declares no fields or methods, so its instances carry no data.
 */
package bralatec.ruanmeng.music_vocalmate.bean;

public class AddStudyBean {
}
