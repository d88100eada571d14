/*
 * Shows a paged list of items fetched from the SINGLE endpoint, narrowed by search text, a sort
 * choice and many filter selections, and opens FunctionGatherActivity for a tapped item. initData
 * creates the lists, both popups and the listeners, then asks FILTER for the filter options and
 * loads page 1. The options go into field lists whose beans carry a select flag. The popup
 * adapters toggle those flags, and updateTypeIpaListData reads every list on each call and turns
 * the selected ids into comma-joined query parameters. The sort popup, the filter popup's confirm
 * button, the search box and pull-to-refresh all set page to 1 before reloading, while load-more
 * increments it and appends.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.LangueAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PartAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerAdapter1;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerComposerAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerInstrumentAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerPeriodAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerThemeAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerYuePuAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.SymbolAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.TuijianSortAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.bean.StringeBean;
import bralatec.ruanmeng.music_vocalmate.bean.SymbolListBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.DensityUtil;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the shared state that the inner popups and network callbacks read and write: the option
 * lists, the page counter, and the sort, source and letter settings. The popups are non-static
 * inner classes, so they change these fields directly. The letter list is only filled when
 * PopuType is constructed, and the grid fields are only found there too.
 */
public class SymbolFragment2 extends BaseFragment {
    XRecyclerView mRecyclerView;
    LinearLayout layout_select;
    RelativeLayout rel_no_data;
    RadioGroup rgOne, rgTwo, rgThree;
    private PopGenerAdapter1 generAdapter;
    private PopuSort mPopuSort;
    private PopuType mPopuType;
    private Unbinder unbinder;
    private List<NewSearchBean.LangBean> langBeans;
    private LangueAdapter langueAdapter;
    /**
     * Filled from the filter response and given to partAdapter. It receives the same PartBean
     * objects as partBeans, so a toggle made through the part chips is what part_id is later built
     * from.
     */
    private List<NewSearchBean.PartBean> part = new ArrayList<>();
    /**
     * Read when building part_id and in the reset handler. Its elements are the objects the part
     * chips toggle, because both lists are filled from the same response list.
     */
    private List<NewSearchBean.PartBean> partBeans;
    private PartAdapter partAdapter;
    private RecyclerView reycler;
    private SymbolAdapter mAdapter;
    private List<NewSearchBean.GenreBean> genreBeans;
    private List<NewSearchBean.CategoryBean> categoryBeans;
    private TuijianSortAdapter tuijianAdapter;
    /**
     * One-based page number sent with every list request. A response to page 1 replaces the list;
     * any higher page is appended to it.
     */
    private int page = 1;
    private int state = 0;
    /**
     * The three sort entries that PopuSort's constructor adds. The sort handler keeps exactly one
     * of them marked.
     */
    private List<StringeBean> tuijianpaixu = new ArrayList<>();
    /**
     * The 26 letter entries that PopuType's constructor adds. Any number may be marked, and the
     * marked ones are concatenated into letterId.
     */
    private List<StringeBean> letterList = new ArrayList<>();
    /**
     * Sort code sent with each list request. It stays null until an entry in the sort popup is
     * tapped, which sets "1", "3" or "2" for positions 0, 1 and 2.
     */
    private String sorttype;
    private String paixu;
    /**
     * Composer grid, found in PopuType's layout under rlv_zuoqujia; requestSelectData attaches its
     * adapter.
     */
    private RecyclerView composer;
    private PopGenerComposerAdapter popGenerComposerAdapter;
    private List<NewSearchBean.ComposerBean> composerBeanList;
    private RecyclerView rlv_period;
    private PopGenerPeriodAdapter popGenerPeriodAdapter;
    private List<NewSearchBean.PeriodBean> periodBeansList;
    private RecyclerView rlv_instrument;
    private PopGenerInstrumentAdapter popGenerInstrumentAdapter;
    private List<NewSearchBean.InstrumentBean> instrumentBeansList;
    /**
     * Rows shown by mAdapter. The item click handler indexes it by adapter position, so it must
     * hold exactly what the adapter displays.
     */
    private List<SymbolListBean> symbolListBeans;
    private GridLayoutManager partLayoutManager;
    private RecyclerView rlv_theme;
    private List<NewSearchBean.ThemeBean> themeBeanList;
    private PopGenerThemeAdapter popGenerThemeAdapter;
    private PopGenerYuePuAdapter popGenerYuePuAdapter;
    /**
     * These grids are looked up in PopuType's constructor and get their adapters in
     * requestSelectData, so that constructor must run first.
     */
    private RecyclerView rlv_category;
    private RecyclerView rlv_genre;
    private RecyclerView rlv_part;
    private RecyclerView rlv_SiMu;
    /**
     * Header labels whose right-hand arrow icon shows whether their popup is open: up while shown,
     * down after dismiss.
     */
    TextView tv_initials, tv_recommended_ranking;
    EditText edit_search;
    /**
     * Copied from the fragment arguments in initData. mKeyword is sent as album_id and mCategoryId
     * as the starting category_id.
     */
    private String mKeyword, mCategoryId;
    /**
     * Last joined category selection. It is assigned only when at least one category is marked;
     * with none marked it keeps its earlier value, but no new category_id is added to that
     * request.
     */
    private String category_id;

    /**
     * initData reads "keyword" and "categoryId" from getArguments(), which returns null when no
     * arguments were set. A fragment made through this constructor needs its arguments supplied
     * before it is shown.
     */
    public SymbolFragment2() {
    }

    /**
     * Both values are kept in the arguments, so a system re-creation through the no-arg
     * constructor has them too.
     */
    public SymbolFragment2(String categoryId, String keyword) {
        Bundle arguments = new Bundle();
        arguments.putString("keyword", keyword);
        arguments.putString("categoryId", categoryId);
        setArguments(arguments);
    }

    /**
     * Inflates the fragment layout and binds it, keeping the Unbinder. initData dereferences the
     * list, the empty-state view, the search box and the header labels without null checks, so
     * they must be assigned by the time it runs.
     */
    @Override
    public View initView() {
        View v = View.inflate(mContext, R.layout.activity_symbol_layout, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Works in a fixed order: arguments, empty lists, popups, list setup and listeners, then the
     * two requests. Both requests run independently, so the first page goes out while every filter
     * list is still empty and carries no selection ids.
     */
    @Override
    public void initData() {
        mKeyword = getArguments().getString("keyword");
        mCategoryId = getArguments().getString("categoryId");
        langBeans = new ArrayList<>();
        partBeans = new ArrayList<>();
        genreBeans = new ArrayList<>();
        categoryBeans = new ArrayList<>();
        // The popups are built only after the lists they touch exist. PopuType's constructor also
        // fills letterList and finds the grids that requestSelectData later fills.
        mPopuSort = new PopuSort(getActivity());
        mPopuType = new PopuType(getActivity());
        composerBeanList = new ArrayList<>();
        periodBeansList = new ArrayList<>();
        instrumentBeansList = new ArrayList<>();
        symbolListBeans = new ArrayList<>();
        themeBeanList = new ArrayList<>();
        //设置管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.getDefaultFootView().setLoadingHint("加载中...");
        mRecyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        // The adapter is given symbolListBeans, which the response callback clears or appends to
        // before calling notifyDataSetChanged.
        mAdapter = new SymbolAdapter(symbolListBeans, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // With SEND as the IME action, the keyboard's action key reports IME_ACTION_SEND, which
        // the editor listener below checks for.
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEND);

        mAdapter.setOnItemClickListener(new SymbolAdapter.OnItemClickCallback() {
            @Override
            public void onItemClicked(View v, int position) {
                Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                // ipa_id is turned into a string by appending "", and the fixed intentid "9" goes
                // along as a second extra.
                intent.putExtra("ipa_id", symbolListBeans.get(position).getIpa_id() + "");
                intent.putExtra("intentid", "9");
                startActivity(intent);
            }
        });

        // Pull-down sets page back to 1 so the next response replaces the list; load-more raises
        // page so the next response is appended. For example, after two load-mores page is 3, and
        // a refresh returns it to 1. The complete calls run as soon as the request is queued,
        // because execute returns before its callback arrives.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                updateTypeIpaListData();
                if (mRecyclerView != null)
                    mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                page++;
                updateTypeIpaListData();
                if (mRecyclerView != null)
                    mRecyclerView.loadMoreComplete();
            }
        });
        requestSelectData();
        updateTypeIpaListData();


        // Send or Enter with non-blank text reloads from page 1; blank or whitespace-only text is
        // ignored, so emptying the box does not reload by itself. The check trims the text, but
        // the request later sends it untrimmed. Returning false leaves the event unconsumed.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //修改回车键功能
                // 按下键盘上的enter键
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtil.isNull(edit_search.getText().toString().trim())) {
                        page = 1;
                        updateTypeIpaListData();
                    }
                }
                return false;
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View v) {
        // Uses the window token of v, so v must be attached to a window for the keyboard to close.
        // The 0 flag passes no extra hide options.
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Full-screen popup that lists the sort choices. Picking one marks it as the single choice,
     * sets sorttype, writes its text into tv_recommended_ranking and reloads from page 1.
     */
    public class PopuSort extends PopupWindow {
        private Context context;
        private View v;

        public PopuSort(Context context) {
            this.context = context;
            setBackgroundDrawable(null);
            // By position, these entries map to sorttype "1", "3" and "2" in the click handler
            // below. Entry 0 starts marked even though sorttype is still null at that point.
            tuijianpaixu.add(new StringeBean("推荐排序", true));
            tuijianpaixu.add(new StringeBean("首字母A-Z", false));
            tuijianpaixu.add(new StringeBean("首字母Z-A", false));
            v = LayoutInflater.from(context).inflate(R.layout.popu_sort, null);
            reycler = (RecyclerView) v.findViewById(R.id.reycler);
            setContentView(v);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            reycler.setLayoutManager(manager);

            tuijianAdapter = new TuijianSortAdapter(mContext, tuijianpaixu);
            reycler.setAdapter(tuijianAdapter);
            tuijianAdapter.setOnClickListeners(new TuijianSortAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View v, int postion) {
                    // Dismissing first runs the overridden dismiss, which restores the down arrow
                    // before the list reloads.
                    if (isShowing()) {
                        dismiss();
                    }
                    // Unlike the filter chips, this loop clears every other entry, so exactly one
                    // sort entry stays marked after a tap.
                    for (int i = 0; i < tuijianpaixu.size(); i++) {
                        if (i == postion) {
                            tuijianpaixu.get(i).setSelect(true);
                        } else {
                            tuijianpaixu.get(i).setSelect(false);
                        }
                    }
                    tuijianAdapter.notifyDataSetChanged();
                    // For example, tapping position 2 sets sorttype to "2", leaves paixu as it
                    // was, and labels the header with the third entry's text.
                    if (postion == 0) {
                        paixu = "推荐排序";
                        sorttype = "1";
                    } else if (postion == 1) {
                        paixu = tuijianpaixu.get(postion).getString();
                        sorttype = "3";
                    } else if (postion == 2) {
                        sorttype = "2";
                    }
                    // The list is reloaded from page 1 with the new sort type.
                    page = 1;
                    updateTypeIpaListData();
                    tv_recommended_ranking.setText(tuijianpaixu.get(postion).getString());

                }
            });
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体外部可点击
            this.setOutsideTouchable(true);
            this.update();
            this.setFocusable(true);
            //下面两个事件监听是设置点击popupwindow外面其他地方以及Back按键消失
            getContentView().setFocusableInTouchMode(true);
            //监听视图中的按键事件，MENU或BACK键时关闭
            getContentView().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // MENU or BACK while the popup is showing dismisses it and returns true, so
                    // the key is consumed. Other keys, or any key while the popup is hidden,
                    // return false and pass on.
                    if ((keyCode == event.KEYCODE_MENU || keyCode == event.KEYCODE_BACK)
                            && isShowing()) {
                        if (isShowing()) {
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }

            });
            // A tap on the content view that no child consumes, such as the empty area around the
            // list, closes the popup.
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
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // to its minimum size first or the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_recommended_ranking.setCompoundDrawables(null, null, drawable, null);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor);
        }
    }

    /**
     * Fetches the filter options and rebuilds every option list and adapter from them. Each list
     * is cleared before it is refilled, so a repeat call does not duplicate entries. Earlier
     * selections do not carry over, because they lived on the beans that were removed. When
     * offline, only a toast appears and the lists stay empty.
     */
    private void requestSelectData() {
        if (NetUtils.isConnected(mContext)) {
            GetRequest request = OkGo.get(MyHttpUtils.FILTER)
                    .headers(BaseApplication.getInstance().getHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    TextUtil.jsonFormat(response.body().toString());
                    JSONObject object = JSON.parseObject(response.body().toString());
                    String code = object.getString("code");
                    // Only code "200" counts as success. Any other code shows the server's msg as
                    // a toast and leaves the option lists unchanged.
                    if ("200".equals(code)) {
                        JSONObject jsonObject = object.getJSONObject("result");
                        // The result object is serialized again by fastjson and then parsed by
                        // Gson into NewSearchBean.
                        NewSearchBean bean = new Gson().fromJson(jsonObject.toString(), NewSearchBean.class);
                        if (bean != null) {
                            if (langBeans != null && langBeans.size() > 0) {
                                langBeans.clear();
                            }
                            langBeans.addAll(bean.getLang());
                            // Besides holding the languages, langueAdapter tells the reset handler
                            // in PopuType that this response has been handled; until then it is
                            // null.
                            langueAdapter = new LangueAdapter(langBeans, mContext);
                            // Each tap flips only the tapped language and leaves the rest alone,
                            // so several can be marked at once. For example, tapping the same item
                            // twice leaves it unmarked.
                            langueAdapter.setOnItemClickedListener(new LangueAdapter.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(View v, int postion) {
                                    for (int i = 0; i < langBeans.size(); i++) {
                                        if (i == postion) {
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
                            // part and partBeans both receive the elements of bean.getPart(), so
                            // they reference the same PartBean objects. part feeds the chip
                            // adapter, and partBeans is read when part_id is built.
                            part.addAll(bean.getPart());
                            categoryBeans.addAll(bean.getCategory());
                            partAdapter = new PartAdapter(part, mContext);
                            // Part toggles work one item at a time like the others; the marked ids
                            // go out as part_id on the next list request.
                            partAdapter.setOnItemClickedListener(new PartAdapter.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(View v, int postion) {
                                    for (int i = 0; i < part.size(); i++) {
                                        if (i == postion) {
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
                            genreBeans.addAll(bean.getGenre());
                            partBeans.addAll(bean.getPart());
                            generAdapter = new PopGenerAdapter1(mContext, genreBeans);
                            rlv_genre.setAdapter(generAdapter);
                            popGenerYuePuAdapter = new PopGenerYuePuAdapter(mContext, categoryBeans);
                            rlv_category.setAdapter(popGenerYuePuAdapter);
                            // Marked categories are joined into category_id on the next list
                            // request. That id is given after the category id taken from the
                            // fragment arguments.
                            popGenerYuePuAdapter.setOnClickListeners(new PopGenerYuePuAdapter.OnItemClickedListener() {
                                @Override
                                public void onClicked(View v, int postion) {
                                    for (int i = 0; i < categoryBeans.size(); i++) {
                                        if (i == postion) {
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
                            composerBeanList.addAll(bean.getComposer());
                            popGenerComposerAdapter = new PopGenerComposerAdapter(mContext, composerBeanList);
                            composer.setAdapter(popGenerComposerAdapter);
                            // Marked composer ids go out under the parameter name composer, not
                            // composer_id.
                            popGenerComposerAdapter.setOnClickListeners(new PopGenerComposerAdapter.OnItemClickedListener() {
                                @Override
                                public void onClicked(View v, int postion) {
                                    for (int i = 0; i < composerBeanList.size(); i++) {
                                        if (i == postion) {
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
                            periodBeansList.addAll(bean.getPeriod());
                            popGenerPeriodAdapter = new PopGenerPeriodAdapter(mContext, periodBeansList);
                            rlv_period.setAdapter(popGenerPeriodAdapter);
                            // Marked period ids go out as period_id on the next list request.
                            popGenerPeriodAdapter.setOnClickListeners(new PopGenerPeriodAdapter.OnItemClickedListener() {
                                @Override
                                public void onClicked(View v, int postion) {
                                    for (int i = 0; i < periodBeansList.size(); i++) {
                                        if (i == postion) {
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
                            if (instrumentBeansList != null && instrumentBeansList.size() > 0) {
                                instrumentBeansList.clear();
                            }
                            instrumentBeansList.addAll(bean.getInstrument());
                            popGenerInstrumentAdapter = new PopGenerInstrumentAdapter(mContext, instrumentBeansList);
                            rlv_instrument.setAdapter(popGenerInstrumentAdapter);
                            // Marked instrument ids go out as instrument_id on the next list
                            // request.
                            popGenerInstrumentAdapter.setOnClickListeners(new PopGenerInstrumentAdapter.OnItemClickedListener() {
                                @Override
                                public void onClicked(View v, int postion) {
                                    for (int i = 0; i < instrumentBeansList.size(); i++) {
                                        if (i == postion) {
                                            if (instrumentBeansList.get(i).isSelect()) {
                                                instrumentBeansList.get(i).setSelect(false);
                                            } else {
                                                instrumentBeansList.get(i).setSelect(true);
                                            }
                                        }
                                    }
                                    popGenerInstrumentAdapter.notifyDataSetChanged();
                                }
                            });
                            if (themeBeanList != null && themeBeanList.size() > 0) {
                                themeBeanList.clear();
                            }
                            themeBeanList.addAll(bean.getTheme());
                            popGenerThemeAdapter = new PopGenerThemeAdapter(mContext, themeBeanList);
                            rlv_theme.setAdapter(popGenerThemeAdapter);
                            // Marked theme ids go out as theme_id on the next list request.
                            popGenerThemeAdapter.setOnClickListeners(new PopGenerThemeAdapter.OnItemClickedListener() {
                                @Override
                                public void onClicked(View v, int postion) {
                                    for (int i = 0; i < themeBeanList.size(); i++) {
                                        if (i == postion) {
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
                            // Genre chips toggle independently of one another; their ids are joined
                            // into genre_id.
                            generAdapter.setOnClickListeners(new PopGenerAdapter1.OnItemClickedListener() {
                                @Override
                                public void onClicked(View v, int postion) {
                                    for (int i = 0; i < genreBeans.size(); i++) {
                                        if (i == postion) {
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

                            // addview gives each button its bean id as its view id. So these calls
                            // ask each group to check a button whose id is 0, if such a button
                            // exists.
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
            // With no connection, no request is made and the existing option lists are left as
            // they are.
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Joined composer selection for the current request. It is set back to null at the start of
     * every list request.
     */
    private String composerId;

    /**
     * Builds one GET to SINGLE from the page, the arguments, the sort, the search text and every
     * selection, then applies the response to symbolListBeans. A new call can start while an
     * earlier request is still out; tag(this) groups them under this fragment. Each callback reads
     * page at the time it runs, not the value the request was built with.
     */
    private void updateTypeIpaListData() {
        if (NetUtils.isConnected(mContext)) {
            GetRequest request = OkGo.get(MyHttpUtils.SINGLE).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());
            request.params("page", page);
            request.params("category_id", mCategoryId);
            // A null or empty keyword argument sends album_id 0; otherwise the keyword string
            // itself is sent as album_id.
            if (TextUtils.isEmpty(mKeyword)) {
                request.params("album_id", 0);
            } else {
                request.params("album_id", mKeyword);
            }
            request.params("sorttype", sorttype);
            // The raw box text is sent, so an empty box sends an empty keyword and surrounding
            // spaces are kept.
            request.params("keyword", edit_search.getText().toString());
            // Marked category ids are joined with a trailing comma that substring then strips. For
            // example, marked ids 3 and 7 build "3,7," and send "3,7".
            if (categoryBeans.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < categoryBeans.size(); i++) {
                    if (categoryBeans.get(i).isSelect()) {
                        sb.append(categoryBeans.get(i).getId() + ",");
                    }
                }
                // The buffer is non-empty as soon as one id has been appended, so the
                // trailing-comma removal never runs on an empty buffer.
                if (!TextUtils.isEmpty(sb)) {
                    category_id = sb.substring(0, sb.length() - 1);
                    request.params("category_id", category_id);
                }
            }

            if (partBeans.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < partBeans.size(); i++) {
                    if (partBeans.get(i).isSelect()) {
                        sb.append(partBeans.get(i).getId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    // With no part marked, no part_id is added to this request; the field keeps
                    // its old value but it is not sent.
                    part_id = sb.substring(0, sb.length() - 1);
                    request.params("part_id", part_id);
                }
            }
            if (genreBeans.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < genreBeans.size(); i++) {
                    if (genreBeans.get(i).isSelect()) {
                        sb.append(genreBeans.get(i).getId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    // Genre ids are joined the same way but go straight into the request, with no
                    // field holding them.
                    request.params("genre_id", sb.substring(0, sb.length() - 1));
                }
            }
            // What is sent follows the current selection; an empty selection sends none.
            composerId = period_id = instrument_id = theme_id = null;
            if (composerBeanList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < composerBeanList.size(); i++) {
                    if (composerBeanList.get(i).isSelect()) {
                        sb.append(composerBeanList.get(i).getId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    composerId = sb.substring(0, sb.length() - 1);

                }
            }
            // Unlike category, part and genre, the composer, period, instrument and theme
            // parameters are always added, with a null value when nothing is marked.
            request.params("composer", composerId);

            if (periodBeansList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < periodBeansList.size(); i++) {
                    if (periodBeansList.get(i).isSelect()) {
                        sb.append(periodBeansList.get(i).getId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    period_id = sb.substring(0, sb.length() - 1);

                }
            }
            request.params("period_id", period_id);
            if (instrumentBeansList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < instrumentBeansList.size(); i++) {
                    if (instrumentBeansList.get(i).isSelect()) {
                        sb.append(instrumentBeansList.get(i).getId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    instrument_id = sb.substring(0, sb.length() - 1);

                }
            }
            request.params("instrument_id", instrument_id);
            if (themeBeanList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < themeBeanList.size(); i++) {
                    if (themeBeanList.get(i).isSelect()) {
                        sb.append(themeBeanList.get(i).getId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    theme_id = sb.substring(0, sb.length() - 1);

                }
            }
            request.params("theme_id", theme_id);
            // Marked letters are joined with no separator. For example, A and C give "AC". Once
            // PopuType exists the list always has 26 entries, so with no letter marked letterId
            // becomes "" rather than staying null.
            if (letterList.size() > 0) {
                // The selected letters are concatenated into letterId.
                StringBuffer builder = new StringBuffer();
                for (int i = 0; i < letterList.size(); i++) {
                    String str = letterList.get(i).getString();
                    if (letterList.get(i).isSelect())
                        builder.append(str);
                }
                letterId = builder.toString();
            }
            request.params("letter", letterId);
            // sortsource is "1" or "2", depending on which radio button in the filter popup is
            // checked; it starts as "1".
            request.params("sortsource", sortsource);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    TextUtil.jsonFormat(response.body().toString());
                    JSONObject object = JSON.parseObject(response.body().toString());
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        JSONArray jsonArray = object.getJSONArray("result");
                        // Only a page-1 response clears the list, so later pages append. For
                        // example, page 1 with 10 rows gives 10, a load-more for page 2 with 10
                        // more gives 20, and an empty page 2 keeps the 10 rows and leaves the
                        // empty-state view alone.
                        if (symbolListBeans != null && symbolListBeans.size() > 0 && page == 1) {
                            symbolListBeans.clear();
                        }
                        // A null result array leaves the current list and the empty-state view as
                        // they are; an empty first page shows the empty-state view.
                        if (jsonArray != null) {
                            if (jsonArray.size() > 0) {
                                rel_no_data.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each array element is serialized again and parsed by Gson
                                    // into a SymbolListBean, then appended in server order.
                                    SymbolListBean bean = new Gson().fromJson(jsonArray.get(i).toString(), SymbolListBean.class);
                                    symbolListBeans.add(bean);
                                }
                            } else if (page == 1) {
                                rel_no_data.setVisibility(View.VISIBLE);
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
     * Opens one of the two popups under layout_select and turns that header's arrow to the up
     * icon; the popups' dismiss overrides turn it back. Any other view id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_initials:
                Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_up);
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
        }
    }

    private String theme_id;
    private String period_id;
    private String instrument_id;
    RadioGroup radioGroup1;
    RadioButton radio0;
    RadioButton radio1;
    /**
     * The default "1" matches radio0, the value that the radio listener in PopuType assigns when
     * radio0 is checked.
     */
    private String sortsource = "1";


    /**
     * Full-screen filter popup holding the letter grid, the source radio buttons and the option
     * grids that requestSelectData fills. Its constructor assigns the fragment's grid fields, so
     * it must run before that response attaches adapters to them. Chip toggles only change flags;
     * nothing is fetched until tv_determine is tapped.
     */
    public class PopuType extends PopupWindow {
        private Context context;
        private View v;


        public PopuType(Context context) {
            this.context = context;
            setBackgroundDrawable(null);
            v = LayoutInflater.from(context).inflate(R.layout.popu_type3, null);
            rlv_SiMu = (RecyclerView) v.findViewById(R.id.rlv_SiMu);
            tv_determine = (TextView) v.findViewById(R.id.tv_determine);
            tv_reset = (TextView) v.findViewById(R.id.tv_reset);
            radioGroup1 = (RadioGroup) v.findViewById(R.id.radioGroup1);
            radio0 = (RadioButton) v.findViewById(R.id.radio0);
            radio1 = (RadioButton) v.findViewById(R.id.radio1);
            // Reads the checked button rather than the id argument: radio0 gives sortsource "1"
            // and radio1 gives "2". The value is only sent on the next list request.
            radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (radio0.isChecked()) {
                        sortsource = "1";
                    }
                    if (radio1.isChecked()) {
                        sortsource = "2";
                    }
                }
            });
            // Confirm applies every pending selection at once by reloading from page 1, then
            // closes the popup.
            tv_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    updateTypeIpaListData();
                    dismiss();
                }
            });
            // Letters A to Z are added in order, all unmarked; their positions in the grid match
            // their positions in this list.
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

            // The letter grid reuses the sort adapter class. Its handler flips only the tapped
            // letter, though, so several letters may be marked at the same time.
            final TuijianSortAdapter letterAdapter = new TuijianSortAdapter(mContext, letterList);
            letterAdapter.setOnClickListeners(new TuijianSortAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View v, int postion) {
                    for (int i = 0; i < letterList.size(); i++) {
                        if (i == postion) {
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
            // Reset clears the letter, language, part, genre, composer, period, instrument and theme
            // selections in place and redraws their adapters; before the filter response has
            // arrived only the letters are cleared, since the other adapters are created only there.
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < letterList.size(); i++) {
                        letterList.get(i).setSelect(false);
                    }
                    letterAdapter.setData(letterList);
                    if (langueAdapter == null) {
                        return;
                    }

                    for (int i = 0; i < langBeans.size(); i++) {
                        langBeans.get(i).setSelect(false);
                    }
                    langueAdapter.setData(langBeans);
                    // The loop is bounded by part but indexes partBeans. Both were filled from the
                    // same response list, so their lengths and elements match.
                    for (int i = 0; i < part.size(); i++) {
                        partBeans.get(i).setSelect(false);
                    }
                    partAdapter.setData(partBeans);
                    for (int i = 0; i < genreBeans.size(); i++) {
                        genreBeans.get(i).setSelect(false);
                    }
                    generAdapter.setData(genreBeans);
                    // The composer, period, instrument and theme beans all share
                    // NewSearchBean.Item, so one nested loop clears all four lists.
                    for (List<? extends NewSearchBean.Item> group : Arrays.asList(composerBeanList, periodBeansList, instrumentBeansList, themeBeanList)) {
                        for (NewSearchBean.Item item : group) {
                            item.setSelect(false);
                        }
                    }
                    popGenerComposerAdapter.notifyDataSetChanged();
                    popGenerPeriodAdapter.notifyDataSetChanged();
                    popGenerInstrumentAdapter.notifyDataSetChanged();
                    popGenerThemeAdapter.notifyDataSetChanged();
                }
            });
            rlv_genre = (RecyclerView) v.findViewById(R.id.rlv_genre);
            genreLayoutManager = new GridLayoutManager(context, 4);
            layoutManager4 = new GridLayoutManager(context, 4);
            // With 7 columns, the 26 letters fill three rows of 7 and a last row of 5.
            letterLayoutManager = new GridLayoutManager(context, 7);
            rlv_genre.setLayoutManager(genreLayoutManager);
            rlv_SiMu.setLayoutManager(letterLayoutManager);

            rlv_category = (RecyclerView) v.findViewById(R.id.rlv_category);
            // Categories use 3 columns; genres and parts use 4; composers, periods, instruments
            // and themes use 3.
            categoryLayoutManager = new GridLayoutManager(context, 3);
            rlv_category.setLayoutManager(categoryLayoutManager);

            rlv_part = (RecyclerView) v.findViewById(R.id.rlv_part);
            partLayoutManager = new GridLayoutManager(context, 4);
            rlv_part.setLayoutManager(partLayoutManager);

            composer = (RecyclerView) v.findViewById(R.id.rlv_zuoqujia);
            GridLayoutManager composerLayoutManager = new GridLayoutManager(context, 3);
            composer.setLayoutManager(composerLayoutManager);
            rlv_period = (RecyclerView) v.findViewById(R.id.rlv_period);
            GridLayoutManager periodLayoutManager = new GridLayoutManager(context, 3);
            rlv_period.setLayoutManager(periodLayoutManager);
            rlv_instrument = (RecyclerView) v.findViewById(R.id.rlv_instrument);
            GridLayoutManager instrumentLayoutManager = new GridLayoutManager(context, 3);
            rlv_instrument.setLayoutManager(instrumentLayoutManager);
            rlv_theme = (RecyclerView) v.findViewById(R.id.rlv_theme);
            GridLayoutManager themeLayoutManager = new GridLayoutManager(context, 3);
            rlv_theme.setLayoutManager(themeLayoutManager);
            this.setContentView(v);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体外部可点击
            this.setOutsideTouchable(true);
            this.update();
            this.setFocusable(true);
            //下面两个事件监听是设置点击popupwindow外面其他地方以及Back按键消失
            getContentView().setFocusableInTouchMode(true);
            //监听视图中的按键事件，MENU或BACK键时关闭
            getContentView().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == event.KEYCODE_MENU || keyCode == event.KEYCODE_BACK)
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

        private TextView tv_determine, tv_reset;
        /**
         * These final fields are assigned exactly once, in the constructor above; Java allows a
         * final field to be declared after the constructor that sets it.
         */
        private final GridLayoutManager genreLayoutManager;
        private final GridLayoutManager layoutManager4;
        private final GridLayoutManager letterLayoutManager;
        private final GridLayoutManager categoryLayoutManager;

        @Override
        public void dismiss() {
            super.dismiss();
            Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_dowm);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_initials.setCompoundDrawables(null, null, drawable, null);

        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor);
        }
    }

    /**
     * Appends one RadioButton per language for flag 1, per part for flag 2 and per genre for flag
     * 3; any other flag adds nothing. The lists must already be filled by the filter response, or
     * the group stays empty. The parameter rgOne shadows the field of the same name.
     */
    public void addview(RadioGroup rgOne, int flag) {
        if (flag == 1) {
            for (int i = 0; i < langBeans.size(); i++) {
                RadioButton codeBtn = new RadioButton(mContext);
                setRaidBtnAttribute(codeBtn, langBeans.get(i).getName(), flag, langBeans.get(i).getId(), langBeans.get(i).getName());
                rgOne.addView(codeBtn);

                // The cast holds because setRaidBtnAttribute gave the button LinearLayout params
                // before addView, and RadioGroup's own params extend them. The margins become 10dp
                // left and 19dp top.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) codeBtn.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 0), 0);
                codeBtn.setLayoutParams(params);
            }
        } else if (flag == 2) {
            for (int i = 0; i < partBeans.size(); i++) {
                RadioButton codeBtn = new RadioButton(mContext);
                setRaidBtnAttribute(codeBtn, partBeans.get(i).getName(), flag, partBeans.get(i).getId(), partBeans.get(i).getName());
                rgOne.addView(codeBtn);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) codeBtn.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 0), 0);
                codeBtn.setLayoutParams(params);

            }
        } else if (flag == 3) {
            for (int i = 0; i < genreBeans.size(); i++) {
                RadioButton codeBtn = new RadioButton(mContext);
                setRaidBtnAttribute(codeBtn, genreBeans.get(i).getName(), flag, genreBeans.get(i).getId(), genreBeans.get(i).getName());
                rgOne.addView(codeBtn);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) codeBtn.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 19), DensityUtil.dip2px(mContext, 0), 0);
                codeBtn.setLayoutParams(params);
            }
        }
    }

    /**
     * Styles a button as a chip and stores the bean id as its view id; a null button returns at
     * once. If two beans in one group share an id, their buttons share a view id.
     */
    private void setRaidBtnAttribute(RadioButton codeBtn, String code, final int flag, int id, String code_title) {
        if (codeBtn == null)
            return;
        // 去掉RadioButton自带的圆形按钮
        codeBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        codeBtn.setBackgroundResource(R.drawable.corner_hui_item);
        codeBtn.setTextSize(12);
        codeBtn.setId(id);
        codeBtn.setText(code);
        codeBtn.setTextColor(mContext.getResources().getColor(R.color.color_686868));
        codeBtn.setPadding(30, 0, 30, 0);
        codeBtn.setGravity(Gravity.CENTER);
        // Setting a listener, even an empty one, makes the button clickable.
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // A checked chip shows white text on the green background, and an unchecked one goes back
        // to grey text on the grey background.
        codeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if (checked) {
                    codeBtn.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    codeBtn.setBackgroundResource(R.drawable.corner_back_item_green);

                } else {
                    codeBtn.setTextColor(mContext.getResources().getColor(R.color.color_686868));
                    codeBtn.setBackgroundResource(R.drawable.corner_hui_item);
                }
            }
        });

        // 设置RadioButton的高为27dip
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 27));
        // The 27dp height is set here. addview later reads these same params back to add its
        // margins.
        codeBtn.setLayoutParams(ll);
    }

    private String part_id;
    private String letterId;

    /**
     * 拼接字符串
     */
    public static <T> String parseListToStr(List<T> datas) {
        // Joins the elements' string forms with commas and no trailing comma. For example, [1, 2,
        // 3] gives "1,2,3" and a one-element list gives "1". A null or empty list gives "", and a
        // null element shows up as "null".
        StringBuffer sb = new StringBuffer();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i <= datas.size() - 1; i++) {
                if (i < datas.size() - 1) {
                    sb.append(datas.get(i) + ",");
                } else {
                    sb.append(datas.get(i));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same loop without separators: ["A", "C"] gives "AC". A null or empty list gives "".
     */
    public static <T> String parseListToStr1(List<T> datas) {
        StringBuffer sb = new StringBuffer();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i <= datas.size() - 1; i++) {
                sb.append(datas.get(i));
            }
        }
        return sb.toString();
    }
}
