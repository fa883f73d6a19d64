/*
 * Adds nothing to TabRouterBase except passing 2 to its constructor, from a private constructor.
 */
package com.welnetra.od.action.handler;

public class CheckoutRouter extends TabRouterBase
{
    private CheckoutRouter()
    {
        super(2);
    }
}
