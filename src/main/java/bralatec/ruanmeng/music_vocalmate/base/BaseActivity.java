package bralatec.ruanmeng.music_vocalmate.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类: registers each screen with BaseApplication, so that exit closes it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate, or exit will not close them.
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the list never holds a destroyed screen.
        BaseApplication.activityList.remove(this);
        super.onDestroy();
    }
}
