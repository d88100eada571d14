/*
 * Builds the home tab from three requests sent together: HOME_INDEX fills the banner, the
 * free-listening list and the horizontal cover-video row; FILTER fills the genre, composer and
 * category rows and keeps the whole answer for the search screen; page 1 of SYSTEM_MSG drives the
 * unread dot. Each callback clears and refills lists that the adapters were built around in
 * initData, then notifies those adapters, so initData must finish before any answer arrives.
 * Nothing is requested while offline, and onDestroyView cancels all requests tagged with this
 * fragment before unbinding.
 */
package bralatec.ruanmeng.music_vocalmate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.stx.xhb.xbanner.XBanner;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.SearchActivity;
import bralatec.ruanmeng.music_vocalmate.activity.SearchHomeActivity;
import bralatec.ruanmeng.music_vocalmate.activity.SystemMsgActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.AccompanyActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FanDemoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.IPAReadDemoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.NewSymbolActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.VideoDetailsActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.WebViewActivity;
import bralatec.ruanmeng.music_vocalmate.adapter.FreeListenerRecyclerAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.MusicCategoryAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.MusicComposerAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.MusicGenreAdapter;
import bralatec.ruanmeng.music_vocalmate.adapter.SingRecyclerAdapter;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.base.BaseFragment;
import bralatec.ruanmeng.music_vocalmate.bean.HomeListBean;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.VerticalScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页: banner, entries to the IPA/accompaniment/sheet-music/video lists, the free-listening and
 * cover-video rows (HOME_INDEX), the genre/composer/category rows (FILTER), search and messages.
 */
public class HomeFragment extends BaseFragment {
    RecyclerView listener_recycler;
    RecyclerView video_recycler;
    XBanner xBanner;
    EditText edit_search;
    ImageView home_top_bg;
    View view_status_bar;
    RelativeLayout rel_no_net;
    ImageView home_point;
    VerticalScrollView my_scrollview;
    RecyclerView rl_banzouyue, rl_zuoqujia, rl_yuepukufenlei;
    RelativeLayout rel_search1;
    EditText edit_search1;

    /**
     * Kept from ButterKnife.bind in initView so that onDestroyView can release the binding.
     */
    private Unbinder unbinder;
    /**
     * Backing lists for XBanner and the adapters; they are only cleared and refilled, never
     * replaced, and the click handlers read ipaBeans and demoBeans by the clicked position.
     */
    private List<HomeListBean.BannerBean> banners = new ArrayList<>();
    private List<HomeListBean.IpaBean> ipaBeans = new ArrayList<>();
    private List<HomeListBean.DemoBean> demoBeans = new ArrayList<>();
    private List<NewSearchBean.GenreBean> genreBeans = new ArrayList<>();
    private List<NewSearchBean.ComposerBean> composerBeans = new ArrayList<>();
    private List<NewSearchBean.CategoryBean> categoryBeans = new ArrayList<>();
    /**
     * The whole FILTER result; it stays null until a FILTER answer with code 200 arrives, and the
     * search bars ignore taps until then.
     */
    private NewSearchBean newSearchBean;
    private FreeListenerRecyclerAdapter listenerAdapter;
    private SingRecyclerAdapter singAdapter;
    private MusicGenreAdapter genreAdapter;
    private MusicComposerAdapter composerAdapter;
    private MusicCategoryAdapter categoryAdapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_home_layout, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // ARouter cannot scan the app's routes here, so the app's route group is added by hand.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
        // A vertical list of IPA items. A tap opens FunctionGatherActivity with that item's
        // ipa_id, which the + "" concatenation turns into a string.
        listener_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        listenerAdapter = new FreeListenerRecyclerAdapter(mContext, ipaBeans);
        listenerAdapter.setOnItemClick(new FreeListenerRecyclerAdapter.OnClickedListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                intent.putExtra("ipa_id", ipaBeans.get(position).getIpa_id() + "");
                startActivity(intent);
            }
        });
        listener_recycler.setAdapter(listenerAdapter);
        video_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A tap on a cover video passes both its ipa_id and its demo_id to VideoDetailsActivity,
        // again as strings.
        singAdapter = new SingRecyclerAdapter(mContext, demoBeans);
        singAdapter.setmOnItemClickListener(new SingRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                intent.putExtra("ipa_id", demoBeans.get(position).getIpa_id() + "");
                intent.putExtra("demo_id", demoBeans.get(position).getDemo_id() + "");
                startActivity(intent);
            }
        });
        video_recycler.setAdapter(singAdapter);
        // The genre, composer and category rows are horizontal lists with no click handler set
        // here, and only getFilter fills their lists.
        rl_banzouyue.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        genreAdapter = new MusicGenreAdapter(mContext, genreBeans);
        rl_banzouyue.setAdapter(genreAdapter);
        rl_zuoqujia.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        composerAdapter = new MusicComposerAdapter(mContext, composerBeans);
        rl_zuoqujia.setAdapter(composerAdapter);
        rl_yuepukufenlei.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new MusicCategoryAdapter(mContext, categoryBeans);
        rl_yuepukufenlei.setAdapter(categoryAdapter);

        xBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // model is one element of banners, which XBanner hands back after setData, so the
                // cast to BannerBean holds; Glide loads each page from that banner's image.
                Glide.with(mContext).load(((HomeListBean.BannerBean) model).getImage()).into((ImageView) view);
            }
        });
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                openBanner((HomeListBean.BannerBean) model);
            }
        });
        View.OnClickListener toSearch = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchHomeActivity builds its filter groups from FILTER's answer.
                if (newSearchBean != null) {
                    // The stored FILTER answer goes to the search screen as the "filter" extra.
                    Intent intent = new Intent(mContext, SearchHomeActivity.class);
                    intent.putExtra("filter", newSearchBean);
                    startActivity(intent);
                }
            }
        };
        edit_search.setOnClickListener(toSearch);
        edit_search1.setOnClickListener(toSearch);
        // The second search bar shows once the first one has scrolled out of sight.
        my_scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (rel_search1 != null) {
                    // Example: if edit_search's bottom edge is at 300 px, scrollY 301 shows the
                    // bar and scrollY 300 hides it again; the check runs on every scroll change.
                    rel_search1.setVisibility(my_scrollview.getScrollY() > edit_search.getBottom() ? View.VISIBLE : View.GONE);
                }
            }
        });
        // The first load runs last, after the adapters and listeners exist, because the callbacks
        // notify those adapters.
        requestData();
    }

    /**
     * Routes a banner tap by its url. An empty url, as TextUtil.isNull judges it, does nothing; a
     * value starting with "/" is an ARouter path, resolved from the route group added in initData;
     * anything else opens in WebViewActivity with the banner's title.
     */
    private void openBanner(HomeListBean.BannerBean bean) {
        String url = bean.getUrl();
        if (TextUtil.isNull(url)) {
            return;
        }
        if (url.startsWith("/")) {
            // greenChannel: the interceptor service is one of the routes ARouter could not scan.
            ARouter.getInstance().build(url).greenChannel().navigation(mContext);
        } else {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", bean.getTitle());
            startActivity(intent);
        }
    }

    /**
     * Sends the three home requests together, with no order among their answers. Offline, it shows
     * rel_no_net and a toast instead, and a tap on rel_no_net in onClick calls this method again.
     */
    private void requestData() {
        if (NetUtils.isConnected(mContext)) {
            rel_no_net.setVisibility(View.GONE);
            getHomeData();
            getFilter();
            getMessage();
        } else {
            rel_no_net.setVisibility(View.VISIBLE);
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private void getHomeData() {
        OkGo.<String>get(MyHttpUtils.HOME_INDEX).tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The code is read as a string, so both 200 and "200" in the JSON match;
                        // the result is handed back to Gson as text to build HomeListBean.
                        JSONObject object = JSON.parseObject(response.body());
                        if ("200".equals(object.getString("code"))) {
                            HomeListBean bean = new Gson().fromJson(object.getString("result"), HomeListBean.class);
                            // Clearing first keeps a retry from doubling the rows, and a section
                            // missing from the answer leaves its list empty instead of holding old
                            // items.
                            banners.clear();
                            ipaBeans.clear();
                            demoBeans.clear();
                            if (bean.getBanner() != null) banners.addAll(bean.getBanner());
                            if (bean.getIpa() != null) ipaBeans.addAll(bean.getIpa());
                            if (bean.getDemo() != null) demoBeans.addAll(bean.getDemo());
                            xBanner.setData(banners, null);
                            // The top background takes the first banner's bg_color, which must be
                            // in a form Color.parseColor accepts, such as #RRGGBB; with no banners
                            // or no color, the previous background stays.
                            if (banners.size() > 0 && !TextUtil.isNull(banners.get(0).getBg_color())) {
                                home_top_bg.setBackgroundColor(Color.parseColor(banners.get(0).getBg_color()));
                            }
                            listenerAdapter.notifyDataSetChanged();
                            singAdapter.notifyDataSetChanged();
                        } else {
                            // Any other code shows the server's msg as a toast and leaves the
                            // lists and the banner as they were.
                            TextUtil.showToast(mContext, object.getString("msg"));
                        }
                    }
                });
    }

    private void getFilter() {
        OkGo.<String>get(MyHttpUtils.FILTER).tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = JSON.parseObject(response.body());
                        if ("200".equals(object.getString("code"))) {
                            // Stored before the rows are filled, so the search bars work as soon
                            // as this answer is in; a non-200 answer is ignored with no message,
                            // and newSearchBean keeps its earlier value.
                            newSearchBean = new Gson().fromJson(object.getString("result"), NewSearchBean.class);
                            genreBeans.clear();
                            composerBeans.clear();
                            categoryBeans.clear();
                            genreBeans.addAll(newSearchBean.getGenre());
                            composerBeans.addAll(newSearchBean.getComposer());
                            categoryBeans.addAll(newSearchBean.getCategory());
                            genreAdapter.notifyDataSetChanged();
                            composerAdapter.notifyDataSetChanged();
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /** The unread dot: shown while a message of the first page is unread. */
    private void getMessage() {
        OkGo.<String>get(MyHttpUtils.SYSTEM_MSG).tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("page", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = JSON.parseObject(response.body());
                        if ("200".equals(object.getString("code"))) {
                            JSONArray array = object.getJSONArray("result");
                            boolean unread = false;
                            // Example: is_read values 1, 0, 1 set unread at the second item and
                            // show the dot; values that are all 1, an empty result or a missing
                            // array leave it false and hide the dot.
                            for (int i = 0; array != null && i < array.size(); i++) {
                                if (array.getJSONObject(i).getIntValue("is_read") == 0) {
                                    unread = true;
                                }
                            }
                            home_point.setVisibility(unread ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    /**
     * Dispatches taps by view id. Several ids share a case, each entry passes its own fixed
     * intentid string, and any id not listed here passes through the switch and does nothing.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rel_no_net:
                requestData();
                break;
            case R.id.ipa_read_demo:
            case R.id.re_ipa:
                startActivity(new Intent(mContext, IPAReadDemoActivity.class));
                break;
            case R.id.ipa_demo_tv:
                intent = new Intent(mContext, IPAReadDemoActivity.class);
                intent.putExtra("intentid", "8");
                startActivity(intent);
                break;
            case R.id.accompany_tv:
                intent = new Intent(mContext, AccompanyActivity.class);
                intent.putExtra("intentid", "3");
                // genreBeans is always the ArrayList created with the field, so the cast to
                // Serializable holds; it is still empty if FILTER has not answered.
                intent.putExtra("genreBeanList", (Serializable) genreBeans);
                startActivity(intent);
                break;
            case R.id.symbol_tv:
            case R.id.re_lepu:
                intent = new Intent(mContext, NewSymbolActivity.class);
                intent.putExtra("intentid", "2");
                startActivity(intent);
                break;
            case R.id.fan_demo_tv:
            case R.id.enter_fan_demo:
                startActivity(new Intent(mContext, FanDemoActivity.class));
                break;
            case R.id.re_zuoqu:
                // 作曲家: the catalogue sorted by composer.
                intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("tage", "1");
                intent.putExtra("sortsource", "2");
                startActivity(intent);
                break;
            case R.id.tv_message:
                startActivity(new Intent(mContext, SystemMsgActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending request tagged with this fragment, so no callback arrives after
        // the views are released, and only then unbinds.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
