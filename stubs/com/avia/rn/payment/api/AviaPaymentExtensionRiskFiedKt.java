// Stand-in for the maker's payment module risk-log extension (the real module is not available here).
package com.avia.rn.payment.api;

public class AviaPaymentExtensionRiskFiedKt {

    public static void syncLogRequest(AviaPaymentManager manager, String requestUrl) {
    }
}
