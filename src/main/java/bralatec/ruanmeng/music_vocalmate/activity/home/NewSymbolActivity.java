package bralatec.ruanmeng.music_vocalmate.activity.home;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.fragment.SymbolFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.SymbolFragment2;
import bralatec.ruanmeng.music_vocalmate.utils.PostEvent;

/**
 * 乐谱库 (route /app/symbol/list): the albums of a category (extra ipa_id = category id); a tapped
 * album (PostEvent with its album_id) opens that album's sheets. Back returns to the albums.
 */
public class NewSymbolActivity extends BaseActivity {

    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_symbol_layout);
        categoryId = getIntent().getStringExtra("ipa_id");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses onBackPressed rather than finish, so the button first pops an album's
                // sheets page and only then leaves the screen.
                onBackPressed();
            }
        });
        // The activity is registered before the albums page exists and unregistered in onDestroy,
        // so onAlbum runs only while this screen is alive.
        EventBus.getDefault().register(this);
        // The albums page is not put on the back stack, so Back from it finishes the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_symbol, new SymbolFragment(categoryId)).commit();
    }

    /**
     * This runs on the main thread because it commits a fragment transaction. event.getStrMsg()
     * carries the album_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbum(PostEvent event) {
        // The albums page is hidden, not replaced, so Back shows it with the albums it loaded.
        getSupportFragmentManager().beginTransaction()
                .hide(getSupportFragmentManager().findFragmentById(R.id.frame_symbol))
                .add(R.id.frame_symbol, new SymbolFragment2(categoryId, event.getStrMsg()))
                .addToBackStack(null).commit();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
