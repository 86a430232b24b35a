// Stand-in for the maker's payment module risk-log extension (the real module is not available here):
// it logs the request URL that the module would hand to its risk service.
package com.avia.rn.payment.api;

import android.util.Log;

public class AviaPaymentExtensionRiskFiedKt {

    public static void syncLogRequest(AviaPaymentManager manager, String requestUrl) {
        Log.d("AviaPaymentManager", "risk log request " + requestUrl);
    }
}
