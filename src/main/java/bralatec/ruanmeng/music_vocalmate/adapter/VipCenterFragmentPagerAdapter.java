/*
 * Pages a fixed list of BaseFragment objects through FunctionFragmentAdapter, which returns the
 * list's items and size unchanged. The narrower parameter type keeps other kinds of fragment out.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.support.v4.app.FragmentManager;

import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;

import java.util.List;

/**
 * The member cards of the VIP center.
 */
public class VipCenterFragmentPagerAdapter extends FunctionFragmentAdapter {
    public VipCenterFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, fragments);
    }
}
