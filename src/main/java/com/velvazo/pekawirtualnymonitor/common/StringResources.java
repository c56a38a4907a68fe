/*
 * Holds int constants as public static final fields with literal values, which the compiler
 * inlines into each class that reads them; a changed value reaches callers only once they are
 * recompiled. There are no methods and no instance fields, and reading a constant needs no setup
 * or call order. Names are listed alphabetically, but values don't follow that order: accept holds
 * 2131230856, while the name after it holds 2131230778. Checked entry by entry, no two constants
 * share a value, so each works as a distinct switch case label.
 */
package com.velvazo.pekawirtualnymonitor.common;

/**
 * Class to represent resources stored in apllication
 */
public final class StringResources {
    /**
     * The 17 abc_ names take consecutive values from 2131230720 to 2131230736. This is the start
     * of the lowest run in the class.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_home_description_format = 2131230721;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
    public static final int abc_action_bar_up_description = 2131230723;
    public static final int abc_action_menu_overflow_description = 2131230724;
    public static final int abc_action_mode_done = 2131230725;
    public static final int abc_activity_chooser_view_see_all = 2131230726;
    public static final int abc_activitychooserview_choose_application = 2131230727;
    public static final int abc_search_hint = 2131230728;
    public static final int abc_searchview_description_clear = 2131230729;
    public static final int abc_searchview_description_query = 2131230730;
    public static final int abc_searchview_description_search = 2131230731;
    public static final int abc_searchview_description_submit = 2131230732;
    public static final int abc_searchview_description_voice = 2131230733;
    public static final int abc_shareactionprovider_share_with = 2131230734;
    public static final int abc_shareactionprovider_share_with_application = 2131230735;
    public static final int abc_toolbar_collapse_description = 2131230736;
    /**
     * accept jumps far above its neighbours. To find an unused value you have to scan the whole
     * list, not only the lines next to where a name would go.
     */
    public static final int accept = 2131230856;
    public static final int activity_departure_no_lines = 2131230778;
    public static final int activity_departure_view_bottom_progress_bar_downloading_data_error_text = 2131230779;
    /**
     * app_name (2131230789) and appbar_scrolling_view_behavior (2131230858) are neighbours by name
     * but 69 apart by value.
     */
    public static final int app_name = 2131230789;
    public static final int appbar_scrolling_view_behavior = 2131230858;
    public static final int auth_google_play_services_client_facebook_display_name = 2131230859;
    public static final int auth_google_play_services_client_google_display_name = 2131230860;
    public static final int banner_ad_departure_unit_id = 2131230792;
    public static final int card_empty_cardwithlist_text = 2131230861;
    /**
     * The six card font names take consecutive values from 2131230850 to 2131230855. The entries
     * just before and after them, card_empty_cardwithlist_text (2131230861) and
     * card_progressbar_cardwithlist_text (2131230862), are adjacent in value despite the six lines
     * between them.
     */
    public static final int card_font_fontFamily_expand = 2131230850;
    public static final int card_font_fontFamily_header = 2131230851;
    public static final int card_font_fontFamily_main_content = 2131230852;
    public static final int card_native_font_fontFamily_expand = 2131230853;
    public static final int card_native_font_fontFamily_header = 2131230854;
    public static final int card_native_font_fontFamily_main_content = 2131230855;
    public static final int card_progressbar_cardwithlist_text = 2131230862;
    /**
     * The three common_android_wear_ values, 2131230737 to 2131230739, continue straight after the
     * abc_ block. The 26 common_google_play_services_ names then take 2131230740 to 2131230765,
     * and common_open_on_phone takes 2131230766.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131230737;
    public static final int common_android_wear_update_text = 2131230738;
    public static final int common_android_wear_update_title = 2131230739;
    public static final int common_google_play_services_api_unavailable_text = 2131230740;
    public static final int common_google_play_services_enable_button = 2131230741;
    public static final int common_google_play_services_enable_text = 2131230742;
    public static final int common_google_play_services_enable_title = 2131230743;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131230744;
    public static final int common_google_play_services_install_button = 2131230745;
    public static final int common_google_play_services_install_text_phone = 2131230746;
    public static final int common_google_play_services_install_text_tablet = 2131230747;
    public static final int common_google_play_services_install_title = 2131230748;
    public static final int common_google_play_services_invalid_account_text = 2131230749;
    public static final int common_google_play_services_invalid_account_title = 2131230750;
    public static final int common_google_play_services_needs_enabling_title = 2131230751;
    public static final int common_google_play_services_network_error_text = 2131230752;
    public static final int common_google_play_services_network_error_title = 2131230753;
    public static final int common_google_play_services_notification_needs_update_title = 2131230754;
    public static final int common_google_play_services_notification_ticker = 2131230755;
    public static final int common_google_play_services_sign_in_failed_text = 2131230756;
    public static final int common_google_play_services_sign_in_failed_title = 2131230757;
    public static final int common_google_play_services_unknown_issue = 2131230758;
    public static final int common_google_play_services_unsupported_text = 2131230759;
    public static final int common_google_play_services_unsupported_title = 2131230760;
    public static final int common_google_play_services_update_button = 2131230761;
    public static final int common_google_play_services_update_text = 2131230762;
    public static final int common_google_play_services_update_title = 2131230763;
    public static final int common_google_play_services_updating_text = 2131230764;
    public static final int common_google_play_services_updating_title = 2131230765;
    public static final int common_open_on_phone = 2131230766;
    /**
     * Values 2131230858 through 2131230867 are all used, by names scattered from
     * appbar_scrolling_view_behavior down to decline. Then 2131230868, 2131230870 and 2131230873
     * are skipped around define_FloatingActionButton, the font names and the keyboard names.
     */
    public static final int common_signin_button_text = 2131230863;
    public static final int common_signin_button_text_long = 2131230864;
    public static final int create_calendar_message = 2131230865;
    public static final int create_calendar_title = 2131230866;
    public static final int decline = 2131230867;
    public static final int define_FloatingActionButton = 2131230869;
    /**
     * enum_search_type_ names (2131230796 to 2131230799), fav_fragment_hide_fabs_fab_content
     * (2131230800) and fragment_favorite_no_bollard_description (2131230801) form one unbroken
     * run, even though the font names listed between them sit near 2131230871.
     */
    public static final int enum_search_type_bollard = 2131230796;
    public static final int enum_search_type_hybrid = 2131230797;
    public static final int enum_search_type_line_number = 2131230798;
    public static final int enum_search_type_street = 2131230799;
    public static final int fav_fragment_hide_fabs_fab_content = 2131230800;
    public static final int font_fontFamily_medium = 2131230871;
    public static final int font_fontFamily_regular = 2131230872;
    public static final int fragment_favorite_no_bollard_description = 2131230801;
    public static final int keyboard_type_number = 2131230874;
    public static final int keyboard_type_text = 2131230875;
    /**
     * The nine library_FloatingActionButton_ names take 2131230887 to 2131230895. The two
     * store_picture_ names at the end continue that run to 2131230897.
     */
    public static final int library_FloatingActionButton_author = 2131230887;
    public static final int library_FloatingActionButton_authorWebsite = 2131230888;
    public static final int library_FloatingActionButton_isOpenSource = 2131230889;
    public static final int library_FloatingActionButton_libraryDescription = 2131230890;
    public static final int library_FloatingActionButton_libraryName = 2131230891;
    public static final int library_FloatingActionButton_libraryVersion = 2131230892;
    public static final int library_FloatingActionButton_libraryWebsite = 2131230893;
    public static final int library_FloatingActionButton_licenseId = 2131230894;
    public static final int library_FloatingActionButton_repositoryLink = 2131230895;
    public static final int list_card_undo_title = 2131230768;
    public static final int listview_item_departure_by_schedule = 2131230813;
    /**
     * The 18 peka_ names, from here to peka_map_fragment_no_GPS_position, take the unbroken values
     * 2131230821 to 2131230838.
     */
    public static final int peka_cloud_fab_about_dialog_content = 2131230821;
    public static final int peka_cloud_fab_about_dialog_content2 = 2131230822;
    public static final int peka_cloud_fab_about_dialog_content_heading = 2131230823;
    public static final int peka_cloud_fab_about_peka_cloud = 2131230824;
    public static final int peka_cloud_fab_put_on_screen = 2131230825;
    public static final int peka_cloud_fab_start_cloud_addition = 2131230826;
    public static final int peka_cloud_fab_stop_addition = 2131230827;
    public static final int peka_cloud_notif_click_to_restore = 2131230828;
    public static final int peka_cloud_notif_peka = 2131230829;
    public static final int peka_cloud_peka_choose_stop_from_list = 2131230830;
    public static final int peka_cloud_peka_cloud_minimised = 2131230831;
    public static final int peka_cloud_peka_cloud_turned_off = 2131230832;
    public static final int peka_cloud_peka_no_bollard_code = 2131230833;
    public static final int peka_custom_fav_description_custom_description = 2131230834;
    public static final int peka_map_fragment_bollard_list_not_initialized_yet = 2131230835;
    public static final int peka_map_fragment_go_to_GPS_settings = 2131230836;
    public static final int peka_map_fragment_map_not_initialized_yet = 2131230837;
    public static final int peka_map_fragment_no_GPS_position = 2131230838;
    public static final int save = 2131230841;
    /**
     * Although it is listed near the end, this value directly follows common_open_on_phone, and
     * list_card_undo_title comes next. Together they make 2131230720 through 2131230768 a fully
     * used run of 49 values.
     */
    public static final int status_bar_notification_info_overflow = 2131230767;
    public static final int store_picture_message = 2131230896;
    /**
     * This is the highest value in the class.
     */
    public static final int store_picture_title = 2131230897;
}
