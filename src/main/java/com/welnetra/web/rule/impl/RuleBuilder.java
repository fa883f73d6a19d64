/*
 * Turns experiment RouteRule records into Rule objects and appends them to one list, which RuleSet
 * exposes. Each addRules call appends; nothing here clears the list, so repeated calls accumulate.
 */
package com.welnetra.web.rule.impl;

import com.welnetra.storage.FeedbackBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RuleBuilder extends FeedbackBase {

    public final List<Rule> rules = new ArrayList<>();

    private RuleBuilder() {
    }

    public final void addRules(List<com.welnetra.model.experiment.RouteRule> rules) {
        Iterator iterator = rules.iterator();
        while (iterator.hasNext()) {
            com.welnetra.model.experiment.RouteRule rule = (com.welnetra.model.experiment.RouteRule) iterator.next();
            Rule mRule = null;
            String mType = rule.mType;
            byte index = -1;
            // The hash picks a candidate case and equals confirms it. A null mType throws
            // NullPointerException here.
            switch (mType.hashCode()) {
                case -1005834078:
                    if ("INTERCEPT".equals(mType)) {
                        index = 0;
                    }
                    break;
                case 78166569:
                    if ("ROUTE".equals(mType)) {
                        index = 1;
                    }
            }

            switch (index) {
                case 0:
                    mRule = new InterceptRule(rule);
                    break;
                case 1:
                    mRule = new RouteRule(rule);
            }

            // Types other than INTERCEPT and ROUTE leave mRule null and are skipped; the remaining
            // rules keep their input order.
            if (mRule != null) {
                this.rules.add(mRule);
            }
        }
    }

}
