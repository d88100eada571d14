/*
 * Lists songs from HOME_SONG_LIST page by page in one of two modes, chosen once from the intentid
 * extra. Read mode fills readList through IPAReadDemoAdapter. Sound mode adds type 4 to each
 * request, fills soundList through IPASoundDemoAdapter and titles the screen IPA音标. Tapping a row
 * opens FunctionGatherActivity with the row's ipa_id, and sound mode also sends the extra that
 * selects the 音标 page. Requests are tagged with the activity and cancelled in onDestroy.
 */
package bralatec.ruanmeng.music_vocalmate.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.adapter.IPAReadDemoAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.IPASoundDemoAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.IPAReadDemoListBean;
import bralatec.ruanmeng.music_vocalmate.bean.IPASoundDemoBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * IPA泛读列表 (route /app/ipa/list). With the extra intentid "8" it is the IPA音标 list instead:
 * songs with a phonetics sheet, opened on the 音标 page.
 */
public class IPAReadDemoActivity extends BaseActivity {

    private Context mContext;
    private XRecyclerView mRecyclerView;
    private RelativeLayout rel_no_data;
    /**
     * Fixed in onCreate; it decides which list, adapter and bean class every later step uses, and
     * the other list and adapter stay unused.
     */
    private boolean isSound;
    /**
     * The page the next request asks for: 1 at start and on refresh, and one higher for each
     * load-more.
     */
    private int page = 1;
    private List<IPAReadDemoListBean> readList = new ArrayList<>();
    private List<IPASoundDemoBean> soundList = new ArrayList<>();
    private IPAReadDemoAdapter readAdapter;
    private IPASoundDemoAdapter soundAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipa_read_demo_layout);
        mContext = this;
        // Only the exact string "8" picks sound mode; a missing or different extra gives read
        // mode.
        isSound = "8".equals(getIntent().getStringExtra("intentid"));
        ((TextView) findViewById(R.id.tv_title)).setText(isSound ? "IPA音标" : "IPA泛读");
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
        // Only the adapter for the chosen mode is created, so the other adapter field stays null.
        if (isSound) {
            soundAdapter = new IPASoundDemoAdapter(soundList, mContext);
            soundAdapter.setClickCallBack(new IPASoundDemoAdapter.ItemClickCallBack() {
                @Override
                public void onItemClick(int position, View view) {
                    openSong(soundList.get(position).getIpa_id());
                }
            });
            mRecyclerView.setAdapter(soundAdapter);
        } else {
            readAdapter = new IPAReadDemoAdapter(readList, mContext);
            readAdapter.setClickCallBack(new IPAReadDemoAdapter.ItemClickCallBack() {
                @Override
                public void onItemClick(int position, View view) {
                    openSong(readList.get(position).getIpa_id());
                }
            });
            mRecyclerView.setAdapter(readAdapter);
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the answer clear the list before adding rows.
                page = 1;
                requestList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the first load-more asks for page 2.
                page++;
                requestList();
            }
        });
        requestList();
    }

    /**
     * Both modes open the same screen; the ipa_id int goes as a String, e.g. 17 becomes "17", with
     * intentid "1".
     */
    private void openSong(int ipaId) {
        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
        intent.putExtra("ipa_id", ipaId + "");
        intent.putExtra("intentid", "1");
        if (isSound) {
            // FunctionGatherActivity opens its 音标 page for this extra.
            intent.putExtra("intentid_IPASOUND", "8");
        }
        startActivity(intent);
    }

    private void requestList() {
        if (NetUtils.isConnected(mContext)) {
            GetRequest<String> request = OkGo.<String>get(MyHttpUtils.HOME_SONG_LIST).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());
            // Read mode sends only page, and sound mode adds type below.
            request.params("page", page);
            if (isSound) {
                // type 4: songs with a phonetics (音标) sheet
                request.params("type", 4);
            }
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // One callback serves refresh and load-more, so both are completed.
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    JSONObject json = JSON.parseObject(response.body());
                    // The code is compared as a string, so numeric 200 in the JSON also passes.
                    if ("200".equals(json.getString("code"))) {
                        JSONArray array = json.getJSONArray("result");
                        if (page == 1) {
                            // Both lists are cleared; the list for the other mode is always empty,
                            // so only the active one changes.
                            readList.clear();
                            soundList.clear();
                        }
                        // Each element is parsed into the bean class of the current mode; a null
                        // array adds nothing.
                        for (int i = 0; array != null && i < array.size(); i++) {
                            if (isSound) {
                                soundList.add(new Gson().fromJson(array.get(i).toString(), IPASoundDemoBean.class));
                            } else {
                                readList.add(new Gson().fromJson(array.get(i).toString(), IPAReadDemoListBean.class));
                            }
                        }
                        // The empty view follows the size of the active list after merging.
                        int size = isSound ? soundList.size() : readList.size();
                        rel_no_data.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                        if (isSound) {
                            // Only the adapter created for this mode exists, so only it is
                            // notified.
                            soundAdapter.notifyDataSetChanged();
                        } else {
                            readAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Other codes show the server's msg and keep the rows already loaded.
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
        // Cancels pending requests so their callbacks cannot reach views after destroy.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
