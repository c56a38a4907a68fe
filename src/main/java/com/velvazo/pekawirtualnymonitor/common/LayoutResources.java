/*
 * Holds int constants as public static final fields initialised with literals, so each is a
 * compile-time constant that the Java compiler copies into every class that reads it; a changed
 * value reaches those callers only after they are recompiled too. The class has no methods and no
 * instance state, and reading a field needs no setup or call order. Names run in alphabetical
 * order, and the values rise strictly along with them. As a result no two constants share a value,
 * and any of them can serve as a distinct switch case label.
 */
package com.velvazo.pekawirtualnymonitor.common;

/**
 * Class to represent resources stored in apllication
 */
public final class LayoutResources {
    /**
     * The first 24 constants, from here through abc_select_dialog_material, take the consecutive
     * values 2130968576 to 2130968599, one per entry.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    /**
     * A value's place in the list can't be found by counting from the first entry. 2130968600 and
     * 2130968601 belong to no constant, so activity_departure is 2130968602 rather than
     * 2130968600.
     */
    public static final int activity_departure = 2130968602;
    /**
     * 2130968603 to 2130968605 are unused, then base_header_layout through base_withlist_progress
     * run without a break from 2130968606 to 2130968612.
     */
    public static final int base_header_layout = 2130968606;
    public static final int base_list_expandable_children_layout = 2130968607;
    public static final int base_section_layout = 2130968608;
    public static final int base_shadow_layout = 2130968609;
    public static final int base_thumbnail_layout = 2130968610;
    public static final int base_withlist_empty = 2130968611;
    public static final int base_withlist_progress = 2130968612;
    /**
     * 2130968613 is skipped; from card_base_layout to dialog, 18 names take 2130968614 to
     * 2130968631 in unbroken order.
     */
    public static final int card_base_layout = 2130968614;
    public static final int card_layout = 2130968615;
    public static final int card_overlay_layout = 2130968616;
    public static final int card_thumbnail_layout = 2130968617;
    public static final int card_thumbnail_overlay_layout = 2130968618;
    public static final int card_undo_layout = 2130968619;
    public static final int color_selector = 2130968620;
    public static final int custom_toolbar = 2130968621;
    public static final int design_layout_snackbar = 2130968622;
    public static final int design_layout_snackbar_include = 2130968623;
    public static final int design_layout_tab_icon = 2130968624;
    public static final int design_layout_tab_text = 2130968625;
    public static final int design_navigation_item = 2130968626;
    public static final int design_navigation_item_header = 2130968627;
    public static final int design_navigation_item_separator = 2130968628;
    public static final int design_navigation_item_subheader = 2130968629;
    public static final int design_navigation_menu = 2130968630;
    public static final int dialog = 2130968631;
    /**
     * This is the widest gap in the class: the eight values 2130968632 to 2130968639 lie between
     * dialog and info_window.
     */
    public static final int info_window = 2130968640;
    public static final int inner_base_expand = 2130968641;
    public static final int inner_base_header = 2130968642;
    public static final int inner_base_main = 2130968643;
    public static final int inner_base_main_cardwithlist = 2130968644;
    /**
     * 2130968645 is unused, and list_card_layout through list_card_undo_message then take
     * 2130968646 to 2130968650.
     */
    public static final int list_card_layout = 2130968646;
    public static final int list_card_thumbnail_layout = 2130968647;
    public static final int list_card_undo_material_message = 2130968648;
    public static final int list_card_undo_materialmobile_message = 2130968649;
    public static final int list_card_undo_message = 2130968650;
    /**
     * Two more gaps surround this entry: 2130968651 to 2130968653 come before it, and 2130968655
     * and 2130968656 come after it.
     */
    public static final int listview_item_departure = 2130968654;
    /**
     * From native_base_header_layout (2130968657) to number_indicator_spinner (2130968676), twenty
     * names take twenty consecutive values.
     */
    public static final int native_base_header_layout = 2130968657;
    public static final int native_base_thumbnail_layout = 2130968658;
    public static final int native_card_layout = 2130968659;
    public static final int native_card_thumbnail_layout = 2130968660;
    public static final int native_cardwithlist_layout = 2130968661;
    public static final int native_inner_base_expand = 2130968662;
    public static final int native_inner_base_header = 2130968663;
    public static final int native_inner_base_main = 2130968664;
    public static final int native_inner_base_main_cardwithlist = 2130968665;
    public static final int native_list_card_layout = 2130968666;
    public static final int native_list_card_thumbnail_layout = 2130968667;
    public static final int notification_media_action = 2130968668;
    public static final int notification_media_cancel_action = 2130968669;
    public static final int notification_template_big_media = 2130968670;
    public static final int notification_template_big_media_narrow = 2130968671;
    public static final int notification_template_lines = 2130968672;
    public static final int notification_template_media = 2130968673;
    public static final int notification_template_part_chronometer = 2130968674;
    public static final int notification_template_part_time = 2130968675;
    public static final int number_indicator_spinner = 2130968676;
    public static final int progress_dialog = 2130968680;
    public static final int select_dialog_item_material = 2130968684;
    public static final int select_dialog_multichoice_material = 2130968685;
    public static final int select_dialog_singlechoice_material = 2130968686;
    public static final int snackbar = 2130968687;
    public static final int support_simple_spinner_dropdown_item = 2130968691;
    public static final int text_bubble = 2130968692;
    /**
     * The last and largest value, 2130968694, is 118 above the first. That range holds 119 values,
     * so with 89 constants it leaves 30 of them unused, spread over eleven gaps.
     */
    public static final int webview = 2130968694;
}
