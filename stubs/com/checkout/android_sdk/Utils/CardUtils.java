// Stand-in for the card payment SDK's card number helpers (the real SDK is not available here).
package com.checkout.android_sdk.Utils;

public class CardUtils {

    public enum Cards {
        VISA,
        MASTERCARD
    }

    public static String getFormattedCardNumber(String number) {
        return number;
    }

    public static Cards getType(String number) {
        return null;
    }

    public static boolean isValidCard(String number) {
        return false;
    }

    public static boolean isValidDate(String month, String year) {
        return false;
    }

    public static boolean isValidCvv(String cvv, Cards type) {
        return false;
    }
}
