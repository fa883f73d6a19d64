/*
 * Gives access to the route rule list.
 */
package com.welnetra.web.rule;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.web.rule.impl.Rule;
import com.welnetra.web.rule.impl.RuleBuilder;

import java.util.List;

/**
 * 路由配置
 */
public class RuleSet {

    /**
     * This is the same list object the RuleBuilder holds, so rules that builder adds later appear
     * here.
     */
    public final List<Rule> rules = ServiceLocator.getInstance(RuleBuilder.class).rules;

    private RuleSet() {
    }

}
