/*
 * Checks the My tab, the study tab, the user's collection, song and sheet-download lists, the help
 * center, feedback, and list paging against the test server, with accounts signed in through
 * TestServer.login. asUser seeds server data by logging a phone in and posting a form directly
 * with that token. The tests that seed data each use their own phone number. started pops the next
 * started intent and checks its target screen; shownRows lays a list out at a fixed size so its
 * row views exist to be clicked. click comes from SignInTest and idles the main looper after each
 * tap.
 */
package bralatec.ruanmeng.music_vocalmate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import bralatec.ruanmeng.music_vocalmate.activity.MainActivity;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.BingActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.CopyrightActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.FeedbackActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.HelpCenterActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.LoginActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.MyCollectActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.MyPersoninfoActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.MySongActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.MySymbolDownloadActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipCenterActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.WebViewActivity;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static bralatec.ruanmeng.music_vocalmate.AccountTest.text;
import static bralatec.ruanmeng.music_vocalmate.SignInTest.click;
import static bralatec.ruanmeng.music_vocalmate.TestServer.SERVER;
import static bralatec.ruanmeng.music_vocalmate.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static bralatec.ruanmeng.music_vocalmate.CatalogueTest.count;
import static bralatec.ruanmeng.music_vocalmate.CatalogueTest.loadNextPage;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    @Before
    public void enableClicks() {
        // ButterKnife's debounce flag is static and shared; a click left pending by another test
        // would otherwise drop every bound click here.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * When nothing was started, getComponent on the null intent throws a NullPointerException
     * instead of failing the assertion.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list's rows as laid out on a phone-sized screen. */
    private static int shownRows(RecyclerView list) {
        // RecyclerView creates row views only in layout, so the list is measured and laid out at
        // 480 by 4000 before getChildAt is used; the count returned is the number of rows laid out
        // in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildCount();
    }

    /** Logs the phone in and posts a form to the server as that user. */
    private static void asUser(String mobile, String url, String... keyValues) throws Exception {
        // The login result is a JSON object whose "access_token" field is sent as the raw
        // Authorization header.
        String token = TestServer.login(RuntimeEnvironment.getApplication(), mobile).getString("access_token");
        FormBody.Builder form = new FormBody.Builder();
        // keyValues are read in key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // The response is closed unread, so a refused post does not fail here.
        new OkHttpClient().newCall(new Request.Builder().url(url).header("Authorization", token).post(form.build()).build()).execute().close();
    }

    @Test
    public void myPageShowsTheUserOpensTheirScreensAndLogsOut() throws Exception {
        // Logging in stores the session in the app, so the My tab built next shows this user.
        String nickname = TestServer.login(RuntimeEnvironment.getApplication(), "13800000701").getString("nickname");
        SERVER.setCoins("13800000701", 12);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        click(main, R.id.tab_my);
        waitFor(() -> nickname.equals(text(main, R.id.my_nickname)));
        // The coin count set on the server, 12, must appear in my_coin.
        assertEquals("乐币:12", text(main, R.id.my_coin));

        // Rows and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.my_personinfo, R.id.my_collect, R.id.my_song, R.id.my_symbol, R.id.my_vip_center,
                R.id.my_coin_pay, R.id.my_bind, R.id.my_help, R.id.my_feedback};
        Class<?>[] screens = {MyPersoninfoActivity.class, MyCollectActivity.class, MySongActivity.class, MySymbolDownloadActivity.class,
                VipCenterActivity.class, YueCoinPayActivity.class, BingActivity.class, HelpCenterActivity.class, FeedbackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            started(main, screens[i]);
        }
        click(main, R.id.my_copyright);
        Activity copyright = Robolectric.buildActivity(CopyrightActivity.class, started(main, CopyrightActivity.class)).setup().get();
        assertEquals(main.getString(R.string.copyright_title), text(copyright, R.id.text_title));

        click(main, R.id.my_logout);
        assertEquals("登录/注册", text(main, R.id.my_nickname));
        // Logging out shows the login label in place of the nickname and hides the account rows;
        // the header then opens LoginActivity.
        assertEquals(View.GONE, main.findViewById(R.id.my_account_rows).getVisibility());
        click(main, R.id.my_header);
        started(main, LoginActivity.class);

        TestServer.login(RuntimeEnvironment.getApplication(), "13800000701");
        // After a login made outside the screen, pause and resume make the My tab show the
        // nickname again.
        screen.pause().resume();
        waitFor(() -> nickname.equals(text(main, R.id.my_nickname)));
    }

    @Test
    public void studyPageListsTodaysSongsAndOpensThem() throws Exception {
        // Seeds one study record, song 1, for this user.
        asUser("13800000702", MyHttpUtils.STUDY, "ipa_id", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_study);
        RecyclerView list = main.findViewById(R.id.xrecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // One row is laid out, and the empty-data view stays hidden.
        assertEquals(1, shownRows(list));
        assertEquals(View.GONE, main.findViewById(R.id.rel_no_data).getVisibility());
        list.getChildAt(0).performClick();
        assertEquals("1", started(main, FunctionGatherActivity.class).getStringExtra("ipa_id"));
        loadNextPage(list);   // an empty next page keeps the row shown
        assertEquals(View.GONE, main.findViewById(R.id.rel_no_data).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);   // and ends the list: no more is asked for
        // With no call running after the idle scroll, the list asked for no further page.
        assertEquals(0, OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount());

        click(main, R.id.rl_gengzao);
        // Tapping rl_gengzao must empty the list and show rel_no_data.
        waitFor(() -> main.findViewById(R.id.rel_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theUsersListsShowTheirSongsAndOpenThem() throws Exception {
        // Seeds a collected song 2, a study record of song 1, and a sheet download of song 1 sent
        // to an email.
        asUser("13800000703", MyHttpUtils.COLLECT, "type", "ipa", "obj_id", "2");
        asUser("13800000703", MyHttpUtils.STUDY, "ipa_id", "1");
        asUser("13800000703", MyHttpUtils.SYMBOL_DOWNLOAD_EMAIL, "ipa_id", "1", "email", "a@b.cn");

        Activity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView collected = collect.findViewById(R.id.recyclerview);
        waitFor(() -> collected.getAdapter().getItemCount() == 1);
        // The returned count is not needed; the layout only creates the row to click.
        shownRows(collected);
        collected.getChildAt(0).performClick();
        assertEquals("2", started(collect, FunctionGatherActivity.class).getStringExtra("ipa_id"));

        Activity songs = Robolectric.buildActivity(MySongActivity.class).setup().get();
        RecyclerView songList = songs.findViewById(R.id.recyclerview);
        waitFor(() -> songList.getAdapter().getItemCount() == 1);
        shownRows(songList);
        songList.getChildAt(0).performClick();
        assertEquals("1", started(songs, FunctionGatherActivity.class).getStringExtra("ipa_id"));

        Activity sheets = Robolectric.buildActivity(MySymbolDownloadActivity.class).setup().get();
        RecyclerView sheetList = sheets.findViewById(R.id.recyclerview);
        waitFor(() -> sheetList.getAdapter().getItemCount() == 1);
        shownRows(sheetList);
        sheetList.getChildAt(0).performClick();
        Intent score = started(sheets, FunctionGatherActivity.class);
        assertEquals("1", score.getStringExtra("ipa_id"));
        // The sheet row opens song 1 with intentid "9", unlike the other two lists.
        assertEquals("9", score.getStringExtra("intentid"));
    }

    @Test
    public void helpEntriesOpenTheirPages() throws Exception {
        Activity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.help_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        shownRows(list);
        list.getChildAt(0).performClick();
        Intent page = started(help, WebViewActivity.class);
        assertEquals("如何加入学习？", page.getStringExtra("title"));
        // The help page url is fetched directly, and its body must contain the entry's title;
        // try-with-resources closes the response.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra("url")).build()).execute()) {
            assertTrue(response.body().string().contains("如何加入学习？"));
        }
    }

    @Test
    public void feedbackIsStoredAndAnEmptyFieldIsRefused() throws Exception {
        // The login supplies the mobile the server stores with the feedback.
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000704");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edit_msg)).setText("伴奏太快了");
        click(feedback, R.id.tv_send);
        // A message without contact details is refused with a toast asking for them.
        assertEquals("请留下您的联系方式", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.edit_telway)).setText("a@b.cn");
        // The new entry is expected at the list's old size, the index right after the entries
        // already stored.
        int before = SERVER.feedback().size();
        click(feedback, R.id.tv_send);
        waitFor(feedback::isFinishing);
        Map<String, String> stored = SERVER.feedback().get(before);
        assertEquals("伴奏太快了", stored.get("description"));
        // The stored mobile comes from the signed-in account, not from the contact field.
        assertEquals("13800000704", stored.get("mobile"));
    }

    @Test
    public void emptyStatesAndAnEmptyRefreshClearTheOldRows() throws Exception {
        // Clearing the preferences logs the app out, so the study tab shows rel_no_data at once.
        new SharePreferenceUtils(RuntimeEnvironment.getApplication()).cleanAllData(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_study);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_no_data).getVisibility());

        asUser("13800000705", MyHttpUtils.STUDY, "ipa_id", "2");
        // Switching tabs away and back makes the study tab load the newly seeded record.
        click(main, R.id.tab_my);
        click(main, R.id.tab_study);
        waitFor(() -> main.<RecyclerView>findViewById(R.id.xrecycler).getAdapter().getItemCount() == 1);
        Activity songs = Robolectric.buildActivity(MySongActivity.class).setup().get();
        XRecyclerView list = songs.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, shownRows(list));
        // A one-element array lets the anonymous observer record the change from inside a
        // lambda-like scope.
        boolean[] redrawn = new boolean[1];
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        // Switching to a fresh account with no songs makes the refresh come back empty; it must
        // show rel_no_data and notify the adapter so the old row is dropped.
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000706");
        list.refresh();
        waitFor(() -> songs.findViewById(R.id.rel_no_data).getVisibility() == View.VISIBLE);
        assertTrue(redrawn[0]);
    }

    @Test
    public void aFailedLoadMoreOfTheFavouritesIsAskedForAgain() throws Exception {
        // Twelve favourites make a full first page of 10 and a second page of 2.
        for (int id = 1; id <= 12; id++) {
            asUser("13800000707", MyHttpUtils.COLLECT, "type", "ipa", "obj_id", String.valueOf(id));
        }
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == 10);
        SERVER.stop();   // page 2 fails as on a dropped connection
        try {
            loadNextPage(list);
        } finally {
            SERVER.start(okhttp3.HttpUrl.get(MyHttpUtils.BASE_URL).port());
        }
        // After the failed page, the next load-more asks for page 2 again, so the list reaches 12.
        loadNextPage(list);
        waitFor(() -> count(list) == 12);
    }
}
