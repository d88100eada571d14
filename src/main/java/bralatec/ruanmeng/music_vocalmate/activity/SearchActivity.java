/*
 * Runs a paged SEARCH using the keyword and filter extras it was launched with, and fetches FILTER
 * once alongside it. Each SEARCH page is parsed into list, which SearchAdapter shares; page 1
 * replaces the contents and later pages append. Tapping a result opens FunctionGatherActivity for
 * its ipa_id. Once FILTER has answered, tapping the search box opens SearchHomeActivity with the
 * parsed filter and closes this screen. Requests are tagged with the activity and cancelled in
 * onDestroy.
 */
package bralatec.ruanmeng.music_vocalmate.activity;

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
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.SearchAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.bean.SearchResultBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果: SEARCH, paged, with the keyword and filter extras its callers send; the search box
 * opens SearchHomeActivity with the FILTER result.
 */
public class SearchActivity extends BaseActivity {

    /** The extras passed on to SEARCH as they are. */
    private static final String[] PARAMS = {"keyword", "type", "category_id", "genre_id", "part_id", "lang_id",
            "period_id", "instrument_id", "theme_id", "letter", "sortsource"};

    private Context mContext;
    private XRecyclerView mRecyclerView;
    private RelativeLayout rel_no_data;
    /**
     * The page the next SEARCH call asks for: 1 at start and on refresh, incremented before each
     * load-more, so the third page is requested after two scrolls to the bottom.
     */
    private int page = 1;
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is then notified
     * rather than given a new list.
     */
    private List<SearchResultBean> list = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Stays null until FILTER answers with code 200; until then the search box does nothing.
     */
    private NewSearchBean newSearchBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        mContext = this;
        TextView edit_search = findViewById(R.id.edit_search);
        edit_search.setText(getIntent().getStringExtra("keyword"));
        edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchHomeActivity needs the filter groups, so it opens once FILTER has answered.
                if (newSearchBean != null) {
                    Intent intent = new Intent(mContext, SearchHomeActivity.class);
                    intent.putExtra("filter", newSearchBean);
                    startActivity(intent);
                    // Finishing makes SearchHomeActivity take this screen's place instead of
                    // stacking on it.
                    finish();
                }
            }
        });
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
        adapter = new SearchAdapter(list, mContext);
        adapter.setOnItemClickedListene(new SearchAdapter.OnItemClickedListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                // Appending "" turns the id into a String extra, e.g. 42 becomes "42".
                intent.putExtra("ipa_id", list.get(position).getIpa_id() + "");
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the answer clear the list, so a refresh shows fresh results
                // instead of appending duplicates.
                page = 1;
                requestList();
            }

            @Override
            public void onLoadMore() {
                page++;
                requestList();
            }
        });
        // Both requests are sent at once and can answer in either order; the list does not depend
        // on FILTER.
        requestFilter();
        requestList();
    }

    private void requestList() {
        if (NetUtils.isConnected(mContext)) {
            GetRequest<String> request = OkGo.<String>get(MyHttpUtils.SEARCH).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());
            request.params("page", page);
            // Only extras that TextUtil.isNull does not reject are sent, e.g. keyword "abc" with
            // no type extra sends page and keyword but no type.
            for (String name : PARAMS) {
                if (!TextUtil.isNull(getIntent().getStringExtra(name))) {
                    request.params(name, getIntent().getStringExtra(name));
                }
            }
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Both completion calls are made because the same callback serves refresh and
                    // load-more, and it is not known which one is running.
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    JSONObject json = JSON.parseObject(response.body());
                    // getString turns a numeric code into text as well, so both 200 and "200" in
                    // the JSON pass this test.
                    if ("200".equals(json.getString("code"))) {
                        JSONArray array = json.getJSONArray("result");
                        // page is read when the answer arrives, not when the request was sent.
                        if (page == 1) {
                            list.clear();
                        }
                        // A missing result array adds nothing, leaving the list as it was.
                        for (int i = 0; array != null && i < array.size(); i++) {
                            list.add(new Gson().fromJson(array.get(i).toString(), SearchResultBean.class));
                        }
                        // The empty view depends on the whole list after merging, so it shows only
                        // when page 1 brought nothing.
                        rel_no_data.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On any other code the server's msg is shown and the list is left
                        // unchanged.
                        TextUtil.showToast(mContext, json.getString("msg"));
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private void requestFilter() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.FILTER).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSON.parseObject(response.body());
                            if ("200".equals(json.getString("code"))) {
                                // The result field is read as a JSON string and parsed with Gson;
                                // any other code leaves newSearchBean null.
                                newSearchBean = new Gson().fromJson(json.getString("result"), NewSearchBean.class);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag drops pending callbacks, so they cannot touch this screen's views
        // after it is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
