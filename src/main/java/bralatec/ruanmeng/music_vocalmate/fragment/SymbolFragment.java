/*
 * Shows a paged list of album entries for one category, requesting each page from the album
 * endpoint and adding the parsed items to a list that the adapter reads directly. initData() reads
 * the category id from the arguments, configures the XRecyclerView and sends the first request.
 * The refresh and load-more listeners change page and then call the same request method. The page
 * field is shared state: a page-1 response replaces the list contents, and any higher page appends
 * to them. Responses arrive in an OkGo callback tagged with the fragment, so the list changes only
 * when a request returns.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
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
import com.lzy.okgo.request.GetRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.adapter.SymboAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.ZhuanjiBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表
 */

@SuppressLint("ValidFragment")
public class SymbolFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.rel_no_data)
    RelativeLayout rel_no_data;

    private SymboAdapter mAdapter;
    private Unbinder unbinder;
    private List<ZhuanjiBean> zhuanjiBeanList;
    /**
     * Current page number, counted from 1; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page = 1;
    /**
     * Sent as category_id; it is read from the arguments in initData(), so it stays null until
     * then.
     */
    private String categoryId;

    public SymbolFragment(){
    }

    /**
     * The category id is kept in the arguments, so a system re-creation through the no-arg
     * constructor has it too.
     */
    @SuppressLint("ValidFragment")
    public SymbolFragment(String id){
        Bundle arguments = new Bundle();
        arguments.putString("categoryId", id);
        setArguments(arguments);
    }
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_symbol_layout1, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // Requires arguments set by the one-argument constructor or restored with the fragment;
        // otherwise getArguments() returns null here.
        categoryId = getArguments().getString("categoryId");
        zhuanjiBeanList=new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Style numbers are XRecyclerView progress indicator constants.
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        // The adapter keeps this same list instance, so later clear and add calls followed by
        // notifyDataSetChanged() update the view without setting a new adapter.
        mAdapter = new SymboAdapter(zhuanjiBeanList,mContext);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                updateTypeIpaListData();
                // Completion is signalled right after the request is sent; the list content
                // changes later, when the callback runs.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Example: after two load-more pulls page is 3, so the request asks for the third
                // page and appends its items.
                page++;
                updateTypeIpaListData();
                mRecyclerView.loadMoreComplete();
            }
        });
        // Page 1 is requested here; pull-to-refresh asks for it again and load-more for the next one.
        updateTypeIpaListData();
    }

    //发请求获取数据
    private void updateTypeIpaListData() {
        if (NetUtils.isConnected(mContext)) {
            GetRequest request = OkGo.get(MyHttpUtils.ALBUM)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());
            // page is read when the request is built, so a refresh that has just reset it to 1
            // asks for the first page.
            request.params("page", page);
            request.params("category_id",categoryId);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body().toString();
                    TextUtil.jsonFormat(json);
                    JSONObject jsonobject = JSON.parseObject(json);
                    String code = jsonobject.getString("code");
                    // The server code is compared as a string; any value other than "200" shows
                    // the server's msg as a toast and leaves the list unchanged.
                    if ("200".equals(code)) {
                        JSONArray jsonArray = jsonobject.getJSONArray("result");
                        // Old rows are cleared only for a page-1 response with a "200" code, so a
                        // failed refresh keeps the previous list on screen.
                        if (zhuanjiBeanList != null && zhuanjiBeanList.size() > 0&&page == 1 ) {
                                zhuanjiBeanList.clear();
                        }
                        // A missing "result" leaves the no-data view as it was; only an empty
                        // first page shows it.
                        if (jsonArray != null) {
                            if (jsonArray.size()>0) {
                                rel_no_data.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each array element is turned back into JSON text by fastjson
                                    // and then parsed by Gson into a ZhuanjiBean.
                                    ZhuanjiBean bean=new Gson().fromJson(jsonArray.get(i).toString(),ZhuanjiBean.class);
                                    zhuanjiBeanList.add(bean);
                                }
                            }else if (page == 1) {
                               rel_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        TextUtil.showToast(mContext,jsonobject.getString("msg"));
                    }
                }
            });
        } else {
            // Without a connection no request is sent, and the list stays as it was.
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }
}
