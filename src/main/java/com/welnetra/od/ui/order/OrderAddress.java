/*
 * Mutable holder pairing an order's street and city; both default to null.
 */
package com.welnetra.od.ui.order;

public final class OrderAddress {
    public String street;
    public String city;
}
