/*
 * Shows a paged list of MyCollectBean entries fetched from COLLECT, with pull-to-refresh and
 * load-more. onCreate sets the layout and binds views before initView, which configures the
 * XRecyclerView, wires its loading listener and item clicks, and fires the first request.
 * requestMyCollectList fetches the current page, parses each result entry into lists, and toggles
 * the no-data, no-network and end-of-list states. The page counter is shared by refresh, load-more
 * and the reply handlers. A reply with code 400 leads to getRefreshToken, which either stores new
 * tokens and repeats the list request or clears stored data.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.MyCollectAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.MyCollectBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerview;

    @BindView(R.id.rel_no_net)
    RelativeLayout rel_no_net;

    @BindView(R.id.rel_no_data)
    RelativeLayout rel_no_data;

    /**
     * 1-based page number sent as the "page" parameter; refresh resets it to 1 and load-more
     * raises it before requesting.
     */
    private int page = 1;
    private Context mContext;
    /**
     * Entries handed to the adapter: replies append to it, and a first-page reply clears it first.
     * Item clicks use position as an index into it.
     */
    private List<MyCollectBean> lists;
    private SharePreferenceUtils mSharePreferenceUtils;

    private MyCollectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_layout);
        mContext = this;
        // Binding must follow setContentView, since the generated binding searches the window's
        // decor view. It must also precede initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        lists = new ArrayList<>();
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerview.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        adapter = new MyCollectAdapter(mContext,lists);
        mRecyclerview.setAdapter(adapter);
        // Both state panels start hidden; the reply handler and the network check show them later.
        rel_no_data.setVisibility(View.GONE);
        rel_no_net.setVisibility(View.GONE);
        mRecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply replace the list rather than append to it.
                page = 1;
                requestMyCollectList();
                if (mRecyclerview != null) {
                    mRecyclerview.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request and lowered again if that page fails, so the
                // next load-more asks for it again, or comes back empty, which ends the list.
                page++;
                requestMyCollectList();
                if (mRecyclerview != null) {
                    mRecyclerview.loadMoreComplete();
                }
            }
        });
        adapter.setOnItemClickedListener(new MyCollectAdapter.OnClickedListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(mContext,FunctionGatherActivity.class);
                // The clicked entry's ipa_id is sent to FunctionGatherActivity as a String extra
                // under "ipa_id".
                intent.putExtra("ipa_id",""+lists.get(position).getIpaInfo().getIpa_id());
                startActivity(intent);
            }
        });
        // Initial load of page 1, made after the adapter and listeners are in place.
        requestMyCollectList();
    }

    private void requestMyCollectList() {
        // When offline, no request is sent and page keeps its current value.
        if (NetUtils.isConnected(mContext)) {
            rel_no_net.setVisibility(View.GONE);
            // The reply is handled as the page it asked for, even if a refresh or load-more has
            // changed page since.
            final int requestPage = page;
            OkGo.<String>get(MyHttpUtils.COLLECT)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("page", page)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The body is parsed as a JSON object whose "code" string selects one
                            // of three paths: "200" loads data, "400" refreshes the token, and any
                            // other code shows "msg".
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            Log.d("我的收藏", jsonObject.toString());
                            if ("200".equals(jsonObject.getString("code"))) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // A missing "result" array leaves the list, the panels and the
                                // adapter untouched.
                                if (jsonArray != null) {
                                    // An empty later page marks the end of the list; any other
                                    // page lifts that mark.
                                    mRecyclerview.setNoMore(requestPage > 1 && jsonArray.size() == 0);
                                    // Only a first-page reply clears; later pages append. Example:
                                    // 10 items on page 1 then 5 on page 2 give 15 rows, and a
                                    // refresh that returns 8 leaves 8.
                                    if (lists != null && lists.size() > 0) {
                                        if (requestPage == 1) {
                                            lists.clear();
                                        }
                                    }
                                    if (jsonArray.size() > 0) {
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            // Each array element is turned back into a JSON string
                                            // and mapped onto MyCollectBean by Gson.
                                            MyCollectBean bean = new Gson().fromJson(jsonArray.get(i).toString(), MyCollectBean.class);
                                            lists.add(bean);
                                        }
                                        rel_no_data.setVisibility(View.GONE);
                                    } else {
                                        // An empty first page means there is nothing at all, so
                                        // the no-data panel shows; an empty later page only ends
                                        // the list.
                                        if (requestPage == 1){
                                            rel_no_data.setVisibility(View.VISIBLE);
                                        }else {
                                            rel_no_data.setVisibility(View.GONE);
                                            // Undoes the raise made by onLoadMore using the
                                            // current page. Example: a load-more for page 3 that
                                            // returns nothing sets page back to 2.
                                            if (page > 1) {
                                                page--;
                                            }
                                        }
                                    }
                                    // Runs after both the clearing and the appending, so the view
                                    // matches lists.
                                    adapter.notifyDataSetChanged();
                                }
                            } else if ("400".equals(jsonObject.getString("code"))){
                                //登录过期，刷新token
                                if (mSharePreferenceUtils.getIsLogin()){
                                    // On success the token refresh repeats this request, using
                                    // page as it is at that time.
                                    getRefreshToken();
                                }
                            }else {
                                // Any other code shows the server's "msg" and undoes a load-more
                                // raise.
                                TextUtil.showToast(mContext,jsonObject.getString("msg"));
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A failed request also undoes the load-more raise, so the same page
                            // is asked for next time.
                            if (page > 1) {
                                page--;
                            }
                        }
                    });
        } else {
            // Tapping this panel calls onClicked, which retries the request.
            rel_no_net.setVisibility(View.VISIBLE);
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private void getRefreshToken() {
        if (NetUtils.isConnected(mContext)) {
            // Sends the stored refresh token with platform "app"; the headers come from the
            // application, as in the list request.
            OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("refresh_token",mSharePreferenceUtils.getRefreshToken())
                    .params("platform","app")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            // On "200", both tokens from "result" are stored and then the list
                            // request is repeated.
                            if ("200".equals(jsonObject.getString("code"))) {
                                JSONObject object = jsonObject.getJSONObject("result");
                                String refresh_token = object.getString("refresh_token");
                                String access_token = object.getString("access_token");
                                mSharePreferenceUtils.setRefreshToken(refresh_token);
                                mSharePreferenceUtils.setAccessToken(access_token);
                                requestMyCollectList();
                            }else {
                                // Any other code wipes stored data through cleanAllData and shows
                                // the server's message; the list is not requested again.
                                mSharePreferenceUtils.cleanAllData(MyCollectActivity.this);
                                TextUtil.showToast(mContext,jsonObject.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Bound to rel_no_net by the generated binding; retries the list for the current page.
     */
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_no_net:
                requestMyCollectList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after destroy, and the loading listener checks for null before using
        // it.
        if (mRecyclerview != null) {
            mRecyclerview.destroy();
            mRecyclerview = null;
        }
    }
}
