// Stand-in for the fraud SDK's account id types (obfuscated name as called; the real SDK is not available here).
package p3;

public enum a_2 {
    MERCHANT_ACCOUNT_ID
}
