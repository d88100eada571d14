/*
 * Shows a two-column, paged grid of cover demos. Users can narrow it with language, voice-part,
 * genre and initial-letter filters and pick one of three sort orders. onCreate binds the views and
 * calls initView, which builds both popups, then fires two requests at once: one to FILTER for the
 * filter options and one to DEMO for the first page. The filter state lives in activity fields (id
 * lists, letter list, sorttype, page). The radio groups, the popup grids, the sort list and
 * pull-to-refresh/load-more all change that state and then call updateTypeIpaListData. That method
 * turns the state into request parameters and rebuilds or extends the list.
 */
package bralatec.ruanmeng.music_vocalmate.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lzy.okgo.request.GetRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.adapter.FanDemoAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.LangueAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PartAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerAdapter1;
import bralatec.ruanmeng.music_vocalmate.adapter.TuijianSortAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.FanDemoListBean;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.bean.StringeBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.DensityUtil;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class FanDemoActivity extends BaseActivity {
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_initials)
    TextView tv_initials;
    /**
     * Backing list handed to FanDemoAdapter. A page-1 response clears it and later pages append to
     * it. Item clicks index into it, so it must stay in the adapter's order.
     */
    private List<FanDemoListBean> fanDemoListBeans;
    /**
     * One-based page number sent as "page". Every refresh, sort change, confirm or radio click
     * resets it to 1, and load-more increments it.
     */
    private int page = 1;
    private Context mContext;
    /**
     * Radio button clicks send a request only while this is 0.
     */
    private int state = 0;
    private PopuSort mPopuSort;
    private PopuType mPopuType;
    private TuijianSortAdapter tuijianAdapter;
    /**
     * The three sort options shown in PopuSort, filled by its constructor. Their select flags
     * drive the adapter's highlighting, and exactly one is true after any click.
     */
    private List<StringeBean> tuijianpaixu = new ArrayList<>();
    /**
     * Voice parts shown in the popup's part grid. This is a separate list from partBeans, though
     * both are filled from the same filter response.
     */
    private List<NewSearchBean.PartBean> part = new ArrayList<>();
    private FanDemoAdapter mAdapter;//适配器
    private List<NewSearchBean.LangBean> langBeans;//语言列表
    private List<NewSearchBean.PartBean> partBeans;//声部列表
    private List<NewSearchBean.GenreBean> genreBeans;//风格列表
    private String paixu = "推荐排序";
    /**
     * These grids are found inside PopuType's inflated layout and assigned by its constructor.
     * They are null until mPopuType exists, and requestSelectData sets adapters on them.
     */
    private RecyclerView rlv_langues, rlv_SiMu;
    private LangueAdapter langueAdapter;
    /**
     * The 26 entries A to Z added in order by the PopuType constructor, so a grid position equals
     * the alphabet index.
     */
    private List<StringeBean> letterList = new ArrayList<>();
    private RecyclerView reycler;
    private PartAdapter partAdapter;
    private RecyclerView rlv_part, rlv_genre;
    private PopGenerAdapter1 generAdapter;
    private GridLayoutManager partLayoutManager;
    @BindView(R.id.rel_no_data)
    RelativeLayout rel_no_data;
    private int genre_id;
    private int lang_id;
    private int part_id;
    /**
     * Ids sent as the comma-joined "part_id" parameter. Popup grid taps append to it, radio clicks
     * replace it with a single id, and reset empties it.
     */
    private List<Integer> part_idList = new ArrayList<>();
    private List<Integer> lang_idList = new ArrayList<>();
    private List<Integer> genre_idList = new ArrayList<>();
    /**
     * Sent as "ipa_id". While empty, parseListToStr turns it into an empty string.
     */
    private List<Integer> ipa_idList = new ArrayList<>();
    /**
     * Selected initials, joined with no separator by parseListToStr1. For example, ["A", "C"] is
     * sent as "AC".
     */
    private List<String> letter = new ArrayList<>();
    private List<String> sortsource = new ArrayList<>();
    /**
     * Sent as "sorttype". It stays 0 until a sort option is picked, then becomes 1, 3 or 2
     * depending on the position.
     */
    private int sorttype;
    @BindView(R.id.rgOne)
    RadioGroup rgOne;
    @BindView(R.id.rgTwo)
    RadioGroup rgTwo;
    @BindView(R.id.rgThree)
    RadioGroup rgThree;
    private String keyword;
    @BindView(R.id.tv_recommended_ranking)
    TextView tv_recommended_ranking;
    @BindView(R.id.layout_select)
    LinearLayout layout_select;
    /**
     * Set by genre grid clicks: 0 for the first entry, otherwise that entry's id.
     */
    private int popupGenreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @BindView fields would find
        // nothing.
        setContentView(R.layout.activity_fandemo_layout);
        ButterKnife.bind(this);
        // mContext must be set before initView, because the popups, adapters and layout managers
        // built there all use it.
        mContext = this;
        initView();
    }

    private void initView() {
        // PopuType has to be constructed before requestSelectData runs. Its constructor assigns
        // rlv_langues, rlv_SiMu, rlv_part, rlv_genre and partLayoutManager, which the filter
        // response handler uses.
        mPopuSort = new PopuSort(this);
        mPopuType = new PopuType(this);
        langBeans = new ArrayList<>();
        partBeans = new ArrayList<>();
        genreBeans = new ArrayList<>();
        fanDemoListBeans = new ArrayList<>();
        //视频
        final GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        mAdapter = new FanDemoAdapter(fanDemoListBeans, mContext);
        mRecyclerView.setAdapter(mAdapter);
        // The request is asynchronous, so refreshComplete and loadMoreComplete stop the spinner
        // right after sending, not when the data arrives. The null checks guard against the view
        // having been released in onDestroy.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                updateTypeIpaListData();
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                page++;
                updateTypeIpaListData();
                if (mRecyclerView != null) {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        // Opens the detail screen with the tapped item's demo_id passed as a string extra.
        mAdapter.setClickCallBack(new FanDemoAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("demo_id", fanDemoListBeans.get(position).getDemo_id() + "");
                startActivity(intent);
            }
        });
        // The two requests run in parallel, and nothing orders their responses relative to each
        // other.
        requestSelectData();
        updateTypeIpaListData();
    }

    /**
     * Each header swaps its arrow to the up icon and opens its popup below layout_select. Each
     * popup's dismiss swaps the arrow back.
     */
    @OnClick({R.id.layout_initials, R.id.layout_recommended_ranking})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_initials:
                Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_up);
                // setCompoundDrawables does not size the drawable itself, so its bounds are set to
                // its minimum size first. Without this the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_initials.setCompoundDrawables(null, null, drawable, null);
                mPopuType.showAsDropDown(layout_select);
                break;
            case R.id.layout_recommended_ranking:
                Drawable drawable1 = getResources().getDrawable(R.mipmap.rectangle_up);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_recommended_ranking.setCompoundDrawables(null, null, drawable1, null);
                mPopuSort.showAsDropDown(layout_select);
                break;
        }
    }

    /**
     * Fetches the filter options. On code "200" it parses "result" with Gson into NewSearchBean,
     * refills the language, part and genre lists, gives each popup grid a fresh adapter, and
     * builds the three radio groups. Any other code shows the server's "msg". With no network it
     * only shows a toast.
     */
    private void requestSelectData() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.FILTER)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject object = JSON.parseObject(response.body().toString());
                            // getString returns the code as text whether the JSON holds it as a
                            // number or a string, so both forms match "200".
                            if ("200".equals(object.getString("code"))) {
                                JSONObject result = object.getJSONObject("result");
                                NewSearchBean searchBean = new Gson().fromJson(result.toString(), NewSearchBean.class);
                                if (searchBean != null) {
                                    // Clearing before addAll keeps the lists from doubling if this
                                    // response is handled again.
                                    if (langBeans != null && langBeans.size() > 0) {
                                        langBeans.clear();
                                    }
                                    langBeans.addAll(searchBean.getLang());
                                    langueAdapter = new LangueAdapter(langBeans, mContext);
                                    // A tap marks only the tapped language and appends its id the
                                    // first time. Tapping an already selected entry changes
                                    // nothing, so grid taps never add duplicate ids. For example,
                                    // tapping 2, then 0, then 2 again leaves lang_idList as [id2,
                                    // id0].
                                    langueAdapter.setOnItemClickedListener(new LangueAdapter.OnItemClickedListener() {
                                        @Override
                                        public void onItemClicked(View view, int postion) {
                                            for (int i = 0; i < langBeans.size(); i++) {
                                                if (i == postion) {
                                                    if (!langBeans.get(i).isSelect()) {
                                                        langBeans.get(i).setSelect(!langBeans.get(i).isSelect());
                                                        lang_idList.add(langBeans.get(postion).getId());
                                                    }
                                                }
                                            }
                                            langueAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    rlv_langues.setAdapter(langueAdapter);

                                    if (genreBeans != null && genreBeans.size() > 0) {
                                        genreBeans.clear();
                                    }
                                    if (partBeans != null && partBeans.size() > 0) {
                                        partBeans.clear();
                                    }
                                    if (part != null && part.size() > 0) {
                                        part.clear();
                                    }

                                    // part feeds the popup grid, while partBeans (filled below)
                                    // feeds the second radio group.
                                    part.addAll(searchBean.getPart());
                                    partAdapter = new PartAdapter(part, mContext);
                                    // Works like the language grid: one-time select per entry, and
                                    // the part's id is appended to part_idList.
                                    partAdapter.setOnItemClickedListener(new PartAdapter.OnItemClickedListener() {
                                        @Override
                                        public void onItemClicked(View view, int postion) {
                                            for (int i = 0; i < part.size(); i++) {
                                                if (i == postion) {
                                                    if (!part.get(i).isSelect()) {
                                                        part.get(i).setSelect(!part.get(i).isSelect());
                                                        part_idList.add(part.get(postion).getId());
                                                    }
                                                }
                                            }
                                            partAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    rlv_part.setAdapter(partAdapter);
                                    genreBeans.addAll(searchBean.getGenre());
                                    partBeans.addAll(searchBean.getPart());
                                    generAdapter = new PopGenerAdapter1(mContext, genreBeans);
                                    rlv_genre.setAdapter(generAdapter);
                                    // Genre taps select the entry once and append its id to
                                    // genre_idList. They also show the tapped genre's name on the
                                    // filter header.
                                    generAdapter.setOnClickListeners(new PopGenerAdapter1.OnItemClickedListener() {
                                        @Override
                                        public void onClicked(View view, int pos) {
                                            for (int i = 0; i < genreBeans.size(); i++) {
                                                if (i == pos) {
                                                    if (!genreBeans.get(i).isSelect()) {
                                                        genreBeans.get(i).setSelect(true);
                                                        genre_idList.add(genreBeans.get(pos).getId());
                                                    }
                                                }
                                            }
                                            // Position 0 maps popupGenreId to 0, so the first genre
                                            // entry stands for no genre.
                                            if (pos == 0) {
                                                popupGenreId = 0;
                                            } else {
                                                popupGenreId = genreBeans.get(pos).getId();
                                            }
                                            tv_initials.setText(genreBeans.get(pos).getName() + "");
                                            generAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    // This runs after the lists are filled, because addview reads
                                    // langBeans, partBeans and genreBeans. Type 1, 2 and 3 pick
                                    // which list is used.
                                    addview(rgOne, 1);
                                    addview(rgTwo, 2);
                                    addview(rgThree, 3);
                                    // Each button's view id is its server id, so check(0) selects
                                    // only a button whose id is 0, if there is one.
                                    rgOne.check(0);
                                    rgTwo.check(0);
                                    rgThree.check(0);

                                }
                            } else {
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * 获取翻唱列表
     */
    private void updateTypeIpaListData() {
        if (NetUtils.isConnected(mContext)) {
            GetRequest request = OkGo.get(MyHttpUtils.DEMO)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());
            request.params("page", page);
            request.params("sorttype", sorttype);
            // Each id list is sent comma-joined. For example, [3, 7] becomes "3,7" and an empty
            // list becomes "".
            request.params("part_id", parseListToStr(part_idList));
            request.params("lang_id", parseListToStr(lang_idList));
            request.params("genre_id", parseListToStr(genre_idList));
            request.params("ipa_id", parseListToStr(ipa_idList));
            request.params("letter", parseListToStr1(letter));
            request.params("keyword", keyword);
            request.params("sortsource", "1");
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    TextUtil.jsonFormat(response.body().toString());
                    JSONObject object = JSON.parseObject(response.body().toString());
                    if ("200".equals(object.getString("code"))) {
                        JSONArray array = object.getJSONArray("result");
                        // The list is cleared only on page 1 and only after a "200" response, so a
                        // failed refresh keeps the old items on screen.
                        if (fanDemoListBeans != null && fanDemoListBeans.size() > 0) {
                            if (page == 1) {
                                fanDemoListBeans.clear();
                            }
                        }
                        // A null "result" leaves the list and the no-data view as they were, but
                        // the adapter is still notified.
                        if (array != null) {
                            if (array.size() > 0) {
                                rel_no_data.setVisibility(View.GONE);
                                for (int i = 0; i < array.size(); i++) {
                                    // Each array element is converted back to JSON text and parsed
                                    // by Gson into a bean.
                                    FanDemoListBean fanDemoListBean = new Gson().fromJson(array.get(i).toString(), FanDemoListBean.class);
                                    fanDemoListBeans.add(fanDemoListBean);
                                }
                            } else {
                                // An empty page 1 means no results at all. An empty later page
                                // only means the end of the list, so the items already loaded stay
                                // visible and the no-data view stays hidden.
                                if (page == 1) {
                                    rel_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    rel_no_data.setVisibility(View.GONE);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        TextUtil.showToast(mContext, object.getString("msg"));
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Full-screen drop-down filter panel with grids for languages, initials, genres and voice
     * parts, plus confirm and reset buttons. Grid taps only change the shared selection state. A
     * request is sent only when confirm is pressed.
     */
    public class PopuType extends PopupWindow {

        private final TextView tv_determine;
        private final TextView tv_reset;
        private Context context;
        private View v;
        private RecyclerView genr_recycler;
        private final GridLayoutManager genreLayoutManager;
        private final GridLayoutManager langLayoutManager;
        private final GridLayoutManager letterLayoutManager;

        public PopuType(Context context) {
            this.context = context;
            // With a null background, dismissing on a tap relies on the content view's click
            // listener set at the end of the constructor.
            this.setBackgroundDrawable(null);
            v = LayoutInflater.from(context).inflate(R.layout.popu_type1, null);
            rlv_langues = v.findViewById(R.id.rlv_langues);
            rlv_SiMu = v.findViewById(R.id.rlv_SiMu);
            tv_determine = v.findViewById(R.id.tv_determine);
            // Confirm sends a new request with the current filters from the first page.
            tv_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    updateTypeIpaListData();
                    dismiss();
                }
            });
            tv_reset = v.findViewById(R.id.tv_reset);
            letterList.add(new StringeBean("A", false));
            letterList.add(new StringeBean("B", false));
            letterList.add(new StringeBean("C", false));
            letterList.add(new StringeBean("D", false));
            letterList.add(new StringeBean("E", false));
            letterList.add(new StringeBean("F", false));
            letterList.add(new StringeBean("G", false));
            letterList.add(new StringeBean("H", false));
            letterList.add(new StringeBean("I", false));
            letterList.add(new StringeBean("J", false));
            letterList.add(new StringeBean("K", false));
            letterList.add(new StringeBean("L", false));
            letterList.add(new StringeBean("M", false));
            letterList.add(new StringeBean("N", false));
            letterList.add(new StringeBean("O", false));
            letterList.add(new StringeBean("P", false));
            letterList.add(new StringeBean("Q", false));
            letterList.add(new StringeBean("R", false));
            letterList.add(new StringeBean("S", false));
            letterList.add(new StringeBean("T", false));
            letterList.add(new StringeBean("U", false));
            letterList.add(new StringeBean("V", false));
            letterList.add(new StringeBean("W", false));
            letterList.add(new StringeBean("X", false));
            letterList.add(new StringeBean("Y", false));
            letterList.add(new StringeBean("Z", false));
            final TuijianSortAdapter letterAdapter = new TuijianSortAdapter(mContext, letterList);
            // Selects the tapped letter once and appends it to letter, so each initial is sent at
            // most once.
            letterAdapter.setOnClickListeners(new TuijianSortAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int pos) {
                    for (int i = 0; i < letterList.size(); i++) {
                        if (i == pos) {
                            if (!letterList.get(i).isSelect()) {
                                letterList.get(i).setSelect(!letterList.get(i).isSelect());
                                letter.add(letterList.get(pos).getString());
                            }
                        }
                    }
                    letterAdapter.notifyDataSetChanged();
                }
            });
            rlv_SiMu.setAdapter(letterAdapter);
            // Reset clears both the selection flags and the id lists, so the next request has no
            // filters. The grid adapters exist only once the filter response has arrived.
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < letterList.size(); i++) {
                        letterList.get(i).setSelect(false);
                    }
                    letter.clear();
                    // Giving the same lists back to the adapters makes the cleared select flags
                    // show up in the grids.
                    letterAdapter.setData(letterList);
                    for (int i = 0; i < langBeans.size(); i++) {
                        langBeans.get(i).setSelect(false);
                    }
                    lang_idList.clear();
                    if (langueAdapter != null) {
                        langueAdapter.setData(langBeans);
                    }
                    for (int i = 0; i < part.size(); i++) {
                        partBeans.get(i).setSelect(false);
                    }
                    part_idList.clear();
                    if (partAdapter != null) {
                        partAdapter.setData(partBeans);
                    }
                    for (int i = 0; i < genreBeans.size(); i++) {
                        genreBeans.get(i).setSelect(false);
                    }
                    genre_idList.clear();
                    if (generAdapter != null) {
                        generAdapter.setData(genreBeans);
                    }

                }
            });

            rlv_genre = v.findViewById(R.id.rlv_genre);
            // The language, genre and part grids use 4 columns and the letter grid uses 7. The 26
            // letters therefore fill 3 full rows of 7 plus a last row of 5.
            genreLayoutManager = new GridLayoutManager(context, 4);
            langLayoutManager = new GridLayoutManager(context, 4);
            letterLayoutManager = new GridLayoutManager(context, 7);
            rlv_langues.setLayoutManager(langLayoutManager);
            rlv_genre.setLayoutManager(genreLayoutManager);
            rlv_SiMu.setLayoutManager(letterLayoutManager);
            rlv_part = v.findViewById(R.id.rlv_part);
            partLayoutManager = new GridLayoutManager(context, 4);
            rlv_part.setLayoutManager(partLayoutManager);
            this.setContentView(v);
            // MATCH_PARENT is the default size. On API 24 and above, showAsDropDown replaces the
            // height.
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setOutsideTouchable(true);
            this.update();
            // Focusable and focusable-in-touch-mode let the content view receive the key events
            // handled below.
            this.setFocusable(true);
            getContentView().setFocusableInTouchMode(true);
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back or Menu closes the panel and consumes the event. Other keys are passed
                    // on.
                    if (((keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_BACK)) && isShowing()) {
                        if (isShowing()) {
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
            // A tap on the panel's root view dismisses it, but only where no child view takes the
            // click first.
            getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        @Override
        public void dismiss() {
            super.dismiss();
            Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_dowm);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_initials.setCompoundDrawables(null, null, drawable, null);
        }

        @Override
        public void showAsDropDown(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(v);
        }
    }

    // 动态添加筛选按钮
    public void addview(RadioGroup group, int type) {
        if (type == 1) {
            //添加RadioButton到RadioGroup中
            for (int i = 0; i < langBeans.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                setRaidBtnAttribute(radioButton, langBeans.get(i).getName(), type, langBeans.get(i).getId(), langBeans.get(i).getName());
                group.addView(radioButton);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                linearParams.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 0), 0);
                radioButton.setLayoutParams(linearParams);
            }
        } else if (type == 2) {
            for (int i = 0; i < partBeans.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                setRaidBtnAttribute(radioButton, partBeans.get(i).getName(), type, partBeans.get(i).getId(), partBeans.get(i).getName());
                group.addView(radioButton);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                linearParams.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 0), 0);
                radioButton.setLayoutParams(linearParams);
            }
        } else if (type == 3) {
            for (int i = 0; i < genreBeans.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                setRaidBtnAttribute(radioButton, genreBeans.get(i).getName(), type, genreBeans.get(i).getId(), genreBeans.get(i).getName());
                group.addView(radioButton);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                linearParams.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 0), 0);
                radioButton.setLayoutParams(linearParams);
            }
        }


    }

    /**
     * Hides the radio circle and uses the server id as the view id, so RadioGroup tracks the
     * checked button by that id. The button's click runs a single-value filter request, and its
     * check state switches between the purple and grey styles. The button is given a fixed 27dp
     * height with content width.
     */
    private void setRaidBtnAttribute(final RadioButton codeBtn, String name, final int type, final int id, String text) {
        if (codeBtn == null) {
            return;
        }
        codeBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//设置button隐藏
        //动态设置背景
        codeBtn.setBackgroundResource(R.drawable.corner_hui_item);
        codeBtn.setTextSize(12);
        codeBtn.setId(id);
        codeBtn.setText(name);
        codeBtn.setTextColor(mContext.getResources().getColor(R.color.color_686868));
        codeBtn.setPadding(30, 0, 30, 0);
        codeBtn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);//居中
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A radio click replaces the matching id list with just this id, discarding any
                // multiple selection made in the popup grid. It then reloads from page 1.
                if (state == 0) {
                    page = 1;
                    if (type == 1) {
                        lang_id = id;
                        lang_idList.clear();
                        lang_idList.add(id);
                    } else if (type == 2) {
                        part_id = id;
                        part_idList.clear();
                        part_idList.add(id);
                    } else if (type == 3) {
                        genre_id = id;
                        genre_idList.clear();
                        genre_idList.add(id);
                    }
                    updateTypeIpaListData();
                }


            }
        });
        // Checked buttons get white text on the purple background. Unchecked buttons go back to
        // grey text on the grey background.
        codeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    codeBtn.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    codeBtn.setBackgroundResource(R.drawable.corner_back_item_purple);
                } else {
                    codeBtn.setTextColor(mContext.getResources().getColor(R.color.color_686868));
                    codeBtn.setBackgroundResource(R.drawable.corner_hui_item);
                }
            }

        });
        codeBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 27)));
    }

    /**
     * Drop-down list of three sort orders. A tap selects exactly one option, closes the popup,
     * sets sorttype and reloads from page 1.
     */
    public class PopuSort extends PopupWindow {
        private Context context;
        private View v;

        public PopuSort(Context context) {
            this.context = context;
            this.setBackgroundDrawable(null);
            // The first option starts selected, matching the header's initial label.
            tuijianpaixu.add(new StringeBean("推荐排序", true));
            tuijianpaixu.add(new StringeBean("首字母A-Z", false));
            tuijianpaixu.add(new StringeBean("首字母Z-A", false));
            v = LayoutInflater.from(context).inflate(R.layout.popu_sort, null);
            reycler = v.findViewById(R.id.reycler);
            this.setContentView(v);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(OrientationHelper.VERTICAL);
            reycler.setLayoutManager(manager);
            tuijianAdapter = new TuijianSortAdapter(mContext, tuijianpaixu);
            reycler.setAdapter(tuijianAdapter);
            tuijianAdapter.setOnClickListeners(new TuijianSortAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int pos) {
                    // The popup is dismissed before the state changes, so its dismiss override
                    // restores the sort arrow first.
                    if (isShowing()) {
                        dismiss();
                    }
                    for (int i = 0; i < tuijianpaixu.size(); i++) {
                        if (i == pos) {
                            tuijianpaixu.get(i).setSelect(true);
                        } else {
                            tuijianpaixu.get(i).setSelect(false);
                        }
                    }
                    tuijianAdapter.notifyDataSetChanged();

                    // Options map to sorttype 1, 3 and 2 in that order. The request is sent from
                    // the first page, before the label is updated.
                    if (pos == 0) {
                        paixu = "推荐排序";
                        sorttype = 1;
                    } else if (pos == 1) {
                        paixu = tuijianpaixu.get(pos).getString();
                        sorttype = 3;
                    } else if (pos == 2) {
                        sorttype = 2;
                    }
                    page = 1;
                    updateTypeIpaListData();
                    tv_recommended_ranking.setText(tuijianpaixu.get(pos).getString());
                }
            });
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setOutsideTouchable(true);
            this.update();
            this.setFocusable(true);
            getContentView().setFocusableInTouchMode(true);
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (((keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_BACK)) && isShowing()) {
                        if (isShowing()) {
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
            getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public void dismiss() {
            super.dismiss();
            Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_dowm);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_recommended_ranking.setCompoundDrawables(null, null, drawable, null);
        }

        @Override
        public void showAsDropDown(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
    }

    /**
     * Joins elements with commas and no trailing comma, using each element's string form. For
     * example, [3, 7, 9] gives "3,7,9" and [5] gives "5". A null or empty list gives "".
     */
    public static <T> String parseListToStr(List<T> list) {
        StringBuffer buffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i <= list.size() - 1; i++) {
                if (i < list.size() - 1) {
                    buffer.append(list.get(i) + ",");
                } else {
                    buffer.append(list.get(i));
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Concatenates elements with no separator. For example, ["A", "C"] gives "AC", and a null or
     * empty list gives "".
     */
    public static <T> String parseListToStr1(List<T> list) {
        StringBuffer buffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i <= list.size() - 1; i++) {
                buffer.append(list.get(i));
            }
        }
        return buffer.toString();
    }
}
