/*
 * Maps a URL to a resolved string; the implementations here return null when nothing applies.
 */
package com.welnetra.web.rule.impl;

public interface Rule {

    String resolve(String url);

}
