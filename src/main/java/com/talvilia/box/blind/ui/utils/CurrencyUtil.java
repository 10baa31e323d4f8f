package com.talvilia.box.blind.ui.utils;

import java.math.BigDecimal;

/**
 * Amounts come from the server in fen (1/100 yuan) and are shown in yuan.
 */
public class CurrencyUtil {

    /**
     * Fen to yuan as a number, e.g. 1990 gives 19.9.
     */
    public static double changeFL2YDouble(long fen) {
        return BigDecimal.valueOf(fen, 2).doubleValue();
    }

    /**
     * Fen to yuan text without trailing zeros, e.g. 1990 gives "19.9" and 2000 gives "20".
     */
    public static String changeFL2YDouble4(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * A value already in yuan (or a percentage) as text without trailing zeros, e.g. 25.0 gives
     * "25" and 99.99 gives "99.99".
     */
    public static String changeFL2YDouble3(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
