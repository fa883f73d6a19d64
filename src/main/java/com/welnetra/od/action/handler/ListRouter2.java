/*
 * Adds nothing to TabRouterBase except passing 6 to its constructor, from a protected constructor.
 */
package com.welnetra.od.action.handler;

public class ListRouter2 extends TabRouterBase
{
    protected ListRouter2()
    {
        super(6);
    }

}
