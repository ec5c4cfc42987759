package com.meituan.android.yoda;

import static com.meituan.qcs.roc.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dianping.titans.js.JsBridge;
import com.meituan.android.yoda.activity.BridgeActivity;
import com.meituan.android.yoda.fragment.CompleteNameFragment;
import com.meituan.android.yoda.fragment.CountryCodeFragment;
import com.meituan.android.yoda.fragment.DescriptionFragment;
import com.meituan.android.yoda.fragment.MerchantTradeNumber;
import com.meituan.android.yoda.fragment.TradeNumberFragment;
import com.meituan.android.yoda.util.YodaDialogManager;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.yoda.YodaServer;

/** The verification pages, started by the bridge activity that a web page opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class VerificationPagesTest {

    /**
     * Every page shows this same toast text for a wrong answer, so tests compare it with the
     * latest toast.
     */
    private static final String WRONG = "信息不一致，请重新输入";

    /** The open web page that receives what the bridge publishes. */
    private WebView page;
    private JsBridge bridgeOfPage;

    @Before
    public void setUp() {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WebView(web);
        // Built anew for each test, so the WebView has run no script until something is published.
        bridgeOfPage = new JsBridge(web, page);
    }

    @After
    public void tearDown() {
        // Resetting after each test keeps one test's verification results from reaching the next.
        YodaServer.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BridgeActivity openBridge(String requestCode) {
        // The action in the query is echoed back in the published event's "action" field, and the
        // request code picks the page, for example trade-1 opens TradeNumberFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BridgeActivity.class)
                .setData(Uri.parse("qcsr://yoda?action=verified&env=3&requestCode=" + requestCode));
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, intent).setup().get();
        // Draining the looper lets the page fragment be added before tests look it up by PAGE_TAG.
        idle();
        return bridge;
    }

    private static Fragment pageOf(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(YodaDialogManager.PAGE_TAG);
    }

    private static <T extends View> T find(Fragment fragment, String name) {
        // Resolves the view id by its resource name at run time; a wrong name gives id 0 and
        // findViewById then returns null.
        int id = fragment.getResources().getIdentifier(name, "id", fragment.getContext().getPackageName());
        return fragment.getView().findViewById(id);
    }

    /** The event the page got last, or null. */
    private JSONObject published() throws Exception {
        idle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // "KNB_PUBLISH(" is 12 characters long, so the JSON starts right after it and ends before
        // the last ')'; for example KNB_PUBLISH({"code":0}) yields {"code":0}.
        return js == null ? null : new JSONObject(js.substring(js.indexOf("KNB_PUBLISH(") + 12, js.lastIndexOf(')')));
    }

    private static void assertPassed(JSONObject event, String responseCode) throws Exception {
        // Code 0 marks a pass; the other tests show 1 for a cancel or a picked country and 2 for
        // an error.
        assertEquals(0, event.getInt("code"));
        assertEquals("verified", event.getString("action"));
        assertEquals(responseCode, event.getString("responseCode"));
    }

    private static void assertFinishesSoon(Activity bridge) {
        assertFalse(bridge.isFinishing());
        // The bridge is not finishing at once, only after 500 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void theOrderIdIsCheckedAndThePassPublished() throws Exception {
        BridgeActivity bridge = openBridge("trade-1");
        Fragment trade = pageOf(bridge);
        assertTrue(trade instanceof TradeNumberFragment);
        EditText orderId = find(trade, "yoda_tradeNumber_editText");
        View verify = find(trade, "yoda_tradeNumber_verify_btn");
        // The verify button starts disabled while the order id is empty, and the first typed text
        // enables it.
        assertFalse(verify.isEnabled());

        orderId.setText("2023080100000");
        assertTrue(verify.isEnabled());
        verify.performClick();
        idle();
        assertEquals(WRONG, ShadowToast.getTextOfLatestToast());
        // A wrong order id clears the field and publishes nothing.
        assertEquals("", orderId.getText().toString());
        assertNull(published());

        orderId.setText("2023080112345");
        verify.performClick();
        assertPassed(published(), "resp-trade-1");
        assertFinishesSoon(bridge);
    }

    @Test
    public void theMaskedNameIsCompletedAndChecked() throws Exception {
        BridgeActivity bridge = openBridge("name-1");
        Fragment name = pageOf(bridge);
        assertTrue(name instanceof CompleteNameFragment);
        assertEquals("请补全您的姓名", ((TextView) find(name, "yoda_cn_textView2")).getText().toString());
        ViewGroup input = find(name, "yoda_cn_textSuccessInputView");
        // The masked name is split into three children: the shown prefix, an EditText for the
        // hidden letters, and the shown suffix.
        assertEquals("Jo", ((TextView) input.getChildAt(0)).getText().toString());
        assertEquals("on", ((TextView) input.getChildAt(2)).getText().toString());
        EditText blanks = (EditText) input.getChildAt(1);
        View next = find(name, "yoda_cName_btn_next");

        blanks.setText("hn");
        // Two letters leave the button disabled, while three enable it, so this page expects three
        // hidden letters.
        assertFalse(next.isEnabled());
        blanks.setText("hnx");
        next.performClick();
        idle();
        assertEquals(WRONG, ShadowToast.getTextOfLatestToast());
        // After a wrong name the button stays enabled for another try.
        assertTrue(next.isEnabled());

        blanks.setText("hns");
        next.performClick();
        assertPassed(published(), "resp-name-1");
        assertFinishesSoon(bridge);
    }

    @Test
    public void fourDigitsOfTheMerchantOrderAreSentOnceTyped() throws Exception {
        BridgeActivity bridge = openBridge("merchant-1");
        Fragment merchant = pageOf(bridge);
        assertTrue(merchant instanceof MerchantTradeNumber);
        assertEquals(View.VISIBLE, find(merchant, "yoda_merchantTradeNumber_content_viewGroup").getVisibility());
        assertEquals("支付时间：2023-08-01 10:20", ((TextView) find(merchant, "yoda_merchantTradeNumber_date")).getText().toString());
        assertEquals("商户单号：4200********0518", ((TextView) find(merchant, "yoda_merchantTradeNumber_number")).getText().toString());
        // The refresh label shows how many new sets of order details are left, two here.
        assertEquals("换一组（剩余2次）", ((TextView) find(merchant, "yoda_merchantTradeNumber_refresh_textView")).getText().toString());
        EditText digits = (EditText) ((ViewGroup) find(merchant, "yoda_merchantTradeNumber_textInputView")).getChildAt(0);

        digits.setText("1234");
        // There is no button on this page: typing four digits submits them by itself after a short
        // delay, so the clock is moved 66 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66));
        idle();
        assertEquals(WRONG, ShadowToast.getTextOfLatestToast());
        assertNull(published());

        digits.setText("0518");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66));
        assertPassed(published(), "resp-merchant-1");
        assertFinishesSoon(bridge);
    }

    @Test
    public void anUnknownRequestIsPublishedAsAnErrorAndGoingBackAsACancel() throws Exception {
        // An unknown request code opens no page and publishes an error event with code 2,
        // errorCode 121001 and a message.
        openBridge("gone-1");
        JSONObject error = published();
        assertEquals(2, error.getInt("code"));
        assertEquals(121001, error.getInt("errorCode"));
        assertEquals("验证已过期，请重新发起", error.getString("message"));

        BridgeActivity bridge = openBridge("description-1");
        assertTrue(pageOf(bridge) instanceof DescriptionFragment);
        // Going back from the description page publishes a cancel with code 1 and the request
        // code, and the bridge then finishes after the usual delay.
        bridge.onBackPressed();
        JSONObject cancel = published();
        assertEquals(1, cancel.getInt("code"));
        assertEquals("description-1", cancel.getString("requestCode"));
        assertFinishesSoon(bridge);
    }

    @Test
    public void aTappedCountryGoesOutWithTheResultAndThePageCloses() throws Exception {
        BridgeActivity host = openBridge("country-1");
        Fragment countries = pageOf(host);
        assertTrue(countries instanceof CountryCodeFragment);
        RecyclerView list = find(countries, "yoda_countrycode_recyclerView");
        // The country list is filled asynchronously, so await polls until the adapter has rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates row views only when laid out, so the list is measured and laid
        // out by hand at 1080x1920 to make child 3 exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The fourth row on screen is expected to be China in the loaded list.
        View china = list.getChildAt(3);
        assertEquals("China", ((TextView) china.findViewById(countries.getResources().getIdentifier(
                "yoda_phonebelong_zhName", "id", host.getPackageName()))).getText().toString());

        china.performClick();
        // The page is removed after a 200 ms delay, and the published event carries code 1 with
        // the country name and dial code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idle();
        assertNull(pageOf(host));
        JSONObject event = published();
        assertEquals(1, event.getInt("code"));
        assertEquals("China", event.getString("country"));
        assertEquals("+86", event.getString("countryCode"));
        assertFinishesSoon(host);
    }
}
