/*
 * Holds a single int constant, the tab background resource identifier.
 */
package com.astuetz.a;

public final class b {
	public static final int psts_background_tab = 2130837683;
}
