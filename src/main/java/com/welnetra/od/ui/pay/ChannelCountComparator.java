/*
 * Sorts pay methods for RechargeView, so the method with the most prices lands at index 0 and
 * becomes the default selection.
 */
package com.welnetra.od.ui.pay;

import java.util.Comparator;

// Orders pay methods by descending number of price entries.
final class ChannelCountComparator implements Comparator {

    final RechargeView rechargeView;

    ChannelCountComparator(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be ProductInfo with a non-null price list, or the cast or size()
        // throws.
        int left = ((ProductInfo) lhs).getPriceRegs().size();
        int right = ((ProductInfo) rhs).getPriceRegs().size();

        // Example: 4 prices against 2 returns -1, so the 4-price method sorts first.
        if (left > right) {
            return -1;
        } else if (left < right) {
            return 1;
        } else {
            return 0;
        }
    }
}
