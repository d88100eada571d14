/*
 * Builds a search filter screen. Two chip grids are built locally: five resource kinds, where only
 * one can be chosen, and the letters A–Z, which toggle one by one. Seven more grids (theme,
 * instrument, period, part, category, language and genre) are filled from one GET to the FILTER
 * endpoint in requestSelectData. Three drop-down popups list the part, genre and language entries
 * with single-choice rows; the genre and language popups set flags on the same bean lists that the
 * grids toggle and the id getters read. Taps only change select flags; the determine button turns
 * them into extras for SearchActivity. initData must allocate every list before building the
 * popups, and onDestroyView cancels the request by tag.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.SearchActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.CategoryAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.GenreAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.InstrumentAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.LangueAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PartAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PeriodAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopLanguageAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopSingAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.SongBookAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.ThemAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.TuijianSortAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.IPAReadDemoListBean;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.bean.StringeBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选界面
 */

public class ScreenFragment extends BaseFragment {


    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    /**
     * Holds radio0 and radio1; the listener in initData maps them to sortsource "1" and "2".
     */
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;

    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_determine)
    TextView tv_determine;
    /**
     * Letter grid backed by letterList, laid out 7 per row, so the 26 letters take four rows
     * (7+7+7+5).
     */
    @BindView(R.id.rlv_SiMu)
    RecyclerView rlv_SiMu;
    /**
     * Resource-kind grid backed by shuziList; choosing a chip sets the type field through getType.
     */
    @BindView(R.id.rlv_shuzi)
    XRecyclerView rlv_shuzi;
    /**
     * Label of the genre popup; its right-hand arrow is swapped to the up icon when the popup
     * opens and back to the down icon in PopuClass.dismiss.
     */
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.rlv_genre)
    RecyclerView rlv_genre;
    @BindView(R.id.rlv_category)
    RecyclerView rlv_category;
    /**
     * Label of the language popup; PopuSort writes the chosen row's name here and PopuSort.dismiss
     * restores its down arrow.
     */
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.rlv_langues)
    RecyclerView rlv_langues;
    /**
     * Label of the part popup; PopuType writes the chosen name here and resets its arrow on
     * dismiss.
     */
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.rlv_theme)
    RecyclerView rlv_theme;
    @BindView(R.id.rlv_instrument)
    RecyclerView rlv_instrument;
    @BindView(R.id.rlv_part)
    RecyclerView rlv_part;
    @BindView(R.id.rlv_period)
    RecyclerView rlv_period;
    /**
     * The five resource kinds, in the same order as the type codes "1" to "5" assigned in getType.
     */
    private List<StringeBean> shuziList = new ArrayList<>();
    /**
     * Letters A to Z; getLetter concatenates the selected ones in alphabetical order.
     */
    private List<StringeBean> letterList = new ArrayList<>();
    private List<Integer> typeList = new ArrayList<>();

    /**
     * One grid manager per chip grid; column counts are chosen in initData (for example 7 for
     * letters and 3 for periods).
     */
    private GridLayoutManager categoryLayoutManager,genreLayoutManager,partLayoutManager,periodLayoutManager,langLayoutManager
            ,shuziLayoutManager,instrumentLayoutManager,themeLayoutManager,letterLayoutManager;

    //筛选类

    private GenreAdapter genreAdapter;
    /**
     * Shared by the genre grid, PopuClass and getGenre_id; requestSelectData clears and refills
     * this same list object instead of assigning a new one.
     */
    private List<NewSearchBean.GenreBean> genreBeans;
    private CategoryAdapter categoryAdapter;
    private List<NewSearchBean.CategoryBean> category;
    private LangueAdapter langueAdapter;
    /**
     * Shared by the language grid, PopuSort and getLangId, and cleared and refilled in place like
     * genreBeans.
     */
    private List<NewSearchBean.LangBean> langBeans;
    private ThemAdapter themAdapter;
    private List<NewSearchBean.ThemeBean> theme;
    private InstrumentAdapter instrumentAdapter;
    private List<NewSearchBean.InstrumentBean> instrument;
    private PartAdapter partAdapter;
    private List<NewSearchBean.PartBean> part;
    private PeriodAdapter periodAdapter;
    private List<NewSearchBean.PeriodBean> period;

    /**
     * Cached results of the id getters. Each getter rebuilds its string only when its source list
     * is non-empty; otherwise it returns the value already here, which is null until first set.
     */
    private String genre_id;
    /**
     * Set by the language popup: 0 when the first row is picked, otherwise that row's id.
     */
    private int lang_id;
    private String part_id;
    private String langId;
    private String theme_id;
    private String instrument_id;
    private String period_id;

    /**
     * Drop-down listing partBeans. Picking a row closes the popup, leaves that row as the only
     * selected one, stores its id in shengbu_id (0 for row 0) and shows its name in tv_type.
     */
    public class PopuType extends PopupWindow {
        private Context context;
        private View v;
        private RecyclerView genr_recycler;
        private PopGenerAdapter generAdapter;

        /**
         * c is used only to inflate the layout, while the layout manager and adapter use the
         * fragment's mContext. partBeans must already be non-null here, which is why initData
         * allocates it before creating this popup.
         */
        public PopuType(Context c) {
            context = c;
            this.setBackgroundDrawable(null);
            v = LayoutInflater.from(c).inflate(R.layout.popu_type, null);
            genr_recycler = (RecyclerView) v.findViewById(R.id.genr_recycler);
            setContentView(v);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            genr_recycler.setLayoutManager(manager);
            generAdapter = new PopGenerAdapter(mContext, partBeans);
            genr_recycler.setAdapter(generAdapter);
            generAdapter.setOnClickListeners(new PopGenerAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int positon) {
                    // Closing first runs the overridden dismiss, which turns the label arrow back
                    // down before the selection is updated.
                    if (isShowing())
                        mPopuType.dismiss();
                    // Single choice: with four rows and position 2 tapped, only index 2 ends
                    // selected. Tapping a row that is already selected keeps it selected instead
                    // of clearing it.
                    for (int i = 0; i < partBeans.size(); i++) {
                        if (i == positon) {
                            if (!partBeans.get(i).isSelect()) {
                                partBeans.get(i).setSelect(true);
                            }
                        } else {
                            partBeans.get(i).setSelect(false);
                        }

                    }
                    // Row 0 maps to 0 rather than to the first bean's id, the same "all"
                    // convention PopuClass uses.
                    if (positon==0){
                        shengbu_id=0;
                    }else {
                        shengbu_id=partBeans.get(positon).getId();
                    }
                    // Concatenating with "" turns the name into text; a null name would display as
                    // "null".
                    tv_type.setText(""+partBeans.get(positon).getName());
                    generAdapter.notifyDataSetChanged();
                }
            });

            //设置外部可点击
            this.setOutsideTouchable(true);
            // Both dimensions start as MATCH_PARENT; on Android 7.0 and later showAsDropDown
            // replaces the height before showing.
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            // 刷新状态
            this.update();
            // Focusable settings let the content view receive key events, so the back and menu
            // keys reach the listener below.
            this.setFocusable(true);
            this.getContentView().setFocusableInTouchMode(true);
            // Back or menu closes the popup and consumes the event only while it is showing;
            // otherwise returning false lets the key pass on.
            this.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 如果是返回或menu键，并且正在显示
                    if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isShowing()) {
                            // 在这里销毁PopuWindow
                            mPopuType.dismiss();
                            return true;
                        }
                    }
                    return false;
                }
            });

            // A click that lands on the content view itself also closes the popup.
            this.getContentView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mPopuType.dismiss();
                }
            });
        }

        /**
         * Every close goes through here (row pick, back or menu key, content click, outside
         * touch), so the tv_type arrow is always reset to point down.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_dowm);
            // setCompoundDrawables uses the drawable's existing bounds, so without this setBounds
            // call the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_type.setCompoundDrawables(null, null, drawable, null);
        }

        /**
         * On API 24 and later the height becomes the screen height minus the anchor's bottom edge.
         * For example, a 1920 px screen with the anchor ending at y=400 gives a 1520 px popup that
         * fills the rest of the screen below the anchor.
         */
        @Override
        public void showAsDropDown(View anchor) {
            // 在7.0上增加此判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }


    }

    /**
     * Genre drop-down listing genreBeans. A pick selects only that row, stores its id in
     * popupGenreId and shows its name in tvClass. The flags it sets are the ones getGenre_id later
     * reads.
     */
    public class PopuClass extends PopupWindow {
        private Context context;
        private View v;
        private RecyclerView recycler_sing;
        private PopSingAdapter singAdapter;

        public PopuClass(Context c) {
            context = c;
            this.setBackgroundDrawable(null);
            v = LayoutInflater.from(c).inflate(R.layout.popu_class, null);
            recycler_sing = (RecyclerView) v.findViewById(R.id.recycler_sing);
            setContentView(v);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_sing.setLayoutManager(manager);
            // The adapter receives the same genreBeans list that requestSelectData refills in
            // place.
            singAdapter = new PopSingAdapter(mContext, genreBeans);
            recycler_sing.setAdapter(singAdapter);
            singAdapter.setOnClickListeners(new PopSingAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int positon) {
                    if (isShowing())
                        mPopuClass.dismiss();
                    // Same single-choice loop as PopuType: the tapped row stays selected and every
                    // other row is cleared, including rows toggled earlier in the genre grid.
                    for (int i = 0; i < genreBeans.size(); i++) {
                        if (i == positon) {
                            if (!genreBeans.get(i).isSelect())
                                genreBeans.get(i).setSelect(true);
                        } else {
                            genreBeans.get(i).setSelect(false);
                        }

                    }
                    singAdapter.notifyDataSetChanged();
                    // Row 0 stands for "all genres", so popupGenreId becomes 0 and not the first
                    // bean's id.
                    if (positon==0){
                        popupGenreId=0;
                    }else {
                        popupGenreId=genreBeans.get(positon).getId();
                    }
                    tvClass.setText(""+genreBeans.get(positon).getName());
                }
            });

            //设置外部可点击
            this.setOutsideTouchable(true);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            // 刷新状态
            this.update();
            this.setFocusable(true);
            this.getContentView().setFocusableInTouchMode(true);
            this.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 如果是返回或menu键，并且正在显示
                    if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isShowing()) {
                            // 在这里销毁PopuWindow
                            mPopuClass.dismiss();
                            return true;
                        }
                    }
                    return false;
                }
            });

            this.getContentView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mPopuClass.dismiss();
                }
            });
        }

        @Override
        public void dismiss() {
            // Restores the down arrow on tvClass whichever way the popup was closed.
            super.dismiss();
            Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_dowm);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvClass.setCompoundDrawables(null, null, drawable, null);
        }

        @Override
        public void showAsDropDown(View anchor) {
            // 在7.0上增加此判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }


    }

    /**
     * The popup's own listeners dismiss through this field rather than through this, so it must be
     * assigned (initData does so) before any row or key event arrives.
     */
    private PopuClass mPopuClass;

    /**
     * Language drop-down listing langBeans. A pick selects only that row, stores its id in lang_id
     * (0 for row 0) and shows its name in tv_language.
     */
    public class PopuSort extends PopupWindow {
        private Context context;
        private View v;
        private RecyclerView reycler;
        private PopLanguageAdapter adapter;

        public PopuSort(Context c) {
            context = c;
            this.setBackgroundDrawable(null);
            v = LayoutInflater.from(c).inflate(R.layout.popu_sort, null);
            reycler = (RecyclerView) v.findViewById(R.id.reycler);
            setContentView(v);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            reycler.setLayoutManager(manager);
            adapter = new PopLanguageAdapter(mContext, langBeans);
            reycler.setAdapter(adapter);
            adapter.setOnClickListeners(new PopLanguageAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int positon) {
                    if (isShowing())
                        mPopuSort.dismiss();
                    // Single choice over langBeans; clearing the other rows also clears any
                    // languages toggled in the language grid, so getLangId then returns just this
                    // row's id.
                    for (int i = 0; i < langBeans.size(); i++) {
                        if (i == positon) {
                            if (!langBeans.get(i).isSelect())
                                langBeans.get(i).setSelect(true);
                        } else {
                            langBeans.get(i).setSelect(false);
                        }

                    }
                    adapter.notifyDataSetChanged();
                    if (positon==0){
                        lang_id=0;
                    }else {
                        lang_id=langBeans.get(positon).getId();
                    }
                    tv_language.setText(""+langBeans.get(positon).getName());
                }
            });

            //设置外部可点击
            this.setOutsideTouchable(true);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            // 刷新状态
            this.update();
            this.setFocusable(true);
            this.getContentView().setFocusableInTouchMode(true);
            this.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 如果是返回或menu键，并且正在显示
                    if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isShowing()) {
                            // 在这里销毁PopuWindow
                            mPopuSort.dismiss();
                            return true;
                        }
                    }
                    return false;
                }
            });

            this.getContentView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mPopuSort.dismiss();
                }
            });
        }

        @Override
        public void dismiss() {
            super.dismiss();
            Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_dowm);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_language.setCompoundDrawables(null, null, drawable, null);
        }

        @Override
        public void showAsDropDown(View anchor) {
            // 在7.0上增加此判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // Same height rule as the other popups: remaining screen height below the anchor
                // on API 24 and later.
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }
    }

    private PopuSort mPopuSort;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Result list; its refresh and load-more callbacks only reset or advance page and end the
     * spinner straight away.
     */
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.rel_no_data)
    RelativeLayout rel_no_data;
    /**
     * Tapping this view repeats requestSelectData.
     */
    @BindView(R.id.rel_no_net)
    RelativeLayout rel_no_net;

    /**
     * Anchor passed to showAsDropDown for all three popups.
     */
    LinearLayout mLayoutSelect;

    private PopuType mPopuType;

    private SongBookAdapter adapter;
    private List<IPAReadDemoListBean> demoListBeans;

    /**
     * page starts at 1, goes back to 1 on pull-to-refresh and increases by one on each load-more.
     */
    private String mSort = "new";
    private int page = 1;
     /**
      * shengbu_id is written by the part popup and popupGenreId by the genre popup.
      */
     private int shengbu_id;
    private int popupGenreId;
    // 按资源名称设置 type，未知名称时保持原值
    private String getType(String s) {
        switch (s) {
            case "IPA泛读":
                type = "1";
                break;
            case "伴奏乐":
                type = "2";
                break;
            case "乐谱库":
                type = "3";
                break;
            case "IPA音标":
                type = "4";
                break;
            case "翻唱视频":
                type = "5";
                break;
        }
        return type;
    }
    /**
     * Null until a resource chip is picked and again after reset; it is sent as the "type" extra
     * even when null.
     */
    private String type;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_screen_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Prepares the screen: allocates the lists, builds the three popups, fills the static chips,
     * assigns grid managers, wires listeners, sets up the result list and starts the filter
     * request.
     */
    @Override
    public void initData() {
        super.initData();
        // Allocation must come before the popup constructors below, which pass these lists to
        // their adapters; later loads clear and refill these same objects.
        langBeans = new ArrayList<>();
        partBeans=new ArrayList<>() ;
        genreBeans = new ArrayList<>();
        theme = new ArrayList<>();
        instrument = new ArrayList<>();
        part = new ArrayList<>();
        period = new ArrayList<>();
        genre = new ArrayList<>();
        category = new ArrayList<>();
        demoListBeans = new ArrayList<>();
        // Each popup is built once here and reused every time its layout is tapped.
        mPopuSort = new PopuSort(mContext);
        mPopuClass = new PopuClass(mContext);
        mPopuType = new PopuType(mContext);
        // Fixed resource names, all unselected at start; their positions line up with the codes 1
        // to 5 in getType.
        shuziList.add(new StringeBean("IPA泛读", false));
        shuziList.add(new StringeBean("伴奏乐", false));
        shuziList.add(new StringeBean("乐谱库", false));
        shuziList.add(new StringeBean("IPA音标", false));
        shuziList.add(new StringeBean("翻唱视频", false));

        // All 26 letters start unselected, so getLetter returns "" until one is tapped.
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
        // Vertical list manager for the result list; the chip grids below use GridLayoutManager
        // with per-grid column counts.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        shuziLayoutManager = new GridLayoutManager(getActivity(), 5);
        categoryLayoutManager = new GridLayoutManager(getActivity(), 5);
        langLayoutManager = new GridLayoutManager(getActivity(), 4);
        genreLayoutManager = new GridLayoutManager(getActivity(), 4);
        partLayoutManager = new GridLayoutManager(getActivity(), 4);
        periodLayoutManager = new GridLayoutManager(getActivity(), 3);
        instrumentLayoutManager = new GridLayoutManager(getActivity(), 5);
        themeLayoutManager = new GridLayoutManager(getActivity(), 5);
        letterLayoutManager = new GridLayoutManager(getActivity(), 7);


        rlv_SiMu.setLayoutManager(letterLayoutManager);
        rlv_theme.setLayoutManager(themeLayoutManager);
        rlv_instrument.setLayoutManager(instrumentLayoutManager);
        rlv_part.setLayoutManager(partLayoutManager);
        rlv_langues.setLayoutManager(langLayoutManager);
        rlv_category.setLayoutManager(categoryLayoutManager);
        rlv_genre.setLayoutManager(genreLayoutManager);
        rlv_shuzi.setLayoutManager(shuziLayoutManager);
        rlv_period.setLayoutManager(periodLayoutManager);
        // Kept in a field because the reset branch of onClick hands it the cleared list again.
        tuijianSortAdapter = new TuijianSortAdapter(mContext, shuziList);
        tuijianSortAdapter.setOnClickListeners(new TuijianSortAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(View view, int positon) {
                // Single choice: tapping index 1 ("伴奏乐") selects only that chip and sets type to
                // "2"; tapping it again keeps it selected.
                for (int i = 0; i < shuziList.size(); i++) {
                    if (i == positon) {
                        shuziList.get(i).setSelect(true);
                        getType(shuziList.get(i).getString());
                    } else {
                        shuziList.get(i).setSelect(false);
                    }
                }
                tuijianSortAdapter.notifyDataSetChanged();
            }
        });

        // Letters toggle on their own: tapping A then C selects both, and tapping A again leaves
        // only C.
        TuijianSortAdapter letterAdapter = new TuijianSortAdapter(mContext, letterList);
        letterAdapter.setOnClickListeners(new TuijianSortAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(View view, int positon) {
                for (int i = 0; i < letterList.size(); i++) {
                    if (i == positon) {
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

        rlv_shuzi.setAdapter(tuijianSortAdapter);
        rlv_SiMu.setAdapter(letterAdapter);

        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setLoadingHint("加载中...");
        recyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");
        // The adapter gets demoListBeans, the list the item-click handler indexes with the tapped
        // position.
        adapter = new SongBookAdapter(demoListBeans, mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only resets the page counter; the null check covers the case
                // where onDestroyView has already cleared recyclerView.
                page = 1;
                if (recyclerView != null)
                    recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more only advances the page counter and ends the footer spinner.
                page++;
                if (recyclerView != null)
                    recyclerView.loadMoreComplete();
            }
        });
        // Started after all grid managers are set, so the adapters created in the response
        // callback can be attached to ready views.
        requestSelectData();
        adapter.setOnItemClickedListener(new SongBookAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position) {

                Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                // The id is concatenated with "" to pass it as a String extra under "ipa_id".
                intent.putExtra("ipa_id", demoListBeans.get(position).getIpa_id()+"");
                startActivity(intent);

            }
        });
        // The checked id argument is ignored; both buttons are read directly. If neither is
        // checked, sortsource keeps its last value, "1" at start.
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
    }

    private List<NewSearchBean.GenreBean> genre;

    /**
     * One handler for seven click targets, chosen by view id.
     */
    @OnClick({R.id.search_img, R.id.rel_no_net,R.id.tv_reset, R.id.tv_determine,
            R.id.layout_class, R.id.layout_language,R.id.layout_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Reset clears the resource chips and the type they chose.
                for (int i = 0; i < shuziList.size(); i++) {
                    shuziList.get(i).setSelect(false);
                }
                type = null;
                tuijianSortAdapter.setData(shuziList);
                break;
            // Shows the up arrow on tv_type and opens the part popup; PopuType.dismiss puts the
            // down arrow back.
            case R.id.layout_type:

                Drawable drawable0 = getResources().getDrawable(R.mipmap.rectangle_up);
                drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                tv_type.setCompoundDrawables(null, null, drawable0, null);
                mPopuType.showAsDropDown(mLayoutSelect);
                break;

            case R.id.tv_determine:
                // Builds the search request. Each id list is added only when it is non-empty,
                // while type, letter, tage and sortsource are always sent. type stays null until a
                // resource chip is tapped, and again after reset.
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("type", type);
                // Each getter is called twice, once for the test and once for the value; both
                // calls rebuild from the same flags, so they return the same string.
                if (!TextUtils.isEmpty(getCategory_id()))
                    intent.putExtra("category_id", getCategory_id());
                if (!TextUtils.isEmpty(getGenre_id()))
                    intent.putExtra("genre_id", getGenre_id());
                if (!TextUtils.isEmpty(getPart_id()))
                    intent.putExtra("part_id", getPart_id());
                if (!TextUtils.isEmpty(getLangId()))
                    intent.putExtra("lang_id", getLangId());
                if (!TextUtils.isEmpty(getPeriod_id()))
                    intent.putExtra("period_id", getPeriod_id());
                if (!TextUtils.isEmpty(getInstrument_id()))
                    intent.putExtra("instrument_id", getInstrument_id());
                if (!TextUtils.isEmpty((getTheme_id())))
                    intent.putExtra("theme_id", getTheme_id());
                // Letters are joined with no separator, for example "AC" for A and C; with none
                // selected "" is sent.
                intent.putExtra("letter", getLetter());
                intent.putExtra("tage", "1");
                intent.putExtra("sortsource",sortsource);
                getActivity().startActivity(intent);
                break;
            // Same pattern as layout_type, for the genre popup and tvClass.
            case R.id.layout_class:
                Drawable drawable2 = getResources().getDrawable(R.mipmap.rectangle_up);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvClass.setCompoundDrawables(null, null, drawable2, null);
                mPopuClass.showAsDropDown(mLayoutSelect);
                break;
            // Same pattern again, for the language popup and tv_language.
            case R.id.layout_language:
                Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_language.setCompoundDrawables(null, null, drawable, null);
                mPopuSort.showAsDropDown(mLayoutSelect);
                break;
            // Opens the search screen with no filter extras.
            case R.id.search_img:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.rel_no_net:
                // Retries loading the filter lists; the callback clears the old entries before
                // adding new ones.
                requestSelectData();
                break;
        }
    }

    /**
     * Rebuilds letter from the selected flags; letterList holds 26 entries after initData, so this
     * branch runs on every call made after that.
     */
    private String getLetter() {

        if (letterList.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < letterList.size(); i++) {
                if (letterList.get(i).isSelect())
                    buffer.append(letterList.get(i).getString());
            }
            letter = buffer.toString();
        }
        return letter;
    }
    private String letter;
    /**
     * Joins the ids of the selected themes with commas and cuts off the final comma. For example,
     * ids 3 and 7 give "3,7," and then "3,7", while no selection gives "". Before the filter
     * response, theme is empty, so the cached value (null at first) is returned, and
     * TextUtils.isEmpty makes the caller skip that extra.
     */
    private String getTheme_id() {
        if (theme.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < theme.size(); i++) {
                if (theme.get(i).isSelect()) {
                    buffer.append(theme.get(i).getId() + ",");
                }
            }
            if (!TextUtils.isEmpty(buffer)) {
                theme_id = buffer.substring(0, buffer.length() - 1);
            } else {
                theme_id = "";
            }
        }
        return theme_id;
    }

    /**
     * Same comma join over the instrument chips; it returns the cached instrument_id while the
     * list is still empty.
     */
    private String getInstrument_id() {

        if (instrument.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < instrument.size(); i++) {
                if (instrument.get(i).isSelect()) {
                    buffer.append(instrument.get(i).getId() + ",");
                }
            }
            if (!TextUtils.isEmpty(buffer)) {
                instrument_id = buffer.substring(0, buffer.length() - 1);
            } else {
                instrument_id = "";
            }
        }
        return instrument_id;

    }

    /**
     * Same comma join over the period chips, cached in period_id.
     */
    private String getPeriod_id() {
        if (period.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < period.size(); i++) {
                if (period.get(i).isSelect()) {
                    buffer.append(period.get(i).getId() + ",");
                }
            }
            if (!TextUtils.isEmpty(buffer)) {
                period_id = buffer.substring(0, buffer.length() - 1);
            } else {
                period_id = "";
            }
        }
        return period_id;
    }

    /**
     * Comma join over langBeans. Its flags may come from the language grid (several toggles) or
     * from PopuSort (one row only), and whichever changed them last decides the result.
     */
    private String getLangId() {
        if (langBeans.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < langBeans.size(); i++) {
                if (langBeans.get(i).isSelect()) {
                    buffer.append(langBeans.get(i).getId() + ",");
                }
            }
            if (!TextUtils.isEmpty(buffer)) {
                langId = buffer.substring(0, buffer.length() - 1);
            } else {
                langId = "";
            }
        }
        return langId;
    }

    /**
     * Comma join over the part grid entries, cached in part_id.
     */
    private String getPart_id() {
        if (part.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < part.size(); i++) {
                if (part.get(i).isSelect()) {
                    buffer.append(part.get(i).getId() + ",");
                }
            }
            if (!TextUtils.isEmpty(buffer)) {
                part_id = buffer.substring(0, buffer.length() - 1);
            } else {
                part_id = "";
            }
        }
        return part_id;
    }

    /**
     * Comma join over genreBeans, whose flags are set both by the genre grid toggles and by the
     * single-choice PopuClass.
     */
    private String getGenre_id() {
        if (genreBeans.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < genreBeans.size(); i++) {
                if (genreBeans.get(i).isSelect()) {
                    buffer.append(genreBeans.get(i).getId() + ",");
                }
            }
            if (!TextUtils.isEmpty(buffer)) {
                genre_id = buffer.substring(0, buffer.length() - 1);
            } else {
                genre_id = "";
            }
        }
        return genre_id;
    }

    private String category_id;

    /**
     * Starts at "1" and is changed only by the radio group listener; it is always sent with the
     * search.
     */
    private String sortsource = "1";

    /**
     * Comma join over the category chips, cached in category_id.
     */
    private String getCategory_id() {
        if (category.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < category.size(); i++) {
                if (category.get(i).isSelect()) {
                    buffer.append(category.get(i).getId() + ",");
                }
            }
            if (!TextUtils.isEmpty(buffer)) {
                category_id = buffer.substring(0, buffer.length() - 1);
            } else {
                category_id = "";
            }
        }
        return category_id;
    }

    /**
     * Filled at the end of a successful response from bean.getPart(), the same source used for
     * part; PopuType lists it.
     */
    private List<NewSearchBean.PartBean> partBeans;
    /**
     * Does nothing but show the net_error toast when offline. Otherwise it sends a GET to FILTER
     * with the app headers, tagged with this fragment so onDestroyView can cancel it.
     */
    private void requestSelectData() {
        if (NetUtils.isConnected(mContext)) {
            GetRequest request = OkGo.<String>get(MyHttpUtils.FILTER).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    TextUtil.jsonFormat(response.body().toString());
                    // fastjson's getString returns the value's text, so a code of 200 matches
                    // "200" whether the JSON holds a number or a string.
                    JSONObject object = JSON.parseObject(response.body().toString());
                    if ("200".equals(object.getString("code"))) {
                        JSONObject jsonObject = object.getJSONObject("result");
                        // The result object is turned back into JSON text so Gson can map it onto
                        // NewSearchBean.
                        NewSearchBean bean = new Gson().fromJson(jsonObject.toString(), NewSearchBean.class);
                        if (bean != null) {
                            // Emptying every list before adding keeps a repeated call, such as a
                            // retry from rel_no_net, from showing duplicate chips.
                            if (langBeans != null && langBeans.size() > 0)
                                langBeans.clear();
                            if (genreBeans != null && genreBeans.size() > 0)
                                genreBeans.clear();
                            if (partBeans != null && partBeans.size() > 0)
                                partBeans.clear();
                            if (theme != null && theme.size() > 0)
                                theme.clear();
                            if (instrument != null && instrument.size() > 0)
                                instrument.clear();
                            if (category != null && category.size() > 0)
                                category.clear();
                            if (part != null && part.size() > 0)
                                part.clear();
                            if (period != null && period.size() > 0)
                                period.clear();
                            if (instrument != null && instrument.size() > 0)
                                instrument.clear();
                            if (theme != null && theme.size() > 0)
                                theme.clear();
                            // Each category below follows the same steps: add the new entries,
                            // create a fresh adapter, attach a toggle listener and set the adapter
                            // on its grid.
                            theme.addAll(bean.getTheme());
                            themAdapter = new ThemAdapter(theme, mContext);
                            themAdapter.setOnItemClickedListener(new ThemAdapter.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(View view, int positon) {
                                    // Toggle semantics: only the tapped index flips, so any number
                                    // of themes can be selected at once.
                                    for (int i = 0; i < theme.size(); i++) {
                                        if (i == positon) {
                                            if (theme.get(i).isSelect()) {
                                                theme.get(i).setSelect(false);
                                            } else {
                                                theme.get(i).setSelect(true);
                                            }
                                        }
                                    }
                                    themAdapter.notifyDataSetChanged();
                                }
                            });

                            rlv_theme.setAdapter(themAdapter);
                            instrument.addAll(bean.getInstrument());
                            instrumentAdapter = new InstrumentAdapter(instrument, mContext);
                            instrumentAdapter.setOnItemClickedListener(new InstrumentAdapter.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(View view, int positon) {
                                    // Same toggle over instrument; other chips keep their state.
                                    for (int i = 0; i < instrument.size(); i++) {
                                        if (i == positon) {
                                            if (instrument.get(i).isSelect()) {
                                                instrument.get(i).setSelect(false);
                                            } else {
                                                instrument.get(i).setSelect(true);
                                            }
                                        }
                                    }
                                    instrumentAdapter.notifyDataSetChanged();
                                }
                            });

                            rlv_instrument.setAdapter(instrumentAdapter);
                            period.addAll(bean.getPeriod());

                            periodAdapter = new PeriodAdapter(period, mContext);
                            periodAdapter.setOnItemClickedListener(new PeriodAdapter.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(View view, int positon) {
                                    // Same toggle over period.
                                    for (int i = 0; i < period.size(); i++) {
                                        if (i == positon) {
                                            if (period.get(i).isSelect()) {
                                                period.get(i).setSelect(false);
                                            } else {
                                                period.get(i).setSelect(true);
                                            }
                                        }
                                    }
                                    periodAdapter.notifyDataSetChanged();
                                }
                            });

                            rlv_period.setAdapter(periodAdapter);
                            part.addAll(bean.getPart());
                            partAdapter = new PartAdapter(part, mContext);
                            partAdapter.setOnItemClickedListener(new PartAdapter.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(View view, int positon) {
                                    // Same toggle over part; these flags feed getPart_id.
                                    for (int i = 0; i < part.size(); i++) {
                                        if (i == positon) {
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
                            category.addAll(bean.getCategory());
                            categoryAdapter = new CategoryAdapter(category, mContext);
                            categoryAdapter.setOnItemClickedListener(new CategoryAdapter.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(View view, int positon) {
                                    // Same toggle over category; these flags feed getCategory_id.
                                    for (int i = 0; i < category.size(); i++) {
                                        if (i == positon) {
                                            if (category.get(i).isSelect()) {
                                                category.get(i).setSelect(false);
                                            } else {
                                                category.get(i).setSelect(true);
                                            }
                                        }
                                    }
                                    categoryAdapter.notifyDataSetChanged();
                                }
                            });
                            rlv_category.setAdapter(categoryAdapter);
                            langBeans.addAll(bean.getLang());
                            langueAdapter = new LangueAdapter(langBeans, mContext);
                            langueAdapter.setOnItemClickedListener(new LangueAdapter.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(View view, int positon) {
                                    // Toggling here lets several languages be selected, unlike
                                    // PopuSort, which keeps only one.
                                    for (int i = 0; i < langBeans.size(); i++) {
                                        if (i == positon) {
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
                            rlv_langues.setAdapter(langueAdapter);
                            // Refills the list shared with PopuClass, so the popup sees the same
                            // entries as the genre grid.
                            genreBeans.addAll(bean.getGenre());
                            genreAdapter = new GenreAdapter(genreBeans, mContext);
                            genreAdapter.setOnItemClickedListener(new GenreAdapter.OnItemClickedListener() {
                                @Override
                                public void onItemClicked(View view, int positon) {
                                    // Toggle over genreBeans; a later pick in PopuClass clears
                                    // every other genre, including ones toggled here.
                                    for (int i = 0; i < genreBeans.size(); i++) {
                                        if (i == positon) {
                                            if (genreBeans.get(i).isSelect()) {
                                                genreBeans.get(i).setSelect(false);
                                            } else {
                                                genreBeans.get(i).setSelect(true);
                                            }
                                        }
                                    }
                                    genreAdapter.notifyDataSetChanged();
                                }
                            });
                            rlv_genre.setAdapter(genreAdapter);
                            // Filled last and only after a "200" response; until then PopuType
                            // shows an empty list.
                            partBeans.addAll(bean.getPart());
                        }
                    } else {
                        // For any code other than "200", the server's msg text is shown as a toast
                        // and the lists are left as they were.
                        TextUtil.showToast(mContext, object.getString("msg"));
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private TuijianSortAdapter tuijianSortAdapter;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the tag(this) set on the request, so a late response cannot reach views that are
        // about to be unbound.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        if (recyclerView != null) {
            // recyclerView is set to null after destroy so the loading callbacks, which null-check
            // it, skip it afterwards.
            recyclerView.destroy();
            recyclerView = null;
        }
    }
}
