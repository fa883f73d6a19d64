/*
 * Adds nothing to TabRouterBase except passing 5 to its constructor, from a private constructor.
 */
package com.welnetra.od.action.handler;

public class ProductPageRouter extends TabRouterBase
{
    private ProductPageRouter()
    {
        super(5);
    }
}
