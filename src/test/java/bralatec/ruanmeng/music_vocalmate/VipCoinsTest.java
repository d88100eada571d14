/*
 * Drives the VIP centre, coin top-up and charge-record screens under Robolectric against the
 * replacement server that TestServer starts. Three tests each sign in their own phone number
 * through TestServer.login and set that account's state on the server (VIP, coins). They then
 * build an activity and poll with waitFor until the server's answers reach the views. A purchase
 * follows the started intent into ConfirmOrderActivity and presses pay; the test expects the
 * failure text and an order the server still holds as unpaid.
 */
package bralatec.ruanmeng.music_vocalmate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import bralatec.ruanmeng.music_vocalmate.activity.ConfirmOrderActivity;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.ChargeReordActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.LoginActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipAgreeActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipCenterActivity;

import static bralatec.ruanmeng.music_vocalmate.SignInTest.click;
import static bralatec.ruanmeng.music_vocalmate.TestServer.SERVER;
import static bralatec.ruanmeng.music_vocalmate.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipCoinsTest {

    /** The view's text, or "" while the view is not there yet. */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Polls while idling the main looper until some activity has been started, then fails unless
     * it is screen. The intent is returned so a test can read its extras or build that screen from
     * it.
     */
    private static Intent waitForStarted(Activity activity, Class<?> screen) throws Exception {
        // A one-element array because the lambda can write into a captured array but not into a
        // local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call takes the next
        // started screen in order.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Pays through ConfirmOrderActivity and answers what the screen then says. */
    private static String pay(Intent order) {
        // The caller's order intent becomes this activity's intent, so its extras reach the
        // screen.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        click(confirm, R.id.tv_pay);
        // No waitFor here: the result text is read straight after the click.
        return text(confirm, R.id.tv_pay_result);
    }

    @Test
    public void vipPlansAreShownAndABoughtPlanStaysUnpaid() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000881");
        // The controller is kept so the test can pause and resume the same activity later.
        ActivityController<VipCenterActivity> screen = Robolectric.buildActivity(VipCenterActivity.class).setup();
        VipCenterActivity vip = screen.get();
        // Waits on the price and on a non-empty VIP state together, so the asserts below never
        // read half-filled views.
        waitFor(() -> "30.00".equals(text(vip, R.id.te_month_price)) && !text(vip, R.id.is_vip_tv).isEmpty());
        assertEquals("78.00", text(vip, R.id.te_ji_price));
        assertEquals("￥540.00", text(vip, R.id.tv_year_vip));
        assertEquals("尚未开通会员", text(vip, R.id.is_vip_tv));

        // Choosing the year plan changes the rule title and the plan that tv_vip_buy1 orders.
        click(vip, R.id.ll_year_vip);
        assertEquals("年度会员规则", text(vip, R.id.te_vip_type));
        click(vip, R.id.tv_vip_buy1);
        Intent order = waitForStarted(vip, ConfirmOrderActivity.class);
        assertEquals("年度会员", order.getStringExtra("product_name"));
        assertEquals("258.00", order.getStringExtra("pay_fee"));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_fail), pay(order));
        assertFalse(SERVER.isOrderPaid(order.getStringExtra("order_no")));

        // back from the order screen, the reloaded plans keep the one chosen
        ((TextView) vip.findViewById(R.id.te_month_price)).setText("");
        screen.pause().resume();
        waitFor(() -> "30.00".equals(text(vip, R.id.te_month_price)));
        // After the reload the buy button must still order the year plan picked before the pause.
        click(vip, R.id.tv_vip_buy1);
        assertEquals("年度会员", waitForStarted(vip, ConfirmOrderActivity.class).getStringExtra("product_name"));

        click(vip, R.id.agree_tv_vip);
        waitForStarted(vip, VipAgreeActivity.class);
    }

    @Test
    public void vipStateIsShownOnceTheServerSetsIt() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000882");
        // VIP is set before the screen is built, so its first load already sees it.
        SERVER.setVip("13800000882", true);
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        waitFor(() -> text(vip, R.id.is_vip_tv).startsWith("会员到期日:"));
        assertTrue(text(vip, R.id.is_vip_tv).endsWith("剩余(30)"));
    }

    @Test
    public void coinBalancePackagesAndRecords() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000883");
        // The balance is set before the screen is built, so the first load shows 120.
        SERVER.setCoins("13800000883", 120);
        YueCoinPayActivity coins = Robolectric.buildActivity(YueCoinPayActivity.class).setup().get();
        waitFor(() -> "120".equals(text(coins, R.id.tv_coins_account)) && coins.findViewById(R.id.tv_bug).isEnabled());
        RecyclerView list = coins.findViewById(R.id.xrecyclerview);
        assertEquals(5, list.getAdapter().getItemCount());   // head, 3 packages, footer

        // Position 0 is the head, so position 2 is the second of the three packages, here 300乐币.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(coins, R.id.tv_bug);
        Intent order = waitForStarted(coins, ConfirmOrderActivity.class);
        assertEquals("300乐币", order.getStringExtra("product_name"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_fail), pay(order));
        assertFalse(SERVER.isOrderPaid(order.getStringExtra("order_no")));
        // A failed payment must leave the balance untouched at 120.
        assertEquals(120, SERVER.coinsOf("13800000883"));

        // Each pass raises the balance by one. With the setCoins(120) above, that is 12 balance
        // changes, which the record list is expected to show in two pages: 10 rows, then 2.
        for (int i = 1; i <= 11; i++) {
            SERVER.setCoins("13800000883", 120 + i);
        }
        click(coins, R.id.iv_charge_record);
        // Robolectric does not launch started activities itself, so the record screen is built
        // from the intent the coins screen started.
        ChargeReordActivity records = Robolectric.buildActivity(ChargeReordActivity.class,
                waitForStarted(coins, ChargeReordActivity.class)).setup().get();
        RecyclerView recycler = records.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() == 10);
        // Scrolling to the last row and idling lets the layout settle at the list's end before the
        // idle state is reported.
        recycler.scrollToPosition(9);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // scrollToPosition alone reports no scroll state change, so the idle state is sent
        // directly.
        recycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);   // the list stopped at its end
        // The second page adds the remaining 2 rows: 10 + 2 = 12.
        waitFor(() -> recycler.getAdapter().getItemCount() == 12);
        recycler.scrollToPosition(0);
        // Idling lets the layout bind the row at position 0, so findViewHolderForAdapterPosition
        // below does not give null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView first = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_value);
        // Every step in the loop is one coin, so the top row reads +1.
        assertEquals("+1", first.getText().toString());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // No login here; Robolectric gives each test a fresh application, so no stored tokens
        // remain and the screen finishes during setup.
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        assertTrue(vip.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }
}
