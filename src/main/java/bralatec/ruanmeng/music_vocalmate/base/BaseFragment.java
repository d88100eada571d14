/*
 * Fragment base built on LazyLoadFragment: subclasses return their whole view from initView, which
 * onCreateView passes back unchanged, and put loading work in initData, run from
 * onFragmentFirstVisible. mContext is the host activity captured in onCreate.
 */
package bralatec.ruanmeng.music_vocalmate.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>描述：Fragment基类
 */
public abstract class BaseFragment extends LazyLoadFragment {
    /**
     * Null until onCreate runs.
     */
    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not passed on, so initView must build or inflate its view
        // unaided.
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Empty initData means subclasses that skip overriding it load nothing.
        initData();
    }

    /**
     * Fragment的子类通过重写该方法获取View，完成View的初始化
     * @return view
     */
    public abstract View initView();

    /**
     * 数据的加载，主要用于数据的网络加载，但是要注意：该方法为懒加载，当和ViewPager切换时，ViewPager每次预加载一个界面，也会加载该界面的数据
     * 为解决该问题，建议采用ViewPager+BottomNavigationView，这样当BottomNavigationView切换的时候，就不会预加载其他界面
     */
    public void initData(){

    }
}
