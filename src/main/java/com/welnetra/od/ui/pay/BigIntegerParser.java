/*
 * Parses a decimal string into a BigInteger, returning the caller's default when the string is
 * null or malformed.
 */
package com.welnetra.od.ui.pay;

import java.math.BigInteger;

public final class BigIntegerParser {

    public static BigInteger parseBigInteger(String str, BigInteger defVal) {
        try {
            return new BigInteger(str);
        } catch (Exception e) {
            return defVal;
        }
    }

}
