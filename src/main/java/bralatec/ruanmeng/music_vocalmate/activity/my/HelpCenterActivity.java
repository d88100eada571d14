/*
 * Shows a vertical list of help entries fetched from the help-list endpoint; tapping an entry
 * opens WebViewActivity with that entry's url and title. initView configures the recycler with
 * pull-to-refresh and load-more turned off, attaches an adapter over listBeans, wires the item
 * clicks and issues the first request. requestHelpListData replaces the list contents on a "200"
 * reply and notifies the adapter. With no connection it shows the no-network layout, whose click
 * comes back through onClicked to retry.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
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

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.adapter.HelpCenterAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.HelpListBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.help_recycler)
    XRecyclerView recyclerView;
    @BindView(R.id.rel_no_net)
    RelativeLayout rel_no_net;

    private Context mContext;
    private HelpCenterAdapter adapter;
    /**
     * The adapter is given this same list instance, so it must be changed in place with clear and
     * add; assigning a new list would leave the adapter showing the old one.
     */
    private List<HelpListBean> listBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_layout);
        ButterKnife.bind(this);
        mContext = this;

        initView();
    }

    private void initView() {

        listBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //设置刷新样式
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setLoadingHint("加载中...");
        recyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        // Because refresh and load-more are both off, the list changes only through
        // requestHelpListData.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        adapter = new HelpCenterAdapter(mContext, listBeans);
        recyclerView.setAdapter(adapter);
        //recycler点击事件
        adapter.setOnItemClicked(new HelpCenterAdapter.OnClickItemListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The url and title come from the bean at the clicked position, so the intent's
                // extras stay paired for the same entry.
                intent.putExtra("url", listBeans.get(position).getUrl());
                intent.putExtra("title", listBeans.get(position).getTitle());
                startActivity(intent);
            }
        });
        requestHelpListData();

    }

    private void requestHelpListData() {
        if (NetUtils.isConnected(mContext)) {
            // The no-network layout is hidden before the reply arrives, so a retry started from
            // that layout removes it at once.
            rel_no_net.setVisibility(View.GONE);
            GetRequest getRequest = OkGo.<String>get(MyHttpUtils.HELP_LIST);
            getRequest.tag(this);
            getRequest.headers(BaseApplication.getInstance().getHeaders());

            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject result = JSON.parseObject(response.body().toString());
                    if ("200".equals(result.getString("code"))) {
                        // The old entries are cleared before new ones are added, so a retry that
                        // returns three entries still leaves three rows, not six.
                        if (listBeans.size()>0){
                            listBeans.clear();
                        }
                        JSONArray jsonArray = result.getJSONArray("result");
                        // An empty result array leaves the list empty, and the notify below still
                        // runs, so rows from an earlier load disappear.
                        if (jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Each array element is turned back into a JSON string and parsed
                                // by Gson into a HelpListBean.
                                HelpListBean listBean = new Gson().fromJson(jsonArray.get(i).toString(), HelpListBean.class);
                                listBeans.add(listBean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a non-200 reply the current list is left unchanged and only the
                        // server's msg is shown.
                        TextUtil.showToast(mContext, result.getString("msg"));
                    }
                }

            });
        } else {
            // The error toast and the visible layout appear together, and tapping the layout
            // retries the request.
            rel_no_net.setVisibility(View.VISIBLE);
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }

    }

    public void onClicked(View view) {
        // Only the no-network layout is handled; a click with any other id does nothing.
        switch (view.getId()) {
            case R.id.rel_no_net:
                requestHelpListData();
                break;
        }
    }
}
