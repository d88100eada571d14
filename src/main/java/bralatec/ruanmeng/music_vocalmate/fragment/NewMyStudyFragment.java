/*
 * Shows the signed-in user's study records as a paged list with pull-to-refresh, load-more and two
 * tabs that pick the record type. initView inflates and binds the views, and initData builds the
 * list, adapter and listeners and loads page 1. onResume and onHiddenChanged reload page 1
 * whenever the fragment is visible again. Every load goes through getStudyRecordData, which reads
 * the shared page and type fields and fills the shared list. A "400" reply triggers a token
 * refresh that retries the load, and a failed refresh clears stored user data.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.SearchAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.SearchResultBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版我的学习记录
 */
public class NewMyStudyFragment extends BaseFragment {

    /**
     * These view fields are filled by the binder in initView and set back to null by unbind.
     */
    XRecyclerView recyclerView;
    LinearLayout today_ll;
    LinearLayout ago_ll;
    RelativeLayout rel_no_data;
    TextView tv_today;
    View v_today;
    TextView tv_gengzao;
    View v_gengzao;
    private Unbinder unbinder;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * The page is 1-based; tab taps, refresh, resume and showing the fragment reset it to 1, and
     * load-more raises it.
     */
    private int page = 1;
    /**
     * onClick switches this value, and every request sends it as the "type" parameter.
     */
    private int type = 2;       //1耿早  2今日

    /**
     * These are the rows handed to SearchAdapter; item clicks look up rows here by adapter
     * position.
     */
    private List<SearchResultBean> list;
    private SearchAdapter adapter;

    public NewMyStudyFragment() {
        // Required empty public constructor
    }

    @Override
    public View initView() {
        // initData reads the bound views, so binding has to happen here against the freshly
        // inflated root.
        View view = View.inflate(mContext, R.layout.fragment_new_my_study_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setLoadingHint("加载中...");
        recyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");

        // The screen opens on the type 2 tab, with its text highlighted and its underline shown.
        type = 2;
        page = 1;
        tv_today.setTextColor(getResources().getColor(R.color.color_169C8F));
        v_today.setVisibility(View.VISIBLE);
        v_gengzao.setVisibility(View.GONE);
        tv_gengzao.setTextColor(getResources().getColor(R.color.color_404040));

        // The list exists only after this line runs, and onResume and onHiddenChanged test it for
        // null to tell whether setup has finished.
        list = new ArrayList<>();
        adapter = new SearchAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);

        showFirstPage();

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshComplete runs as soon as the request is sent, not when the reply arrives,
                // so the spinner stops early.
                page = 1;
                getStudyRecordData();
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; if the response has no rows the page
                // goes back and the list is marked as having no more.
                page++;
                getStudyRecordData();
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }
        });

        // A tap opens FunctionGatherActivity with the row's ipa_id turned into a string and a
        // fixed "8" extra.
        adapter.setOnItemClickedListene(new SearchAdapter.OnItemClickedListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                // Appending "" turns the id into a string, so an id of 12 is sent as "12".
                intent.putExtra("ipa_id", list.get(position).getIpa_id() + "");
                intent.putExtra("intentid_IPASOUND", "8");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // list is checked before the super call, so a resume only reloads if initData had already
        // run by then.
        boolean loaded = list != null;
        super.onResume();
        if (loaded && !isHidden()) {
            showFirstPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This uses the same setup check as onResume, but reloads only when the fragment becomes
        // shown.
        boolean loaded = list != null;
        super.onHiddenChanged(hidden);
        if (loaded && !hidden) {
            showFirstPage();
        }
    }

    /**
     * Loads the current tab's first page. Logged-out users get the empty state and no request.
     */
    private void showFirstPage() {
        page = 1;
        // When logged out, the rows are cleared and the empty state is shown without any request
        // being sent.
        if (sharePreferenceUtils.getIsLogin()) {
            getStudyRecordData();
        } else {
            list.clear();
            adapter.notifyDataSetChanged();
            rel_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tab tap resets to page 1 and starts the request, then swaps the highlight colour and
     * underline between the two tabs.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_today:
                type = 2;
                page = 1;
                getStudyRecordData();
                tv_today.setTextColor(getResources().getColor(R.color.color_169C8F));
                v_today.setVisibility(View.VISIBLE);
                v_gengzao.setVisibility(View.GONE);
                tv_gengzao.setTextColor(getResources().getColor(R.color.color_404040));
                break;

            case R.id.rl_gengzao:
                page = 1;
                type = 1;
                getStudyRecordData();
                tv_today.setTextColor(getResources().getColor(R.color.color_404040));
                v_today.setVisibility(View.GONE);
                v_gengzao.setVisibility(View.VISIBLE);
                tv_gengzao.setTextColor(getResources().getColor(R.color.color_169C8F));
                break;

            default:
                break;
        }
    }

    /*今日节目、耿早节目*/
    private void getStudyRecordData() {
        // Both section layouts are hidden on every call; when offline, only a toast follows and
        // page stays as the caller set it.
        if (NetUtils.isConnected(mContext)) {
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);

            // The GET carries the application's shared headers plus the current page and type.
            OkGo.<String>get(MyHttpUtils.STUDY_INDEX)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("page", page)
                    .params("type", type)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject object = JSON.parseObject(response.body().toString());
                            Log.d("学习记录", object.toString());
                            // The code is compared as a string: "200" fills the list, "400"
                            // refreshes the token if the user is logged in, and any other code
                            // shows the server's msg.
                            if ("200".equals(object.getString("code"))) {
                                JSONArray jsonArray = object.getJSONArray("result");
                                // An empty later page marks the end of the list; any other page
                                // lifts that mark.
                                recyclerView.setNoMore(page > 1 && (jsonArray == null || jsonArray.size() == 0));
                                // A first page replaces the old rows, even when it is empty.
                                if (list != null && list.size() > 0 && page == 1) {
                                    // The list is emptied only for page 1, so later pages append
                                    // below the rows already shown.
                                    list.clear();
                                }
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    rel_no_data.setVisibility(View.GONE);
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        // Gson parses each element from fastjson's string form of
                                        // that element.
                                        SearchResultBean bean = new Gson().fromJson(jsonArray.get(i).toString(), SearchResultBean.class);
                                        list.add(bean);
                                    }
                                } else if (page == 1) {
                                    // An empty page 1 shows the empty state; its old rows were
                                    // already cleared above.
                                    rel_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty later page only means the list has ended.
                                    page--;
                                }
                                // The adapter is notified on every "200" reply, including empty
                                // ones, so cleared rows also disappear.
                                adapter.notifyDataSetChanged();
                            } else if ("400".equals(object.getString("code"))) {
                                if (sharePreferenceUtils.getIsLogin()) {
                                    getRefreshToken();
                                }
                            } else {
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }
                        }
                    });

        } else {
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /*刷新token*/
    private void getRefreshToken() {
        // The stored refresh token is posted; on "200" both new tokens are saved and the record
        // request is retried, and any other code wipes local data.
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("refresh_token", sharePreferenceUtils.getRefreshToken())
                    .params("platform", "app")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject object = JSON.parseObject(response.body().toString());
                            if ("200".equals(object.getString("code"))) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                String refresh_token = jsonObject.getString("refresh_token");
                                String access_token = jsonObject.getString("access_token");
                                sharePreferenceUtils.setRefreshToken(refresh_token);
                                sharePreferenceUtils.setAccessToken(access_token);
                                // The retry reuses the current page and type, so the list reloads
                                // exactly what was asked for.
                                getStudyRecordData();
                            } else {
                                //清除本地信息
                                sharePreferenceUtils.cleanAllData(getActivity());
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }
}
