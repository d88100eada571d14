/*
 * Shows the logged-in user's study records in a paged, pull-to-refresh list that is split into a
 * today section and an earlier section, each under a header row that can be tapped to fold or
 * unfold it. All rows live in the single list lists, and a day code on each bean tells headers
 * from records. onResume and onHiddenChanged read the login flag: when logged in they load page 1,
 * and otherwise they show placeholder layouts. getStudyRecordData fetches one page and merges it
 * into lists; a 400 reply calls getRefreshToken, which stores new tokens and fetches again or
 * clears the saved login data. Folding a section moves its records from lists into todayList or
 * agoLists, and unfolding moves them back.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.SearchActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.MyStudyRecyclerAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.StudyRecordBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyStudyFragment extends BaseFragment {
    @BindView(R.id.rel_no_data)
    RelativeLayout rel_no_data;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private Unbinder unbinder;

    /**
     * Page number sent as the "page" parameter, starting at 1; refresh, onResume and
     * onHiddenChanged reset it to 1, which makes the next reply replace the list, while load-more
     * increments it so the reply is added to the existing sections.
     */
    private int page = 1;
    /**
     * Hold the records taken out of lists while a section is folded: agoLists holds day-3 rows and
     * todayList holds day-1 rows. Both are empty while their section is expanded.
     */
    private List<StudyRecordBean> agoLists;
    private List<StudyRecordBean> todayList;

    @BindView(R.id.today_ll)
    LinearLayout today_ll;
    @BindView(R.id.ago_ll)
    LinearLayout ago_ll;

    /**
     * Rows in display order: the today header (day 0), today records (1), the earlier header (2),
     * then earlier records (3). Folding and merging both depend on this order.
     */
    private List<StudyRecordBean> lists;
    /**
     * isTodayFolded is true while the today section is collapsed, and isAgoFolded is true while the
     * earlier section is collapsed.
     */
    private boolean isTodayFolded;
    private boolean isAgoFolded;
    private MyStudyRecyclerAdapter mAdapter;
    private SharePreferenceUtils mSharePreferenceUtils;
    /**
     * Cached copy of the stored login flag, read again from preferences in onResume and
     * onHiddenChanged.
     */
    private boolean isLogin;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_my_study_layout, null);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        agoLists = new ArrayList<>();
        todayList = new ArrayList<>();
        lists = new ArrayList<>();
        // Both placeholder layouts stay hidden until onResume or onHiddenChanged learns the login
        // state.
        ago_ll.setVisibility(View.GONE);
        today_ll.setVisibility(View.GONE);

        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setLoadingHint("加载中...");
        recyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshComplete runs as soon as the request is sent, not when its reply arrives,
                // so the refresh header closes straight away and the list updates later in
                // onSuccess.
                page = 1;
                getStudyRecordData();
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // Only the page number changes here; onSuccess adds the new records into the
                // sections already on screen, with no new headers.
                page++;
                getStudyRecordData();
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }
        });

        // day: 0 = today header, 1 = today record, 2 = earlier header, 3 = earlier record
        mAdapter.setOnClickedListener(new MyStudyRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The row's day code, not its position, decides the action: header rows fold or
                // unfold their section, and record rows open a detail screen.
                if (lists.get(position).getDay() == 0) {
                    TextView today = view.findViewById(R.id.text_today);

                    // Folding walks lists with an Iterator so that it.remove() can delete records
                    // during the loop; removing through the list itself while iterating would
                    // throw ConcurrentModificationException.
                    if (!isTodayFolded) {
                        today.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.rectangle_up), null);
                        isTodayFolded = true;
                        // Cleared first so that records from an earlier fold are not kept twice.
                        todayList.clear();
                        for (Iterator<StudyRecordBean> it = lists.iterator(); it.hasNext(); ) {
                            StudyRecordBean record = it.next();
                            if (record.getDay() == 1) {
                                todayList.add(record);
                                it.remove();
                            }
                        }

                    } else {
                        today.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.rectangle_dowm), null);
                        isTodayFolded = false;
                        // Inserting at i + 1 places the records right after the today header at
                        // index 0, in their original order: with todayList [A, B], lists [H0, H2,
                        // X] becomes [H0, A, B, H2, X].
                        for (int i = 0; i < todayList.size(); i++) {
                            lists.add(i + 1, todayList.get(i));
                        }
                        todayList.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (lists.get(position).getDay() == 2) {
                    TextView textView = view.findViewById(R.id.ago_text);
                    if (!isAgoFolded) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.rectangle_up), null);
                        isAgoFolded = true;
                        agoLists.clear();
                        for (Iterator<StudyRecordBean> it = lists.iterator(); it.hasNext(); ) {
                            StudyRecordBean record = it.next();
                            if (record.getDay() == 3) {
                                agoLists.add(record);
                                it.remove();
                            }
                        }
                    } else {
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.rectangle_dowm), null);
                        isAgoFolded = false;
                        // Earlier records are appended at the end, because the earlier section is
                        // the last one and its header is already in place before them.
                        for (int i = 0; i < agoLists.size(); i++) {
                            lists.add(agoLists.get(i));
                        }
                        agoLists.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (lists.get(position).getDay() == 1 || lists.get(position).getDay() == 3) {
                    // Only record rows reach here; the record's ipa_id is passed to
                    // FunctionGatherActivity as a string extra.
                    Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                    intent.putExtra("ipa_id", lists.get(position).getIpa_id() + "");
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Only the search_img id opens SearchActivity; a click from any other view does nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.search_img) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isLogin = mSharePreferenceUtils.getIsLogin();
        isTodayFolded = false;
        isAgoFolded = false;
        if (isLogin) {
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rel_no_data.setVisibility(View.GONE);
            page = 1;
            getStudyRecordData();
        } else {
            recyclerView.setVisibility(View.GONE);
            today_ll.setVisibility(View.VISIBLE);
            ago_ll.setVisibility(View.VISIBLE);
            rel_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This repeats the onHiddenChanged check. isTodayFolded and isAgoFolded are reset when page 1
     * arrives, since the reloaded list is shown fully expanded.
     */
    @Override
    public void onResume() {
        super.onResume();
        isLogin = mSharePreferenceUtils.getIsLogin();
        if (isLogin) {
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rel_no_data.setVisibility(View.GONE);
            // Resetting to page 1 makes the reply rebuild the list from scratch instead of adding
            // to it.
            page = 1;
            getStudyRecordData();
        } else {
            recyclerView.setVisibility(View.GONE);
            today_ll.setVisibility(View.VISIBLE);
            ago_ll.setVisibility(View.VISIBLE);
            rel_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void getStudyRecordData() {
        // When offline, no request is made: the placeholders stay hidden, a network-error toast
        // appears and lists is left as it was.
        if (NetUtils.isConnected(mContext)) {
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);
            // The request carries the shared headers from BaseApplication and is tagged with this
            // fragment.
            OkGo.<String>get(MyHttpUtils.STUDY_RECORD_LIST)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("page", page)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            Log.d("学习记录", jsonObject.toString());
                            // fastjson's getString returns the value's text, so the code matches
                            // whether the server sends 200 as a number or as a string.
                            if ("200".equals(jsonObject.getString("code"))) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                JSONArray todayArray = result.getJSONArray("today");
                                JSONArray beforeArray = result.getJSONArray("before");
                                // Page 1 replaces the list, with both sections expanded. Later
                                // pages add their records to the sections already there, with no
                                // new headers.
                                if (lists != null && lists.size() > 0 && page == 1) {
                                    lists.clear();
                                }
                                if (page == 1) {
                                    isTodayFolded = false;
                                    isAgoFolded = false;
                                    // A header row is an empty bean that only carries a day code;
                                    // on page 1 it always becomes the first row.
                                    StudyRecordBean record = new StudyRecordBean();
                                    record.setDay(0);
                                    lists.add(record);
                                }
                                if (todayArray != null) {
                                    // Today records go in before the earlier header (day 2),
                                    // which a later page finds already in the list.
                                    int todayEnd = lists.size();
                                    for (int i = 0; i < lists.size(); i++) {
                                        if (lists.get(i).getDay() == 2) {
                                            todayEnd = i;
                                        }
                                    }
                                    for (int i = 0; i < todayArray.size(); i++) {
                                        Gson gson = new Gson();
                                        // Each element is turned back into JSON text and parsed by
                                        // Gson into a StudyRecordBean; its day is then
                                        // overwritten, so any day value from the server is
                                        // ignored.
                                        StudyRecordBean record = gson.fromJson(todayArray.get(i).toString(), StudyRecordBean.class);
                                        record.setDay(1);
                                        lists.add(todayEnd + i, record);
                                    }
                                }
                                // The earlier header is added only on page 1, after all of that
                                // page's today records.
                                if (page == 1) {
                                    StudyRecordBean record = new StudyRecordBean();
                                    record.setDay(2);
                                    lists.add(record);
                                }
                                if (beforeArray != null) {
                                    // Earlier records are always appended at the end, after every
                                    // row already in lists.
                                    for (int i = 0; i < beforeArray.size(); i++) {
                                        Gson gson = new Gson();
                                        StudyRecordBean record = gson.fromJson(beforeArray.get(i).toString(), StudyRecordBean.class);
                                        record.setDay(3);
                                        lists.add(record);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            } else if ("400".equals(jsonObject.getString("code"))) {
                                // A 400 reply leads to a token refresh only while the user is
                                // still stored as logged in; a successful refresh fetches the same
                                // page again.
                                if (mSharePreferenceUtils.getIsLogin())
                                    getRefreshToken();
                            } else {
                                // Any other code shows the server's msg text, and the list is left
                                // unchanged.
                                TextUtil.showToast(mContext, jsonObject.getString("msg"));
                            }
                        }
                    });
        } else {
            today_ll.setVisibility(View.GONE);
            ago_ll.setVisibility(View.GONE);
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Posts the stored refresh token with platform "app". On code 200 both new tokens are saved
     * before the study records are fetched again, so that fetch uses them. Any other code marks
     * the user logged out and clears the saved data through cleanAllData. When offline, only a
     * toast is shown.
     */
    private void getRefreshToken() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("refresh_token", mSharePreferenceUtils.getRefreshToken())
                    .params("platform", "app")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            if ("200".equals(jsonObject.getString("code"))) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                String refreshToken = result.getString("refresh_token");
                                String accessToken = result.getString("access_token");
                                mSharePreferenceUtils.setRefreshToken(refreshToken);
                                mSharePreferenceUtils.setAccessToken(accessToken);
                                getStudyRecordData();
                            } else {
                                isLogin = false;
                                mSharePreferenceUtils.cleanAllData(getActivity());
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Pending requests tagged with this fragment are cancelled first, so their callbacks do not
     * touch views after unbinding. The list is destroyed before unbind() clears its field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (recyclerView != null) {
            recyclerView.destroy();
            // Setting the field to null makes the null checks in the refresh and load-more
            // callbacks skip it after destruction.
            recyclerView = null;
        }
        unbinder.unbind();
    }
}
