/*
 * Plain holder for one option's texts, weight and selected state.
 */
package com.welnetra.od.adapter;

public final class OptionItem {
    private int kind;
    public String title;
    public String detail;
    public String subtitle;
    public float weight;
    public boolean selected;

    /**
     * Leaves weight at 0, selected false and subtitle null.
     */
    public OptionItem(int kind, String title, String detail) {
        this.kind = kind;
        this.title = title;
        this.detail = detail;
    }

    /**
     * Builds a kind 2 option that starts selected with weight 1.
     */
    public OptionItem(String title, String subtitle) {
        this.kind = 2;
        this.title = title;
        this.subtitle = subtitle;
        this.weight = 1.0F;
        this.selected = true;
    }
}
