/*
 * Holds one shared constant, DEFAULT_VALUE, a boxed Integer set to 9999.
 */
package com.welnetra.promotion.common;

public final class Constants {

    public static final Integer DEFAULT_VALUE = 9999;

}
