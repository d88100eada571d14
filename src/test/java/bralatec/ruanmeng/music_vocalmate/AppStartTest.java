/*
 * Robolectric tests that start MainActivity with the server reached through TestServer, then check
 * the first screen and what happens to stored tokens when the server rejects them. The first test
 * needs no login and reads the application, the registered activity and the visible fragment. The
 * two token tests log a number in, alter the stored tokens, switch to the tab_my page and wait
 * until the nickname there settles. Only after that do they read SharePreferenceUtils to find the
 * token state the app left behind.
 */
package bralatec.ruanmeng.music_vocalmate;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bralatec.ruanmeng.music_vocalmate.activity.MainActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.fragment.HomeFragment;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;

import static bralatec.ruanmeng.music_vocalmate.TestServer.SERVER;
import static bralatec.ruanmeng.music_vocalmate.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reads the nickname on the tab_my page; findViewById answers null if that page's layout is
     * not in the activity's view tree.
     */
    private TextView nickname(MainActivity activity) {
        return activity.findViewById(R.id.my_nickname);
    }

    /**
     * RadioGroup.check fires the group's change listener just as a tap would, so the page switch
     * runs the activity's own tab code. It answers the same activity, so the call can wrap
     * buildActivity.
     */
    private static MainActivity myPage(MainActivity activity) {
        ((RadioGroup) activity.findViewById(R.id.main_tabs)).check(R.id.tab_my);
        return activity;
    }

    @Test
    public void appStartsAndShowsItsFirstPage() throws Exception {
        // Robolectric's application has to be the instance BaseApplication holds statically, or
        // later static lookups would reach a different object.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        // setup() runs create, start, postCreate, resume and visible, so the first page is
        // attached before its fragments are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(BaseApplication.activityList.contains(activity));
        List<Fragment> shown = new ArrayList<>();
        // A page can be added but hidden, so only fragments that report isVisible are counted.
        // Exactly one must be visible, and it must be the home page.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) shown.add(page);
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HomeFragment);
        RecyclerView songs = activity.findViewById(R.id.listener_recycler);
        // The song list fills asynchronously, so the test waits until it has at least one row
        // before checking the banner.
        waitFor(() -> songs.getAdapter().getItemCount() > 0);
        assertTrue(activity.findViewById(R.id.xbanner).isShown());
        printTexts(activity.getWindow().getDecorView());
    }

    /** What the screen shows, for the README's start command. */
    private static void printTexts(View view) {
        // Depth-first walk. A shown TextView, or any subclass such as a Button, prints its text
        // and the walk stops there. Any other ViewGroup recurses into its children in order.
        // Hidden TextViews and plain views print nothing.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("screen: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        // The returned user JSON supplies the nickname that the page must show once the request
        // succeeds.
        JSONObject user = TestServer.login(RuntimeEnvironment.getApplication(), "13800000011");
        SERVER.setCoins("13800000011", 30);
        // The access token is read after this call, so the test can later prove it was replaced.
        SERVER.expireAccessTokens();
        SharePreferenceUtils preferences = new SharePreferenceUtils(RuntimeEnvironment.getApplication());
        String expired = preferences.getAccessToken();

        final MainActivity activity = myPage(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The nickname appears only after the user request finally succeeds. Here that needs a new
        // token and a second send of the same request.
        waitFor(() -> user.getString("nickname").equals(nickname(activity).getText().toString()));

        assertNotEquals(expired, preferences.getAccessToken());
        // The 30 coins set on the server must reach the page, which shows the response of the
        // repeated request was bound.
        assertEquals("乐币:30", ((TextView) activity.findViewById(R.id.my_coin)).getText().toString());
    }

    @Test
    public void refusedRefreshLogsTheUserOut() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000012");
        SharePreferenceUtils preferences = new SharePreferenceUtils(RuntimeEnvironment.getApplication());
        // Both tokens become values the server never issued, so the refresh itself is refused.
        preferences.setAccessToken("unknown");
        preferences.setRefreshToken("unknown");

        final MainActivity activity = myPage(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Polls until the app has cleared its login flag.
        waitFor(() -> !new SharePreferenceUtils(activity).getIsLogin());

        assertFalse(preferences.getIsLogin());
        // Logout must also remove the access token, and the page must fall back to its 登录/注册
        // label.
        assertEquals(null, preferences.getAccessToken());
        assertEquals("登录/注册", nickname(activity).getText().toString());
    }
}
