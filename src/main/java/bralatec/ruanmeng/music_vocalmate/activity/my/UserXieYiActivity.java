/*
 * Shows the user agreement screen, which consists only of the activity_user_xieyi_layout layout.
 * As a BaseActivity it is added to the application's activity list.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.os.Bundle;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;

/**
 * 用户协议
 */
public class UserXieYiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_xieyi_layout);
    }
}
