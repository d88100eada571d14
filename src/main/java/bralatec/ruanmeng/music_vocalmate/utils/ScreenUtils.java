package bralatec.ruanmeng.music_vocalmate.utils;

/**
 * 屏幕工具: the same dp to px conversion as DensityUtil.
 */
public class ScreenUtils extends DensityUtil {
}
