/*
 * Shows the member agreement layout, and a tap on iv_back closes the screen. As a BaseActivity it
 * is added to the application's activity list on create and removed on destroy.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.os.Bundle;
import android.view.View;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;

/**
 * 会员协议
 */
public class VipAgreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_agree_layout);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
