/*
 * Holds four int constants for text style and tab title resource identifiers.
 */
package com.astuetz.a;

public final class c {
	public static final int normal = 2131689486;
	public static final int bold = 2131689535;
	public static final int italic = 2131689536;
	public static final int psts_tab_title = 2131689739;
}
