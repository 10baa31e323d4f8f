package com.talvilia.box.blind.ui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TimeUtils {

    /**
     * Counts of 10000 and more in units of ten thousand with one decimal, rounded down: 12000
     * gives "1.2万", 10000 gives "1万". Smaller counts stay as they are.
     */
    public static String getFormatObjValue(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "万";
    }
}
