/*
 * Lazily creates one CurrencyFormatter shared by the whole app, choosing between IdrFormatter and
 * UsdFormatter from a region code. Product prices and record amounts are formatted through
 * getInstance, so every caller sees the same currency symbol and format.
 */
package com.welnetra.od.ui.pay;

import com.welnetra.od.ui.currency.CurrencyFormatter;
import com.welnetra.od.ui.currency.IdrFormatter;
import com.welnetra.od.ui.currency.UsdFormatter;

public class ProductFormatters {
    private static CurrencyFormatter instance;


    public static CurrencyFormatter getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating a formatter.
        if (instance == null) {
            synchronized (ProductFormatters.class) {
                if (instance == null) {
                    // Pick the currency formatter for the region code
                    char region = 65535;
                    // The hash comparison only narrows the candidates, and the equals test that
                    // follows decides; with the code fixed as "us", the equals test matches and
                    // region becomes 2.
                    int hashCode = "us".hashCode();
                    if (hashCode != 3355) {
                        if (hashCode == 3742 && "us".equals("us")) {
                            region = 2;
                        }
                    } else if ("us".equals("id")) {
                        region = 0;
                    }
                    // Only region 2 picks UsdFormatter; the starting value 65535 and region 0 both
                    // fall through to IdrFormatter.
                    instance = region != 2 ? new IdrFormatter() : new UsdFormatter();
                }
            }
        }
        return instance;
    }
}
