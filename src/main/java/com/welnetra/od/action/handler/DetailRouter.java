/*
 * Adds nothing to TabRouterBase except passing 7 to its constructor, from a protected constructor.
 */
package com.welnetra.od.action.handler;

public class DetailRouter extends TabRouterBase
{
    protected DetailRouter()
    {
        super(7);
    }

}
