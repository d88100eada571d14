/*
 * Shows a paged, searchable list of accompaniment items from the server and lets the user narrow
 * it with a horizontal genre strip, a keyword box, a sort popup and a filter popup. initView
 * builds both popups before anything else uses them, because PopuType's constructor assigns the
 * grid RecyclerViews that requestSelectData later fills with filter options. Each change of genre,
 * keyword, sort or confirmed filter sets page back to 1 and calls updateTypeIpaListData, which
 * turns the select flags of the shared bean lists into query parameters. Page 1 replaces the shown
 * list; later pages append to it.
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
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
import bralatec.ruanmeng.music_vocalmate.adapter.BanzouHeadAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.LangueAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PartAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerAdapter1;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerComposerAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerInstrumentAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerPeriodAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerThemeAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerYuePuAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.SymbolBanZouYueAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.TuijianSortAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.bean.StringeBean;
import bralatec.ruanmeng.music_vocalmate.bean.SymbolListBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.DensityUtil;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the query state that all callbacks share: page, genre_id, sorttype, sortsource, the
 * keyword box and the bean lists whose select flags become comma-joined id parameters. The two
 * popups are inner classes so they can read and write this state directly.
 */
public class AccompanyActivity extends BaseActivity {
    XRecyclerView mRecyclerView;
    RadioButton radio0;
    RadioButton radio1;
    RadioGroup radioGroup1;
    private Context mContext;
    private Unbinder unbinder;
    private List<NewSearchBean.LangBean> langBeans;
    private GridLayoutManager partLayoutManager;
    private List<NewSearchBean.PartBean> partBeans;
    /**
     * Backing list of the part grid in the filter popup; partBeans is filled from the same
     * response and is the list that part_id is built from when the accompaniment list is
     * requested.
     */
    private List<NewSearchBean.PartBean> part = new ArrayList<>();
    private List<NewSearchBean.CategoryBean> categoryBeans;
    private List<NewSearchBean.GenreBean> genreBeans;
    private List<NewSearchBean.ComposerBean> composerBeanList;
    private PopGenerYuePuAdapter popGenerYuePuAdapter;
    private PopGenerAdapter1 generAdapter;
    private List<SymbolListBean> symbolListBeans;
    private SymbolBanZouYueAdapter mAdapter;
    private LangueAdapter langueAdapter;
    private PartAdapter partAdapter;
    private String lang_id;
    private String part_id;
    private String category_id;
    /**
     * Genre filter sent as genre_id. It starts as the ipa_id extra, is replaced by a tapped header
     * genre, and becomes a comma-joined list such as "2,5" when the filter popup is confirmed with
     * genres selected.
     */
    private String genre_id;
    private PopGenerComposerAdapter popGenerComposerAdapter;
    private String composerId;
    /**
     * 1-based page number sent with each list request. Refresh and every new query set it to 1;
     * load more increments it, and any value above 1 makes the response append instead of replace.
     */
    private int page = 1;
    private int state = 0;
    private RecyclerView composer;
    private RecyclerView reycler;
    /**
     * Options of the sort popup. PopuSort's constructor appends its three entries here, so the
     * list matches the popup only while a single PopuSort exists.
     */
    private List<StringeBean> tuijianpaixu = new ArrayList<>();
    /**
     * Letter options of the filter popup, filled with A to Z by PopuType's constructor; the
     * selected ones are concatenated into the letter parameter.
     */
    private List<StringeBean> letterList = new ArrayList<>();
    private RecyclerView rlv_genre;
    private RecyclerView rlv_part;
    private RecyclerView rlv_SiMu;
    private RecyclerView rlv_category;
    private List<NewSearchBean.PeriodBean> periodBeansList;
    private PopGenerPeriodAdapter popGenerPeriodAdapter;
    private PopGenerInstrumentAdapter popGenerInstrumentAdapter;
    private List<NewSearchBean.InstrumentBean> instrumentBeansList;
    private RecyclerView rlv_period;
    private RecyclerView rlv_instrument;
    private RecyclerView rlv_theme;
    private List<NewSearchBean.ThemeBean> themeBeanList;
    private PopGenerThemeAdapter popGenerThemeAdapter;
    private List<NewSearchBean.GenreBean> genreBeanList;
    private TuijianSortAdapter tuijianAdapter;
    private PopuSort mPopuSort;
    private PopuType mPopuType;
    private String period_id;
    private String instrument_id;
    private String theme_id;
    private String sorttype;
    private String letterId;
    RecyclerView recyclerview_head;
    RadioGroup rgOne;
    RadioGroup rgTwo;
    RadioGroup rgThree;
    private String paixu;
    private BanzouHeadAdapter banzouHeadAdapter;
    private Intent intent;

    RelativeLayout rel_no_data;
    /**
     * Read from the launching intent and passed on unchanged to FunctionGatherActivity with every
     * tapped item.
     */
    private String intentid;
    TextView tv_recommended_ranking, tv_initials;
    LinearLayout layout_select;
    EditText edit_search;
    /**
     * Sent as sortsource on every list request. It starts as "1" and switches between "1" and "2"
     * when radio0 or radio1 in the filter popup is checked.
     */
    private String sortsource="1";
    private String mCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs after setContentView so the inflated layout exists when binding,
        // and mContext is set before initView because the adapters and requests created there use
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompany_layout);
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    /**
     * Configures the result list, reads the intent extras, starts the filter-options request and
     * the first list request, then builds the genre header strip and the keyword search action.
     */
    private void initView() {
        langBeans = new ArrayList<>();
        partBeans = new ArrayList<>();
        genreBeans = new ArrayList<>();
        categoryBeans = new ArrayList<>();
        // PopuType's constructor assigns rlv_genre, rlv_part, rlv_category, composer, rlv_period,
        // rlv_instrument and rlv_theme, so both popups must exist before requestSelectData's
        // callback sets adapters on those grids.
        mPopuSort = new PopuSort(this);
        mPopuType = new PopuType(this);
        composerBeanList = new ArrayList<>();
        periodBeansList = new ArrayList<>();
        instrumentBeansList = new ArrayList<>();
        symbolListBeans = new ArrayList<>();
        themeBeanList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        // updateTypeIpaListData never replaces symbolListBeans; it clears and appends to that same
        // list and then notifies this adapter, so the adapter must be given this list and no copy
        // made here.
        mAdapter = new SymbolBanZouYueAdapter(symbolListBeans, mContext);
        mRecyclerView.setAdapter(mAdapter);
        edit_search.clearFocus();
        // Send is the IME action the editor listener below checks for.
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mAdapter.setOnItemClickListener(new SymbolBanZouYueAdapter.OnItemClickCallback() {
            @Override
            public void onItemClicked(View view, int position) {
                // Opens the detail screen for the tapped item, passing its ipa_id as a string
                // together with the intentid this screen received.
                Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                intent.putExtra("ipa_id", symbolListBeans.get(position).getIpa_id() + "");
                intent.putExtra("intentid", intentid);
                startActivity(intent);
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 so the response clears the list before adding
                // the new results.
                page = 1;
                updateTypeIpaListData(genre_id);
                // The request is asynchronous, so the refresh header is closed right after
                // sending, not when the response arrives.
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // The next page is requested with the same filters; because page is then above 1
                // the response appends to the list. An empty later page leaves the list and the
                // no-data view unchanged.
                page++;
                updateTypeIpaListData(genre_id);
                if (mRecyclerView != null) {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });

        intent = getIntent();
        // The ipa_id extra is used as the initial genre filter for the list request.
        genre_id = intent.getStringExtra("ipa_id");
        intentid = intent.getStringExtra("intentid");
        // The two requests run in parallel, so the first list request goes out before the filter
        // options arrive and carries no lang, part, period, category, composer, instrument or
        // theme ids.
        requestSelectData();
        updateTypeIpaListData(genre_id);
        // The header genres come from the caller as a serialized list; this screen only sets and
        // clears their select flags.
        genreBeanList = (List<NewSearchBean.GenreBean>) intent.getSerializableExtra("genreBeanList");
        // A one-row grid scrolled horizontally, so the header genres sit in a single line.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_head.setLayoutManager(manager);
        // Preselects the header genre whose id matches genre_id. genre_id is parsed as an integer
        // here, so it must be a single integer id at this point; for example "12" marks the genre
        // whose id is 12.
        if (!TextUtils.isEmpty(genre_id) && genreBeanList.size() > 0) {
            for (int i = 0; i < genreBeanList.size(); i++) {
                if (Integer.valueOf(genre_id) == genreBeanList.get(i).getId()) {
                    genreBeanList.get(i).setSelect(true);
                }
            }

        }
        banzouHeadAdapter = new BanzouHeadAdapter(genreBeanList, mContext);
        recyclerview_head.setAdapter(banzouHeadAdapter);
        // Single choice: the tapped genre becomes the only selected one and the list reloads from
        // page 1 with it, while the filter popup's own genre grid is left untouched.
        banzouHeadAdapter.setOnItemClickedListener(new BanzouHeadAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position) {
                for (int i = 0; i < genreBeanList.size(); i++) {
                    if (i == position) {
                        genreBeanList.get(i).setSelect(true);
                        // The tapped header genre becomes genre_id, which refresh, load more,
                        // search and sort then use.
                        genre_id = genreBeanList.get(i).getId() + "";
                        page = 1;
                        updateTypeIpaListData(genre_id);

                    } else {
                        genreBeanList.get(i).setSelect(false);

                    }
                }
                // Redraws the strip once after the loop so every changed flag shows at the same
                // time.
                banzouHeadAdapter.notifyDataSetChanged();
            }
        });
        recyclerview_head.setItemAnimator(new DefaultItemAnimator());
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on the Send action set above or on an Enter key event; keyEvent is null
                // for plain IME actions, hence the null check before reading its key code.
                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A blank or all-space keyword does nothing. Otherwise the list reloads from
                    // page 1, and the keyword is taken again from the box, untrimmed, inside
                    // updateTypeIpaListData.
                    if (!TextUtil.isNull(edit_search.getText().toString().trim())) {
                        page = 1;
                        updateTypeIpaListData(genre_id);
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });
    }

    /**
     * Loads the filter options. On code "200" the result object is mapped to NewSearchBean with
     * Gson, each option list is cleared and refilled, and each grid in the filter popup gets a
     * fresh adapter with a toggle listener. Without a network connection only a toast is shown.
     */
    private void requestSelectData() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.FILTER)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            // fastjson reads the envelope's code and msg; only the result object
                            // is handed to Gson for mapping into NewSearchBean.
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            if ("200".equals(jsonObject.getString("code"))) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                Gson gson = new Gson();
                                NewSearchBean bean = gson.fromJson(result.toString(), NewSearchBean.class);
                                if (bean != null) {
                                    // Clearing before addAll keeps a repeated response from
                                    // doubling the options; the same clear-then-fill step is used
                                    // for every option list below.
                                    if (langBeans != null && langBeans.size() > 0) {
                                        langBeans.clear();
                                    }
                                    langBeans.addAll(bean.getLang());
                                    langueAdapter = new LangueAdapter(langBeans, mContext);
                                    // The instrument grid shows the instruments (the languages have no grid here).
                                    instrumentBeansList.clear();
                                    instrumentBeansList.addAll(bean.getInstrument());
                                    popGenerInstrumentAdapter = new PopGenerInstrumentAdapter(mContext, instrumentBeansList);
                                    rlv_instrument.setAdapter(popGenerInstrumentAdapter);
                                    popGenerInstrumentAdapter.setOnClickListeners(new PopGenerInstrumentAdapter.OnItemClickedListener() {
                                        @Override
                                        public void onClicked(View view, int position) {
                                            // Multi-select toggle: each tap flips only the tapped
                                            // instrument, which selectedIds later sends in
                                            // instrument_id.
                                            instrumentBeansList.get(position).setSelect(!instrumentBeansList.get(position).isSelect());
                                            popGenerInstrumentAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    // Language selections are read into lang_id by
                                    // updateTypeIpaListData.
                                    langueAdapter.setOnItemClickedListener(new LangueAdapter.OnItemClickedListener() {
                                        @Override
                                        public void onItemClicked(View view, int position) {
                                            // The loop flips only the item at position, which is
                                            // the same as toggling that one item; every other
                                            // language keeps its state. The same toggle pattern is
                                            // used for parts, categories, composers, periods,
                                            // themes and genres below.
                                            for (int i = 0; i < langBeans.size(); i++) {
                                                if (i == position) {
                                                    if (langBeans.get(i).isSelect()) {
                                                        langBeans.get(i).setSelect(false);
                                                    } else {
                                                        langBeans.get(i).setSelect(true);
                                                    }
                                                }
                                            }
                                            langueAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    if (categoryBeans != null && categoryBeans.size() > 0) {
                                        categoryBeans.clear();
                                    }
                                    if (genreBeans != null && genreBeans.size() > 0) {
                                        genreBeans.clear();
                                    }
                                    if (partBeans != null && partBeans.size() > 0) {
                                        partBeans.clear();
                                    }
                                    if (part != null && part.size() > 0) {
                                        part.clear();
                                    }
                                    // part backs the part grid, while partBeans, filled further
                                    // down from the same response, is what part_id is built from.
                                    part.addAll(bean.getPart());
                                    categoryBeans.addAll(bean.getCategory());

                                    // A fresh adapter is created for each successful response and
                                    // set on rlv_part, replacing any earlier one.
                                    partAdapter = new PartAdapter(part, mContext);
                                    partAdapter.setOnItemClickedListener(new PartAdapter.OnItemClickedListener() {
                                        @Override
                                        public void onItemClicked(View view, int position) {
                                            for (int i = 0; i < part.size(); i++) {
                                                if (i == position) {
                                                    if (part.get(i).isSelect()) {
                                                        part.get(i).setSelect(false);
                                                    } else {
                                                        part.get(i).setSelect(true);
                                                    }
                                                }
                                            }
                                            partAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    rlv_part.setAdapter(partAdapter);
                                    // genreBeans backs the genre grid in the filter popup and is
                                    // separate from genreBeanList, the header strip's list;
                                    // confirming the popup joins these flags into genre_id.
                                    genreBeans.addAll(bean.getGenre());
                                    partBeans.addAll(bean.getPart());
                                    generAdapter = new PopGenerAdapter1(mContext, genreBeans);
                                    rlv_genre.setAdapter(generAdapter);
                                    popGenerYuePuAdapter = new PopGenerYuePuAdapter(mContext, categoryBeans);
                                    rlv_category.setAdapter(popGenerYuePuAdapter);
                                    popGenerYuePuAdapter.setOnClickListeners(new PopGenerYuePuAdapter.OnItemClickedListener() {
                                        @Override
                                        public void onClicked(View view, int position) {
                                            for (int i = 0; i < categoryBeans.size(); i++) {
                                                if (i == position) {
                                                    if (categoryBeans.get(i).isSelect()) {
                                                        categoryBeans.get(i).setSelect(false);
                                                    } else {
                                                        categoryBeans.get(i).setSelect(true);
                                                    }
                                                }
                                            }
                                            popGenerYuePuAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    if (composerBeanList.size() > 0 && composerBeanList != null) {
                                        composerBeanList.clear();
                                    }
                                    // Composer selections are sent as the composer parameter
                                    // through selectedIds.
                                    composerBeanList.addAll(bean.getComposer());
                                    popGenerComposerAdapter = new PopGenerComposerAdapter(mContext, composerBeanList);
                                    composer.setAdapter(popGenerComposerAdapter);
                                    popGenerComposerAdapter.setOnClickListeners(new PopGenerComposerAdapter.OnItemClickedListener() {
                                        @Override
                                        public void onClicked(View view, int position) {
                                            for (int i = 0; i < composerBeanList.size(); i++) {
                                                if (i == position) {
                                                    if (composerBeanList.get(i).isSelect()) {
                                                        composerBeanList.get(i).setSelect(false);
                                                    } else {
                                                        composerBeanList.get(i).setSelect(true);
                                                    }
                                                }
                                            }
                                            popGenerComposerAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    if (periodBeansList != null && periodBeansList.size() > 0) {
                                        periodBeansList.clear();
                                    }
                                    // Period selections are sent as period_id, built with a
                                    // trailing-comma trim in updateTypeIpaListData.
                                    periodBeansList.addAll(bean.getPeriod());
                                    popGenerPeriodAdapter = new PopGenerPeriodAdapter(mContext, periodBeansList);
                                    rlv_period.setAdapter(popGenerPeriodAdapter);
                                    popGenerPeriodAdapter.setOnClickListeners(new PopGenerPeriodAdapter.OnItemClickedListener() {
                                        @Override
                                        public void onClicked(View view, int position) {
                                            for (int i = 0; i < periodBeansList.size(); i++) {
                                                if (i == position) {
                                                    if (periodBeansList.get(i).isSelect()) {
                                                        periodBeansList.get(i).setSelect(false);
                                                    } else {
                                                        periodBeansList.get(i).setSelect(true);
                                                    }
                                                }
                                            }
                                            popGenerPeriodAdapter.notifyDataSetChanged();
                                        }
                                    });

                                    if (themeBeanList != null && themeBeanList.size() > 0) {
                                        themeBeanList.clear();
                                    }
                                    // Theme selections are sent as theme_id through selectedIds.
                                    themeBeanList.addAll(bean.getTheme());
                                    popGenerThemeAdapter = new PopGenerThemeAdapter(mContext, themeBeanList);
                                    rlv_theme.setAdapter(popGenerThemeAdapter);
                                    popGenerThemeAdapter.setOnClickListeners(new PopGenerThemeAdapter.OnItemClickedListener() {
                                        @Override
                                        public void onClicked(View view, int position) {
                                            for (int i = 0; i < themeBeanList.size(); i++) {
                                                if (i == position) {
                                                    if (themeBeanList.get(i).isSelect()) {
                                                        themeBeanList.get(i).setSelect(false);
                                                    } else {
                                                        themeBeanList.get(i).setSelect(true);
                                                    }
                                                }
                                            }
                                            popGenerThemeAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    // Toggling genres here only sets flags; the list reloads only
                                    // when the popup's confirm button is pressed.
                                    generAdapter.setOnClickListeners(new PopGenerAdapter1.OnItemClickedListener() {
                                        @Override
                                        public void onClicked(View view, int position) {
                                            for (int i = 0; i < genreBeans.size(); i++) {
                                                if (i == position) {
                                                    if (genreBeans.get(i).isSelect()) {
                                                        genreBeans.get(i).setSelect(false);
                                                    } else {
                                                        genreBeans.get(i).setSelect(true);
                                                    }
                                                }
                                            }
                                            generAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    rgOne.check(0);
                                    rgTwo.check(0);
                                    rgThree.check(0);
                                }
                            } else {
                                // Any code other than "200" shows the server's msg text and leaves
                                // every option list and grid as it was.
                                TextUtil.showToast(mContext, jsonObject.getString("msg"));
                            }
                        }
                    });
        } else {
            // Without a connection no request is sent and the grids keep whatever they already
            // show.
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /** The selected ids joined with commas, or null (not sent) when none is selected. */
    private String selectedIds(List<? extends NewSearchBean.Item> items) {
        // Example: with ids 4 and 9 selected the buffer goes from empty to "4" to "4,9". The comma
        // is added only once the buffer holds an id, so no trailing comma needs trimming.
        StringBuffer buffer = new StringBuffer();
        for (NewSearchBean.Item item : items) {
            if (item.isSelect()) buffer.append(buffer.length() > 0 ? "," : "").append(item.getId());
        }
        return buffer.length() > 0 ? buffer.toString() : null;
    }

    /**
     * 获取全部伴奏词
     */
    private void updateTypeIpaListData(String id) {
        // Builds one GET request from page, id (the genre filter), sorttype, the keyword and every
        // selected option. On a "200" response it clears the list for page 1 or appends for later
        // pages, then notifies the adapter.
        if (NetUtils.isConnected(mContext)) {
            // The request is tagged with this activity.
            GetRequest<String> request = OkGo.<String>get(MyHttpUtils.ACCOMPANY).tag(this);
            request.headers(BaseApplication.getInstance().getHeaders());
            request.params("page", page);
            request.params("genre_id", id);
            request.params("sorttype", sorttype);
            // The keyword is sent untrimmed, and an empty box sends an empty keyword.
            request.params("keyword", edit_search.getText().toString());

            // Each selected language id is appended with a comma and the last comma is dropped:
            // ids 3 and 7 give "3,7," and then "3,7". With nothing selected no lang_id is added,
            // though the field keeps its last value.
            if (langBeans.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < langBeans.size(); i++) {
                    if (langBeans.get(i).isSelect()) {
                        buffer.append(langBeans.get(i).getId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(buffer)) {
                    lang_id = buffer.substring(0, buffer.length() - 1);
                    request.params("lang_id", lang_id);
                }
            }
            // Same pattern for parts, read from partBeans; nothing is added when no part is
            // selected.
            if (partBeans.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < partBeans.size(); i++) {
                    if (partBeans.get(i).isSelect()) {
                        buffer.append(partBeans.get(i).getId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(buffer)) {
                    part_id = buffer.substring(0, buffer.length() - 1);
                    request.params("part_id", part_id);
                }
            }

            // Same pattern for periods; nothing is added when no period is selected.
            if (periodBeansList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < periodBeansList.size(); i++) {
                    if (periodBeansList.get(i).isSelect()) {
                        buffer.append(periodBeansList.get(i).getId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(buffer)) {
                    period_id = buffer.substring(0, buffer.length() - 1);
                    request.params("period_id", period_id);
                }
            }
            // Letters are concatenated with no separator, so A and C selected give "AC".
            // letterList holds 26 entries once PopuType exists, so letterId is recomputed on every
            // call.
            if (letterList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < letterList.size(); i++) {
                    if (letterList.get(i).isSelect())
                        buffer.append(letterList.get(i).getString());
                }
                letterId = buffer.toString();
            }
            // letterId is empty when no letter is selected, and sorttype is still null until a
            // sort choice is made; they are passed as they are.
            request.params("letter", letterId);
            request.params("sortsource", sortsource);
            // The category, composer, instrument and theme choices, each sent only when chosen.
            request.params("category_id", selectedIds(categoryBeans));
            request.params("composer", selectedIds(composerBeanList));
            request.params("instrument_id", selectedIds(instrumentBeansList));
            request.params("theme_id", selectedIds(themeBeanList));
            // The response callback changes symbolListBeans and rel_no_data.
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    TextUtil.jsonFormat(response.body().toString());
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    // Only the string code "200" counts as success.
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        // Clearing happens only when the response arrives, so the old items stay
                        // visible until page 1 comes back.
                        if (symbolListBeans != null && symbolListBeans.size() > 0 && page == 1) {
                            symbolListBeans.clear();
                        }
                        // When result is null, the list and the no-data view are left as they are,
                        // but the adapter is still notified below. An empty first page shows the
                        // no-data view; an empty later page only means the list has ended.
                        if (result != null) {
                            if (result.size() > 0) {
                                rel_no_data.setVisibility(View.GONE);
                                for (int i = 0; i < result.size(); i++) {
                                    // Each array element is turned back into JSON text with
                                    // toString and mapped to SymbolListBean with Gson, then
                                    // appended in response order.
                                    Gson gson = new Gson();
                                    SymbolListBean bean = gson.fromJson(result.get(i).toString(), SymbolListBean.class);
                                    symbolListBeans.add(bean);
                                }
                            } else if (page == 1) {
                                rel_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Any other code shows the server's msg text and leaves the list
                        // unchanged.
                        TextUtil.showToast(mContext, jsonObject.getString("msg"));
                    }
                }
            });
        } else {
            // Without a connection no request is sent and page keeps the value the caller set.
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }


    /**
     * Each header button turns its arrow icon up and opens its popup below layout_select; the
     * popup's dismiss override turns the arrow back down.
     */
    @OnClick({R.id.layout_initials, R.id.layout_recommended_ranking,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_initials:
                Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_up);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to the drawable's own size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_initials.setCompoundDrawables(null, null, drawable, null);
                mPopuType.showAsDropDown(layout_select);
                break;
            case R.id.layout_recommended_ranking:
                Drawable drawables = getResources().getDrawable(R.mipmap.rectangle_up);
                drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
                tv_recommended_ranking.setCompoundDrawables(null, null, drawables, null);
                mPopuSort.showAsDropDown(layout_select);
                break;
            default:
                break;
        }
    }

    /**
     * 排序
     */
    public class PopuSort extends PopupWindow {
        private View v;
        private Context context;

        public PopuSort(Context context) {
            this.context = context;

            setBackgroundDrawable(null);
            // The first option starts marked as selected, while sorttype stays unset until an
            // option is tapped.
            tuijianpaixu.add(new StringeBean("推荐排序", true));
            tuijianpaixu.add(new StringeBean("首字母A-Z", false));
            tuijianpaixu.add(new StringeBean("首字母Z-A", false));
            v = LayoutInflater.from(context).inflate(R.layout.popu_sort, null);
            // reycler is an activity field, assigned here from the popup's own layout.
            reycler = v.findViewById(R.id.reycler);
            setContentView(v);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            reycler.setLayoutManager(layoutManager);
            tuijianAdapter = new TuijianSortAdapter(mContext, tuijianpaixu);
            reycler.setAdapter(tuijianAdapter);
            tuijianAdapter.setOnClickListeners(new TuijianSortAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int position) {
                    // The popup closes first, and the dismiss override also resets the sort
                    // button's arrow.
                    if (isShowing()) {
                        dismiss();
                    }
                    for (int i = 0; i < tuijianpaixu.size(); i++) {

                        if (i == position) {
                            tuijianpaixu.get(i).setSelect(true);
                        } else {
                            tuijianpaixu.get(i).setSelect(false);
                        }
                    }
                    tuijianAdapter.notifyDataSetChanged();
                    // Position 0 sends sorttype "1", position 1 sends "3" and position 2 sends
                    // "2"; any other position leaves sorttype unchanged.
                    if (position == 0) {
                        paixu = "推荐排序";
                        sorttype = "1";
                    } else if (position == 1) {
                        paixu = tuijianpaixu.get(position).getString();
                        sorttype = "3";
                    } else if (position == 2) {
                        sorttype = "2";
                    }
                    page = 1;
                    updateTypeIpaListData(genre_id);
                    // The button label is the picked option's own text.
                    tv_recommended_ranking.setText(tuijianpaixu.get(position).getString());
                }
            });
            //设置弹窗高度
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            //设置弹窗外可点击
            setOutsideTouchable(true);
            //刷新弹窗
            update();
            //设置弹窗可获取焦点
            setFocusable(true);
            // The content view must be focusable in touch mode to get the key events handled
            // below.
            getContentView().setFocusableInTouchMode(true);
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Back and Menu close the popup while it is showing and are consumed; other
                    // keys pass through.
                    if ((i == KeyEvent.KEYCODE_MENU || i == KeyEvent.KEYCODE_BACK)
                            && isShowing()) {
                        if (isShowing()) {
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
            // A tap on the popup's root view that no child handles closes it, so the empty area
            // around the list works as a close area.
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
        public void showAsDropDown(View parent) {
            // On API 24 and above the height is the space between the anchor's visible bottom and
            // the bottom of the screen: a 1920-pixel display with the anchor ending at 400 gives
            // 1520. Below API 24 the MATCH_PARENT height set in the constructor is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                parent.getGlobalVisibleRect(visibleFrame);
                int height = parent.getResources().getDisplayMetrics().heightPixels
                        - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(parent);
        }
    }

    /**
     * 筛选
     */
    public class PopuType extends PopupWindow {
        private View v;
        private Context context;
        private TextView tv_determine;
        private TextView tv_reset;
        private final GridLayoutManager genreLayoutManager;
        private final GridLayoutManager layoutManager4;
        private final GridLayoutManager letterLayoutManager;
        private final GridLayoutManager categoryLayoutManager;

        public PopuType(Context context) {
            this.context = context;
            setBackgroundDrawable(null);
            v = LayoutInflater.from(context).inflate(R.layout.popu_type_banzoule, null);
            rlv_SiMu = v.findViewById(R.id.rlv_SiMu);
            tv_determine = v.findViewById(R.id.tv_determine);
            tv_reset = v.findViewById(R.id.tv_reset);
            // radioGroup1, radio0 and radio1 are activity fields taken from the popup's layout.
            radioGroup1 = v.findViewById(R.id.radioGroup1);
            radio0 = v.findViewById(R.id.radio0);
            radio1 = v.findViewById(R.id.radio1);
            radioGroup1.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The checked radio decides sortsource, which is used by the next list
                    // request, not sent at once.
                    if (radio0.isChecked()) {
                        sortsource="1";
                    }
                    if (radio1.isChecked()) {
                        sortsource="2";
                    }
                }
            });
            // Confirm joins the selected popup genres into genre_id. With at least one selected,
            // the header strip's selection is cleared because it no longer matches; with none,
            // genre_id keeps the header genre. The list then reloads from page 1 and the popup
            // closes.
            tv_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //拼接genre_id
                    if (genreBeans.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < genreBeans.size(); i++) {
                            if (genreBeans.get(i).isSelect()) {
                                buffer.append(genreBeans.get(i).getId() + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(buffer)) {
                            // Example: genres with ids 2 and 5 selected give "2,5," and then
                            // genre_id "2,5".
                            genre_id = buffer.substring(0, buffer.length() - 1);
                            for (int i = 0; i < genreBeanList.size(); i++) {
                                genreBeanList.get(i).setSelect(false);
                            }
                            banzouHeadAdapter.notifyDataSetChanged();
                        }
                    }
                    page = 1;
                    updateTypeIpaListData(genre_id);
                    dismiss();
                }
            });
            // Letters are added here, so each PopuType instance adds another 26 entries to
            // letterList.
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

            // The same adapter type as the sort list is used, but here taps toggle, so several
            // letters can be selected at once.
            final TuijianSortAdapter letterAdapter = new TuijianSortAdapter(mContext, letterList);
            letterAdapter.setOnClickListeners(new TuijianSortAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int position) {
                    for (int i = 0; i < letterList.size(); i++) {
                        if (i == position) {
                            if (letterList.get(i).isSelect()) {
                                letterList.get(i).setSelect(false);
                            } else {
                                letterList.get(i).setSelect(true);
                            }
                        }
                    }
                    letterAdapter.notifyDataSetChanged();
                }
            });
            rlv_SiMu.setAdapter(letterAdapter);
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset clears the selections in the local lists and pushes them back to each
                    // adapter. It does not re-run the search. langueAdapter, partAdapter and
                    // generAdapter exist only once the filter response has arrived.
                    for (int i = 0; i < letterList.size(); i++) {
                        letterList.get(i).setSelect(false);
                    }
                    letterAdapter.setData(letterList);
                    for (int i = 0; i < langBeans.size(); i++) {
                        langBeans.get(i).setSelect(false);
                    }
                    if (langueAdapter != null) {
                        langueAdapter.setData(langBeans);
                    }
                    for (int i = 0; i < part.size(); i++) {
                        partBeans.get(i).setSelect(false);
                    }
                    if (partAdapter != null) {
                        partAdapter.setData(partBeans);
                    }
                    for (int i = 0; i < genreBeans.size(); i++) {
                        genreBeans.get(i).setSelect(false);
                    }
                    if (generAdapter != null) {
                        generAdapter.setData(genreBeans);
                    }
                }
            });
            // 类型
            rlv_genre = v.findViewById(R.id.rlv_genre);
            // Column counts: the genre and part grids use 4, the letter grid 7 and every other
            // grid 3.
            genreLayoutManager = new GridLayoutManager(context, 4);
            layoutManager4 = new GridLayoutManager(context, 4);
            letterLayoutManager = new GridLayoutManager(context, 7);
            rlv_genre.setLayoutManager(genreLayoutManager);
            rlv_SiMu.setLayoutManager(letterLayoutManager);

            // 谱
            rlv_category = v.findViewById(R.id.rlv_category);
            categoryLayoutManager = new GridLayoutManager(context, 3);
            rlv_category.setLayoutManager(categoryLayoutManager);
            //声部
            rlv_part = v.findViewById(R.id.rlv_part);
            // partLayoutManager is an activity field assigned here for the part grid.
            partLayoutManager = new GridLayoutManager(context, 4);
            rlv_part.setLayoutManager(partLayoutManager);
            //作曲家
            composer = v.findViewById(R.id.rlv_zuoqujia);
            GridLayoutManager composerLayoutManager = new GridLayoutManager(context, 3);
            composer.setLayoutManager(composerLayoutManager);
            //时期
            rlv_period = v.findViewById(R.id.rlv_period);
            GridLayoutManager periodLayoutManager = new GridLayoutManager(context, 3);
            rlv_period.setLayoutManager(periodLayoutManager);
            //乐器
            rlv_instrument = v.findViewById(R.id.rlv_instrument);
            GridLayoutManager instrumentLayoutManager = new GridLayoutManager(context, 3);
            rlv_instrument.setLayoutManager(instrumentLayoutManager);
            //主题
            rlv_theme = v.findViewById(R.id.rlv_theme);
            GridLayoutManager themeLayoutManager = new GridLayoutManager(context, 3);
            rlv_theme.setLayoutManager(themeLayoutManager);

            setContentView(v);
            //设置弹窗高度
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            //设置弹窗外可点击
            setOutsideTouchable(true);
            //刷新弹窗
            update();
            //设置弹窗可获取焦点
            setFocusable(true);
            // Same key and tap handling as the sort popup: Back or Menu, or a tap on the empty
            // root, closes it.
            getContentView().setFocusableInTouchMode(true);
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if ((i == KeyEvent.KEYCODE_MENU || i == KeyEvent.KEYCODE_BACK)
                            && isShowing()) {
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
            tv_initials.setCompoundDrawables(null, null, drawable, null);
        }

        @Override
        public void showAsDropDown(View parent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                parent.getGlobalVisibleRect(visibleFrame);
                int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(parent);
        }
    }

    /**
     * 动态添加筛选项按钮
     */
    public void addview(RadioGroup category, int type) {
        if (type == 1) {
            for (int i = 0; i < langBeans.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                setRaidBtnAttribute(radioButton, langBeans.get(i).getName(), type, langBeans.get(i).getId(), langBeans.get(i).getName());
                category.addView(radioButton);
                // The params are read back after addView so the 10dp left and 19dp top margins
                // apply to the params the group actually holds.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 0), 0);
                radioButton.setLayoutParams(params);
            }
        } else if (type == 2) {
            for (int i = 0; i < partBeans.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                setRaidBtnAttribute(radioButton, partBeans.get(i).getName(), type, partBeans.get(i).getId(), partBeans.get(i).getName());
                category.addView(radioButton);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 0), 0);
                radioButton.setLayoutParams(params);
            }
        } else if (type == 3) {
            for (int i = 0; i < genreBeans.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                setRaidBtnAttribute(radioButton, genreBeans.get(i).getName(), type, genreBeans.get(i).getId(), genreBeans.get(i).getName());
                category.addView(radioButton);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 0), 0);
                radioButton.setLayoutParams(params);
            }
        }
    }

    /**
     * 动态设置radioButton的属性
     */
    private void setRaidBtnAttribute(RadioButton codeBtn, String name, int type, int id, String text) {
        if (null == codeBtn) {
            return;
        }
        codeBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        codeBtn.setBackgroundResource(R.drawable.corner_hui_item);
        codeBtn.setTextSize(12);
        // The bean id becomes the view id, so ids must differ between buttons for the group to
        // tell them apart.
        codeBtn.setId(id);
        codeBtn.setText(name);
        codeBtn.setTextColor(mContext.getResources().getColor(R.color.color_686868));
        // Padding is in raw pixels, unlike the dp-converted height and margins.
        codeBtn.setPadding(30, 0, 30, 0);
        codeBtn.setGravity(Gravity.CENTER);
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The style follows the checked state, so a group change that unchecks another button
        // restyles that one too.
        codeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    codeBtn.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    codeBtn.setBackgroundResource(R.drawable.corner_back_item_green);
                } else {
                    codeBtn.setTextColor(mContext.getResources().getColor(R.color.color_686868));
                    codeBtn.setBackgroundResource(R.drawable.corner_hui_item);
                }
            }
        });
        // These LinearLayout params are the ones addview later casts to add margins.
        codeBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(mContext, 27)));
    }


    /**
     * List转String拼接
     */
    public static <T> String parseListToStr(List<T> list) {
        // Joins elements by their string form with a comma between each pair: [1, 2, 3] gives
        // "1,2,3"; null or an empty list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i <= list.size() - 1; i++) {
                if (i < list.size() - 1) {
                    stringBuffer.append(list.get(i) + ",");
                } else {
                    stringBuffer.append(list.get(i));
                }
            }
        }
        return stringBuffer.toString();
    }

    public static <T> String parseListToStr1(List<T> list) {
        // Concatenates elements by their string form with no separator: ["A", "C"] gives "AC";
        // null or an empty list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i <= list.size() - 1; i++) {

                stringBuffer.append(list.get(i));
            }
        }
        return stringBuffer.toString();
    }

}
