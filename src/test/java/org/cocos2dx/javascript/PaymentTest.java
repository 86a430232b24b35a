/*
 * Tests for the payment commands, each reporting its outcome through postNonceToServer callbacks.
 * They cover Checkout card checks and tokenising, the Checkout form screen, Braintree card and
 * device data, the wallet and lightbox screens, flows started without their key, and the risk log.
 * Static switches on CheckoutAPIClient and BraintreeClient choose approval or an offline service,
 * and decline() turns them all off after each test. launch builds whichever activity the app last
 * started, so a flow can be driven through its screen.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.braintreepayments.api.BraintreeClient;
import com.checkout.android_sdk.CheckoutAPIClient;
import com.checkout.android_sdk.PaymentForm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends AppTestBase {
    @After
    public void decline() {
        // These switches are static, so they are turned off after each test to keep an approval or
        // offline setting from carrying into the next one.
        CheckoutAPIClient.approve = CheckoutAPIClient.offline = BraintreeClient.approve = false;
    }

    private JSONObject last() throws Exception {
        List<JSONObject> sent = callbacks("postNonceToServer");
        // Returns null when nothing has been posted yet, which is what the assertNull checks rely
        // on.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    private String checkout(String env, String card, String month, String year, String cvv) throws Exception {
        call("{\"cmd\":\"openCheckoutPayment\",\"param\":{\"pubKey\":\"pk\",\"env\":\"" + env + "\",\"fixParam\":{\"cardNum\":\"" + card
                + "\",\"month\":\"" + month + "\",\"year\":\"" + year + "\",\"securityCode\":\"" + cvv + "\"}}}");
        // Returns the error of the latest post, or "" when that post has no error field.
        return last().optString("error");
    }

    /** Launches the activity that the app started last. */
    private Activity launch() throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The activity class named by the started intent is built with that same intent, so it
        // sees the extras the app passed.
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        settle();
        return screen;
    }

    private Activity flow(String cmd, String param) throws Exception {
        call("{\"cmd\":\"" + cmd + "\",\"param\":{" + param + "}}");
        return launch();
    }

    @Test
    public void checkoutChecksInOrderThenTokenisesInTheChosenEnvironment() throws Exception {
        // This case has both a bad card number and month 13 but reports only invalid card, so the
        // card number is checked before the date.
        assertEquals("invalid card", checkout("1", "4242424242424241", "13", "20", "1"));
        // A card number containing spaces is accepted, so 01/20 fails on the date check.
        assertEquals("invalid date", checkout("1", "4242 4242 4242 4242", "01", "20", "1"));
        // This 15-digit card is rejected with a 3-digit cvv and accepted with 4 digits. With
        // approve off it is then declined, with a sandbox request id for env 1.
        assertEquals("invalid cvv", checkout("1", "378282246310005", "12", "99", "123"));
        assertTrue(checkout("1", "378282246310005", "12", "99", "1234").startsWith("errorType:card_declined  requestId:req_sandbox_"));
        CheckoutAPIClient.offline = true;
        assertEquals("card service unreachable", checkout("1", "378282246310005", "12", "99", "1234"));
        CheckoutAPIClient.offline = false;
        CheckoutAPIClient.approve = true;
        // With approve on, env 0 gives a live token, and the posted responseAP carries the last
        // four digits of the card.
        assertEquals("", checkout("0", "5555555555554444", "12", "99", "123"));
        assertTrue(last().getString("nonce").startsWith("tok_live_"));
        assertEquals("CHECKOUT", last().getString("merchanKind"));
        assertEquals("4444", last().getJSONObject("responseAP").getString("last4"));
    }

    @Test
    public void formScreenOpensWithoutCardThenPaysOrCancelsOnceAndClosesWithoutKey() throws Exception {
        Activity screen = flow("openCheckoutPayment", "\"pubKey\":\"pk\",\"env\":\"1\"");
        PaymentForm form = screen.findViewById(co.aviagames.pocket7games.R.id.checkout_card_form);
        // In the form, children 3 to 5 are the card, date and cvv fields, child 6 submits and
        // child 0 cancels.
        assertEquals("Card Number", ((EditText) form.getChildAt(3)).getHint().toString());
        form.getChildAt(6).performClick();
        settle();
        // Submitting with empty fields posts nothing and leaves the screen open.
        assertNull(last());
        String[] typed = {"4242 4242 4242 4242", "12/99", "123"};
        for (int i = 0; i < 3; i++) ((EditText) form.getChildAt(3 + i)).setText(typed[i]);
        form.getChildAt(6).performClick();
        settle();
        // The typed card is declined because approve is off, and the screen finishes after its
        // single post.
        assertEquals("card_declined", last().getString("error"));
        assertTrue(screen.isFinishing());
        CheckoutPaymentActivity.startCheckoutActivity(activity, "pk", false);
        screen = launch();
        ((PaymentForm) screen.findViewById(co.aviagames.pocket7games.R.id.checkout_card_form)).getChildAt(0).performClick();
        settle();
        assertEquals("User Cancelled", last().getString("error"));
        assertTrue(screen.isFinishing());
        // A null key closes the screen at once without posting, so only the decline and the cancel
        // were posted.
        CheckoutPaymentActivity.startCheckoutActivity(activity, null, true);
        assertTrue(launch().isFinishing());
        assertEquals(2, callbacks("postNonceToServer").size());
    }

    @Test
    public void creditCardTokenisesAndDeviceDataIsSent() throws Exception {
        String card = "\"clientToken\":\"ct\",\"cardNum\":\"4111111111111111\",\"month\":\"12\",\"year\":\"2099\",\"securityCode\":\"123\"";
        call("{\"cmd\":\"openCreditCard\",\"param\":{" + card + "}}");
        // With approve off the card is declined; with it on, the next post carries a nonce.
        assertEquals("Card declined", last().getString("error"));
        BraintreeClient.approve = true;
        call("{\"cmd\":\"openCreditCard\",\"param\":{" + card + "}}");
        assertTrue(last().has("nonce"));
        call("{\"cmd\":\"getPPDeviceData\",\"param\":{\"clientToken\":\"ct\"}}");
        // The device data comes back through its own ppDeviceDataCallBack callback rather than
        // postNonceToServer.
        assertTrue(callbacks("ppDeviceDataCallBack").get(0).getString("deviceData").contains("correlation_id"));
    }

    @Test
    public void walletAndLightboxFlowsReportTheirOutcomeAndClose() throws Exception {
        String threeDS = "\"clientToken\":\"ct\",\"amount\":\"5\",\"cardInfo\":{\"cardNum\":\"4111111111111111\"}";
        // With approve off, the 3-D Secure screen finishes with a decline. The other screens
        // report a cancel error, and openSamsungPay reports one without a screen being launched.
        assertTrue(flow("openThreeDSecure", threeDS).isFinishing());
        assertEquals("Card declined", last().getString("error"));
        flow("openVenmo", "\"clientToken\":\"ct\",\"amount\":\"5\",\"profileID\":\"p\"");
        assertEquals("User canceled Venmo", last().getString("error"));
        flow("openPaypal", "\"clientToken\":\"ct\"");
        assertEquals("User canceled PayPal", last().getString("error"));
        flow("openTrustly", "\"establishData\":\"{}\"");
        assertEquals("cancel", last().getString("error"));
        call("{\"cmd\":\"openSamsungPay\",\"param\":{}}");
        assertEquals("User canceled", last().getString("error"));
        BraintreeClient.approve = true;
        flow("openThreeDSecure", threeDS);
        assertTrue(last().has("nonce"));
    }

    @Test
    public void flowsWithoutTheirKeyDoNothing() throws Exception {
        // Each of these commands is sent with an empty param, and none of them starts an activity.
        for (String cmd : new String[]{"openThreeDSecure", "openVenmo", "openPaypal", "openTrustly"}) {
            call("{\"cmd\":\"" + cmd + "\",\"param\":{}}");
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void riskLogGetsTheUrl() throws Exception {
        call("{\"cmd\":\"riskifiedLogRequest\",\"param\":{\"requestUrl\":\"https://r.test/x\"}}");
        // The request URL is written as the first log entry under AviaPaymentManager.
        assertEquals("risk log request https://r.test/x", ShadowLog.getLogsForTag("AviaPaymentManager").get(0).msg);
    }
}
