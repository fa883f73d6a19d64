/*
 * Holds a single process-wide FlagStore in a static field.
 */
package com.welnetra.od.core.holder;

import com.welnetra.od.core.flag.FlagStore;

public abstract class DataHolder {

    public static final FlagStore manager = new FlagStore();

}
