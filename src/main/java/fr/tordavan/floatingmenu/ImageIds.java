package fr.tordavan.floatingmenu;

import com.velvazo.pekawirtualnymonitor.R;

/**
 * Drawable ids of the floating window, taken from the generated R.
 */
public final class ImageIds {
		public static final int peka_cloud_bck = R.drawable.peka_cloud_bck;
		public static final int peka_icon_launcher = R.drawable.peka_icon_launcher;
		public static final int ic_publish_white_48dp = R.drawable.ic_publish_white_48dp;
}
