/*
 * Manages a study-record screen that has a today section, an earlier section, a no-data view and a
 * pull-to-refresh list, and opens search from its search icon. initData() creates the lists, hides
 * both sections and sets up the list with an adapter over the lists field. onResume() and
 * onHiddenChanged() both re-read the stored login flag and reset which views are visible; each
 * returns page to 1 when the user is logged in. getRefreshToken() exchanges the stored refresh
 * token for new tokens in the shared preferences, or records a logged-out state when the server
 * rejects it. onDestroy() cancels tagged requests, destroys the list and releases the bindings.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.SearchActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.MyStudyRecyclerAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.StudyRecordBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 今天
 */

public class ToDayFragment extends BaseFragment {

    @BindView(R.id.today_ll_study)
    LinearLayout today_ll;
    @BindView(R.id.ago_ll_study)
    LinearLayout ago_ll;
    @BindView(R.id.rel_no_data)
    RelativeLayout rel_no_data;
    @BindView(R.id.xrecycler)
    XRecyclerView recyclerView;

    /**
     * Cached copy of the login flag from SharePreferenceUtils, re-read on every resume and every
     * visibility change.
     */
    private boolean isLogin;
    private SharePreferenceUtils sharePreferenceUtils;
    private Unbinder unbinder;
    /**
     * Page counter for the list: reset to 1 on refresh, and on resume or visibility change while
     * logged in; incremented on load-more.
     */
    private int page = 1;
    /**
     * Fold flags for the two sections; onHiddenChanged() resets both to false.
     */
    private boolean isTodayFolded;
    private MyStudyRecyclerAdapter mAdapter;
    private List<StudyRecordBean> todayList;
    private List<StudyRecordBean.IpaInfoBean> lists;
    private boolean isAgoFolded;
    private List<StudyRecordBean> agoLists;


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_today_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // Runs BaseFragment's own initData() before the fields below are set up.
        super.initData();
        agoLists = new ArrayList<>();
        todayList = new ArrayList<>();
        lists = new ArrayList<>();
        ago_ll.setVisibility(View.GONE);
        today_ll.setVisibility(View.GONE);
        // onResume() and onHiddenChanged() read sharePreferenceUtils, so they would fail if they
        // ran before this assignment.
        sharePreferenceUtils = new SharePreferenceUtils(mContext);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setLoadingHint("加载中...");
        recyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        // The adapter reads the lists field, which starts empty.
        mAdapter = new MyStudyRecyclerAdapter(lists, mContext);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // The null check covers callbacks that arrive after onDestroy() has set
                // recyclerView to null.
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                page ++;
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }
        });
        page = 1;
    }


    @OnClick({R.id.search_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_img:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isLogin = sharePreferenceUtils.getIsLogin();
        isTodayFolded = false;
        isAgoFolded = false;
        if (isLogin) {
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rel_no_data.setVisibility(View.GONE);
            // Only the logged-in branch resets the page; both branches leave the list visible and
            // the two sections and the no-data view hidden.
            page = 1;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);
            rel_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Applies the same visibility reset as onHiddenChanged() but leaves the fold flags
        // untouched.
        super.onResume();
        isLogin = sharePreferenceUtils.getIsLogin();
        if (isLogin) {
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rel_no_data.setVisibility(View.GONE);
            page = 1;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);
            rel_no_data.setVisibility(View.GONE);
        }
    }

    //重新获取新的access_token
    private void getRefreshToken() {
        if (NetUtils.isConnected(mContext)) {
            // Sends the stored refresh token, together with platform "app", as parameters of a
            // POST.
            PostRequest request = OkGo.post(MyHttpUtils.REFRESH_TOKEN)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("refresh_token", sharePreferenceUtils.getRefreshToken())
                    .params("platform", "app");
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body().toString();
                    TextUtil.jsonFormat(json);
                    JSONObject jsonobject = JSON.parseObject(json);
                    String code = jsonobject.getString("code");
                    if ("200".equals(code)) {
                        // A successful response carries both tokens under result, and the new pair
                        // replaces the stored one.
                        JSONObject result = jsonobject.getJSONObject("result");
                        String refresh_token = result.getString("refresh_token");
                        String access_token = result.getString("access_token");
                        sharePreferenceUtils.setRefreshToken(refresh_token);
                        sharePreferenceUtils.setAccessToken(access_token);
                    } else {
                        //刷新失败则标记为未登录
                        isLogin = false;
                        sharePreferenceUtils.setIsLogin(isLogin);
                    }
                }
            });
        } else {
            // Without a connection the stored tokens and the login flag stay unchanged.
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Pending requests tagged with this fragment are cancelled first so their callbacks do not
     * touch views that unbind() is about to null. The list is destroyed before unbind() clears
     * its field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }
        unbinder.unbind();
    }
}
