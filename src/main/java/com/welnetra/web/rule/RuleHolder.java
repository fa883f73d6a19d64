/*
 * Bundles a ViewHost, the ResponseProvider read from it once at construction, and the RuleSet
 * supplied by the caller.
 */
package com.welnetra.web.rule;

import com.welnetra.web.ViewHost;

public final class RuleHolder {

    public final ResponseProvider provider;
    public final ViewHost engine;
    public final RuleSet router;

    public RuleHolder(ViewHost engine, RuleSet router) {
        this.engine = engine;
        this.provider = engine.getResponseProvider();
        this.router = router;
    }

}
