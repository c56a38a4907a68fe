package fr.tordavan.floatingmenu;

import com.velvazo.pekawirtualnymonitor.R;

/**
 * Style ids of the floating window, taken from the generated R.
 */
public final class StyleIds {
		public static final int AppTheme = R.style.AppTheme;
}
