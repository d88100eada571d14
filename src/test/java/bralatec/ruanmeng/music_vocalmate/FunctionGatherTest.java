/*
 * Robolectric tests drive the song-detail screen through its four pages, playback controls,
 * dialogs and server calls, and check drawables, toasts, started activities and the state kept by
 * the shared TestServer. Most tests open screens through open, which records each controller in
 * OPEN so the @After method can stop the accompaniment ticker, press Back and tear every screen
 * down before the next test. Login, VIP, coins and token expiry are set on SERVER before or during
 * a test. Results that arrive from the server are awaited with waitFor rather than fixed sleeps,
 * and private fields are read with getField.
 */
package bralatec.ruanmeng.music_vocalmate;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import bralatec.ruanmeng.music_vocalmate.activity.ConfirmOrderActivity;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.fragment.FunctionAccompanyFragment;
import bralatec.ruanmeng.music_vocalmate.fragment.IPAYinBiaoFragment;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;

import android.os.SystemClock;
import android.view.MotionEvent;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import static bralatec.ruanmeng.music_vocalmate.CatalogueTest.getField;
import static bralatec.ruanmeng.music_vocalmate.TestServer.SERVER;
import static bralatec.ruanmeng.music_vocalmate.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static bralatec.ruanmeng.music_vocalmate.CatalogueTest.row;

/** The song detail (FunctionGatherActivity and its four pages) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FunctionGatherTest {

    /**
     * Controllers of every screen opened in the current test, in opening order; a test that
     * removes one from here must tear that one down itself.
     */
    private static final List<ActivityController<FunctionGatherActivity>> OPEN = new ArrayList<>();

    @Before
    public void setUp() {
        // Every media source reports a 60000 ms duration with no preparation delay, so seeking to
        // 30 s or skipping 10 s from 20 s stays inside the track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // ButterKnife clears this static flag on each click and sets it again from a posted
        // runnable; forcing it true keeps a click left pending by an earlier test from swallowing
        // this test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void close() {
        // The ticker is stopped before Back, so its thread is not in a tick while the players are
        // being released.
        stopTicker();
        for (ActivityController<FunctionGatherActivity> controller : OPEN) {
            controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);  // Back releases the players and the timer
            // The full lifecycle still runs after Back so the fragments' pause, stop and destroy
            // callbacks fire for every screen.
            controller.pause().stop().destroy();
        }
        // Cleared because the list is static and would otherwise carry controllers into the next
        // test.
        OPEN.clear();
    }

    /** Stops the accompaniment ticker from its own thread, so no tick is running afterwards. */
    private static void stopTicker() {
        // The ticker is a static field, so it can outlive the screen that created it.
        Timer timer = FunctionAccompanyFragment.timer;
        if (timer != null) {
            CountDownLatch stopped = new CountDownLatch(1);
            try {
                // Timer runs its tasks one at a time on its own thread, so this zero-delay task
                // starts only after any tick in progress, and cancelling from inside it means no
                // later tick can begin.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        stopped.countDown();
                    }
                }, 0);
                // Waits at most five seconds; if the latch is not released by then the method
                // returns anyway.
                stopped.await(5, TimeUnit.SECONDS);
            } catch (IllegalStateException | InterruptedException alreadyStopped) {
                // schedule throws IllegalStateException once the timer is cancelled, and a second
                // cancel does no harm, so this path covers an already stopped timer or an
                // interrupted wait.
                timer.cancel();
            }
        }
    }

    /**
     * Opens the screen for ipaId; with a null extra only ipa_id is sent, otherwise one more string
     * extra is added. It returns once the pager has its adapter and, when signed in, the
     * user-centre data has arrived.
     */
    private static FunctionGatherActivity open(String ipaId, String extra, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunctionGatherActivity.class);
        intent.putExtra("ipa_id", ipaId);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        // setup drives the activity through create, start, resume and visible.
        ActivityController<FunctionGatherActivity> controller = Robolectric.buildActivity(FunctionGatherActivity.class, intent).setup();
        OPEN.add(controller);
        FunctionGatherActivity activity = controller.get();
        // Waiting for the adapter keeps tests from looking for pages before the pager has them.
        waitFor(() -> pager(activity).getAdapter() != null);
        // Signed-in screens also fill userCenterBean; waiting for it keeps collect and VIP checks
        // from running against a half-loaded screen.
        if (new SharePreferenceUtils(activity).getIsLogin()) {
            waitFor(() -> getField(activity, "userCenterBean") != null);
        }
        // Runs main-looper work posted for up to one more second, such as delayed UI updates after
        // loading.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static ViewPager pager(FunctionGatherActivity activity) {
        return activity.findViewById(R.id.function_viewpager);
    }

    /**
     * Returns the resource id the ImageView's drawable was built from, so tests compare icons
     * against R.mipmap ids.
     */
    private static int image(FunctionGatherActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the click's posted work, including ButterKnife re-enabling clicks, before
        // the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private static View latestDialog() {
        // Fails with a NullPointerException if no dialog has been shown in this test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The decor view lets tests find and click buttons inside the dialog.
        return dialog.getWindow().getDecorView();
    }

    private static void login(String mobile, boolean vip) throws Exception {
        // Signs in through TestServer with the application context, then sets the VIP flag for
        // that number on the server.
        TestServer.login(RuntimeEnvironment.getApplication(), mobile);
        SERVER.setVip(mobile, vip);
    }

    @Test
    public void opensOnThePageItsIntentidNames() throws Exception {
        FunctionGatherActivity activity = open("1", null, null);
        assertEquals("Caro mio ben", ((TextView) activity.findViewById(R.id.ipa_demo_title)).getText().toString());
        assertEquals("我亲爱的", ((TextView) activity.findViewById(R.id.ipa_demo_title_cn)).getText().toString());
        assertEquals(4, pager(activity).getAdapter().getCount());
        assertEquals(0, pager(activity).getCurrentItem());
        // The intentid extra selects the start page: "2" gives page 1, "3" page 2 and "9" page 3,
        // while no extra leaves page 0.
        assertEquals(1, pager(open("1", "intentid", "2")).getCurrentItem());
        assertEquals(2, pager(open("1", "intentid", "3")).getCurrentItem());
        assertEquals(3, pager(open("1", "intentid", "9")).getCurrentItem());
        // intentid_IPASOUND with "8" also lands on page 1.
        assertEquals(1, pager(open("1", "intentid_IPASOUND", "8")).getCurrentItem());
    }

    @Test
    public void freeSongPlaysALineAndMovesOn() throws Exception {
        FunctionGatherActivity activity = open("1", "intentid", "1");
        RecyclerView lines = activity.findViewById(R.id.recy_lyric);
        assertEquals(4, lines.getAdapter().getItemCount());  // two lines and two filler rows
        click(activity.getWindow().getDecorView(), R.id.ipa_demo_play);
        // The pause icon shows while a line plays.
        assertEquals(R.mipmap.button_suspend_normal_pause, image(activity, R.id.ipa_demo_play));
        // Next stops playback, so the play icon returns.
        click(activity.getWindow().getDecorView(), R.id.next);
        assertEquals(R.mipmap.button_suspend_normal, image(activity, R.id.ipa_demo_play));
        // Measuring and laying out the list makes it create child views; without this getChildAt
        // returns null.
        lines.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 480, 800);
        // Clicking the row at child index 1 selects that line before playing again.
        lines.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        click(activity.getWindow().getDecorView(), R.id.ipa_demo_play);
        assertEquals(R.mipmap.button_suspend_normal_pause, image(activity, R.id.ipa_demo_play));
        for (int i = 0; i < 2; i++) {  // on the last line, next stays there, off the filler rows
            click(activity.getWindow().getDecorView(), R.id.next);
            // Two seconds of looper time let the smooth scroll after each press finish.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // First visible position 1 shows the list stayed on a lyric row and did not scroll onto
        // the filler rows.
        assertEquals(1, ((LinearLayoutManager) lines.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void loggedOutUserGetsTheLoginPrompt() throws Exception {
        FunctionGatherActivity activity = open("3", null, null);
        // Signed out, collecting shows a support AlertDialog instead of calling the server.
        click(activity.getWindow().getDecorView(), R.id.ipa_demo_collect);
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Share also shows a dialog when signed out.
        click(activity.getWindow().getDecorView(), R.id.ipa_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The collect icon is unchanged, so nothing was collected.
        assertEquals(R.mipmap.video_collect, image(activity, R.id.ipa_demo_collect));
    }

    @Test
    public void signedInShareGoesThroughTheShareStandIn() throws Exception {
        login("13800000611", false);
        FunctionGatherActivity activity = open("2", null, null);
        click(activity.getWindow().getDecorView(), R.id.ipa_share);
        // Waits until the share path posts its expected toast text.
        waitFor(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectsAndUncollects() throws Exception {
        login("13800000601", false);
        FunctionGatherActivity activity = open("2", null, null);
        click(activity.getWindow().getDecorView(), R.id.ipa_demo_collect);
        // The icon changes only after the server answers, hence waitFor.
        waitFor(() -> image(activity, R.id.ipa_demo_collect) == R.mipmap.icon_collect_choice);
        click(activity.getWindow().getDecorView(), R.id.ipa_demo_collect);
        waitFor(() -> image(activity, R.id.ipa_demo_collect) == R.mipmap.video_collect);
        // A fresh screen reads collect state from the server, so an uncollected icon here shows
        // the second click reached the server.
        FunctionGatherActivity again = open("2", null, null);
        assertEquals(R.mipmap.video_collect, image(again, R.id.ipa_demo_collect));
    }

    @Test
    public void paidSongJoinsStudyOnlyForVip() throws Exception {
        login("13800000602", false);
        FunctionGatherActivity activity = open("4", null, null);
        click(activity.getWindow().getDecorView(), R.id.ipa_demo_studay);
        assertNotNull(latestDialog().findViewById(R.id.bug_vip));  // the VIP / exchange dialog

        // The server flag changes, and a new screen is opened so it loads membership again.
        SERVER.setVip("13800000602", true);
        FunctionGatherActivity vip = open("4", null, null);
        click(vip.getWindow().getDecorView(), R.id.ipa_demo_studay);
        waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        // After joining, the study button shows its joined icon.
        assertEquals(R.mipmap.image_icon_study_no, image(vip, R.id.ipa_demo_studay));
        click(vip.getWindow().getDecorView(), R.id.ipa_demo_play);
        click(vip.getWindow().getDecorView(), R.id.ipa_demo_play);  // joined here: no join-study dialog
        // Play then pause on a joined song creates no join-study dialog, so the field stays null.
        assertNull(getField(vip, "studyDialog"));
    }

    @Test
    public void exchangeWithoutCoinsOpensTheCoinShopAndWithCoinsUnlocks() throws Exception {
        login("13800000603", false);
        FunctionGatherActivity activity = open("5", null, null);
        // On this locked song next starts disabled.
        assertFalse(activity.findViewById(R.id.next).isEnabled());
        click(activity.getWindow().getDecorView(), R.id.next);
        // Without coins the exchange button leads to the coin shop, seen as the next started
        // activity.
        click(latestDialog(), R.id.change_ipa);
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && YueCoinPayActivity.class.getName().equals(next.getComponent().getClassName());
        });

        // With 100 coins the same dialog, still showing, can unlock the song.
        SERVER.setCoins("13800000603", 100);
        click(latestDialog(), R.id.change_ipa);
        // next becomes enabled once the unlock succeeds.
        waitFor(() -> activity.findViewById(R.id.next).isEnabled());
        // The server balance dropped, so coins were spent.
        assertTrue(SERVER.coinsOf("13800000603") < 100);
    }

    @Test
    public void nonVipBuysTheScoreThroughAnOrder() throws Exception {
        login("13800000604", false);
        // intentid "9" opens on page 3, where the download button is.
        FunctionGatherActivity activity = open("6", "intentid", "9");
        click(activity.getWindow().getDecorView(), R.id.ipa_download);
        View choice = latestDialog();
        // The first dialog offers the single purchase.
        assertEquals("单独购买", ((TextView) choice.findViewById(R.id.btn_submit)).getText().toString());
        click(choice, R.id.btn_submit);
        View buy = latestDialog();
        assertEquals("立即购买", ((TextView) buy.findViewById(R.id.btn_submit)).getText().toString());
        // The second dialog's button places the order.
        click(buy, R.id.btn_submit);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order number passed to ConfirmOrderActivity exists on the server and is unpaid, so
        // opening the order pays nothing.
        assertFalse(SERVER.isOrderPaid(order.getStringExtra("order_no")));
    }

    @Test
    public void studyLimitDialogStaysOpen() throws Exception {
        login("13800000605", true);
        FunctionGatherActivity activity = open("7", null, null);
        // No study slots remain, which the join path reads from preferences.
        new SharePreferenceUtils(activity).setCount_study_left(0);
        click(activity.getWindow().getDecorView(), R.id.next);  // VIP, not joined: the join-study dialog
        click(latestDialog(), R.id.btn_submit);
        // The limit dialog is what shows now, identified by its button text.
        assertEquals("续费会员", ((TextView) latestDialog().findViewById(R.id.btn_submit)).getText().toString());
    }

    @Test
    public void accompanimentPlaysPausesAndPlaysAgainAfterAPageSwitch() throws Exception {
        FunctionGatherActivity activity = open("1", "intentid", "3");
        View play = activity.findViewById(R.id.btn_play);
        click(activity.getWindow().getDecorView(), R.id.btn_play);
        // The play button's background turns to the pause image while playing.
        assertEquals(R.mipmap.button_suspend_normal_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        // Leaving the page and coming back checks that playback can start again after the page
        // switch.
        pager(activity).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        pager(activity).setCurrentItem(2);
        click(activity.getWindow().getDecorView(), R.id.btn_play);
        assertEquals(R.mipmap.button_suspend_normal_pause, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void paidAccompanimentStopsAfterTheFifteenSecondPreview() throws Exception {
        FunctionGatherActivity activity = open("8", "intentid", "3");
        click(activity.getWindow().getDecorView(), R.id.btn_play);
        // Sixteen seconds of looper time passes the fifteen-second preview.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        waitFor(() -> "试听时间已结束".equals(ShadowToast.getTextOfLatestToast()));
        // The preview end is followed by the VIP dialog.
        assertNotNull(latestDialog().findViewById(R.id.bug_vip));
    }

    @Test
    public void phoneticsPageDownloadsItsPdf() throws Exception {
        // intentid "2" opens the phonetics page.
        FunctionGatherActivity activity = open("3", "intentid", "2");
        IPAYinBiaoFragment page = null;
        // The last matching fragment wins if several are attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IPAYinBiaoFragment) {
                page = (IPAYinBiaoFragment) f;
            }
        }
        // Copied into an effectively final variable so the lambda can use it.
        IPAYinBiaoFragment yinBiao = page;
        waitFor(() -> getField(yinBiao, "fileBytes") != null);
        // The first four bytes of a PDF file are its "%PDF" signature, so this checks the download
        // is a PDF.
        assertEquals("%PDF", new String((byte[]) getField(yinBiao, "fileBytes"), 0, 4, "US-ASCII"));
    }

    @Test
    public void timeOnScreenIsRecordedOnStopAndTimeAwayIsNot() throws Exception {
        // The access token is kept to query study records straight from the server.
        String token = TestServer.login(RuntimeEnvironment.getApplication(), "13800000606").getString("access_token");
        open("9", null, null);
        // Taken out of OPEN so @After does not tear it down twice; stopping the screen is what
        // sends the study record.
        ActivityController<FunctionGatherActivity> screen = OPEN.remove(0).pause().stop();
        Request request = new Request.Builder().url(MyHttpUtils.STUDY_RECORD_LIST).header("Authorization", token).build();
        waitFor(() -> {
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // The record for song 9 shows up in the list once the stop has been recorded.
                return response.body().string().contains("\"ipa_id\":9");
            }
        });
        // Wall-clock time, since the time on screen is counted by ticks while the main looper is
        // idled.
        long end = System.currentTimeMillis() + 4000;   // four seconds in the background
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Idling lets any posted tick run, so a counter still running in the background would
            // grow here.
            ShadowLooper.idleMainLooper();
        }
        screen.restart().resume();
        // After four seconds away, fewer than three seconds on the counter shows the time away was
        // not counted.
        assertTrue((int) getField(screen.get(), "seconds") < 3);   // at most a tick on each side of the stop
        // Torn down here because it is no longer in OPEN.
        screen.pause().stop().destroy();
    }

    @Test
    public void refusedTokenOnTheUserCentreCollectsNothing() throws Exception {
        login("13800000607", false);
        SERVER.expireAccessTokens();
        // The stored token before the refusal, to detect when it is replaced.
        String expired = new SharePreferenceUtils(RuntimeEnvironment.getApplication()).getAccessToken();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunctionGatherActivity.class).putExtra("ipa_id", "10");
        // Built directly rather than through open, so no wait on userCenterBean is made.
        OPEN.add(Robolectric.buildActivity(FunctionGatherActivity.class, intent).setup());
        // Waits until the stored access token differs from the refused one.
        waitFor(() -> !expired.equals(new SharePreferenceUtils(RuntimeEnvironment.getApplication()).getAccessToken()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A new screen after the refusal still shows the song uncollected.
        assertEquals(R.mipmap.video_collect, image(open("10", null, null), R.id.ipa_demo_collect));
    }

    @Test
    public void keyPickerSwitchesTheAccompanimentKey() throws Exception {
        FunctionGatherActivity activity = open("1", "intentid", "3");
        // Opens the key picker dialog.
        click(activity.getWindow().getDecorView(), R.id.lin_select_pitch);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView keys = picker.findViewById(R.id.revyclerview);
        // Layout makes the picker's rows exist so they can be searched by text.
        keys.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        keys.layout(0, 0, 480, 800);
        for (int i = 0; i < keys.getChildCount(); i++) {
            TextView key = keys.getChildAt(i).findViewById(R.id.pitch_type);
            // Rows are matched by their key label; a row without pitch_type is skipped.
            if (key != null && "D大调".equals(key.getText().toString())) {
                keys.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals("D大调", ((TextView) activity.findViewById(R.id.pitch_type_text)).getText().toString());
        // Picking a key also closes the picker.
        assertFalse(picker.isShowing());
    }

    @Test
    @Config(shadows = ShadowSpeedPlayer.class)
    public void accompanimentSkipsTenSecondsAndChangesSpeed() throws Exception {
        FunctionGatherActivity activity = open("1", "intentid", "3");
        View page = activity.getWindow().getDecorView();
        click(page, R.id.btn_play);
        // The player is a static field on the fragment, shared by every screen.
        MediaPlayer player = FunctionAccompanyFragment.comMediaPlayer;
        // Twenty seconds of looper time moves the shadow player's position forward, so a skip back
        // has room.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        stopTicker();   // its thread would otherwise write the position between a press and its seek
        int at = player.getCurrentPosition();
        click(page, R.id.btn_right);
        // Right skips ten seconds forward, e.g. 20000 becomes 30000, still inside the 60000 ms
        // track.
        assertEquals(at + 10000, player.getCurrentPosition());
        // Left skips ten seconds back to where it was.
        click(page, R.id.btn_left);
        assertEquals(at, player.getCurrentPosition());

        SeekBar speed = accompany(activity).getView().findViewById(R.id.seekbar_speed);
        // Progress 150 maps to speed 1.5, as the assertion checks.
        speed.setProgress(150);
        // setProgress does not call onStopTrackingTouch, so the test calls it to apply the speed.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(1.5f, player.getPlaybackParams().getSpeed(), 0.001f);
    }

    /** A finger going down on the view to drag it, as its touch listener sees it. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (10, 10) with no meta state, passed straight to the view's touch
        // listener rather than through dispatch.
        shadowOf(view).getOnTouchListener().onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void accompanimentSeeksToTheBarStaysStoppedOffItsPageAndStopsOnAStreamError() throws Exception {
        FunctionGatherActivity activity = open("1", "intentid", "3");
        View page = activity.getWindow().getDecorView();
        View play = activity.findViewById(R.id.btn_play);
        click(page, R.id.btn_play);
        MediaPlayer player = FunctionAccompanyFragment.comMediaPlayer;
        SeekBar bar = accompany(activity).getView().findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Start, progress and stop are called in the order a real drag reports them.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(30000);
        drag.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        // Allows one second either way, as the player may have moved on after the seek.
        assertEquals(30000, player.getCurrentPosition(), 1000);  // the player goes on from there

        pager(activity).setCurrentItem(0);  // another page stops the accompaniment
        ShadowLooper.idleMainLooper();
        // The buffering listener the code set is read from the player through reflection so it can
        // be called directly.
        MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
        buffering.onBufferingUpdate(player, 50);  // the stream goes on buffering
        // Buffering updates on another page must not restart playback.
        assertFalse(player.isPlaying());

        pager(activity).setCurrentItem(2);
        click(page, R.id.btn_play);
        assertEquals(R.mipmap.button_suspend_normal_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        // An IO error through the player's error listener should stop playback.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.button_suspend_normal, shadowOf(play.getBackground()).getCreatedFromResId());
        // The error is reported with the app's network error string.
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSongClosedWithoutBackLeavesNoReleasedPlayerForTheSongBeneath() throws Exception {
        FunctionGatherActivity first = open("1", "intentid", "3");
        FunctionGatherActivity second = open("2", "intentid", "3");  // as the VIP dialog's free-song link opens it
        // EMULATE makes a released player throw on use, so use of a released player shows up here.
        shadowOf(FunctionAccompanyFragment.comMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);  // released, it throws as on a phone
        second.finish();  // as the VIP dialog's buttons close it
        // Index 1 is the second screen; removed here and torn down without Back, as when the
        // dialog closes it.
        OPEN.remove(1).pause().stop().destroy();
        pager(first).setCurrentItem(0);  // back on the first song, another page
        ShadowLooper.idleMainLooper();
        // Switching pages on the first song completes without an exception from the shared player.
        assertEquals(0, pager(first).getCurrentItem());
    }

    @Test
    public void aVipWhoJoinsOnTheLyricPageCanPickALine() throws Exception {
        login("13800001901", true);
        FunctionGatherActivity activity = open("5", null, null);
        RecyclerView lines = activity.findViewById(R.id.recy_lyric);
        touch(lines);  // paid and not joined: the join-study dialog
        click(latestDialog(), R.id.btn_submit);
        waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        // A 120-pixel height leaves room to scroll a row to the top.
        lines.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 480, 120);
        // row is a helper from CatalogueTest that finds the list's row at that position.
        row(lines, 1).performClick();  // the second line snaps to the top and becomes the one to play
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, ((LinearLayoutManager) lines.getLayoutManager()).findFirstVisibleItemPosition());
        // positionPlay holds the line now selected to play.
        assertEquals(1, getField(activity, "positionPlay"));
    }

    @Test
    public void aRefusedJoinKeepsTheUserSignedIn() throws Exception {
        login("13800001902", true);
        FunctionGatherActivity activity = open("6", null, null);
        SERVER.setVip("13800001902", false);  // the membership ends while the screen is open
        touch(activity.findViewById(R.id.recy_lyric));
        click(latestDialog(), R.id.btn_submit);
        // The server refuses the join because membership ended.
        waitFor(() -> "请先开通会员".equals(ShadowToast.getTextOfLatestToast()));
        // A refused join leaves the stored login in place.
        assertTrue(new SharePreferenceUtils(activity).getIsLogin());

        // Reset so waitFor cannot match the toast from the first attempt.
        ShadowToast.reset();
        IPAYinBiaoFragment yinBiao = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IPAYinBiaoFragment) {
                yinBiao = (IPAYinBiaoFragment) f;
            }
        }
        // The phonetics page's own join dialog goes through the same refusal check.
        yinBiao.showBottomStudyDialog("2");  // what scrolling the phonetics sheet shows
        click(latestDialog(), R.id.btn_submit);
        waitFor(() -> "请先开通会员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new SharePreferenceUtils(activity).getIsLogin());
    }

    private static Fragment accompany(FunctionGatherActivity activity) {
        // Returns the first attached FunctionAccompanyFragment; get throws if none is attached.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FunctionAccompanyFragment).findFirst().get();
    }

    /** Robolectric's player keeps no playback parameters: this one keeps them. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedPlayer extends ShadowMediaPlayer {
        /**
         * Starts with default parameters, so a getter before any set returns a fresh
         * PlaybackParams rather than null.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            // Returns the object last stored, so a speed set by the code can be read back.
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // Keeps the caller's object itself; later changes to it show through the getter.
            this.params = params;
        }
    }
}
