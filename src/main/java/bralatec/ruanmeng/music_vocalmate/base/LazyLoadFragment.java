package bralatec.ruanmeng.music_vocalmate.base;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment: onFragmentFirstVisible runs once, the first time the fragment is shown to the
 * user, whether it is shown by a ViewPager (setUserVisibleHint) or by show/hide (onHiddenChanged).
 */
public abstract class LazyLoadFragment extends Fragment {
    private boolean isFirstVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        // All four must hold. Each hook checks again because any of them can be the last to turn
        // true.
        if (isFirstVisible && isResumed() && getUserVisibleHint() && !isHidden()) {
            // Cleared before the callback, so a hook that runs inside it cannot fire it twice.
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    protected void onFragmentFirstVisible() {
    }
}
