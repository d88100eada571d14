/*
 * Hosts five page fragments in one container and switches between them with a RadioGroup. All
 * pages are added hidden in a single transaction, then checking the first tab fires
 * onCheckedChanged, which shows the page keyed by that tab's id. Pages are only shown and hidden,
 * never removed, so each keeps its views and state while another tab is up.
 */
package bralatec.ruanmeng.music_vocalmate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioGroup;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.fragment.HomeFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.MyFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.NewMyStudyFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.ScreenFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.SongBookFragment;

/**
 * 主页: the app's top-level pages, one tab each; a tab shows its page and hides the others.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Keys are tab button ids in main_tabs; SparseArray keeps keys sorted, so valueAt(i) follows
     * id order, not the order of the put calls.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pages.put(R.id.tab_home, new HomeFragment());
        pages.put(R.id.tab_songbook, new SongBookFragment());
        pages.put(R.id.tab_screen, new ScreenFragment());
        pages.put(R.id.tab_my, new MyFragment());
        pages.put(R.id.tab_study, new NewMyStudyFragment());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            // Each page is hidden as soon as it is added, so nothing is visible until a tab is
            // checked.
            transaction.add(R.id.main_content, pages.valueAt(i)).hide(pages.valueAt(i));
        }
        transaction.commit();
        RadioGroup tabs = findViewById(R.id.main_tabs);
        // The listener is attached before check() so that the first check shows a page.
        tabs.setOnCheckedChangeListener(this);
        tabs.check(tabs.getChildAt(0).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            // A checkedId with no entry in pages matches nothing, so every page is hidden.
            if (pages.keyAt(i) == checkedId) {
                transaction.show(pages.valueAt(i));
            } else {
                transaction.hide(pages.valueAt(i));
            }
        }
        transaction.commit();
    }
}
