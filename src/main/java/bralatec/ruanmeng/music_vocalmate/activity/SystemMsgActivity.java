/*
 * Lists system messages page by page from SYSTEM_MSG. A pull to refresh resets to page 1 and a
 * scroll to the bottom asks for the next page; each answer is parsed into list, which
 * SystemMsgAdapter shares. Page 1 replaces the list and later pages append. Pending requests are
 * tagged with the activity and cancelled in onDestroy.
 */
package bralatec.ruanmeng.music_vocalmate.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.adapter.SystemMsgAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.SystemMsgBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息: SYSTEM_MSG, paged.
 */
public class SystemMsgActivity extends BaseActivity {

    private Context mContext;
    private XRecyclerView mRecyclerView;
    private RelativeLayout rel_no_data;
    /**
     * The page the next request asks for: 1 at start and on refresh, and one higher for each
     * load-more.
     */
    private int page = 1;
    /**
     * The same list object the adapter reads, so answers change it in place before notifying.
     */
    private List<SystemMsgBean> list = new ArrayList<>();
    private SystemMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_layout);
        mContext = this;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rel_no_data = findViewById(R.id.rel_no_data);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        adapter = new SystemMsgAdapter(mContext, list);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the answer clear the old messages instead of
                // appending to them.
                page = 1;
                requestList();
            }

            @Override
            public void onLoadMore() {
                // The page goes up before the request, so the second scroll to the bottom asks for
                // page 3.
                page++;
                requestList();
            }
        });
        requestList();
    }

    private void requestList() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.SYSTEM_MSG).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("page", page)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The same callback serves both refresh and load-more, so both
                            // spinners are stopped.
                            mRecyclerView.refreshComplete();
                            mRecyclerView.loadMoreComplete();
                            JSONObject json = JSON.parseObject(response.body());
                            // The code is compared as a string, so a numeric 200 in the JSON also
                            // passes.
                            if ("200".equals(json.getString("code"))) {
                                JSONArray array = json.getJSONArray("result");
                                // page is read when the answer arrives; only page 1 replaces the
                                // earlier messages.
                                if (page == 1) {
                                    list.clear();
                                }
                                // A null result array adds nothing.
                                for (int i = 0; array != null && i < array.size(); i++) {
                                    list.add(new Gson().fromJson(array.get(i).toString(), SystemMsgBean.class));
                                }
                                // The empty view appears only when the merged list is empty.
                                rel_no_data.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                                adapter.notifyDataSetChanged();
                            } else {
                                // On failure codes the list stays as it was and the server's msg
                                // is shown.
                                TextUtil.showToast(mContext, json.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's pending requests so their callbacks cannot reach views after
        // destroy.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
