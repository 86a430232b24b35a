// Stand-in for the card payment SDK's card number helpers (the real SDK is not available here).
package com.checkout.android_sdk.Utils;

import java.util.Calendar;

public class CardUtils {

    public enum Cards {
        VISA("4", 3, 13, 16, 19),
        MASTERCARD("5[1-5]|2(22[1-9]|2[3-9]|[3-6]|7[01]|720)", 3, 16),
        AMEX("3[47]", 4, 15),
        DINERSCLUB("3(0[0-5]|[689])", 3, 14, 16),
        DISCOVER("6011|65|64[4-9]", 3, 16, 19),
        JCB("35(2[89]|[3-8])", 3, 16, 19);

        final String prefix;
        final int cvvLength;
        final int[] lengths;

        Cards(String prefix, int cvvLength, int... lengths) {
            this.prefix = "(" + prefix + ")\\d*";
            this.cvvLength = cvvLength;
            this.lengths = lengths;
        }
    }

    static String digits(String number) {
        return number == null ? "" : number.replaceAll("[\\s-]", "");
    }

    /** The number in groups of four digits, separated by spaces. */
    public static String getFormattedCardNumber(String number) {
        return digits(number).replaceAll("(.{4})(?=.)", "$1 ");
    }

    /** The card type its prefix names, or null for none known. */
    public static Cards getType(String number) {
        String d = digits(number);
        for (Cards card : Cards.values()) {
            if (d.matches(card.prefix)) return card;
        }
        return null;
    }

    /** A known type, a length that type allows, and a number that passes the Luhn check. */
    public static boolean isValidCard(String number) {
        String d = digits(number);
        Cards type = getType(d);
        if (type == null || !d.matches("\\d+")) return false;
        boolean length = false;
        for (int l : type.lengths) length |= d.length() == l;
        int sum = 0;
        for (int i = 0; i < d.length(); i++) {
            int n = d.charAt(d.length() - 1 - i) - '0';
            if (i % 2 == 1 && (n *= 2) > 9) n -= 9;
            sum += n;
        }
        return length && sum % 10 == 0;
    }

    /** Month 1-12 of a four-digit year, not before the current month. */
    public static boolean isValidDate(String month, String year) {
        try {
            int m = Integer.parseInt(month), y = Integer.parseInt(year);
            Calendar now = Calendar.getInstance();
            return m >= 1 && m <= 12 && y * 12 + m >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Digits only, four for AMEX and three for the others. */
    public static boolean isValidCvv(String cvv, Cards type) {
        return cvv != null && cvv.matches("\\d{" + (type == null ? 3 : type.cvvLength) + "}");
    }
}
