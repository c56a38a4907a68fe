/*
 * Holds one int, set in the static block, so callers never inline it.
 */
package fr.tordavan.floatingmenu;

public final class DrawableIds {
		public static final int ic_launcher;

		static {
				ic_launcher = 2130903040;
		}
}
