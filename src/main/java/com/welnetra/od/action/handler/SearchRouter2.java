/*
 * Adds nothing to TabRouterBase except passing 3 to its constructor, from a private constructor.
 */
package com.welnetra.od.action.handler;

public class SearchRouter2 extends TabRouterBase
{
    private SearchRouter2()
    {
        super(3);
    }
}
