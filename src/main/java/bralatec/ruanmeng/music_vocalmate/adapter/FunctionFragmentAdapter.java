package bralatec.ruanmeng.music_vocalmate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager of fixed fragments, e.g. the pages of the song detail: IPA, phonetics, accompaniment, score.
 */
public class FunctionFragmentAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;

    public FunctionFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        // The list is held, not copied; its size must stay fixed while the pager uses it.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for positions the FragmentManager does not already hold.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
