/*
 * Drives the pay flow end to end under Robolectric. JSBridge.pay starts YdCheckoutActivity, which
 * stores the order in the PAY_ORDER preference and starts YdWebPayActivity for a result. That
 * page's result code comes back to the checkout and is logged under MainActivity.TAG. The other
 * tests cover pay refusals before init and for bad orders, the query of stored orders when init
 * runs, how the web page treats each kind of URL, and the fields PackageUtils.buildExt reports.
 * Each test first starts the app through AppHarness, and payAndNextScreen reads
 * JSBridge.mainActivity, so it needs such a start first.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Button;

import com.bravitor.account.activity.YdCheckoutActivity;
import com.bravitor.account.activity.YdWebPayActivity;
import com.bravitor.account.net.YdPayHttpUsage;
import com.bravitor.account.util.PackageUtils;
import com.bravitor.account.util.PreferenceConstants;
import com.bravitor.account.util.PreferenceUtils;
import com.bravitor.account.util.ResUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pay jobs: the game's pay call through the checkout and web pay stand-ins, pending orders at SDK
 * init, the web pay page's URL rules and the device report.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * The price is the integer 600, and the text "600" and the quoted "o1" each occur only once,
     * so the replace calls in payIsRefusedBeforeInitAndForBadOrders change only the price or only
     * the orderId. "60 gems" does not contain "600".
     */
    private static final String ORDER =
            "{\"orderId\":\"o1\",\"orderName\":\"60 gems\",\"userId\":\"u1\",\"price\":600,\"userpara\":\"x\",\"payTitle\":\"t\"}";

    private static Intent payAndNextScreen(String order) {
        // Clearing first means the returned intent, or null, belongs to this pay call and not to
        // an intent left over from an earlier start.
        shadowOf(JSBridge.mainActivity).clearNextStartedActivities();
        JSBridge.pay(order);
        AppHarness.idle();
        return shadowOf(JSBridge.mainActivity).getNextStartedActivity();
    }

    private static Activity webPay(String url, String payWay) {
        // Builds the same extras YdCheckoutActivity puts on its pay intent (action "pay", a payWay
        // and the url), so the page can be tested without a checkout. setup() runs the page
        // through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YdWebPayActivity.class)
                .putExtra("action", "pay").putExtra("payWay", payWay).putExtra("url", url);
        return Robolectric.buildActivity(YdWebPayActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity page) {
        // The page's WebView is found by the id ResUtils resolves for "contenter".
        return (WebView) page.findViewById(ResUtils.getId("contenter"));
    }

    /** What the page does with a URL it is asked to open. */
    private static Activity open(String payWay, String url) {
        Activity page = webPay("https://pay.sdk.example/start", payWay);
        // Calls the page's WebViewClient directly, as the WebView would when a link is followed.
        // The caller then checks finishing, the result code or the started intents.
        shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), url);
        return page;
    }

    @Test
    public void payGoesThroughCheckoutAndWebPageAndReportsTheResult() throws Exception {
        // Pay is refused without init, so this test starts initialised and logs in before paying.
        AppHarness.startInitialised();
        AccountJobsTest.login("alice");
        Intent checkoutIntent = payAndNextScreen(ORDER);
        assertEquals(YdCheckoutActivity.class.getName(), checkoutIntent.getComponent().getClassName());
        // The order JSON has no productNo, so "P0001" is added somewhere between JSBridge.pay and
        // the checkout intent.
        assertEquals("P0001", checkoutIntent.getStringExtra("productNo"));
        assertNull("a second pay within 200 ms is ignored", payAndNextScreen(ORDER));

        // Creating the checkout runs its onCreate, which adds o1 to the PAY_ORDER JSON map and
        // starts the web pay page for a result.
        Activity checkout = Robolectric.buildActivity(YdCheckoutActivity.class, checkoutIntent).setup().get();
        assertTrue(new JSONObject(PreferenceUtils.getPrefString(PreferenceConstants.PAY_ORDER, "{}")).has("o1"));
        ShadowActivity.IntentForResult forResult = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals("pay", forResult.intent.getStringExtra("action"));
        // The page URL carries the order as query parameters. The price arrives as the int extra
        // 600 and is written back as the text "600".
        Uri url = Uri.parse(forResult.intent.getStringExtra("url"));
        assertEquals("o1", url.getQueryParameter("orderId"));
        assertEquals("60 gems", url.getQueryParameter("orderName"));
        assertEquals("600", url.getQueryParameter("price"));

        Activity page = Robolectric.buildActivity(YdWebPayActivity.class, forResult.intent).setup().get();
        // Back sets the cancel result on the page. receiveResult then hands that code to the
        // checkout's onActivityResult, which picks the "支付取消" message and finishes.
        page.onBackPressed();
        shadowOf(checkout).receiveResult(forResult.intent, shadowOf(page).getResultCode(), null);
        assertTrue(checkout.isFinishing());
        // The result reaches the game as a log line carrying the message the checkout chose for
        // that code.
        assertTrue(AppHarness.logged(MainActivity.TAG, "onPayResult: 支付取消"));

        // Under payWay W, a URL holding ydpay.finish sets RESULT_PAY_FINISH. The checkout, though
        // already finishing, still takes this second result and logs the finish message.
        Activity finished = open("W", "https://pay.sdk.example/ydpay.finish?ok=1");
        shadowOf(checkout).receiveResult(forResult.intent, shadowOf(finished).getResultCode(), null);
        assertTrue(AppHarness.logged(MainActivity.TAG, "onPayResult: 支付完成"));
    }

    @Test
    public void payIsRefusedBeforeInitAndForBadOrders() {
        // start() alone does not initialise, so the pay call is refused, nothing is started and
        // the refusal is logged under "hz".
        AppHarness.start();
        assertNull(payAndNextScreen(ORDER));
        assertTrue(AppHarness.logged("hz", "请检查APPID"));

        AppHarness.startInitialised();
        // A price of 0 and an empty orderId are each refused, with a log line naming the field in
        // brackets.
        assertNull(payAndNextScreen(ORDER.replace("600", "0")));
        assertTrue(AppHarness.logged("hz", "(price)"));
        assertNull(payAndNextScreen(ORDER.replace("\"o1\"", "\"\"")));
        assertTrue(AppHarness.logged("hz", "(orderId)"));
    }

    @Test
    public void pendingOrdersAreQueriedAtInitAndPaidOnesReported() {
        MainActivity activity = AppHarness.start().get();
        PreferenceUtils.initPreferenceUtils(activity);
        // Two orders are pending, and only o1 is marked paid, with 600 fen.
        PreferenceUtils.setPrefString(PreferenceConstants.PAY_ORDER, "{\"o1\":\"o1\",\"o2\":\"o2\"}");
        YdPayHttpUsage.markPaid("o1", 600);
        // The granted phone-state permission result is what runs the SDK init in this test, and
        // with it the query of each stored order.
        activity.onRequestPermissionsResult(205, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppHarness.idle();

        // Both orders leave the map, the unpaid o2 as well, so every queried order is removed
        // whatever its status.
        assertEquals("{}", PreferenceUtils.getPrefString(PreferenceConstants.PAY_ORDER, null));
        // Worked number: o1 was marked paid with 600 fen, so the query answers status 1 with
        // amount 600, and the reports carry 6 and 6.0 in CNY.
        assertTrue(AppHarness.logged("GameReportHelper", "onEventPurchase gift 元宝 008 1 wechat ¥ true 6"));
        assertTrue(AppHarness.logged("Tracking", "setPayment o1 weixinpay CNY 6.0"));
        // o2 answers status 0, so no payment is reported for it.
        assertFalse(AppHarness.logged("Tracking", "setPayment o2"));
    }

    @Test
    public void webPayPageRules() {
        AppHarness.start();
        // An empty url makes the page finish at once.
        assertTrue(webPay("", "W").isFinishing());
        Activity agreement = Robolectric.buildActivity(YdWebPayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YdWebPayActivity.class).putExtra("action", "agreement")).setup().get();
        // The agreement action needs no url extra and loads a fixed help page.
        assertEquals("https://pay.example/help/payment-agreement.html", shadowOf(webView(agreement)).getLastLoadedUrl());

        for (String app : new String[]{"alipays://platformapi/startapp?x=1", "weixin://wap/pay?prepayid=1"}) {
            // Payment-app schemes are not loaded in the WebView. They are handed to the system as
            // ACTION_VIEW with the URL unchanged.
            Intent view = shadowOf(open("W", app)).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(app, view.getDataString());
        }
        Intent parsed = shadowOf(open("W", "intent://pay/#Intent;scheme=upwrp;package=com.bank;end"))
                .getNextStartedActivity();
        assertEquals("upwrp", parsed.getScheme());
        assertEquals("com.bank", parsed.getPackage());
        assertTrue(parsed.hasCategory(Intent.CATEGORY_BROWSABLE));

        // A URL with shuyufuCloseFlag=1 closes the page with a result taken from resultCode: 200
        // gives RESULT_PAY_FINISH and 203 gives RESULT_PAY_CANCEL.
        Activity paid = open("W", "https://h5.example/close?shuyufuCloseFlag=1&resultCode=200");
        assertEquals(YdWebPayActivity.RESULT_PAY_FINISH, shadowOf(paid).getResultCode());
        Activity cancelled = open("W", "https://h5.example/close?shuyufuCloseFlag=1&resultCode=203");
        assertEquals(YdWebPayActivity.RESULT_PAY_CANCEL, shadowOf(cancelled).getResultCode());
        // Whether a ydpay.finish URL ends the page depends on payWay. Under B the host
        // ydpay.finish.com finishes it, while under Z a path /ydpay.finish does not.
        assertTrue(open("B", "https://ydpay.finish.com/ok").isFinishing());
        assertFalse(open("Z", "https://shop.example/ydpay.finish").isFinishing());

        Activity page = open("W", "https://pay.sdk.example/next");
        assertFalse(page.isFinishing());
        // Any other https URL is loaded in the same WebView, and the page's previous URL is sent
        // as the Referer header.
        assertEquals("https://pay.sdk.example/next", shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("https://pay.sdk.example/start", shadowOf(webView(page)).getLastAdditionalHttpHeaders().get("Referer"));

        Activity failed = webPay("https://pay.sdk.example/start", "W");
        // A load error whose failing URL holds ydpay.finish counts as a finished payment, not a
        // failure.
        shadowOf(webView(failed)).getWebViewClient().onReceivedError(webView(failed), -2, "no host",
                "https://pay.sdk.example/ydpay.finish");
        assertEquals(YdWebPayActivity.RESULT_PAY_FINISH, shadowOf(failed).getResultCode());

        Activity back = webPay("https://pay.sdk.example/start", "W");
        // Back sets RESULT_PAY_CANCEL. For the close button below, only the finishing is checked.
        back.onBackPressed();
        assertEquals(YdWebPayActivity.RESULT_PAY_CANCEL, shadowOf(back).getResultCode());
        Activity closed = webPay("https://pay.sdk.example/start", "W");
        ((Button) closed.findViewById(ResUtils.getId("btn_close"))).performClick();
        assertTrue(closed.isFinishing());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the bank intent now fails and the page reports RESULT_PAY_FAIL. This step comes last
        // because it changes how every later start in the test behaves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity noApp = open("W", "intent://pay/#Intent;scheme=upwrp;package=com.bank;end");
        assertEquals(YdWebPayActivity.RESULT_PAY_FAIL, shadowOf(noApp).getResultCode());
    }

    @Test
    public void deviceReportCarriesItsFields() throws Exception {
        MainActivity activity = AppHarness.start().get();
        Application app = activity.getApplication();
        // With no YD_CHANNEL meta-data yet, channelId falls back to "yd".
        assertEquals("yd", new JSONObject(PackageUtils.buildExt(activity)).getString("channelId"));
        // Writing into Robolectric's package info adds the meta-data that the next buildExt call
        // reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("YD_CHANNEL", "c7");
        JSONObject ext = new JSONObject(PackageUtils.buildExt(activity));
        assertEquals("2.7.31", ext.getString("sdkVersion"));
        assertEquals(Build.BRAND + "|" + Build.MODEL, ext.getString("brand"));
        // Without READ_PHONE_STATE granted, imei1 is empty. Before login there is no
        // YDAccountUserId key at all.
        assertEquals("", ext.getString("imei1"));
        assertFalse(ext.has("YDAccountUserId"));
        assertEquals("com.evtenia.ceshi", ext.getString("packageName"));
        assertEquals("c7", ext.getString("channelId"));
        assertEquals("1.0.0", ext.getString("appVersion"));
        assertTrue(ext.has("network"));
        assertTrue(ext.has("apkSign"));

        AppHarness.startInitialised();
        AccountJobsTest.login("alice");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Two IMEIs are set, one per slot, and with the permission granted buildExt reports them
        // as imei1 and imei2.
        shadowOf(tm).setPhoneCount(2);
        shadowOf(tm).setImei(0, "860000000000001");
        shadowOf(tm).setImei(1, "860000000000002");
        // A channel id saved in preferences wins over the "c7" meta-data set above.
        PreferenceUtils.setPrefString(PreferenceConstants.CHANNELID, "s1");
        ext = new JSONObject(PackageUtils.buildExt(JSBridge.mainActivity));
        assertEquals("s1", ext.getString("channelId"));
        assertEquals(com.bravitor.account.YDAccount.getInstance().curYdUserId, ext.getString("YDAccountUserId"));
        assertEquals("860000000000001", ext.getString("imei1"));
        assertEquals("860000000000002", ext.getString("imei2"));

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("b", 2);
        map.put("a", 1);
        map.put("c", "x");
        // The expected text lists key=value pairs joined by & in key order a, b, c, not in the
        // order they were put.
        assertEquals("a=1&b=2&c=x", PackageUtils.mapToString(map));
    }
}
