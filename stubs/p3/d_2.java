// Stand-in for the fraud SDK's tracked actions (obfuscated name as called; the real SDK is not available here).
package p3;

public enum d_2 {
    TAP,
    SEARCH_QUERY,
    ACCOUNT_LOGIN,
    ACCOUNT_LOGOUT,
    ACCOUNT_ID_ADDED,
    PAYMENT_INFO,
    CURRENCY_CHANGED
}
