/*
 * Number formatting helpers: shared percent and per-mille DecimalFormat patterns, an
 * integer-percent progress formatter, and a null-tolerant conversion to BigInteger.
 */
package com.welnetra.od.util;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 格式化
 */

@SuppressWarnings("WeakerAccess")
public final class NumberFormatter {

    /**
     * The % and per-mille suffixes make DecimalFormat scale by 100 and 1000. For example, 0.1234
     * formats as "12.34%" and "123.40‰".
     */
    public static final DecimalFormat percentFormat = new DecimalFormat("#0.00%");
    public static final DecimalFormat permilleFormat = new DecimalFormat("#0.00\u2030");

    /**
     * 格式化百分比
     *
     * @param progress 当前的进度值
     * @param max      最大的进度值
     * @return 格式化好的字符串
     */
    public static String formatPercent(long progress, long max) {
        NumberFormat percentIns = NumberFormat.getPercentInstance();
        String percentText = "100%";
        if (progress < max) {
            // The default-locale percent instance rounds to whole percent, so 1 of 1000 gives
            // "0%". Because some progress exists, that is raised to "1%". Progress at or above max
            // stays "100%".
            percentText = percentIns.format(progress / Double.valueOf(max));
            if (percentText.equals("0%") && progress > 0) {
                percentText = "1%";
            }
        }
        return percentText;
    }

    /**
     * null数据转为大数
     */
    public static BigInteger toBigInteger(Integer str) {
        try {
            // A null Integer becomes the string "null", which BigInteger rejects, so the catch
            // returns ZERO.
            return new BigInteger(String.valueOf(str));
        } catch (Exception e) {
            return BigInteger.ZERO;
        }
    }
}
