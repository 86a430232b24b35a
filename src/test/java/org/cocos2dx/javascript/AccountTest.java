/*
 * Drives the bridge end to end under Robolectric. Each test sends a cmd/param JSON through call,
 * as JS would, then checks the callbacks JS would receive, the logs written or the intents the
 * activity started. The helpers let commands be written with single quotes and read the latest
 * callback of a given name.
 */
package org.cocos2dx.javascript;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {
    private String c(String cmd, String param) throws Exception {
        // Single quotes in param become double quotes, so {'type':'x'} is sent as {"type":"x"}; a
        // value that itself holds a single quote cannot be written this way.
        return call("{\"cmd\":\"" + cmd + "\",\"param\":" + param.replace('\'', '"') + "}");
    }

    private JSONObject last(String cmd) throws Exception {
        var all = callbacks(cmd);
        // Returns the most recent callback; with none yet, the index is -1 and get throws.
        return all.get(all.size() - 1);
    }

    private String logs(String tag) {
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) s.append(item.msg).append('\n');
        return s.toString();
    }

    private String login(String cmd, String type) throws Exception {
        c(cmd, "{'type':'" + type + "'}");
        JSONObject r = last("loginByThirdSDKCallBack");
        // optString gives "" for a missing token, so a cancel reads as "<type> cancel " with a
        // trailing space.
        return r.getString("type") + " " + r.getString("status") + " " + r.optString("token");
    }

    @Test
    public void signInAnswersTokenOrCancel() throws Exception {
        // Before any account is added, Facebook sign-in must cancel; each added account then makes
        // its sign-in succeed with a token ending in the account name.
        assertEquals("loginByFacebook cancel ", login("loginByThirdSDK", "loginByFacebook"));
        shadowOf(AccountManager.get(activity)).addAccount(new Account("ann", "com.google"));
        assertEquals("loginByGoogle success google-id-token-ann", login("loginByThirdSDK", "loginByGoogle"));
        shadowOf(AccountManager.get(activity)).addAccount(new Account("ann", "com.facebook.auth.login"));
        assertEquals("loginByFacebook success fb-token-ann", login("loginByThirdSDKRn", "loginByFacebook"));
        c("signOutThirdSDK", "{'type':'loginByFacebook'}");
        c("signOutThirdSDK", "{'type':'loginByGoogle'}");
        // Signing out of both types must leave no Facebook token and no last Google account.
        assertNull(LoginManager.getInstance().getToken());
        assertNull(GoogleSignIn.getLastSignedInAccount());
    }

    @Test
    public void supportDeskOpensWhatIsAsked() throws Exception {
        // Each row holds the type sent, the extra to read from the started intent and its expected
        // value. An empty type opens the plain help centre, which carries no extra, so the name
        // "x" reads null.
        String[][] cases = {{"vipSupport", "section", "samplegamesandroidapp"}, {"faqList", "faqList", "YOUR_ZENDESK_FAQ_LIST_ID"}, {"", "x", null}};
        for (String[] t : cases) {
            c("ZDKCall", "{'type':'" + t[0] + "'}");
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals("zendesk.support.guide.HelpCenterActivity", opened.getComponent().getClassName());
            assertEquals(t[2], opened.getStringExtra(t[1]));
        }
        // The last case shows the empty type reported back as "helpCenter".
        assertEquals("helpCenter", last("ZDKCallBack").getString("type"));
    }

    private JSONObject pick(String cmd, int result, int w, int h) throws Exception {
        c(cmd, "{}");
        // The command must start a GET_CONTENT picker for a result, which is answered below with a
        // generated w by h PNG.
        var asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        File image = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(asked.intent, result, new Intent().setData(Uri.fromFile(image)));
        settle();
        // The callback name is the command with "Back" appended, e.g. UserCustomAvatarCallBack.
        return last(cmd + "Back");
    }

    @Test
    public void avatarIsScaledSavedAndHandedToJs() throws Exception {
        // A 400x300 pick is centre-cropped and saved as a 256 square; a cancelled pick answers
        // "cancel" whatever data comes back.
        Bitmap saved = BitmapFactory.decodeFile(pick("UserCustomAvatarCall", Activity.RESULT_OK, 400, 300).getString("path"));
        assertEquals(256, saved.getWidth());
        assertEquals(256, saved.getHeight());
        assertEquals("cancel", pick("UserCustomAvatarCall", Activity.RESULT_CANCELED, 1, 1).getString("status"));
    }

    @Test
    public void kycDocumentIsHandedToJs() throws Exception {
        JSONObject r = pick("Kyc_CustomAddUploadCall", Activity.RESULT_OK, 300, 200);
        assertEquals("success", r.getString("status"));
        // The document pick keeps its 300 px width, so this flow saves without cropping or
        // scaling.
        assertEquals(300, BitmapFactory.decodeFile(r.getString("path")).getWidth());
    }

    @Test
    public void checkAddressNamesInvalidFields() throws Exception {
        c("checkAddress", "{'address':'1 Main St','city':'Austin','state':'TX','zipCode':'78701-1234'}");
        assertTrue(last("checkAddressCallBack").getBoolean("valid"));
        // The blank address trims to "" and fails ".+", "Tex" is not two letters and "787" is no
        // ZIP, so only city passes; the string compare also fixes the key order.
        c("checkAddress", "{'address':' ','city':'Austin','state':'Tex','zipCode':'787'}");
        assertEquals("{\"valid\":false,\"invalid\":[\"address\",\"state\",\"zipCode\"]}", last("checkAddressCallBack").toString());
    }

    @Test
    public void fraudTracking() throws Exception {
        c("forterTrackAction", "{'trackType':2}");
        c("forterTrackAction", "{'trackType':7}");
        c("forterTrackActionWithData", "{'trackType':5,'sum':3}");
        c("setForterAccountUID", "{'UserID':'u42'}");
        // The two plain track calls yield one log line between them, the data call logs its param
        // JSON, and the UID is set under MERCHANT_ACCOUNT_ID.
        assertEquals("track ACCOUNT_LOGIN\ntrack PAYMENT_INFO {\"trackType\":5,\"sum\":3}\nset MERCHANT_ACCOUNT_ID u42\n", logs("FraudSDK"));
        String uid = call("{\"cmd\":\"getForterDeviceUID\"}");
        assertFalse(uid.isEmpty());
        // The device UID must be non-empty and the same on a second call.
        assertEquals(uid, call("{\"cmd\":\"getForterDeviceUID\"}"));
    }

    @Test
    public void radarFailsBeforeInitThenAnswers() throws Exception {
        c("requestRadarData", "{'id':'r1'}");
        // Before initRadar the request fails with errorCode 101 but still echoes its id.
        assertEquals("{\"errorCode\":101,\"id\":\"r1\"}", last("radarDataCallback").toString());
        c("initRadar", "{'publicKey':'pk','userId':'u42'}");
        // A last known GPS fix is put on the shadow LocationManager before the second request.
        shadowOf(activity.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        c("requestRadarData", "{'id':'r2'}");
        JSONObject r = last("radarDataCallback");
        // After init the answer must have errorCode 0, the echoed id, passed true, mocked false
        // and a non-empty radarId, all checked as one string.
        assertEquals("0 r2 true false false", r.getInt("errorCode") + " " + r.getString("id") + " " + r.getBoolean("passed")
                + " " + r.getJSONObject("fraud").getBoolean("mocked") + " " + r.getString("radarId").isEmpty());
    }

    @Test
    public void antiCheatReportsWhatItKeeps() throws Exception {
        c("setAceUserInfo", "{'accountType':1,'openId':'u42'}");
        c("aceIoctl", "{'request':3,'cmd':'scan'}");
        // Reports carry the user as accountType:openId and the last ioctl as request=cmd; report 4
        // also echoes its token.
        assertTrue(call("{\"cmd\":\"getAceReportData\"}").startsWith("report1|user=1:u42|ioctl=3=scan"));
        assertTrue(call("{\"cmd\":\"getAceReportData2\"}").startsWith("report2|user=1:u42|"));
        assertTrue(c("getAceReportData4", "{'token':77}").startsWith("report4:77|user=1:u42|"));
    }

    @Test
    public void pinningSwitch() throws Exception {
        c("setPinningEnabled", "{'enable':true}");
        // Enabling pinning must log exactly one line under CertificatePinning.
        assertEquals("pinning enabled: true\n", logs("CertificatePinning"));
    }
}
