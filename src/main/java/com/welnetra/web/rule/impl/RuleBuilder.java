package com.welnetra.web.rule.impl;

import com.welnetra.config.BaseConfig;
import com.welnetra.data.config.web.model.RuleConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RuleBuilder extends BaseConfig {

    public final List<Rule> rules = new ArrayList<>();

    private RuleBuilder() {
    }

    /**
     * Appends in list order and never removes existing rules. A null type throws
     * NullPointerException at hashCode.
     */
    public final void addRules(List<RuleConfig> rules) {
        Iterator iterator = rules.iterator();
        while (iterator.hasNext()) {
            RuleConfig rule = (RuleConfig) iterator.next();
            Rule mRule = null;
            String mType = rule.mType;
            byte index = -1;
            // The hash selects a case, and equals guards against hash collisions. An unknown type
            // leaves index at -1, so no rule is created and the entry is skipped.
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

            if (mRule != null) {
                this.rules.add(mRule);
            }
        }
    }

}
