/*
 * Ten view ids copied from R.id under the same names, for the floating-window code in this
 * package; each takes whatever value R holds when the class loads.
 */
package fr.tordavan.floatingmenu;

import com.velvazo.pekawirtualnymonitor.R;

/**
 * View ids of the departure layout shown in the floating window, taken from the generated R.
 */
public final class ViewIds {
		/**
		 * The names match on both sides, so renaming or removing an id in a layout means changing
		 * its constant here too, or this file no longer compiles.
		 */
		public static final int activity_departure_list_view = R.id.activity_departure_list_view;
		public static final int activity_departure_ad_view = R.id.activity_departure_ad_view;
		public static final int custom_toolbar = R.id.custom_toolbar;
		public static final int activity_departure_refreshing_progress_bar = R.id.activity_departure_refreshing_progress_bar;
		public static final int activity_departure_refreshing_progress_bar_error_title = R.id.activity_departure_refreshing_progress_bar_error_title;
		public static final int activity_departure_no_items = R.id.activity_departure_no_items;
		public static final int activity_departure_swipe_refresh_layout = R.id.activity_departure_swipe_refresh_layout;
		public static final int custom_toolbar_peka_cloud_ll_wrapper = R.id.custom_toolbar_peka_cloud_ll_wrapper;
		public static final int custom_toolbar_peka_cloud_minimise = R.id.custom_toolbar_peka_cloud_minimise;
		public static final int custom_toolbar_peka_cloud_close = R.id.custom_toolbar_peka_cloud_close;
}
