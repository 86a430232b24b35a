// Stand-in for the maker's payment module manager (the real module is not available here).
package com.avia.rn.payment.api;

public class AviaPaymentManager {

    public static final AviaPaymentManager INSTANCE = new AviaPaymentManager();

    private AviaPaymentManager() {
    }
}
