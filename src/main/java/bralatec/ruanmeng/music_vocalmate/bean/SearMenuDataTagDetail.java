package bralatec.ruanmeng.music_vocalmate.bean;

/**
 * 搜索页筛选项: an id, a name and whether it is chosen, like a filter item.
 */
public class SearMenuDataTagDetail extends NewSearchBean.Item {
}
