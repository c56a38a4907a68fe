/*
 * Holds the attribute identifier array for the PagerSlidingTabStrip styleable, plus seventeen
 * index constants that point into that array.
 */
package com.astuetz.a;

public final class e {
	/**
	 * The entries are in a fixed order, and the index constants below depend on it, so an entry
	 * cannot be inserted or moved without renumbering them.
	 */
	public static final int[] PagerSlidingTabStrip = new int[] {
		2130772175, 2130772176, 2130772177, 2130772178,
		2130772179, 2130772180, 2130772181, 2130772182,
		2130772183, 2130772184, 2130772185, 2130772186,
		2130772187, 2130772188, 2130772189, 2130772190,
		2130772191
	};
    /**
     * Each PagerSlidingTabStrip_ constant is a position in the array above, not an identifier. For
     * example, PagerSlidingTabStrip_pstsTextSelectedStyle = 16 selects the last of the seventeen
     * entries.
     */
    public static final int PagerSlidingTabStrip_pstsIndicatorColor  = 0;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsDividerWidth = 3;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 9;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 11;
    public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 12;
    public static final int PagerSlidingTabStrip_pstsTextColorSelected = 13;
    public static final int PagerSlidingTabStrip_pstsTextAlpha = 14;
    public static final int PagerSlidingTabStrip_pstsTextStyle = 15;
    public static final int PagerSlidingTabStrip_pstsTextSelectedStyle = 16;
}
