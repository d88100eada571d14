/*
 * Shows the phone number passed in the "mobile" extra and, when tv_change is tapped, opens
 * CheckOldPhoneActivity with that same number. When that screen finishes for request CHECK_OLD
 * with result code 100, this screen closes too, so the user lands back past both screens.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

/**
 * 更换手机号: shows the bound phone (extra "mobile") and goes on to CheckOldPhoneActivity, which
 * answers 100 once the old phone is checked.
 */
public class ChangePhoneActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches, to tell the old-phone check apart from other
     * results.
     */
    private static final int CHECK_OLD = 1;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_layout);
        mobile = getIntent().getStringExtra("mobile");
        // With no number the label keeps its layout text; otherwise the number is shown after
        // passing through TextUtil.phoneAsterisk.
        if (!TextUtil.isNull(mobile)) {
            ((TextView) findViewById(R.id.tv_mobile)).setText("当前绑定手机号：" + TextUtil.phoneAsterisk(mobile));
        }
        findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangePhoneActivity.this, CheckOldPhoneActivity.class);
                intent.putExtra("mobile", mobile);
                startActivityForResult(intent, CHECK_OLD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the check, leaves this screen open.
        if (requestCode == CHECK_OLD && resultCode == 100) {
            finish();
        }
    }
}
