/*
 * Drives the home screen, the search entry and results, the song book, the filter tab and the
 * system messages through Robolectric against the test server, checking the rows each list shows
 * and the intents each tap starts. Each test builds its screen and waits through waitFor until the
 * lists filled from the network reach an expected count. It then clicks rows or bound views and
 * reads the next started intent from the application's shadow. SearchHistory rows stored through
 * LitePal carry over between the SearchHomeActivity instances built in one test, so the steps of
 * that test must keep their order.
 */
package bralatec.ruanmeng.music_vocalmate;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import bralatec.ruanmeng.music_vocalmate.activity.MainActivity;
import bralatec.ruanmeng.music_vocalmate.activity.SearchActivity;
import bralatec.ruanmeng.music_vocalmate.activity.SearchHomeActivity;
import bralatec.ruanmeng.music_vocalmate.activity.SystemMsgActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.AccompanyActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FanDemoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.IPAReadDemoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.NewSymbolActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.VideoDetailsActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.WebViewActivity;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.bean.SearchHistory;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import org.robolectric.android.controller.ActivityController;
import okhttp3.Dispatcher;

import static bralatec.ruanmeng.music_vocalmate.CatalogueTest.count;
import static bralatec.ruanmeng.music_vocalmate.CatalogueTest.loadNextPage;
import static bralatec.ruanmeng.music_vocalmate.CatalogueTest.row;
import static bralatec.ruanmeng.music_vocalmate.CatalogueTest.text;
import static bralatec.ruanmeng.music_vocalmate.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, search, song book, filter page and messages, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void enableClicks() {
        // The flag is static, so every bound view in the process shares it; a click left pending
        // by an earlier test would otherwise drop every ButterKnife click here.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Pops the oldest intent started through the application and returns null when none was
     * started; the blank-search check relies on that null.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A bound view's click; ButterKnife lets the next click through once the looper has run. */
    private static void click(View view) {
        view.performClick();
        // Without idling, the debounce flag stays off and the next bound click in the same test
        // does nothing.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks the tab in the main RadioGroup, then returns the first attached fragment of the
     * requested type; fails with the type's simple name when no such fragment is attached.
     */
    private static <T extends Fragment> T page(MainActivity main, int tab, Class<T> type) {
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(tab);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Fetches the filter with its own OkHttpClient, outside the app's OkGo client, on the test
     * thread. fastjson pulls the "result" field out as a string and Gson maps that string to
     * NewSearchBean, which is then handed to SearchHomeActivity as its "filter" extra.
     */
    private static NewSearchBean filter() throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(MyHttpUtils.FILTER).build()).execute().body().string();
        return new Gson().fromJson(JSON.parseObject(body).getString("result"), NewSearchBean.class);
    }

    @Test
    public void homeShowsBannerRowsAndOpensBannerTargetsAndVideos() throws Exception {
        // setup() takes the activity through create, start and resume, which is what sends the
        // home requests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView songs = main.findViewById(R.id.listener_recycler), videos = main.findViewById(R.id.video_recycler);
        RecyclerView composers = main.findViewById(R.id.rl_zuoqujia);
        // The banner and row clicks below read data from these lists, so every home request must
        // have answered first.
        waitFor(() -> count(songs) > 0 && count(videos) > 0 && count(composers) > 0
                && main.findViewById(R.id.home_point).getVisibility() == View.VISIBLE);
        assertEquals("Caro mio ben", text(row(songs, 0), R.id.title_en));
        assertEquals("莫扎特", text(row(composers, 0), R.id.tv_sort));
        row(songs, 0).performClick();
        // The first song row opens its song by ipa_id "1".
        assertEquals("1", next().getStringExtra("ipa_id"));

        // The pager is the banner's first child. Measuring it at an exact 1080 by 300 makes
        // ViewPager populate its pages, so getChildAt(0) and getChildAt(1) return page views
        // without a real layout pass.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // There are two banner entries: the first opens IPAReadDemoActivity, the second a
        // WebViewActivity whose url ends in help/1.html.
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals(IPAReadDemoActivity.class.getName(), next().getComponent().getClassName());
        pager.getChildAt(1).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http") && web.getStringExtra("url").endsWith("help/1.html"));

        row(videos, 0).performClick();
        Intent video = next();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // Only the presence of demo_id is checked, not its value.
        assertNotNull(video.getStringExtra("demo_id"));
    }

    @Test
    public void homeEntriesOpenTheirListsMessagesAndSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Some entries put loaded data in their intents, such as the genre list and the search
        // filter, so the home data has to arrive before any entry is tapped.
        waitFor(() -> count(main.findViewById(R.id.rl_banzouyue)) > 0);
        click(main.findViewById(R.id.ipa_demo_tv));
        Intent ipa = next();
        assertEquals(IPAReadDemoActivity.class.getName(), ipa.getComponent().getClassName());
        // Each entry sends its own intentid, "8" here and "3" for the accompaniment list.
        assertEquals("8", ipa.getStringExtra("intentid"));
        click(main.findViewById(R.id.accompany_tv));
        Intent accompany = next();
        assertEquals(AccompanyActivity.class.getName(), accompany.getComponent().getClassName());
        assertEquals("3", accompany.getStringExtra("intentid"));
        // The accompaniment list receives the four loaded genres as a serializable list.
        assertEquals(4, ((List<?>) accompany.getSerializableExtra("genreBeanList")).size());
        click(main.findViewById(R.id.symbol_tv));
        assertEquals(NewSymbolActivity.class.getName(), next().getComponent().getClassName());
        click(main.findViewById(R.id.enter_fan_demo));
        assertEquals(FanDemoActivity.class.getName(), next().getComponent().getClassName());
        click(main.findViewById(R.id.tv_message));
        assertEquals(SystemMsgActivity.class.getName(), next().getComponent().getClassName());
        click(main.findViewById(R.id.edit_search));
        Intent search = next();
        assertEquals(SearchHomeActivity.class.getName(), search.getComponent().getClassName());
        // The search box hands the loaded filter to SearchHomeActivity; it must hold four
        // languages.
        assertEquals(4, ((NewSearchBean) search.getSerializableExtra("filter")).getLang().size());
    }

    @Test
    public void messagesListTheServersMessagesNewestFirst() throws Exception {
        SystemMsgActivity activity = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The server holds three messages, and row 0 must be the newest.
        waitFor(() -> count(list) == 3);
        View first = row(list, 0);
        assertEquals("会员限时优惠", text(first, R.id.tv_title));
        // The newest message shows its unread point and keeps its image layout gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_point).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.layout_item).getVisibility());

        // a row holder rebound to the newest message before its earlier image has loaded gets no image
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder takes the view type of position 1, so the same holder can be bound to
        // position 1 and then to position 0, as a recycled row would be.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        Glide.with(activity).pauseRequests();   // the image is still loading ...
        adapter.bindViewHolder(holder, 1);      // a message with an image
        adapter.bindViewHolder(holder, 0);      // ... when the row is scrolled onto the newest message, which has none
        Glide.with(activity).resumeRequests();
        // About a second of sleeping and idling lets Glide's resumed request finish and post its
        // result to the main thread before the holder is checked.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The title proves the holder ends bound to position 0.
        assertEquals("会员限时优惠", text(holder.itemView, R.id.tv_title));
        assertNull(holder.itemView.findViewById(R.id.round_message).getTag());   // no image request on it
    }

    @Test
    public void searchHomeKeepsHistoryOpensSearchesAndClears() throws Exception {
        // The same start intent, carrying the server's filter, builds all three SearchHomeActivity
        // instances.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchHomeActivity.class).putExtra("filter", filter());
        SearchHomeActivity home = Robolectric.buildActivity(SearchHomeActivity.class, start).setup().get();
        EditText box = home.findViewById(R.id.edit_search);
        // A blank query of spaces must start nothing, so next() returns null.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertNull(next());
        box.setText("Caro");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Caro", search.getStringExtra("keyword"));
        // A sent query starts SearchActivity and finishes the search home.
        assertTrue(home.isFinishing());

        // A new instance reads the stored history, which now holds one tag for "Caro".
        home = Robolectric.buildActivity(SearchHomeActivity.class, start).setup().get();
        ViewGroup tags = home.findViewById(R.id.flowlayout);
        assertEquals(1, tags.getChildCount());
        tags.getChildAt(0).performClick();
        assertEquals("Caro", next().getStringExtra("keyword"));

        // a language chip searches by lang_id
        RecyclerView groups = home.findViewById(R.id.search_recycler);
        // Row 1 of the first group's language list searches by lang_id "2".
        row(row(groups, 0).findViewById(R.id.rlv_language), 1).performClick();
        assertEquals("2", next().getStringExtra("lang_id"));

        home = Robolectric.buildActivity(SearchHomeActivity.class, start).setup().get();
        // By the third instance the history holds two tags. clear_history must hide the tag layout
        // and empty the SearchHistory table.
        assertEquals(2, home.<ViewGroup>findViewById(R.id.flowlayout).getChildCount());
        home.findViewById(R.id.clear_history).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.flowlayout).getVisibility());
        assertEquals(0, LitePal.findAll(SearchHistory.class).size());
    }

    @Test
    public void searchResultsArePagedFilteredAndTheBoxReturnsToSearchHome() throws Exception {
        // Without extras the search lists every song.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity all = Robolectric.buildActivity(SearchActivity.class, start).setup().get();
        XRecyclerView list = all.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == 10);
        loadNextPage(list);
        // The first page shows 10 rows and the next page brings the total to 12.
        waitFor(() -> count(list) == 12);

        // Category "2" with keyword "o" narrows the results to five rows.
        SearchActivity opera = Robolectric.buildActivity(SearchActivity.class,
                new Intent(start).putExtra("category_id", "2").putExtra("keyword", "o")).setup().get();
        RecyclerView found = opera.findViewById(R.id.recyclerview);
        waitFor(() -> count(found) == 5);
        assertEquals("Ombra mai fu", text(row(found, 0), R.id.title_en));

        // The box hands the activity's private newSearchBean on as the "filter" extra, so the
        // activity's own filter request must answer before the tap or the extra would be null.
        waitFor(() -> ReflectionHelpers.getField(opera, "newSearchBean") != null);
        opera.findViewById(R.id.edit_search).performClick();
        Intent home = next();
        assertEquals(SearchHomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getSerializableExtra("filter"));
    }

    @Test
    public void songBookListsSongsAndFiltersByLanguage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment book = page(main, R.id.tab_songbook, bralatec.ruanmeng.music_vocalmate.fragment.SongBookFragment.class);
        // isVisible guards against reading rows from a fragment that is attached but not yet
        // shown.
        waitFor(() -> book.isVisible() && count(book.getView().findViewById(R.id.recycler_video)) == 10);
        // The language popup's list is reached through the private mPopuSort field; its rows load
        // before the popup is opened.
        RecyclerView langs = ((PopupWindow) ReflectionHelpers.getField(book, "mPopuSort")).getContentView().findViewById(R.id.reycler);
        waitFor(() -> count(langs) == 5);
        XRecyclerView list = book.getView().findViewById(R.id.recycler_video);
        loadNextPage(list);
        // The first page holds 10 rows and the next page adds one, for 11.
        waitFor(() -> count(list) == 11);
        book.getView().findViewById(R.id.layout_language).performClick();
        row(langs, 3).performClick();
        // Picking language row 3 replaces the list with the two songs in that language.
        waitFor(() -> count(list) == 2);
        assertEquals("德语", text(book.getView(), R.id.tv_language));
        // The header shows the chosen language while tv_type keeps its default label.
        assertEquals("声部", text(book.getView(), R.id.tv_type));
        assertEquals("Erlkönig", text(row(list, 0), R.id.title_en));
    }

    @Test
    public void filterPageSendsItsChoicesToSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment screen = page(main, R.id.tab_screen, bralatec.ruanmeng.music_vocalmate.fragment.ScreenFragment.class);
        // The filter tab is ready once its two categories have loaded.
        waitFor(() -> screen.isVisible() && count(screen.getView().findViewById(R.id.rlv_category)) == 2);
        View view = screen.getView();
        RecyclerView letters = view.findViewById(R.id.rlv_SiMu);
        // The letter list holds 26 rows with A at index 0, so index 10 is K and index 18 is S.
        assertEquals(26, count(letters));
        assertEquals("K", text(row(letters, 10), R.id.text_lang));
        row(letters, 18).performClick();
        assertEquals("S", text(row(letters, 18), R.id.text_lang));
        row(view.findViewById(R.id.rlv_shuzi), 0).performClick();
        // Reset runs between the letter and number taps and the category and sort choices; only
        // the letter survives into the intent, and type is absent.
        click(view.findViewById(R.id.tv_reset));
        row(view.findViewById(R.id.rlv_category), 0).performClick();
        ((RadioGroup) view.findViewById(R.id.radioGroup1)).check(R.id.radio1);
        view.findViewById(R.id.tv_determine).performClick();
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("S", search.getStringExtra("letter"));
        // Category row 0 sends category_id "1", and radio1 sends sortsource "2".
        assertEquals("1", search.getStringExtra("category_id"));
        assertEquals("2", search.getStringExtra("sortsource"));
        assertNull(search.getStringExtra("type"));

        // The captured intent itself starts the results screen, so the extras are read as the app
        // would read them.
        SearchActivity found = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView list = found.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == 2);
        assertEquals("Erlkönig", text(row(list, 0), R.id.title_en));
    }

    @Test
    public void offlineHomeRetriesOnTapAndAnUnmatchedSearchShowsNoData() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored for the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling posts the no-network view and the net_error toast.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_no_net).getVisibility());
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Tapping the no-network area with the network restored reloads the home and hides the
        // area.
        click(main.findViewById(R.id.rel_no_net));
        waitFor(() -> count(main.findViewById(R.id.listener_recycler)) > 0);
        assertEquals(View.GONE, main.findViewById(R.id.rel_no_net).getVisibility());

        SearchActivity none = Robolectric.buildActivity(SearchActivity.class, new Intent(main, SearchActivity.class)
                .putExtra("keyword", "zzzz")).setup().get();
        waitFor(() -> none.findViewById(R.id.rel_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, count(none.findViewById(R.id.recyclerview)));
    }

    @Test
    public void filterPageLeftBeforeItsFiltersArrive() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The app's own requests go through OkGo's shared OkHttp dispatcher, so its counts show
        // what the app has in flight.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The home requests must finish first, so that the one request counted below is the filter
        // request.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        synchronized (TestServer.SERVER) {   // the server answers nothing until the screen is gone
            ((RadioGroup) screen.get().findViewById(R.id.main_tabs)).check(R.id.tab_screen);
            ShadowLooper.idleMainLooper();
            assertEquals(1, calls.runningCallsCount());   // the filters
            // The screen is destroyed while the filter request waits on the held server lock.
            screen.pause().stop().destroy();
        }
        // The lock is released, the late answer arrives and is delivered by idling. The test has
        // no assertion after this and passes when delivery to the destroyed screen throws nothing.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }
}
