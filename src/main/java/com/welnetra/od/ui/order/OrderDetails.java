/*
 * Mutable order record grouping display text, an urgency flag, item names and an address.
 */
package com.welnetra.od.ui.order;

import java.util.List;

public final class OrderDetails {
    public String title;
    public String subtitle;
    public boolean urgent;
    public List<String> items;
    public OrderAddress address;
}
