/*
 * Mutable data holder for one order line; the boxed fields stay null unless set, and isCopiesOrder
 * marks the copies-order variant.
 */
package com.welnetra.od.balance.cache;

import java.math.BigInteger;

public final class OrderItem {
    public boolean selected;
    public String productId;
    public String productName;
    public String imageUrl;
    public String spec;
    public int quantity;
    public float price;
    public int status;
    public BigInteger totalAmount;
    // A wishlist copies order (ChooseCopiesLayout checkout) also carries these.
    public Integer cent;
    public String title;
    public String thumbnail;
    public Integer ratio;
    public BigInteger deposit;
    public Integer preOrderPiece;
    public boolean isCopiesOrder;

    public OrderItem() {
        selected = false;
    }

    public OrderItem(String productId, String productName, String imageUrl, String spec,
                     int quantity, float price) {
        this.productId = productId;
        this.productName = productName;
        this.imageUrl = imageUrl;
        this.spec = spec;
        this.quantity = quantity;
        this.price = price;
        // The float product is truncated toward zero, so price 2.5 and quantity 3 give 7.5 and
        // store 7. The no-argument constructor leaves totalAmount null.
        this.totalAmount = BigInteger.valueOf((long) (price * quantity));
    }
}
