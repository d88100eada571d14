/*
 * Shows the user's songs from MY_SONG_LIST in an XRecyclerView, one server page at a time.
 * initView builds the shared list and adapter, installs pull-to-refresh and load-more handlers and
 * makes the first request; those handlers only move the page field and call requestMySongList.
 * That method's callback turns each result element into a SearchResultBean. It replaces the list
 * for page 1, appends for later pages, and steps page back when a later page fails or is empty. A
 * reply code of "400" goes through getRefreshToken, which stores new tokens and repeats the
 * request, or clears stored data when the refresh is refused.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.SearchAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.SearchResultBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.AlertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's songs page by page in a pull-to-refresh list. Tapping an item opens
 * FunctionGatherActivity with intentid_IPASOUND "8".
 */
public class MySongActivity extends BaseActivity{
    private Context mContext;
    RelativeLayout rel_no_net;
    RelativeLayout rel_no_data;
    XRecyclerView mRecyclerview;

    private int page=1;
    /**
     * Created once in initView and handed to the adapter. Afterwards it is only cleared or
     * appended to, and each change is followed by notifyDataSetChanged, so the rows follow this
     * list.
     */
    private List<SearchResultBean> list;
    private SearchAdapter adapter;
    //用于保存临时变量
    private SharePreferenceUtils mSharePreferenceUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_song_layout);
        mContext=this;
        // Binding must come after setContentView and before initView, which uses rel_no_net,
        // rel_no_data and mRecyclerview as filled in by MySongActivity_ViewBinding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        list=new ArrayList<>();
        mSharePreferenceUtils=new SharePreferenceUtils(mContext);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerview.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        mRecyclerview.setLayoutManager(manager);

        adapter=new SearchAdapter(list,mContext);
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
                page=1;
                // The request runs asynchronously, so refreshComplete below closes the header
                // right away, before the reply has replaced the list.
                requestMySongList();
                if (mRecyclerview!=null){
                    mRecyclerview.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and lowered again if that page fails, so
                // the next load-more asks for it again, or returns nothing, which ends the list.
                ++page;
                requestMySongList();
                if (mRecyclerview!=null){
                    mRecyclerview.loadMoreComplete();
                }
            }
        });
        // First load, with page still 1.
        requestMySongList();

        adapter.setOnItemClickedListene(new SearchAdapter.OnItemClickedListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MySongActivity.this, FunctionGatherActivity.class);
                // position indexes list directly, and the id is sent as a String extra.
                intent.putExtra("ipa_id",list.get(position).getIpa_id()+"");
                intent.putExtra("intentid_IPASOUND","8");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取我的歌曲列表
     */
    private void requestMySongList(){
        // Without a connection no request is sent; the no-network layout is shown instead, and
        // tapping it retries through onClick.
        if (NetUtils.isConnected(mContext)){
            rel_no_net.setVisibility(View.GONE);
            // The reply is handled as the page it asked for, even if a refresh or load-more has
            // changed page since.
            final int requestPage=page;
            GetRequest request = OkGo.<String>get(MyHttpUtils.MY_SONG_LIST).tag(MySongActivity.this)
                    .headers(BaseApplication.getInstance().getHeaders());
            request.params("page",page);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject=JSON.parseObject(response.body().toString());
                    Log.d("我的歌曲",jsonObject.toString());
                    // The code is compared as a string, so a reply with no code falls through to
                    // the final else and shows msg.
                    if ("200".equals(jsonObject.getString("code"))){
                        JSONArray jsonArray=jsonObject.getJSONArray("result");
                        // An empty later page marks the end of the list; any other page lifts
                        // that mark.
                        mRecyclerview.setNoMore(requestPage>1&&jsonArray.size()==0);
                        // A page-1 reply replaces the list: with 10 rows shown and a refresh
                        // returning 4 items, the list is cleared and ends with those 4.
                        if (list!=null&&list.size()>0&&requestPage==1){
                            list.clear();
                        }
                        if (jsonArray.size()>0){
                            for (int i=0;i<jsonArray.size();i++){
                                // Each element is written back to JSON text by fastjson, read by
                                // Gson into a SearchResultBean, then appended.
                                Gson gson=new Gson();
                                SearchResultBean bean=gson.fromJson(jsonArray.get(i).toString(),SearchResultBean.class);
                                list.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            rel_no_data.setVisibility(View.GONE);
                        }else {
                            // An empty first page shows the no-data layout and notifies the
                            // adapter, so rows cleared above disappear too.
                            if (requestPage==1){
                                rel_no_data.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }else {
                                rel_no_data.setVisibility(View.GONE);
                                // This lowers the shared page, not requestPage. If load-more moved
                                // page to 3 and page 3 is empty, page returns to 2 and the next
                                // load-more asks for 3 again.
                                if (page>1){
                                    page--;
                                }
                            }
                        }
                    }else if ("400".equals(jsonObject.getString("code"))){
                        // Code 400 is handled by a token refresh, which on success repeats this
                        // request with the current page; page is not lowered on this path.
                        getRefreshToken();
                    }else {
                        // Any other code shows the server's msg and steps a later page back, as
                        // the empty-page case does.
                        TextUtil.showToast(mContext,jsonObject.getString("msg"));
                        if (page>1){
                            page--;
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Transport errors also step page back, so a failed load-more is retried for
                    // the same page.
                    super.onError(response);
                    if (page>1){
                        page--;
                    }
                }
            });
        }else {
            rel_no_net.setVisibility(View.VISIBLE);
            TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
        }
    }
    /**
     * 用refreshToken去换取新的accessToken，刷新Accesstoken
     */
    private void getRefreshToken(){
        // Runs only for a logged-in user; otherwise the 400 reply ends with nothing shown.
        if (mSharePreferenceUtils.getIsLogin()){
            if (NetUtils.isConnected(mContext)){
                // Sends the stored refresh token with platform set to app, using the same shared
                // headers as the list request.
                PostRequest request = OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN).tag(MySongActivity.this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("refresh_token",mSharePreferenceUtils.getRefreshToken())
                        .params("platform","app");
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        TextUtil.jsonFormat(response.body().toString());
                        JSONObject jsonObject=JSON.parseObject(response.body().toString());
                        if ("200".equals(jsonObject.getString("code"))){
                            JSONObject jresult=jsonObject.getJSONObject("result");
                            String refresh_token=jresult.getString("refresh_token");
                            String accessToken=jresult.getString("access_token");
                            //将Refresh_token和access_token更新
                            mSharePreferenceUtils.setRefreshToken(refresh_token);
                            mSharePreferenceUtils.setAccessToken(accessToken);
                            requestMySongList();
                        }else {
                            // A refused refresh clears all stored preference data, then shows the
                            // AlertUtils dialog and the server's msg.
                            mSharePreferenceUtils.cleanAllData(MySongActivity.this);
                            AlertUtils.getDialog(mContext);
                            TextUtil.showToast(mContext,jsonObject.getString("msg"));
                        }
                    }
                });
            }else {
                TextUtil.showToast(mContext,getResources().getString(R.string.net_error));
            }
        }
    }

    /**
     * Reached through the listeners that MySongActivity_ViewBinding sets on iv_back and
     * rel_no_net; any other id does nothing.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                TextUtil.hideSoft(mContext);
                break;
            case R.id.rel_no_net:
                requestMySongList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TextUtil.hideSoft(mContext);
        // After destroy the field is nulled, so the null checks in the loading listener skip a
        // destroyed view.
        if (mRecyclerview!=null){
            mRecyclerview.destroy();
            mRecyclerview=null;
        }
    }
}
