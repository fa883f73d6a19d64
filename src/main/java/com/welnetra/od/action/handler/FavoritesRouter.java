/*
 * Adds nothing to TabRouterBase except passing 5 to its constructor, from a private constructor.
 */
package com.welnetra.od.action.handler;

public class FavoritesRouter extends TabRouterBase
{
    private FavoritesRouter()
    {
        super(5);
    }
}
