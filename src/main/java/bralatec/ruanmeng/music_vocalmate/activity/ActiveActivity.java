package bralatec.ruanmeng.music_vocalmate.activity;

import bralatec.ruanmeng.music_vocalmate.activity.my.WebViewActivity;

/**
 * 活动页 (route /app/activity): an activity's web page, from the extras "url" and "title".
 */
public class ActiveActivity extends WebViewActivity {
}
