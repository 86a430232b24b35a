// Stand-in for the Trustly SDK's lightbox view (the real SDK is not available here): it shows the
// payment it was given; no bank is reached, so the lightbox is cancelled unless a test sets approve.
package net.trustly.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;

public class TrustlyView extends TextView {
    /** Set by tests alone: then the lightbox returns a transaction id. */
    public static boolean approve = false;

    /** Either the transaction id or the reason it ended without one. */
    public interface Callback {
        void onResult(String transactionId, String error);
    }

    public TrustlyView(Context context) {
        super(context);
    }

    public void establish(JSONObject establishData, Callback callback) {
        setText("Trustly " + establishData.optString("merchantReference") + " " + establishData.optString("amount"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(approve ? "trx-" + establishData.optString("merchantReference") : null, approve ? null : "cancel"));
    }
}
