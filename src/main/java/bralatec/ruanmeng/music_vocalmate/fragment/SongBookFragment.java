/*
 * Shows a paged list of songs fetched from the server, narrowed by language, part and genre ids
 * picked in three popup lists. initData builds the list and the popups, then requestSelectData
 * fills the three option lists and updateTypeIpaListData fetches songs for the current page and
 * filter ids. The fragment's fields are shared state: each popup writes one filter id and resets
 * page, and the list request reads all four when it is built, so a filter must be stored before
 * the reload is started. Tapping a song row opens FunctionGatherActivity with that row's ipa_id.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import bralatec.ruanmeng.music_vocalmate.activity.SearchActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.PopGenerAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopLanguageAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.PopSingAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.SongBookAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.IPAReadDemoListBean;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Song list screen. It has three dropdown filters (language, part, genre) above a paged,
 * pull-to-refresh list. Changing a filter re-requests the list from page 1.
 */
public class SongBookFragment extends BaseFragment{
    private Unbinder unbinder;
    private String mSort = "new";
    /**
     * Rows from the song list responses, in server order across all loaded pages; emptied when a
     * page-1 response with a result array arrives, appended to on later pages.
     */
    private List<IPAReadDemoListBean> demoListBeans;
    /**
     * Filled by requestSelectData with a "全部" entry at index 0 ahead of the server's entries, so
     * popup row i is entry i here.
     */
    private List<NewSearchBean.LangBean> langBeans; // 语言列表
    /**
     * 0 means no language filter, and lang_id is then left out of the request; otherwise it holds
     * the id of the picked entry.
     */
    private int lang_id;  // 当前选择的语言
    private List<NewSearchBean.PartBean> partBeans;  // 声部列表
    /**
     * 0 means no part filter; when nonzero it is sent under the request key part_id.
     */
    private int shengbu_id; // 当前选择的声部
    private List<NewSearchBean.GenreBean> genreBeans; // 曲风列表
    /**
     * 0 means no genre filter; when nonzero it is sent as genre_id.
     */
    private int genre_id; // 当前选择的曲风

    /**
     * Starts at 1, is reset to 1 on refresh and on a new filter, and grows by one on each load-more.
     */
    private int page = 1;

    /**
     * Language picker backed by langBeans; a pick writes lang_id and labels tv_language.
     */
    private PopuSort mPopuSort;
    /**
     * Part picker backed by partBeans; a pick writes shengbu_id and labels tv_type.
     */
    private PopuType mPopuType;
    /**
     * Genre picker backed by genreBeans; a pick writes genre_id and labels tvClass.
     */
    private PopuClass mPopuClass;
    private SongBookAdapter adapter;

    /**
     * Every popup drops down below this view, and on API 24 and up its bottom edge also sets the
     * popup height.
     */
    @BindView(R.id.layout_select)
    LinearLayout  mLayoutSelect;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.id_recycler)
    XRecyclerView recyclerView;
    /**
     * Shown when NetUtils reports no connection for the song list; tapping it reruns both
     * requests.
     */
    @BindView(R.id.rel_no_net)
    RelativeLayout rel_no_net;
    /**
     * Shown only when page 1 comes back with an empty result array.
     */
    @BindView(R.id.rel_no_data)
    RelativeLayout rel_no_data;


    @Override
    public View initView() {
        View v = View.inflate(mContext, R.layout.fragment_songbook_layout, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Sets up the option lists, the popups and the pull-to-refresh list, then starts the first
     * option and song requests. The four lists are created before the popups because each popup
     * constructor hands its list to its adapter.
     */
    @Override
    public void initData() {
        super.initData();

        langBeans = new ArrayList<>();
        partBeans = new ArrayList<>();
        genreBeans = new ArrayList<>();
        demoListBeans = new ArrayList<>();
        mPopuSort = new PopuSort(mContext);
        mPopuClass = new PopuClass(mContext);
        mPopuType = new PopuType(mContext);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(7);

        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setLoadingHint("加载中...");
        recyclerView.getDefaultFootView().setNoMoreHint("翻到底了哦~");

        adapter = new SongBookAdapter(demoListBeans,mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from the first page; the response handler empties
                // demoListBeans when page is 1.
                page = 1;
                updateTypeIpaListData();

                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // Each load-more asks for the next page, e.g. page 2 after the first load; its
                // rows are appended because the handler only clears on page 1.
                page++;
                updateTypeIpaListData();

                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }
        });

        // All three filter ids start at 0, so this first list request carries only page=1.
        requestSelectData();
        updateTypeIpaListData();

        adapter.setOnItemClickedListener(new SongBookAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                // position indexes demoListBeans directly, so the adapter's row positions must
                // follow that list's order.
                intent.putExtra("ipa_id", demoListBeans.get(position).getIpa_id() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page of songs for the current page and filter ids and merges it into
     * demoListBeans; with no connection it shows the no-network view and a toast instead of
     * requesting.
     */
    private void updateTypeIpaListData() {
        if (NetUtils.isConnected(mContext)) {
            rel_no_net.setVisibility(View.GONE);
            // Tagged with this fragment so onDestroyView can cancel it through cancelTag.
            GetRequest<String> request = OkGo.<String>get(MyHttpUtils.HOME_SONG_LIST).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders());
            request.params("page", page);
            // The eight branches cover every mix of zero and nonzero ids and add each filter only
            // when its id is nonzero; e.g. lang_id 3, shengbu_id 0, genre_id 5 matches the
            // lang-and-genre branch and sends page, lang_id=3 and genre_id=5.
            if (lang_id == 0 && shengbu_id == 0 && genre_id == 0) {}
            else if (lang_id == 0 && shengbu_id == 0 && genre_id != 0) {
                request.params("genre_id", genre_id);
            } else if (lang_id == 0 && shengbu_id != 0 && genre_id == 0) {
                request.params("part_id", shengbu_id);
            } else if (lang_id != 0 && shengbu_id == 0 && genre_id == 0) {
                request.params("lang_id", lang_id);
            } else if (lang_id != 0 && shengbu_id != 0 && genre_id != 0) {
                request.params("lang_id", lang_id);
                request.params("part_id", shengbu_id);
                request.params("genre_id", genre_id);
            } else if (lang_id == 0 && shengbu_id != 0 && genre_id != 0) {
                request.params("part_id", shengbu_id);
                request.params("genre_id", genre_id);
            } else if (lang_id != 0 && shengbu_id == 0 && genre_id != 0) {
                request.params("lang_id", lang_id);
                request.params("genre_id", genre_id);
            } else if (lang_id != 0 && shengbu_id != 0 && genre_id == 0) {
                request.params("lang_id", lang_id);
                request.params("part_id", shengbu_id);
            }
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    TextUtil.jsonFormat(response.body().toString());
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    // Only a code of "200" counts as success; any other code shows the server's
                    // msg as a toast and leaves the list as it was.
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Page 1 replaces the list and later pages append; clearing before parsing
                        // keeps a refresh from listing the same rows twice.
                        if (demoListBeans != null && demoListBeans.size() > 0 && page == 1) {
                            demoListBeans.clear();
                        }
                        if (jsonArray != null) {
                            if (jsonArray.size() > 0) {
                                rel_no_data.setVisibility(View.GONE);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Each array element is turned back into JSON text and parsed
                                    // with Gson into a row bean.
                                    IPAReadDemoListBean demoListBean = new Gson().fromJson(jsonArray.get(i).toString(), IPAReadDemoListBean.class);
                                    demoListBeans.add(demoListBean);
                                }
                            } else {
                                // An empty array on page 1 means nothing matches the current
                                // filters, so the empty view shows; on a later page it only marks
                                // the end, and the rows already loaded stay visible.
                                if (page == 1) {
                                    rel_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    rel_no_data.setVisibility(View.GONE);
                                }
                            }
                            // Runs for empty and non-empty arrays alike, so an emptied page-1
                            // result also redraws the list; it is skipped when the response has no
                            // result array.
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        TextUtil.showToast(mContext,jsonObject.getString("msg"));
                    }
                }
            });
        } else {
            // Only the song list request shows this view; requestSelectData just shows the toast.
            rel_no_net.setVisibility(View.VISIBLE);
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Handles taps on the three filter headers, the no-network view and the search icon.
     */
    @OnClick({R.id.layout_language,R.id.layout_class, R.id.layout_type,R.id.rel_no_net,R.id.search_img })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_language:
                // Each header switches its arrow to the up icon before its popup opens; that
                // popup's dismiss puts the down icon back.
                Drawable drawable1 = getResources().getDrawable(R.mipmap.rectangle_up);
                // setBounds is needed because setCompoundDrawables draws with the drawable's
                // current bounds, unlike the WithIntrinsicBounds variant.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_language.setCompoundDrawables(null, null, drawable1, null);
                mPopuSort.showAsDropDown(mLayoutSelect);
                break;

            case R.id.layout_class:
                Drawable drawable = getResources().getDrawable(R.mipmap.rectangle_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvClass.setCompoundDrawables(null, null, drawable, null);
                mPopuClass.showAsDropDown(mLayoutSelect);
                break;

            case R.id.layout_type:
                Drawable drawabletype = getResources().getDrawable(R.mipmap.rectangle_up);
                drawabletype.setBounds(0, 0, drawabletype.getMinimumWidth(), drawabletype.getMinimumHeight());
                tv_type.setCompoundDrawables(null, null, drawabletype, null);
                mPopuType.showAsDropDown(mLayoutSelect);
                break;

            case R.id.rel_no_net:
                // Retries both the option lists and the current page of songs with the filters
                // still set.
                requestSelectData();
                updateTypeIpaListData();
                break;

            case R.id.search_img:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;

        }
    }

    /**
     * Loads the language, genre and part options and rebuilds the three lists in place, each led
     * by a selected "全部" entry that the popups map to id 0.
     */
    private void requestSelectData() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.IPA_SELECT_TYPE)
                    .headers(BaseApplication.getInstance().getHeaders()).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    TextUtil.jsonFormat(response.body().toString());
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONObject object = jsonObject.getJSONObject("result");
                        NewSearchBean searchBean = new Gson().fromJson(object.toString(), NewSearchBean.class);
                        if (searchBean != null) {
                            // Lists are emptied before refilling so a retry from the no-network
                            // view does not duplicate the options.
                            if (langBeans != null && langBeans.size() > 0) {
                                langBeans.clear();
                            }
                            if (genreBeans != null && genreBeans.size() > 0) {
                                genreBeans.clear();
                            }
                            if (partBeans != null && partBeans.size() > 0) {
                                partBeans.clear();
                            }
                            langBeans.addAll(searchBean.getLang());
                            genreBeans.addAll(searchBean.getGenre());
                            partBeans.addAll(searchBean.getPart());

                            // The "全部" entries are inserted after addAll so they land at index 0
                            // and come first in each popup.
                            NewSearchBean.LangBean langBean = new NewSearchBean.LangBean();
                            langBean.setName("全部");
                            langBean.setSelect(true);
                            langBeans.add(0, langBean);
                            NewSearchBean.PartBean partBean = new NewSearchBean.PartBean();
                            partBean.setName("全部");
                            partBean.setSelect(true);
                            partBeans.add(0, partBean);

                            NewSearchBean.GenreBean genreBean = new NewSearchBean.GenreBean();
                            genreBean.setName("全部");
                            genreBean.setSelect(true);
                            genreBeans.add(0, genreBean);

                        }
                    }else {
                        TextUtil.showToast(mContext,jsonObject.getString("msg"));
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /*
     * 语言选择框
     * */
    public class PopuSort extends PopupWindow{
        private View v;
        private Context context;
        private RecyclerView reycler;
        private PopLanguageAdapter adapter;

        /**
         * Builds the language popup from popu_sort over langBeans; a row pick closes it, moves the
         * selection, sets lang_id and the header text, and reloads songs from page 1.
         */
        public PopuSort(Context context){
            this.context = context;
            setBackgroundDrawable(null);
            v = LayoutInflater.from(context).inflate(R.layout.popu_sort,null);
            reycler = (RecyclerView) v.findViewById(R.id.reycler);
            setContentView(v);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            reycler.setLayoutManager(manager);
            adapter = new PopLanguageAdapter(mContext,langBeans);
            reycler.setAdapter(adapter);
            adapter.setOnClickListeners(new PopLanguageAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int position) {
                    // Closing first also restores the header's down arrow through the overridden
                    // dismiss.
                    if(isShowing()){
                        dismiss();
                    }

                    // Leaves exactly one row selected: the tapped row is set and every other row
                    // cleared, e.g. tapping position 2 of [全部, a, b] leaves only b selected.
                    for (int i = 0; i < langBeans.size(); i++) {
                        if (i == position) {
                            if (langBeans.get(i).isSelect()) {
                            } else {
                                langBeans.get(i).setSelect(true);
                            }
                        }else {
                            langBeans.get(i).setSelect(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Index 0 is the "全部" entry added by requestSelectData and has no server id,
                    // so it maps to 0, which drops lang_id from the request.
                    if (position == 0) {
                        lang_id = 0;
                    }else {
                        lang_id = langBeans.get(position).getId();
                    }
                    // A new filter starts again from page 1, as pull-to-refresh does.
                    page = 1;
                    updateTypeIpaListData();
                    tv_language.setText(langBeans.get(position).getName() + "");
                }
            });

            // Full-screen size by default; on API 24 and up showAsDropDown replaces the height
            // before each show.
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Outside touches plus focus let a tap outside the popup or the back key close it.
            setOutsideTouchable(true);
            update();
            setFocusable(true);
            getContentView().setFocusableInTouchMode(true);

            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back or Menu while the popup is showing closes it and consumes the key; any
                    // other key passes on.
                    if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
                            && isShowing()) {
                        if(isShowing()){
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });

            // A tap on the content view itself closes the popup as well.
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
            Drawable drawabletype = getResources().getDrawable(R.mipmap.rectangle_dowm);
            drawabletype.setBounds(0, 0, drawabletype.getMinimumWidth(), drawabletype.getMinimumHeight());
            tv_language.setCompoundDrawables(null, null, drawabletype, null);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }

    }

    /*
     * 类型选择框
     * */
    public class PopuType extends PopupWindow{
        private View v;
        private Context context;
        private RecyclerView genr_recycler;
        private PopGenerAdapter generAdapter;

        /**
         * Same structure as the language popup but over partBeans: a pick sets shengbu_id, labels
         * tv_type and reloads songs from page 1.
         */
        public PopuType(Context context){
            this.context = context;
            setBackgroundDrawable(null);
            v = LayoutInflater.from(context).inflate(R.layout.popu_type,null);
            genr_recycler = (RecyclerView) v.findViewById(R.id.genr_recycler);
            setContentView(v);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            genr_recycler.setLayoutManager(manager);
            generAdapter = new PopGenerAdapter(mContext,partBeans);
            genr_recycler.setAdapter(generAdapter);

            generAdapter.setOnClickListeners(new PopGenerAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int position) {
                    if(isShowing()){
                        dismiss();
                    }
                    // Single selection as in the language popup: only the tapped part row stays
                    // selected.
                    for (int i = 0; i < partBeans.size(); i++) {
                        if (i == position) {
                            if (partBeans.get(i).isSelect()) {
                            } else {
                                partBeans.get(i).setSelect(true);
                            }
                        }else {
                            partBeans.get(i).setSelect(false);
                        }
                    }
                    // Index 0 is the "全部" entry, so it clears the part filter instead of reading
                    // an id.
                    if (position == 0) {
                        shengbu_id = 0;
                    } else {
                        shengbu_id = partBeans.get(position).getId();
                    }
                    tv_type.setText(partBeans.get(position).getName()+"");
                    // The request reads page and shengbu_id, so both are set before it starts; the
                    // adapter refresh after it only redraws the popup rows.
                    page = 1;
                    updateTypeIpaListData();
                    generAdapter.notifyDataSetChanged();
                }
            });

            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            update();
            setFocusable(true);
            getContentView().setFocusableInTouchMode(true);

            // Back or Menu while showing closes this popup and consumes the key.
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
                            && isShowing()) {
                        if(isShowing()){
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
            Drawable drawabletype = getResources().getDrawable(R.mipmap.rectangle_dowm);
            drawabletype.setBounds(0, 0, drawabletype.getMinimumWidth(), drawabletype.getMinimumHeight());
            tv_type.setCompoundDrawables(null, null, drawabletype, null);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }

    }

    /*
     * 分类选择框
     * */
    public class PopuClass extends PopupWindow{
        private View v;
        private Context context;
        private RecyclerView recycler_sing;
        private PopSingAdapter singAdapter;

        /**
         * Genre popup built from popu_class over genreBeans; a pick sets genre_id, labels tvClass
         * and reloads songs from page 1.
         */
        public PopuClass(Context context){
            this.context = context;
            setBackgroundDrawable(null);
            v = LayoutInflater.from(context).inflate(R.layout.popu_class,null);
            recycler_sing = (RecyclerView) v.findViewById(R.id.recycler_sing);
            setContentView(v);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_sing.setLayoutManager(manager);
            singAdapter = new PopSingAdapter(mContext,genreBeans);
            recycler_sing.setAdapter(singAdapter);

            singAdapter.setOnClickListeners(new PopSingAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int position) {
                    if(isShowing()){
                        dismiss();
                    }
                    // Single selection: only the tapped genre row keeps its selected flag.
                    for (int i = 0; i < genreBeans.size(); i++) {
                        if (i == position) {
                            if (genreBeans.get(i).isSelect()) {
                            } else {
                                genreBeans.get(i).setSelect(true);
                            }
                        }else {
                            genreBeans.get(i).setSelect(false);
                        }
                    }
                    singAdapter.notifyDataSetChanged();
                    // Index 0 is the "全部" entry and clears the genre filter.
                    if (position == 0) {
                        genre_id = 0;
                    } else {
                        genre_id = genreBeans.get(position).getId();
                    }
                    tvClass.setText(genreBeans.get(position).getName()+"");
                    // page is reset before the request so the handler replaces the list rather
                    // than appending to it.
                    page = 1;
                    updateTypeIpaListData();
                }
            });

            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            update();
            setFocusable(true);
            getContentView().setFocusableInTouchMode(true);

            // Back or Menu while showing closes this popup and consumes the key.
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
                            && isShowing()) {
                        if(isShowing()){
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
            Drawable drawabletype = getResources().getDrawable(R.mipmap.rectangle_dowm);
            drawabletype.setBounds(0, 0, drawabletype.getMinimumWidth(), drawabletype.getMinimumHeight());
            tvClass.setCompoundDrawables(null, null, drawabletype, null);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        if (recyclerView != null) {
            // recyclerView is set to null after destroy; the refresh and load-more handlers check
            // it for null before finishing their animation.
            recyclerView.destroy();
            recyclerView = null;
        }
    }
}
