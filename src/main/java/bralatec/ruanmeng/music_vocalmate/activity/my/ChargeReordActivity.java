/*
 * Shows a paged list of coin charge records fetched from the server. onCreate binds the views and
 * calls initView, which sets up the list and adapter and sends the first request for page 1.
 * Refresh and load-more change page and call getRecordRequest again. A reply with code 200 parses
 * each element of "result" into the list. A 400 reply calls getRefreshToken, which saves new
 * tokens and repeats the request. Any other code shows the server's message. The page counter, the
 * row list and the adapter are shared by all of these callbacks.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import bralatec.ruanmeng.music_vocalmate.adapter.ChargeRecordAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.ChargeRecordBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录页面
 */

public class ChargeReordActivity extends BaseActivity {

    @BindView(R.id.recycler)
    XRecyclerView recyclerView;
    @BindView(R.id.rel_no_data)
    RelativeLayout rel_no_data;
    @BindView(R.id.rel_no_net)
    RelativeLayout rel_no_net;

    /**
     * 1-based page number of the latest request. Refresh resets it to 1 and load-more raises it. A
     * failed, rejected or empty later page lowers it again, but never below 1.
     */
    private int page = 1;

    /**
     * The list handed to the adapter. Rows are added to it or cleared from it in place, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<ChargeRecordBean> lists;
    private ChargeRecordAdapter mAdapter;

    /**
     * Reads the login state and refresh token, and stores the new tokens in getRefreshToken.
     */
    private SharePreferenceUtils mSharePreferenceUtils;

    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_record_layout);
        // Binding has to happen before initView, which uses recyclerView and rel_no_data.
        ButterKnife.bind(this);
       mContext=this;
        initView();
    }

    private void initView() {
        // Created before any request, because a 400 reply goes to getRefreshToken, which reads it.
        mSharePreferenceUtils=new SharePreferenceUtils(mContext);
        lists=new ArrayList<>();
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setLoadingHint("加载中...");
        recyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        mAdapter=new ChargeRecordAdapter(mContext,lists);
        recyclerView.setAdapter(mAdapter);

        // Hidden at start. Only an empty first page shows it.
        rel_no_data.setVisibility(View.GONE);

        // Pull-to-refresh reloads from page 1. Load-more asks for the next page, whose rows are
        // then added after the current ones; if that page fails or comes back empty, page goes
        // back so the next load-more asks for it again.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getRecordRequest();
                // onDestroy sets recyclerView to null, so the listener checks before using it.
                if(recyclerView!=null)
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                page++;
                getRecordRequest();
                if(recyclerView!=null)
                recyclerView.loadMoreComplete();
            }
        });

        // The first load when the screen opens, with page still at 1.
        getRecordRequest();

    }

    /**
     * Sends a GET for the current page with the app-wide headers, tagged with this activity. When
     * offline it only shows the no-network view and a toast. Tapping that view calls this method
     * again.
     */
    private void getRecordRequest() {
        if (NetUtils.isConnected(mContext)) {
            rel_no_net.setVisibility(View.GONE);
            // The reply is handled as the page it asked for, even if a refresh or load-more has
            // changed page since.
            final int requestPage=page;
            OkGo.<String>get(MyHttpUtils.COINS_CHARGE_RECORD).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("page",page)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            TextUtil.jsonFormat(response.body().toString());
                            // fastjson's getString also turns a numeric code into text, so both
                            // forms match the string comparisons below.
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            Log.d("短会记录", jsonObject.toString());
                            String code = jsonObject.getString("code");
                            if (("200").equals(code)) {

                                // A reply with no "result" array leaves the list, page and views
                                // as they were.
                                JSONArray jsonArray=jsonObject.getJSONArray("result");
                                if(jsonArray!=null){
                                    // An empty later page marks the end of the list; any other
                                    // page lifts that mark.
                                    recyclerView.setNoMore(requestPage>1&&jsonArray.size()==0);
                                    // Only a page-1 reply replaces the rows; later pages append.
                                    // For example, two pages of 10 give 20 rows, and a refresh
                                    // clears them before the new first page is added.
                                    if(lists!=null&&lists.size()>0&&requestPage==1){
                                        lists.clear();
                                    }

                                    if(jsonArray.size()>0){
                                        for (int i = 0; i <jsonArray.size() ; i++) {
                                            // Each element is written back to JSON text and parsed
                                            // by a new Gson instance into a ChargeRecordBean.
                                            ChargeRecordBean chargeRecordBean = new Gson().fromJson(jsonArray.get(i).toString(), ChargeRecordBean.class);
                                            lists.add(chargeRecordBean);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        rel_no_data.setVisibility(View.GONE);
                                    }   else{
                                        // For an empty first page, the list has already been
                                        // cleared if it had rows, so notifying redraws it empty
                                        // under the no-data view.
                                        if(requestPage==1){
                                            rel_no_data.setVisibility(View.VISIBLE);
                                            mAdapter.notifyDataSetChanged();
                                        }   else{
                                            rel_no_data.setVisibility(View.GONE);
                                            // For example, if page 3 comes back empty, page
                                            // becomes 2 and the next load-more asks for 3 again.
                                            if(page>1){
                                                page--;
                                            }
                                        }
                                    }

                                }

                            }else if(("400").equals(code)){
                                // If the refresh succeeds, getRefreshToken calls getRecordRequest
                                // again for the current page.
                                getRefreshToken();
                            }
                            else{
                                // For any other code, the server's "msg" is shown and page steps
                                // back, as for an empty later page.
                                TextUtil.showToast(mContext, jsonObject.getString("msg"));
                                if(page>1){
                                    page--;
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a transport failure only page steps back. The rows and the
                            // empty-state views keep their current state.
                            if(page>1){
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
     * 刷新token
     */
    private void getRefreshToken() {
        // Runs only when logged in and online. Otherwise nothing is sent and the record request is
        // not retried.
        if(mSharePreferenceUtils.getIsLogin()){
            if (NetUtils.isConnected(mContext)) {
                OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN).tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("refresh_token",mSharePreferenceUtils.getRefreshToken())
                        .params("platform","app")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                TextUtil.jsonFormat(response.body().toString());
                                JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                String code = jsonObject.getString("code");
                                if (("200").equals(code)) {
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    String refreshToken = result.getString("refresh_token");
                                    String token = result.getString("access_token");
                                    // Both tokens are saved before the record request is sent
                                    // again.
                                    mSharePreferenceUtils.setRefreshToken(refreshToken);
                                    mSharePreferenceUtils.setAccessToken(token);
                                    getRecordRequest();
                                }else{
                                    // Any code other than 200 clears the stored data through
                                    // cleanAllData, shows the message and does not retry.
                                    mSharePreferenceUtils.cleanAllData(ChargeReordActivity.this);
                                    TextUtil.showToast(mContext, jsonObject.getString("msg"));
                                }
                            }
                        });

            } else {
                TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
            }
        }
    }

    /**
     * Handles both the back icon and the no-network view. Tapping the no-network view retries the
     * current page.
     */
    @OnClick({R.id.iv_back,R.id.rel_no_net})
    public void onClick(View view) {
        switch (view.getId()) {
            //退出
            case R.id.iv_back:
                finish();
                break;
            case R.id.rel_no_net:
              getRecordRequest();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(recyclerView!=null){
            recyclerView.destroy();
            // With the field set to null, the loading listener's null checks skip refreshComplete
            // and loadMoreComplete after destruction.
            recyclerView=null;
        }

    }
}
