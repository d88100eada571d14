package bralatec.ruanmeng.music_vocalmate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;

import java.util.List;

/**
 * The member cards of the VIP center.
 */
public class VipCenterFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public VipCenterFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
