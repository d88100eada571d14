/*
 * Robolectric tests for the catalogue screens. Each test first asks the server directly through
 * OkHttp, using get or accompany, for the rows it expects. It then builds an activity, taps views
 * and waits until the app's lists match those counts and titles. Rows are read and tapped through
 * row, which binds a fresh holder from the list's adapter instead of using laid-out children.
 * Popups and selection state live in private fields and are reached by name through getField.
 * Login, coins, VIP status and connectivity are set before a screen is built, because the screens
 * read them when they load.
 */
package bralatec.ruanmeng.music_vocalmate;

import android.content.Intent;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.AccompanyActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.IPAReadDemoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.NewSymbolActivity;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;
import bralatec.ruanmeng.music_vocalmate.fragment.SymbolFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.SymbolFragment2;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import bralatec.ruanmeng.music_vocalmate.activity.home.FanDemoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.VideoDetailsActivity;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.android.controller.ActivityController;
import java.util.List;
import bralatec.ruanmeng.music_vocalmate.bean.FanDemoListBean;
import bralatec.ruanmeng.music_vocalmate.bean.StringeBean;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;
import butterknife.internal.DebouncingOnClickListener;

import static bralatec.ruanmeng.music_vocalmate.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static bralatec.ruanmeng.music_vocalmate.TestServer.SERVER;

/** The catalogue screens (demo videos, the video player, accompaniments, IPA lists, sheet-music albums) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void enableClicks() {
        // ButterKnife's DebouncingOnClickListener closes a static gate on every click and reopens
        // it only from posted work. Opening it here means each test starts with clicks accepted,
        // whatever an earlier click left.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Binds row pos of the list's own adapter into a new holder and answers its view, to read or tap. */
    static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // createViewHolder and bindViewHolder run the adapter's own create and bind code,
        // including any click listeners it sets. The list never lays itself out, and nothing is
        // attached, so each call yields a new, separate view for the same position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    static String text(View row, int id) {
        // Throws ClassCastException if id is not a TextView, and NullPointerException if the row
        // has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView list) {
        // A list whose adapter is not set yet counts as empty, so waiting on it before data
        // arrives does not throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static JSONArray get(String url) throws Exception {
        // A blocking request made with a separate OkHttpClient, not the app's client.
        // Try-with-resources closes the response. It answers the body's result array, or null when
        // fastjson finds no such key.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JSON.parseObject(r.body().string()).getJSONArray("result");
        }
    }

    @Test
    public void demoGridFiltersByRadioRowSortsAndOpensTheVideo() throws Exception {
        // Unfiltered page one. The grid must reach exactly this size before any filter is applied.
        int all = get(MyHttpUtils.DEMO + "?page=1").size();
        FanDemoActivity activity = Robolectric.buildActivity(FanDemoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == all);

        // the genre row: 歌剧 keeps only that genre's videos
        RadioGroup genres = activity.findViewById(R.id.rg_three);
        // Genre buttons are added only when the filter data arrives, so the test waits for at
        // least one.
        waitFor(() -> genres.getChildCount() > 0);
        // If no button reads 歌剧, opera stays null and the next use of it throws a
        // NullPointerException.
        RadioButton opera = null;
        for (int i = 0; i < genres.getChildCount(); i++) {
            if ("歌剧".equals(((RadioButton) genres.getChildAt(i)).getText().toString())) opera = (RadioButton) genres.getChildAt(i);
        }
        // The button's view id is used as the genre_id query value, so the expected count depends
        // on the screen giving its buttons those ids.
        int operaCount = get(MyHttpUtils.DEMO + "?page=1&genre_id=" + opera.getId()).size();
        // The filter must narrow the list without emptying it; otherwise the count check below
        // could pass even if nothing was filtered.
        assertTrue(operaCount > 0 && operaCount < all);
        opera.performClick();
        waitFor(() -> count(list) == operaCount);

        // sort Z-A from the sort popup
        activity.findViewById(R.id.layout_recommended_ranking).performClick();
        // The sort popup exists before it is shown, so its list is read from the private mPopuSort
        // field without opening it. Row 2 must be the Z-A entry.
        RecyclerView sorts = ((PopupWindow) getField(activity, "mPopuSort")).getContentView().findViewById(R.id.reycler);
        assertEquals("首字母Z-A", text(row(sorts, 2), R.id.text_lang));
        row(sorts, 2).performClick();
        // Runs the work the sort tap posted before the expected first title is fetched.
        ShadowLooper.idleMainLooper();
        // Asks for the same genre with sorttype=2. A title holds two parts separated by a tab, and
        // the part after the tab is what the row shows. For example, "A\tB" gives B. A title with
        // no tab makes [1] throw.
        String firstZA = get(MyHttpUtils.DEMO + "?page=1&sorttype=2&genre_id=" + opera.getId()).getJSONObject(0).getString("title").split("\t")[1];
        waitFor(() -> text(row(list, 0), R.id.video_titile_en).contains(firstZA));

        row(list, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so a second call would answer the
        // next started activity or null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra("demo_id"));
    }

    @Test
    public void demoFilterPopupKeepsTheChosenGenreAndLetter() throws Exception {
        int all = get(MyHttpUtils.DEMO + "?page=1").size();
        FanDemoActivity activity = Robolectric.buildActivity(FanDemoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The filter popup is built before it is shown, so its genre and letter grids fill without
        // being opened. The test waits until the genre grid has more than one row.
        View popup = ((PopupWindow) getField(activity, "mPopuType")).getContentView();
        RecyclerView genres = popup.findViewById(R.id.rlv_genre), letters = popup.findViewById(R.id.rlv_SiMu);
        waitFor(() -> count(list) == all && count(genres) > 1);
        row(genres, 1).performClick();   // 歌剧
        row(letters, 14).performClick();  // O
        // tv_determine sends the genre and the letter together in one request.
        popup.findViewById(R.id.tv_determine).performClick();
        // genre_id=2 and letter=O match the two rows tapped. The count must be smaller than genre
        // 2 alone, which proves the letter narrows the list as well.
        JSONArray opera = get(MyHttpUtils.DEMO + "?page=1&genre_id=2&letter=O");
        assertTrue(opera.size() > 0 && opera.size() < get(MyHttpUtils.DEMO + "?page=1&genre_id=2").size());
        String first = opera.getJSONObject(0).getString("title").split("\t")[1];
        waitFor(() -> count(list) == opera.size() && text(row(list, 0), R.id.video_titile_en).contains(first));
    }

    static Object getField(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class. A field declared in a superclass
        // throws NoSuchFieldException; getField(list, "loadingListener") relies on the field being
        // declared in XRecyclerView itself.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void videoPlaysCountsAViewAndIsCollectedThenUncollected() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000051");
        // demo_id 2 makes the screen list that demo's videos, and the first video's names fill the
        // header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("demo_id", "2");
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) > 1);
        TextView title = activity.findViewById(R.id.text_title), titleEn = activity.findViewById(R.id.text_title_en);
        JSONArray videos = get(MyHttpUtils.FAN_DEMO_LIST + "?page=1&demo_id=2");
        assertEquals(videos.getJSONObject(0).getString("ipa_music_name"), title.getText().toString());
        assertEquals(videos.getJSONObject(0).getString("title").split("\t")[1], titleEn.getText().toString());

        // tap the second video: it plays and its view is counted
        int pv = videos.getJSONObject(1).getIntValue("pv");
        String demoId = videos.getJSONObject(1).getString("demo_id");
        row(list, 1).performClick();
        PLVideoTextureView player = activity.findViewById(R.id.video_view);
        // isPlaying is checked with no waiting, so the row tap must start playback during the
        // click itself.
        assertTrue(player.isPlaying());
        waitFor(() -> activity.findViewById(R.id.cover_image).getVisibility() == View.GONE);
        // The server is polled again for that video until its pv has risen by exactly one.
        waitFor(() -> get(MyHttpUtils.FAN_DEMO_LIST + "?page=1&demo_id=" + demoId).getJSONObject(0).getIntValue("pv") == pv + 1);

        // collect, then un-collect
        View collect = activity.findViewById(R.id.img_collect);
        // Pending main-thread work runs before the next tap, so a posted reopening of
        // ButterKnife's click gate has already happened.
        ShadowLooper.idleMainLooper();
        collect.performClick();
        // isCollect is read as a private Boolean and unboxed, so a null value would throw inside
        // the wait.
        waitFor(() -> (Boolean) getField(activity, "isCollect"));
        collect.performClick();
        waitFor(() -> !(Boolean) getField(activity, "isCollect"));

        // share: the Umeng stand-in's share board answers cancel
        ShadowLooper.idleMainLooper();
        // The share board answers cancel in tests, so the screen's cancel toast is the expected
        // result.
        activity.findViewById(R.id.img_share).performClick();
        waitFor(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareNeedsALogin() throws Exception {
        // With the login flag cleared, share must open a dialog rather than share, and the video
        // must stay stopped.
        new SharePreferenceUtils(RuntimeEnvironment.getApplication()).setIsLogin(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("ipa_id", "1");
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        activity.findViewById(R.id.img_share).performClick();
        ShadowLooper.idleMainLooper();   // lets ButterKnife's click debouncing end
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(((PLVideoTextureView) activity.findViewById(R.id.video_view)).isPlaying());
    }

    /**
     * Builds the intent AccompanyActivity reads: genreId as ipa_id, intentid 3, and the FILTER
     * genre list. The list is re-parsed by Gson through a TypeToken into the ArrayList of
     * GenreBean that the extra carries.
     */
    static Intent accompany(String genreId) throws Exception {
        JSONArray genres = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(MyHttpUtils.FILTER).build())
                .execute().body().string()).getJSONObject("result").getJSONArray("genre");
        ArrayList<NewSearchBean.GenreBean> list = new Gson().fromJson(genres.toString(),
                new TypeToken<ArrayList<NewSearchBean.GenreBean>>() { }.getType());
        return new Intent(RuntimeEnvironment.getApplication(), AccompanyActivity.class)
                .putExtra("ipa_id", genreId).putExtra("intentid", "3").putExtra("genreBeanList", list);
    }

    @Test
    public void accompanimentsSwitchGenreSearchSortOpenAndDownload() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000052");
        // 100 coins are enough for the exchange. The later check only needs the balance to drop
        // below that.
        SERVER.setCoins("13800000052", 100);
        int genre1 = get(MyHttpUtils.ACCOMPANY + "?page=1&genre_id=1").size();
        AccompanyActivity activity = Robolectric.buildActivity(AccompanyActivity.class, accompany("1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview), head = activity.findViewById(R.id.recyclerview_head);
        waitFor(() -> count(list) == genre1);

        // header: the fourth genre, then a keyword search stays in that genre
        int genre4 = get(MyHttpUtils.ACCOMPANY + "?page=1&genre_id=4").size();
        // Header row 3 is the fourth genre, whose count was fetched with genre_id=4.
        row(head, 3).performClick();
        waitFor(() -> count(list) == genre4);
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText("danny");
        // onEditorAction with IME_ACTION_SEND runs the screen's editor listener, just as the
        // keyboard's send key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The lowercase keyword must find exactly one row, Danny Boy, within genre 4. That shows
        // the search keeps the genre chosen in the header.
        waitFor(() -> count(list) == 1 && "Danny Boy".equals(text(row(list, 0), R.id.title_en)));
        assertEquals("所属专辑:英德艺术歌曲", text(row(list, 0), R.id.symbol_composer));
        // download Danny Boy's sheet: exchange the sheet for coins, then mail it
        row(list, 0).findViewById(R.id.download_symbol).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The mail dialog opens only after the exchange answer arrives, so the test waits for its
        // edit_mail field to appear.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edit_mail) != null);
        Dialog mail = ShadowDialog.getLatestDialog();
        // The coins drop once the exchange succeeds, before any mail is sent.
        assertTrue(SERVER.coinsOf("13800000052") < 100);
        ((EditText) mail.findViewById(R.id.edit_mail)).setText("singer@example.com");
        // btn_pos sends the address; the dialog closing shows the request has finished.
        mail.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> !mail.isShowing());
        // The keyword is cleared so the sort that follows covers all of genre 4, as the count
        // check expects.
        search.setText("");

        // sort Z-A
        row(((PopupWindow) getField(activity, "mPopuSort")).getContentView().findViewById(R.id.reycler), 2).performClick();
        // Despite its name, last holds the first row of the Z-A order, which must lead the list.
        String last = get(MyHttpUtils.ACCOMPANY + "?page=1&genre_id=4&sorttype=2").getJSONObject(0).getString("music_en_name");
        waitFor(() -> count(list) == genre4 && last.equals(text(row(list, 0), R.id.title_en)));

        row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunctionGatherActivity.class.getName(), started.getComponent().getClassName());
        // Opening an accompaniment passes on the screen's own intentid of 3.
        assertEquals("3", started.getStringExtra("intentid"));
    }

    @Test
    public void accompanimentFilterPopupAndTooFewCoins() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000053");
        // Zero coins, so the exchange cannot be paid for.
        SERVER.setCoins("13800000053", 0);
        AccompanyActivity activity = Robolectric.buildActivity(AccompanyActivity.class, accompany("1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) > 0);

        // filter popup: genre 歌剧 (the second row of its genre grid) and initial letter O, then 确定
        View popup = ((PopupWindow) getField(activity, "mPopuType")).getContentView();
        RecyclerView genres = popup.findViewById(R.id.rlv_genre), letters = popup.findViewById(R.id.rlv_SiMu);
        waitFor(() -> count(genres) > 1);
        row(genres, 1).performClick();
        // Index 14 is O when the letter grid runs from A at index 0.
        assertEquals("O", text(row(letters, 14), R.id.text_lang));
        row(letters, 14).performClick();
        popup.findViewById(R.id.tv_determine).performClick();
        JSONArray opera = get(MyHttpUtils.ACCOMPANY + "?page=1&genre_id=2&letter=O");
        assertTrue(opera.size() > 0 && opera.size() < get(MyHttpUtils.ACCOMPANY + "?page=1&genre_id=2").size());
        // Every row left must be opera and start with O. The first row is checked, and the count
        // must equal the server's answer.
        waitFor(() -> count(list) == opera.size() && text(row(list, 0), R.id.title_en).startsWith("O"));

        // not enough coins: the exchange opens the coin top-up screen
        row(list, 0).findViewById(R.id.download_symbol).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Started intents are taken one at a time until the top-up screen appears. Because
        // getNextStartedActivity removes each one, intents started earlier are skipped.
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && YueCoinPayActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void accompanimentFilterShowsInstrumentsAndSendsTheTheme() throws Exception {
        AccompanyActivity activity = Robolectric.buildActivity(AccompanyActivity.class, accompany("1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // These exact counts tie the test to the server's data for genre 1: three accompaniments,
        // three instruments and four themes.
        waitFor(() -> count(list) == 3);
        View popup = ((PopupWindow) getField(activity, "mPopuType")).getContentView();
        RecyclerView instruments = popup.findViewById(R.id.rlv_instrument), themes = popup.findViewById(R.id.rlv_theme);
        waitFor(() -> count(instruments) == 3 && count(themes) == 4);
        row(themes, 1).performClick();   // 自然
        popup.findViewById(R.id.tv_determine).performClick();
        // Only Heidenröslein carries the chosen theme, so the theme reaches the request.
        waitFor(() -> count(list) == 1 && "Heidenröslein".equals(text(row(list, 0), R.id.title_en)));
        loadNextPage(list);   // past the last page
        // A load past the last page must not cover the rows already shown with the no-data view.
        assertEquals(View.GONE, activity.findViewById(R.id.rel_no_data).getVisibility());
    }

    /** Asks the list for its next page, as scrolling to its end does, and waits for the answer. */
    static void loadNextPage(RecyclerView list) throws Exception {
        ((XRecyclerView.LoadingListener) getField(list, "loadingListener")).onLoadMore();
        // Waits until OkGo's client has no running calls, then runs the main-thread callbacks that
        // the response posted.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ipaReadingListPagesAndBothListsOpenTheSong() throws Exception {
        int all = get(MyHttpUtils.HOME_SONG_LIST + "?page=1").size();
        IPAReadDemoActivity read = Robolectric.buildActivity(IPAReadDemoActivity.class).setup().get();
        RecyclerView list = read.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == all);
        int next = get(MyHttpUtils.HOME_SONG_LIST + "?page=2").size();
        assertTrue(next > 0);
        // Moves to the last row of page one. Draining the looper applies the scroll before the
        // idle state is reported.
        list.scrollToPosition(all - 1);
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);  // stopped at the end of the list: the next page
        // Page two is appended after page one; for example, 10 and 4 rows give 14.
        waitFor(() -> count(list) == all + next);
        row(list, 0).performClick();
        Intent started = shadowOf(read).getNextStartedActivity();
        assertEquals(FunctionGatherActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("intentid"));

        // type=4 is the list the screen shows when started with intentid 8, and it must be shorter
        // than the full list.
        JSONArray marked = get(MyHttpUtils.HOME_SONG_LIST + "?page=1&type=4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IPAReadDemoActivity.class).putExtra("intentid", "8");
        IPAReadDemoActivity sound = Robolectric.buildActivity(IPAReadDemoActivity.class, intent).setup().get();
        RecyclerView sounds = sound.findViewById(R.id.recyclerview);
        waitFor(() -> count(sounds) == marked.size());
        assertTrue(marked.size() < all);
        assertEquals(marked.getJSONObject(0).getString("music_en_name"), text(row(sounds, 0), R.id.tv_music_ename));
        row(sounds, 0).performClick();
        started = shadowOf(sound).getNextStartedActivity();
        assertEquals(marked.getJSONObject(0).getString("ipa_id"), started.getStringExtra("ipa_id"));
        // In this mode the screen passes its mode as intentid_IPASOUND instead of intentid.
        assertEquals("8", started.getStringExtra("intentid_IPASOUND"));
    }

    /**
     * The sheet-music screen opened for ipa_id 1 with intentid 2.
     */
    private static Intent sheetMusic() {
        return new Intent(RuntimeEnvironment.getApplication(), NewSymbolActivity.class).putExtra("ipa_id", "1").putExtra("intentid", "2");
    }

    /** Opens sheet music, taps album pos of the first category, and answers the sheets page it shows. */
    private static Fragment albumSheets(JSONArray albums, int pos) throws Exception {
        NewSymbolActivity activity = Robolectric.buildActivity(NewSymbolActivity.class, sheetMusic()).setup().get();
        RecyclerView categories = activity.findViewById(R.id.recyclerview);
        waitFor(() -> count(categories) == albums.size());
        // Each category row holds its own nested album list. pos indexes that inner list of
        // category 0.
        row(row(categories, 0).findViewById(R.id.recyclerview), pos).performClick();
        ShadowLooper.idleMainLooper();
        // After the looper runs, frame_symbol holds whatever fragment the album tap put there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_symbol);
    }

    @Test
    public void sheetMusicAlbumsOpenAnAlbumAndItsSheets() throws Exception {
        JSONArray albums = get(MyHttpUtils.ALBUM + "?page=1&category_id=1");
        NewSymbolActivity activity = Robolectric.buildActivity(NewSymbolActivity.class, sheetMusic()).setup().get();
        RecyclerView categories = activity.findViewById(R.id.recyclerview);
        waitFor(() -> count(categories) == albums.size());
        View category = row(categories, 0);
        assertEquals(albums.getJSONObject(0).getJSONObject("category").getString("name"), text(category, R.id.te_music_type_title));
        // Id of the first album of the first category; it scopes the SINGLE requests below.
        String albumId = albums.getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("album_id");
        row(category.findViewById(R.id.recyclerview), 0).performClick();
        ShadowLooper.idleMainLooper();

        Fragment sheets = activity.getSupportFragmentManager().findFragmentById(R.id.frame_symbol);
        // The album tap replaces the category fragment with SymbolFragment2 in the same container.
        assertTrue(sheets instanceof SymbolFragment2);
        RecyclerView list = sheets.getView().findViewById(R.id.recyclerview);
        int inAlbum = get(MyHttpUtils.SINGLE + "?page=1&category_id=1&album_id=" + albumId).size();
        assertTrue(inAlbum > 0);
        waitFor(() -> count(list) == inAlbum);

        // sort Z-A, then search the album
        row(((PopupWindow) getField(sheets, "mPopuSort")).getContentView().findViewById(R.id.reycler), 2).performClick();
        JSONArray za = get(MyHttpUtils.SINGLE + "?page=1&category_id=1&sorttype=2&album_id=" + albumId);
        waitFor(() -> za.getJSONObject(0).getString("music_en_name").equals(text(row(list, 0), R.id.title_en)));
        String last = za.getJSONObject(za.size() - 1).getString("music_en_name");
        EditText search = sheets.getView().findViewById(R.id.edit_search);
        // Searches the first four letters in lowercase; for example, "Heidenröslein" sends "heid".
        // substring throws if the name is shorter than four letters.
        search.setText(last.substring(0, 4).toLowerCase());
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> count(list) == 1 && last.equals(text(row(list, 0), R.id.title_en)));
        row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunctionGatherActivity.class.getName(), started.getComponent().getClassName());
        // Sheets opened from an album pass intentid 9.
        assertEquals("9", started.getStringExtra("intentid"));

        // Back returns from the album's sheets to the category fragment, which must show every
        // category row again.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        Fragment back = activity.getSupportFragmentManager().findFragmentById(R.id.frame_symbol);
        assertTrue(back instanceof SymbolFragment);
        assertEquals(albums.size(), count(back.getView().findViewById(R.id.recyclerview)));
    }

    @Test
    public void sheetFilterPopupKeepsTheChosenPeriod() throws Exception {
        JSONArray albums = get(MyHttpUtils.ALBUM + "?page=1&category_id=1");
        Fragment sheets = albumSheets(albums, 0);
        RecyclerView list = sheets.getView().findViewById(R.id.recyclerview);
        String album = "&album_id=" + albums.getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("album_id");
        int inAlbum = get(MyHttpUtils.SINGLE + "?page=1&category_id=1" + album).size();
        View popup = ((PopupWindow) getField(sheets, "mPopuType")).getContentView();
        RecyclerView periods = popup.findViewById(R.id.rlv_period);
        // The period grid must have four entries before the test can pick one.
        waitFor(() -> count(list) == inAlbum && count(periods) == 4);
        assertEquals("浪漫主义", text(row(periods, 2), R.id.text_lang));
        row(periods, 2).performClick();
        popup.findViewById(R.id.tv_determine).performClick();
        // period_id=3 is expected to match row 2 of the grid.
        JSONArray romantic = get(MyHttpUtils.SINGLE + "?page=1&category_id=1&period_id=3" + album);
        assertTrue(romantic.size() > 0 && romantic.size() < inAlbum);
        waitFor(() -> count(list) == romantic.size() && romantic.getJSONObject(0).getString("music_en_name").equals(text(row(list, 0), R.id.title_en)));
        loadNextPage(list);   // past the last page
        // Paging past the end keeps the rows and keeps the no-data view hidden.
        assertEquals(View.GONE, sheets.getView().findViewById(R.id.rel_no_data).getVisibility());

        row(periods, 2).performClick();   // deselected: the album's sheets again
        popup.findViewById(R.id.tv_determine).performClick();
        waitFor(() -> count(list) == inAlbum);
        // Selecting the same period again must filter again, so the toggle works in both
        // directions.
        row(periods, 2).performClick();
        popup.findViewById(R.id.tv_determine).performClick();
        waitFor(() -> count(list) == romantic.size());
        // Reset clears the period, and determine then reloads the whole album.
        popup.findViewById(R.id.tv_reset).performClick();
        popup.findViewById(R.id.tv_determine).performClick();
        waitFor(() -> count(list) == inAlbum);
    }

    @Test
    public void filterResetWorksBeforeTheFiltersHaveArrived() throws Exception {
        // The intent is fetched while the network is still reported up.
        Intent accompanyIntent = accompany("1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screens open without their filter data, which is
        // the situation this test covers.
        shadowOf(cm).setActiveNetworkInfo(null);

        FanDemoActivity demos = Robolectric.buildActivity(FanDemoActivity.class).setup().get();
        demos.findViewById(R.id.layout_initials).performClick();
        View popup = ((PopupWindow) getField(demos, "mPopuType")).getContentView();
        row(popup.findViewById(R.id.rlv_SiMu), 14).performClick();  // O
        popup.findViewById(R.id.tv_reset).performClick();
        // FanDemoActivity keeps the chosen letters in a list, and reset must empty it.
        assertTrue(((List<?>) getField(demos, "letter")).isEmpty());

        AccompanyActivity accompaniments = Robolectric.buildActivity(AccompanyActivity.class, accompanyIntent).setup().get();
        accompaniments.findViewById(R.id.layout_initials).performClick();
        popup = ((PopupWindow) getField(accompaniments, "mPopuType")).getContentView();
        row(popup.findViewById(R.id.rlv_SiMu), 14).performClick();
        popup.findViewById(R.id.tv_reset).performClick();
        // AccompanyActivity instead keeps a selection flag on each letter, and reset must clear
        // the flag at index 14.
        assertFalse(((List<StringeBean>) getField(accompaniments, "letterList")).get(14).isSelect());
    }

    @Test
    public void coverPlaysTheVideoTheHeaderShowsAlsoAfterReturning() throws Exception {
        JSONArray videos = get(MyHttpUtils.FAN_DEMO_LIST + "?page=1&ipa_id=1");
        // video_file is the path the player must hold once the second row is tapped.
        String second = videos.getJSONObject(1).getString("video_file");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("ipa_id", "1");
        ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        VideoDetailsActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == videos.size());
        PLVideoTextureView player = activity.findViewById(R.id.video_view);
        View cover = activity.findViewById(R.id.cover_image);

        // the second video plays; stopped and started again from the cover, it is still the second
        row(list, 1).performClick();
        // path is the player's private field, read to see which file it was given.
        assertEquals(second, getField(player, "path"));
        ShadowLooper.idleMainLooper();
        // Each cover tap toggles playback. The looper is drained before each tap so the click gate
        // has reopened.
        cover.performClick();
        assertFalse(player.isPlaying());
        ShadowLooper.idleMainLooper();
        cover.performClick();
        assertTrue(player.isPlaying());
        assertEquals(second, getField(player, "path"));

        // back on the screen: the list reloads led by that video, and the cover still plays it
        controller.pause().resume();
        waitFor(() -> ((List<FanDemoListBean>) getField(activity, "fanDemoListBeans")).get(0).getDemo_id()
                == videos.getJSONObject(1).getIntValue("demo_id"));
        ShadowLooper.idleMainLooper();
        cover.performClick();   // the video paused when the screen was left
        assertEquals(second, getField(player, "path"));
        // The activity's own demo_id also follows the played video.
        assertEquals(videos.getJSONObject(1).getString("demo_id"), getField(activity, "demo_id"));
    }

    @Test
    public void vipJoinsStudyForEachSheetAndSeesTheFullStudyDialog() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800001801");
        // VIP on the server and in the preferences, with 8 of 8 study places, so the join button
        // is offered.
        SERVER.setVip("13800001801", true);
        SharePreferenceUtils preferences = new SharePreferenceUtils(RuntimeEnvironment.getApplication());
        preferences.setIs_vip(1);
        preferences.setCount_study_left(8);
        preferences.setCount_study_total(8);
        Fragment sheets = albumSheets(get(MyHttpUtils.ALBUM + "?page=1&category_id=1"), 1);   // 英德艺术歌曲
        RecyclerView list = sheets.getView().findViewById(R.id.recyclerview);
        // This album holds three sheets.
        waitFor(() -> count(list) == 3);

        // join study from the first and then the second sheet: each join is sent
        for (int i = 0; i < 2; i++) {
            // Toasts are reset on each pass, so the second 加入成功 must come from the second join.
            ShadowToast.reset();
            row(list, i).findViewById(R.id.download_symbol).performClick();
            Dialog study = ShadowDialog.getLatestDialog();
            assertEquals("加入学习", ((TextView) study.findViewById(R.id.btn_cancle)).getText().toString());
            study.findViewById(R.id.btn_cancle).performClick();
            waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        }

        // no places left: the third sheet's join opens the renewal dialog, which stays open
        preferences.setCount_study_left(0);
        row(list, 2).findViewById(R.id.download_symbol).performClick();
        // With no places left, the dialog's join button opens a new renewal dialog, which must
        // still be showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        Dialog renew = ShadowDialog.getLatestDialog();
        assertTrue(renew.isShowing());
        assertEquals("续费会员", ((TextView) renew.findViewById(R.id.btn_submit)).getText().toString());
        // The message combines the total of 8 and the 0 places left, both taken from the
        // preferences.
        assertEquals("注：当前您的学习曲目为8首，最多还可加入0首", ((TextView) renew.findViewById(R.id.te_message_content_2)).getText().toString());
    }

    @Test
    public void sheetMusicRefreshesAfterBeingOfflineAndItsFilterResetsBeforeTheFiltersArrive() throws Exception {
        JSONArray albums = get(MyHttpUtils.ALBUM + "?page=1&category_id=1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NewSymbolActivity activity = Robolectric.buildActivity(NewSymbolActivity.class, sheetMusic()).setup().get();
        XRecyclerView categories = activity.findViewById(R.id.recyclerview);
        ShadowLooper.idleMainLooper();
        // Nothing loads while the network is reported down.
        assertEquals(0, count(categories));
        shadowOf(cm).setActiveNetworkInfo(online);
        // refresh acts like a pull-down once the connection is back, and the category list must
        // fill.
        categories.refresh();   // pulled down once the connection is back
        waitFor(() -> count(categories) == albums.size());
        loadNextPage(categories);   // past the last page
        assertEquals(albums.size(), count(categories));
        assertEquals(View.GONE, activity.findViewById(R.id.rel_no_data).getVisibility());

        // the connection drops before the album's sheets and filters arrive: reset still clears the letter M
        String album = "&album_id=" + albums.getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("album_id");
        row(row(categories, 0).findViewById(R.id.recyclerview), 0).performClick();
        // The network is cleared after the album tap but before the looper runs what the tap
        // posted.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper();
        Fragment sheets = activity.getSupportFragmentManager().findFragmentById(R.id.frame_symbol);
        View popup = ((PopupWindow) getField(sheets, "mPopuType")).getContentView();
        RecyclerView letters = popup.findViewById(R.id.rlv_SiMu);
        // Index 12 is M when the grid runs from A at index 0.
        assertEquals("M", text(row(letters, 12), R.id.text_lang));
        row(letters, 12).performClick();
        popup.findViewById(R.id.tv_reset).performClick();
        // The network is back before determine, so the reload request can go out.
        shadowOf(cm).setActiveNetworkInfo(online);
        popup.findViewById(R.id.tv_determine).performClick();
        int inAlbum = get(MyHttpUtils.SINGLE + "?page=1&category_id=1" + album).size();
        // The album holds exactly one M sheet, so a letter left selected would show one row
        // instead of inAlbum, unless the album itself has only one.
        assertEquals(1, get(MyHttpUtils.SINGLE + "?page=1&category_id=1&letter=M" + album).size());
        RecyclerView list = sheets.getView().findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == inAlbum);
    }

    @Test
    public void sheetMusicSurvivesARotationOnAnAlbum() throws Exception {
        JSONArray albums = get(MyHttpUtils.ALBUM + "?page=1&category_id=1");
        ActivityController<NewSymbolActivity> screen = Robolectric.buildActivity(NewSymbolActivity.class, sheetMusic()).setup();
        RecyclerView categories = screen.get().findViewById(R.id.recyclerview);
        waitFor(() -> count(categories) == albums.size());
        row(row(categories, 0).findViewById(R.id.recyclerview), 0).performClick();
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity as a configuration change does. screen.get()
        // then answers the new instance, whose category list must fill again.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        waitFor(() -> count(screen.get().findViewById(R.id.recyclerview)) == albums.size());
    }

    @Test
    public void sheetFilterSendsTheChosenGenre() throws Exception {
        JSONArray albums = get(MyHttpUtils.ALBUM + "?page=1&category_id=1");
        // The second album of the first category, the one albumSheets opens for pos 1.
        String album = "&album_id=" + albums.getJSONObject(0).getJSONArray("list").getJSONObject(1).getString("album_id");
        Fragment sheets = albumSheets(albums, 1);
        RecyclerView list = sheets.getView().findViewById(R.id.recyclerview);
        View popup = ((PopupWindow) getField(sheets, "mPopuType")).getContentView();
        RecyclerView genres = popup.findViewById(R.id.rlv_genre);
        int inAlbum = get(MyHttpUtils.SINGLE + "?page=1&category_id=1" + album).size();
        waitFor(() -> count(list) == inAlbum && count(genres) == 4);
        row(genres, 3).performClick();   // 民歌
        popup.findViewById(R.id.tv_determine).performClick();
        // genre_id=4 is expected to match row 3 of the genre grid.
        JSONArray folk = get(MyHttpUtils.SINGLE + "?page=1&category_id=1&genre_id=4" + album);
        assertTrue(folk.size() > 0 && folk.size() < inAlbum);
        // The filtered list must match the server's folk sheets in both count and first title.
        waitFor(() -> count(list) == folk.size() && folk.getJSONObject(0).getString("music_en_name").equals(text(row(list, 0), R.id.title_en)));
    }
}
