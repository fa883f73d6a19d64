/*
 * Holds pixel sizes computed from dp amounts through DensityUtil.dpToPx, one constant per amount,
 * so that layouts such as MenuItemView can reuse them instead of converting each time. The number
 * in each field's name is the dp argument it was built from.
 */
package com.welnetra.od.ui;

import com.welnetra.f.util.DensityUtil;

public final class Dimens {

	/**
	 * Static finals are evaluated once, when the class is first initialised, so every value
	 * reflects the density in effect at that moment.
	 */
	public static final int DP_1 = DensityUtil.dpToPx(1);
	public static final int DP_2 = DensityUtil.dpToPx(2);
	public static final int DP_4 = DensityUtil.dpToPx(4);
	public static final int DP_5 = DensityUtil.dpToPx(5);
	public static final int DP_8 = DensityUtil.dpToPx(8);
	public static final int DP_10 = DensityUtil.dpToPx(10);
	public static final int DP_11 = DensityUtil.dpToPx(11);
	public static final int DP_12 = DensityUtil.dpToPx(12);
	public static final int DP_14 = DensityUtil.dpToPx(14);
	public static final int DP_15 = DensityUtil.dpToPx(15);
	public static final int DP_16 = DensityUtil.dpToPx(16);
	public static final int DP_17 = DensityUtil.dpToPx(17);
	public static final int DP_18 = DensityUtil.dpToPx(18);
	public static final int DP_19 = DensityUtil.dpToPx(19);
	public static final int DP_20 = DensityUtil.dpToPx(20);
	public static final int DP_22 = DensityUtil.dpToPx(22);
	public static final int DP_24 = DensityUtil.dpToPx(24);
	public static final int DP_25 = DensityUtil.dpToPx(25);
	public static final int DP_28 = DensityUtil.dpToPx(28);
	public static final int DP_32 = DensityUtil.dpToPx(32);
	public static final int DP_34 = DensityUtil.dpToPx(34);
	public static final int DP_54 = DensityUtil.dpToPx(54);
	public static final int DP_62 = DensityUtil.dpToPx(62);
	public static final int DP_66 = DensityUtil.dpToPx(66);
	public static final int DP_90 = DensityUtil.dpToPx(90);

	/**
	 * The _ALT constants use the same dp arguments as DP_10, DP_15, DP_18, DP_22, DP_24 and DP_28.
	 * MenuItemView sizes its icon with DP_24_ALT.
	 */
	public static final int DP_6 = DensityUtil.dpToPx(6);
	public static final int DP_10_ALT = DensityUtil.dpToPx(10);
	public static final int DP_15_ALT = DensityUtil.dpToPx(15);
	public static final int DP_18_ALT = DensityUtil.dpToPx(18);
	public static final int DP_22_ALT = DensityUtil.dpToPx(22);
	public static final int DP_24_ALT = DensityUtil.dpToPx(24);
	public static final int DP_28_ALT = DensityUtil.dpToPx(28);

	/**
	 * Each block is in ascending order, but DP_6 and this block sit apart from the first run.
	 * Search the whole class before adding a new amount so that no duplicate is created.
	 */
	public static final int DP_30 = DensityUtil.dpToPx(30);
	public static final int DP_36 = DensityUtil.dpToPx(36);
	public static final int DP_44 = DensityUtil.dpToPx(44);
	public static final int DP_56 = DensityUtil.dpToPx(56);
	public static final int DP_60 = DensityUtil.dpToPx(60);
	public static final int DP_82 = DensityUtil.dpToPx(82);
	public static final int DP_96 = DensityUtil.dpToPx(96);
	public static final int DP_101 = DensityUtil.dpToPx(101);
	public static final int DP_112 = DensityUtil.dpToPx(112);
	public static final int DP_180 = DensityUtil.dpToPx(180);
	public static final int DP_235 = DensityUtil.dpToPx(235);
	public static final int DP_254 = DensityUtil.dpToPx(254);
}
