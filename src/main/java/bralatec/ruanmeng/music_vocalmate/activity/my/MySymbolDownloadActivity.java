/*
 * Shows the list from MY_SYMBOL_LIST as SymbolListBean rows in an XRecyclerView, paged the same
 * way as MySongActivity. initView sets up the list, adapter, loading listener and item clicks,
 * then makes the first request; refresh and load-more only change page and call
 * requestDownLoadData. Its callback replaces the list for page 1, appends for later pages, and
 * steps page back on failure or an empty later page. A "400" reply for a logged-in user triggers
 * getRefreshToken, which stores new tokens and retries, or clears stored data when refused.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.SymbolAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.SymbolListBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MySymbolDownloadActivity extends BaseActivity {
    RelativeLayout rel_no_net;
    RelativeLayout rel_no_data;
    XRecyclerView mRecyclerview;
    private Context mContext;
    /**
     * One-based page number. Refresh sets it to 1, and load-more increments it before requesting
     * and lowers it again if that page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Passed to SymbolAdapter in initView and afterwards only cleared or appended to, with each
     * change followed by notifyDataSetChanged.
     */
    private List<SymbolListBean> lists;
    //用于保存临时变量
    private SharePreferenceUtils mSharePreferenceUtils;
    private SymbolAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_symbol_download_layout);
        mContext = this;
        // Must follow setContentView; it fills rel_no_net, rel_no_data and mRecyclerview before
        // initView uses them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        lists = new ArrayList<>();
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The refresh header and load-more footer get their spinner styles here. The footer hints
        // below are the texts shown while loading and once setNoMore(true) is set.
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(7);
        mRecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerview.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerview.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        mRecyclerview.setLayoutManager(manager);

        adapter = new SymbolAdapter(lists, this);
        mRecyclerview.setAdapter(adapter);
        //隐藏无网的布局
        rel_no_data.setVisibility(View.GONE);
        rel_no_net.setVisibility(View.GONE);
        //设置加载监听器
        mRecyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新的时候将page设置成1
                page = 1;
                requestDownLoadData();
                if (mRecyclerview != null) {
                    // The request is asynchronous, so the header closes at once, before the reply
                    // arrives.
                    mRecyclerview.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                ++page;
                requestDownLoadData();

                if (mRecyclerview != null) {
                    // The footer closes the same way; whether more pages exist is decided later by
                    // setNoMore in the callback.
                    mRecyclerview.loadMoreComplete();
                }
            }
        });
        adapter.setOnItemClickListener(new SymbolAdapter.OnItemClickCallback() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                // position indexes lists directly. The id goes as a String extra, with intentid
                // "9" rather than the intentid_IPASOUND extra that MySongActivity sends.
                intent.putExtra("ipa_id",lists.get(position).getIpa_id()+"");
                intent.putExtra("intentid","9");
                startActivity(intent);
            }
        });

        // First load, with page still 1.
        requestDownLoadData();
    }

    /**
     * 请求数据
     */
    private void requestDownLoadData() {
        if (NetUtils.isConnected(mContext)) {
            rel_no_net.setVisibility(View.GONE);
            // The reply is handled as the page it asked for, even if a refresh or load-more has
            // changed page since.
            final int requestPage = page;

            GetRequest request = OkGo.<String>get(MyHttpUtils.MY_SYMBOL_LIST).tag(MySymbolDownloadActivity.this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("page", page);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    Log.d("我的曲谱",jsonObject.toString());
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // A page-1 reply clears the list before the null check below: with 8 rows
                        // shown and a refresh returning 3, the list ends with those 3.
                        if (lists != null && lists.size() > 0 && requestPage == 1) {
                            lists.clear();
                        }
                        // A reply without a result array skips the paging, row and layout updates.
                        if (jsonArray!=null){
                            // An empty later page marks the end of the list; any other page lifts
                            // that mark.
                            mRecyclerview.setNoMore(requestPage>1&&jsonArray.size()==0);
                            if (jsonArray.size()>0){
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    Gson gson = new Gson();
                                    // Each element is turned back into JSON text and read by Gson
                                    // into a SymbolListBean.
                                    SymbolListBean bean = gson.fromJson(jsonArray.get(i).toString(), SymbolListBean.class);
                                    lists.add(bean);
                                }

                                adapter.notifyDataSetChanged();
                                rel_no_data.setVisibility(View.GONE);
                            }else {
                                // An empty first page shows the no-data layout and notifies the
                                // adapter, so rows cleared above go too.
                                if (requestPage==1){
                                    rel_no_data.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    rel_no_data.setVisibility(View.GONE);
                                    // This lowers the shared page, not requestPage: if load-more
                                    // set page to 4 and page 4 came back empty, page returns to 3.
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            }
                        }

                    } else if ("400".equals(jsonObject.getString("code"))) {
                        // Only a logged-in user gets a token refresh, and page is left as it is on
                        // this path.
                        if (mSharePreferenceUtils.getIsLogin()) {
                            getRefreshToken();
                        }
                    } else {
                        // Other codes show msg and step a later page back.
                        TextUtil.showToast(mContext, jsonObject.getString("msg"));
                        if (page > 1) {
                            page--;
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Transport errors step page back too, so the next load-more asks for the same
                    // page again.
                    if (page > 1) {
                        page--;
                    }
                }
            });
        } else {
            rel_no_net.setVisibility(View.VISIBLE);
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }
    /**
     * Whatever view calls it, it only repeats the request for the current page.
     */
    public void onClick(View view) {
        requestDownLoadData();
    }

    /**
     * 用refreshToken去换取新的accessToken，刷新Accesstoken
     */
    private void getRefreshToken() {
        if (NetUtils.isConnected(mContext)) {
            // Sends the stored refresh token with platform set to app.
            PostRequest request = OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN).tag(MySymbolDownloadActivity.this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("refresh_token", mSharePreferenceUtils.getRefreshToken())
                    .params("platform", "app");
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    TextUtil.jsonFormat(response.body().toString());
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONObject jresult = jsonObject.getJSONObject("result");
                        String refresh_token = jresult.getString("refresh_token");
                        String accessToken = jresult.getString("access_token");
                        //将Refresh_token和access_token更新
                        mSharePreferenceUtils.setRefreshToken(refresh_token);
                        mSharePreferenceUtils.setAccessToken(accessToken);
                        requestDownLoadData();
                    } else {
                        // A refused refresh clears all stored preference data and shows msg;
                        // unlike MySongActivity, no dialog is shown.
                        mSharePreferenceUtils.cleanAllData(MySymbolDownloadActivity.this);
                        TextUtil.showToast(mContext, jsonObject.getString("msg"));
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying and nulling the list view lets the loading listener's null checks skip it.
        if (mRecyclerview != null) {
            mRecyclerview.destroy();
            mRecyclerview = null;
        }
    }
}
