package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * AUTH_LOGIN (third-party login) answer: the same shape as the LOGIN answer.
 */
public class ThirdLoginBean extends UserInfo {
}
