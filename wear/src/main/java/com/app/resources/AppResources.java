/*
 * Holds a table of named int constants, one per text entry, nested in
 * AppResources.StringResources, with no methods and no changing state. Other code reads a field
 * such as StringResources.button_ok to get its number. The values sit between 2131820547 (the
 * first field) and 2131821058 (the last field) and are handed out in runs that follow the name
 * prefixes. In several places the order of declaration and the order of the numbers differ, so
 * code should look a value up by field name, never by its position in the list or by adding to a
 * neighbour's value.
 */
package com.app.resources;

/**
 * Only a namespace: it declares nothing but a static nested holder, so code reaches it as
 * AppResources.StringResources.x and never needs an AppResources instance.
 */
public final class AppResources {
    /**
     * Being a static nested class, this holder carries no reference to an outer instance. Its
     * fields are read directly through the class name, so loading it is the only work that
     * happens.
     */
    public static final class StringResources  {
        /**
         * Each field is static final int with a literal initializer, which makes it a compile-time
         * constant. Java copies the number into every class that reads it and allows it as a
         * switch case label. If a value here changes, classes compiled against the old value keep
         * using the old number until they are recompiled too. Within this abc_ run the values
         * climb by one per field, from 2131820547 to 2131820575.
         */
        public static final int abc_action_bar_home_description = 2131820547;
        public static final int abc_action_bar_up_description = 2131820548;
        public static final int abc_action_menu_overflow_description = 2131820549;
        public static final int abc_action_mode_done = 2131820550;
        public static final int abc_activity_chooser_view_see_all = 2131820551;
        public static final int abc_activitychooserview_choose_application = 2131820552;
        public static final int abc_capital_off = 2131820553;
        public static final int abc_capital_on = 2131820554;
        public static final int abc_font_family_body_1_material = 2131820555;
        public static final int abc_font_family_body_2_material = 2131820556;
        public static final int abc_font_family_button_material = 2131820557;
        public static final int abc_font_family_caption_material = 2131820558;
        public static final int abc_font_family_display_1_material = 2131820559;
        public static final int abc_font_family_display_2_material = 2131820560;
        public static final int abc_font_family_display_3_material = 2131820561;
        public static final int abc_font_family_display_4_material = 2131820562;
        public static final int abc_font_family_headline_material = 2131820563;
        public static final int abc_font_family_menu_material = 2131820564;
        public static final int abc_font_family_subhead_material = 2131820565;
        public static final int abc_font_family_title_material = 2131820566;
        public static final int abc_search_hint = 2131820567;
        public static final int abc_searchview_description_clear = 2131820568;
        public static final int abc_searchview_description_query = 2131820569;
        public static final int abc_searchview_description_search = 2131820570;
        public static final int abc_searchview_description_submit = 2131820571;
        public static final int abc_searchview_description_voice = 2131820572;
        public static final int abc_shareactionprovider_share_with = 2131820573;
        public static final int abc_shareactionprovider_share_with_application = 2131820574;
        public static final int abc_toolbar_collapse_description = 2131820575;
        /**
         * The about_ run continues directly after the abc_ run without a gap.
         * abc_toolbar_collapse_description ends at 2131820575, and about_description takes
         * 2131820576.
         */
        public static final int about_description = 2131820576;
        public static final int about_gratitude = 2131820577;
        public static final int about_privacy_policy = 2131820578;
        public static final int about_title = 2131820579;
        public static final int about_user_agreement = 2131820580;
        public static final int about_version = 2131820581;
        /**
         * In the achievements_ run, the order of declaration and the order of the numbers part
         * ways.
         */
        public static final int achievements_coffee_description = 2131820582;
        public static final int achievements_coffee_title = 2131820583;
        public static final int achievements_congratulations = 2131820584;
        /**
         * day14 is declared before day1 but has the larger value: achievements_day14_description
         * is 2131820587 and achievements_day1_description is 2131820585. A loop that treats day1
         * and day14 as one range must therefore sort by value, not by declaration.
         */
        public static final int achievements_day14_description = 2131820587;
        public static final int achievements_day14_title = 2131820588;
        /**
         * day1 holds 2131820585/2131820586 and day14 holds 2131820587/2131820588. The numbers run
         * day1, day14, day21 (2131820589/2131820590), day3 (2131820591/2131820592), day7
         * (2131820593/2131820594). The declarations list day14 first, so neither order follows the
         * day count.
         */
        public static final int achievements_day1_description = 2131820585;
        public static final int achievements_day1_title = 2131820586;
        public static final int achievements_day21_description = 2131820589;
        public static final int achievements_day21_title = 2131820590;
        /**
         * day3 is declared after day21 and also numbered after it. 2131820591 follows day21_title
         * at 2131820590, so the sequence by day count (1, 3, 7, 14, 21) does not match the
         * sequence by value.
         */
        public static final int achievements_day3_description = 2131820591;
        public static final int achievements_day3_title = 2131820592;
        public static final int achievements_day7_description = 2131820593;
        public static final int achievements_day7_title = 2131820594;
        public static final int achievements_description = 2131820595;
        public static final int achievements_expert_description = 2131820596;
        public static final int achievements_expert_title = 2131820597;
        public static final int achievements_guru_description = 2131820598;
        public static final int achievements_guru_title = 2131820599;
        public static final int achievements_health_description = 2131820600;
        public static final int achievements_health_title = 2131820601;
        public static final int achievements_legend_description = 2131820602;
        public static final int achievements_legend_title = 2131820603;
        public static final int achievements_openness_description = 2131820604;
        public static final int achievements_openness_title = 2131820605;
        public static final int achievements_share_description = 2131820606;
        public static final int achievements_share_title = 2131820607;
        public static final int achievements_title = 2131820608;
        public static final int achievements_weight_description = 2131820609;
        public static final int achievements_weight_title = 2131820610;
        /**
         * From activity_drink_and_volume (2131820611) through button_save (2131820636), each field
         * is one above the previous one. Declaration order and numeric order agree across this
         * whole stretch.
         */
        public static final int activity_drink_and_volume = 2131820611;
        public static final int activity_refinement_description = 2131820612;
        public static final int activity_refinement_title = 2131820613;
        public static final int activity_refinement_why_is_important = 2131820614;
        public static final int age_title = 2131820615;
        public static final int alert_delete_sleep_time_title = 2131820616;
        public static final int alert_family_member_deletion_message = 2131820617;
        public static final int alert_family_member_deletion_title = 2131820618;
        public static final int alert_meal_deletion_message = 2131820619;
        public static final int alert_meal_deletion_title = 2131820620;
        public static final int alert_notifications_permission_request_message = 2131820621;
        public static final int alert_notifications_permission_request_title = 2131820622;
        public static final int alert_sleep_info_will_be_lost = 2131820623;
        /**
         * app_name and app_store_link take the adjacent values 2131820624 and 2131820625 inside
         * that unbroken run.
         */
        public static final int app_name = 2131820624;
        public static final int app_store_link = 2131820625;
        public static final int birthdate_title = 2131820626;
        public static final int browser_error = 2131820627;
        public static final int browser_no_browser_installed = 2131820628;
        /**
         * The button_ run fills 2131820629 through 2131820637, ending with button_share. No field
         * here takes a value above 2131820637 until celsius.
         */
        public static final int button_allow = 2131820629;
        public static final int button_cancel = 2131820630;
        public static final int button_close = 2131820631;
        public static final int button_delete = 2131820632;
        public static final int button_next = 2131820633;
        public static final int button_ok = 2131820634;
        public static final int button_retry = 2131820635;
        public static final int button_save = 2131820636;
        public static final int button_share = 2131820637;
        /**
         * celsius is 2131820666, which jumps 29 past button_share at 2131820637. No field in this
         * class has a value from 2131820638 to 2131820665. A check such as "value between the
         * lowest and highest field" would therefore accept numbers that no field names.
         */
        public static final int celsius = 2131820666;
        /**
         * The common_google_play_services_ run spans 2131820668 to 2131820682. 2131820667 is
         * skipped after celsius, so the run is not adjacent to it.
         */
        public static final int common_google_play_services_enable_button = 2131820668;
        public static final int common_google_play_services_enable_text = 2131820669;
        public static final int common_google_play_services_enable_title = 2131820670;
        public static final int common_google_play_services_install_button = 2131820671;
        public static final int common_google_play_services_install_text = 2131820672;
        public static final int common_google_play_services_install_title = 2131820673;
        public static final int common_google_play_services_notification_channel_name = 2131820674;
        public static final int common_google_play_services_notification_ticker = 2131820675;
        public static final int common_google_play_services_unknown_issue = 2131820676;
        public static final int common_google_play_services_unsupported_text = 2131820677;
        public static final int common_google_play_services_update_button = 2131820678;
        public static final int common_google_play_services_update_text = 2131820679;
        public static final int common_google_play_services_update_title = 2131820680;
        public static final int common_google_play_services_updating_text = 2131820681;
        public static final int common_google_play_services_wear_update_text = 2131820682;
        /**
         * common_open_on_phone and the two common_signin_ fields continue the same run, at
         * 2131820683 to 2131820685.
         */
        public static final int common_open_on_phone = 2131820683;
        public static final int common_signin_button_text = 2131820684;
        public static final int common_signin_button_text_long = 2131820685;
        /**
         * daily_rate_button_share is 2131820689, leaving 2131820686 to 2131820688 unclaimed after
         * common_signin_button_text_long at 2131820685.
         */
        public static final int daily_rate_button_share = 2131820689;
        public static final int daily_rate_button_start = 2131820690;
        public static final int daily_rate_sharing_text = 2131820691;
        public static final int daily_rate_title_add_family_member = 2131820692;
        public static final int daily_rate_title_friend_water_balance = 2131820693;
        public static final int daily_rate_title_my_water_balance = 2131820694;
        public static final int daily_rate_title_update_family_member = 2131820695;
        /**
         * dates_format is 2131820696, right after the daily_rate_ run that ends at 2131820695.
         * 2131820697 is not used before the drink_ fields start.
         */
        public static final int dates_format = 2131820696;
        /**
         * The drink_ fields share one prefix but form three separate runs. The drink names and
         * descriptions start here at 2131820698. The amounts take 2131820758 to 2131820768, and
         * the drink_record_ fields take 2131820769 to 2131820788.
         */
        public static final int drink_addition_does_not_affect_the_balance = 2131820698;
        public static final int drink_alcoholic_cocktail_description = 2131820699;
        public static final int drink_alcoholic_cocktail_name = 2131820700;
        /**
         * The amounts are declared in text order, and their values follow that same order.
         * drink_amount_100 is 2131820758, 12_oz is 2131820759 and 16_oz is 2131820760. 200 is
         * 2131820761 and 20_oz is 2131820762. So the numbers do not rise with the volume the names
         * suggest.
         */
        public static final int drink_amount_100 = 2131820758;
        public static final int drink_amount_12_oz = 2131820759;
        public static final int drink_amount_16_oz = 2131820760;
        public static final int drink_amount_200 = 2131820761;
        public static final int drink_amount_20_oz = 2131820762;
        public static final int drink_amount_300 = 2131820763;
        /**
         * drink_amount_400 (2131820764) comes before drink_amount_4_oz (2131820765). This is
         * another case where value order follows the spelling of the name, not the quantity.
         */
        public static final int drink_amount_400 = 2131820764;
        public static final int drink_amount_4_oz = 2131820765;
        public static final int drink_amount_500 = 2131820766;
        public static final int drink_amount_8_oz = 2131820767;
        /**
         * drink_amout_zero takes 2131820768, the last value in the amount run. It is listed among
         * the amounts because its name sorts there.
         */
        public static final int drink_amout_zero = 2131820768;
        /**
         * drink_ayran_description drops back to 2131820701, continuing the names run that
         * drink_alcoholic_cocktail_name left at 2131820700. The amount run declared just above is
         * numbered after this whole names run.
         */
        public static final int drink_ayran_description = 2131820701;
        public static final int drink_ayran_name = 2131820702;
        public static final int drink_beer_name = 2131820703;
        public static final int drink_caldevo_description = 2131820704;
        public static final int drink_caldevo_name = 2131820705;
        /**
         * The drink_category_ fields sit inside the names run at 2131820706 to 2131820712. They
         * are not a separate block, so a category test cannot rely on a value range of its own.
         */
        public static final int drink_category_coffee = 2131820706;
        public static final int drink_category_food = 2131820707;
        public static final int drink_category_other = 2131820708;
        public static final int drink_category_spirits = 2131820709;
        public static final int drink_category_sport_drinks = 2131820710;
        public static final int drink_category_tea = 2131820711;
        public static final int drink_category_water = 2131820712;
        public static final int drink_cocoa_name = 2131820713;
        public static final int drink_coffee_milk_description = 2131820714;
        public static final int drink_coffee_milk_name = 2131820715;
        public static final int drink_coffee_name = 2131820716;
        public static final int drink_compote_description = 2131820717;
        public static final int drink_compote_name = 2131820718;
        public static final int drink_energy_drink_name = 2131820719;
        public static final int drink_hard_liquor_description = 2131820720;
        public static final int drink_hard_liquor_name = 2131820721;
        public static final int drink_juice_description = 2131820722;
        public static final int drink_juice_name = 2131820723;
        public static final int drink_kefir_name = 2131820724;
        public static final int drink_milk_name = 2131820725;
        public static final int drink_milkshake_description = 2131820726;
        public static final int drink_milkshake_name = 2131820727;
        public static final int drink_mors_description = 2131820728;
        public static final int drink_mors_name = 2131820729;
        public static final int drink_other_name = 2131820730;
        /**
         * The drink_record_ run takes 2131820769 to 2131820788. It starts one past
         * drink_amout_zero (2131820768), even though its declarations come before drink_soda_ in
         * the source.
         */
        public static final int drink_record_activity_cafe_title = 2131820769;
        public static final int drink_record_activity_concert_title = 2131820770;
        public static final int drink_record_activity_home_title = 2131820771;
        public static final int drink_record_activity_not_selected = 2131820772;
        public static final int drink_record_activity_other_title = 2131820773;
        public static final int drink_record_activity_outdoors_title = 2131820774;
        public static final int drink_record_activity_title = 2131820775;
        public static final int drink_record_activity_training_title = 2131820776;
        public static final int drink_record_activity_way_title = 2131820777;
        public static final int drink_record_activity_work_title = 2131820778;
        public static final int drink_record_add_drink_record = 2131820779;
        public static final int drink_record_delete_message = 2131820780;
        public static final int drink_record_delete_title = 2131820781;
        public static final int drink_record_drink_title = 2131820782;
        public static final int drink_record_no_data_for_date = 2131820783;
        public static final int drink_record_of = 2131820784;
        public static final int drink_record_save = 2131820785;
        public static final int drink_record_time_title = 2131820786;
        public static final int drink_record_title = 2131820787;
        public static final int drink_record_volume_title = 2131820788;
        /**
         * drink_soda_description (2131820731) resumes the names run where drink_other_name
         * (2131820730) stopped. The run continues to drink_yoghurt_name at 2131820757.
         */
        public static final int drink_soda_description = 2131820731;
        public static final int drink_soda_name = 2131820732;
        public static final int drink_sport_drink_caffeine_description = 2131820733;
        public static final int drink_sport_drink_caffeine_name = 2131820734;
        public static final int drink_sport_drink_description = 2131820735;
        public static final int drink_sport_drink_name = 2131820736;
        public static final int drink_sweet_soda_description = 2131820737;
        public static final int drink_sweet_soda_name = 2131820738;
        public static final int drink_tea_black_strong_name = 2131820739;
        public static final int drink_tea_fruit_name = 2131820740;
        public static final int drink_tea_green_name = 2131820741;
        public static final int drink_tea_green_strong_name = 2131820742;
        public static final int drink_tea_name = 2131820743;
        /**
         * drink_volume_oz is a plain member of the names run at 2131820744, between drink_tea_name
         * (2131820743) and the drink_water_ fields starting at 2131820745. It does not belong to
         * the amount run at 2131820758 and above.
         */
        public static final int drink_volume_oz = 2131820744;
        public static final int drink_water_bakuriani_description = 2131820745;
        public static final int drink_water_bakuriani_name = 2131820746;
        public static final int drink_water_holy_spring_description = 2131820747;
        public static final int drink_water_holy_spring_name = 2131820748;
        public static final int drink_water_morshinska_description = 2131820749;
        public static final int drink_water_morshinska_name = 2131820750;
        public static final int drink_water_name = 2131820751;
        public static final int drink_wine_dry_red_name = 2131820752;
        public static final int drink_wine_dry_white_name = 2131820753;
        public static final int drink_wine_medium_sweet_red_name = 2131820754;
        public static final int drink_wine_medium_sweet_white_name = 2131820755;
        public static final int drink_yoghurt_description = 2131820756;
        public static final int drink_yoghurt_name = 2131820757;
        /**
         * drinks_title is 2131820789, one past drink_record_volume_title (2131820788). It is
         * therefore numbered after every drink_ field, even though its name sorts next to them.
         */
        public static final int drinks_title = 2131820789;
        public static final int english = 2131820790;
        /**
         * error_description_ fields are declared first but numbered 2131820793 to 2131820797. The
         * error_notifications_ pair below has the lower values 2131820791 and 2131820792.
         */
        public static final int error_description_no_auth = 2131820793;
        public static final int error_description_no_internet_connection = 2131820794;
        public static final int error_description_not_found = 2131820795;
        public static final int error_description_timed_out = 2131820796;
        public static final int error_description_unknown = 2131820797;
        /**
         * error_notifications_auth_denied is 2131820791, directly after english (2131820790). This
         * places it ahead of the error_description_ fields in numeric order, though it is declared
         * after them.
         */
        public static final int error_notifications_auth_denied = 2131820791;
        public static final int error_notifications_auth_not_determined = 2131820792;
        /**
         * estonian is 2131820798 and factoids_title is 2131820800, so 2131820799 is unclaimed
         * between them.
         */
        public static final int estonian = 2131820798;
        public static final int factoids_title = 2131820800;
        public static final int fahrenheit = 2131820801;
        /**
         * The family_balance_ run is 2131820802 to 2131820810, in the same order as declared. This
         * continues one past fahrenheit at 2131820801.
         */
        public static final int family_balance_add_family_member = 2131820802;
        public static final int family_balance_day = 2131820803;
        public static final int family_balance_month = 2131820804;
        public static final int family_balance_sharing_text_day = 2131820805;
        public static final int family_balance_sharing_text_month = 2131820806;
        public static final int family_balance_sharing_text_week = 2131820807;
        public static final int family_balance_title = 2131820808;
        public static final int family_balance_week = 2131820809;
        public static final int family_balance_your_norm = 2131820810;
        /**
         * feedback_title is declared after the two address fields yet holds 2131820813. That lies
         * between feedback_description (2131820812) and the first address field (2131820814).
         */
        public static final int feedback_copy_to_buffer = 2131820811;
        public static final int feedback_description = 2131820812;
        public static final int feedback_email_address_ids = 2131820814;
        public static final int feedback_email_address_rosberry = 2131820815;
        /**
         * With feedback_title at 2131820813, the run reads 2131820811 copy, 2131820812
         * description, 2131820813 title, then 2131820814 and 2131820815 for the addresses.
         */
        public static final int feedback_title = 2131820813;
        public static final int gender_female = 2131820816;
        public static final int gender_male = 2131820817;
        public static final int gender_title = 2131820818;
        /**
         * georgian is 2131820821, leaving 2131820819 and 2131820820 unused after gender_title at
         * 2131820818.
         */
        public static final int georgian = 2131820821;
        public static final int height_title = 2131820822;
        /**
         * From information_activities_title (2131820823) through name_title (2131820852), each
         * field steps up by one with no gaps. The information_, location_, meal_ and metrics_
         * groups fall inside this stretch.
         */
        public static final int information_activities_title = 2131820823;
        public static final int information_disabled_location_action_title = 2131820824;
        public static final int information_disabled_location_title = 2131820825;
        public static final int information_name_change = 2131820826;
        public static final int information_weather_title = 2131820827;
        public static final int information_weight_kg = 2131820828;
        public static final int information_weight_lb = 2131820829;
        public static final int input_drinks_time_activity = 2131820830;
        public static final int latvian = 2131820831;
        public static final int lithuanian = 2131820832;
        public static final int location_description = 2131820833;
        public static final int location_title = 2131820834;
        public static final int main_level = 2131820835;
        public static final int main_today_button_title = 2131820836;
        public static final int meal_enter_name = 2131820837;
        public static final int meal_meal_name = 2131820838;
        public static final int meal_meal_time = 2131820839;
        public static final int meal_title_add = 2131820840;
        public static final int meal_title_edit = 2131820841;
        /**
         * The metrics_ run is 2131820842 to 2131820851, and each unit name takes its place by
         * spelling. For example, metrics_kg (2131820846) comes before metrics_lbs (2131820847),
         * and metrics_liter (2131820848) before metrics_milliliter (2131820849).
         */
        public static final int metrics_cm = 2131820842;
        public static final int metrics_ft_in = 2131820843;
        public static final int metrics_height_cm = 2131820844;
        public static final int metrics_height_ft = 2131820845;
        public static final int metrics_kg = 2131820846;
        public static final int metrics_lbs = 2131820847;
        public static final int metrics_liter = 2131820848;
        public static final int metrics_milliliter = 2131820849;
        public static final int metrics_weight_kg = 2131820850;
        public static final int metrics_weight_lb = 2131820851;
        public static final int name_title = 2131820852;
        /**
         * notifications_category_message_afterTraining starts at 2131820854. That leaves
         * 2131820853 unclaimed after name_title (2131820852). The category messages then run to
         * 2131820862.
         */
        public static final int notifications_category_message_afterTraining = 2131820854;
        public static final int notifications_category_message_beforeTraining = 2131820855;
        public static final int notifications_category_message_evening = 2131820856;
        public static final int notifications_category_message_hotWeather = 2131820857;
        public static final int notifications_category_message_meal = 2131820858;
        public static final int notifications_category_message_monthly = 2131820859;
        public static final int notifications_category_message_morning = 2131820860;
        public static final int notifications_category_message_regular = 2131820861;
        public static final int notifications_category_message_weekly = 2131820862;
        /**
         * The remaining notifications_ fields continue straight on from the category messages, at
         * 2131820863 to 2131820871.
         */
        public static final int notifications_comment = 2131820863;
        public static final int notifications_detail_all = 2131820864;
        public static final int notifications_detail_before_meal = 2131820865;
        public static final int notifications_detail_every_two_hours = 2131820866;
        public static final int notifications_detail_hot_weather = 2131820867;
        public static final int notifications_detail_trainings = 2131820868;
        public static final int notifications_disabled_message = 2131820869;
        public static final int notifications_settings_link = 2131820870;
        public static final int notifications_title = 2131820871;
        /**
         * From old_balances_ at 2131820872 through onboarding_ up to 2131820883, each value is one
         * above the last.
         */
        public static final int old_balances_balance_text = 2131820872;
        public static final int old_balances_no_data = 2131820873;
        public static final int onboarding_pages_first_subtitle = 2131820874;
        public static final int onboarding_pages_first_title = 2131820875;
        public static final int onboarding_pages_second_subtitle = 2131820876;
        public static final int onboarding_pages_second_title = 2131820877;
        public static final int onboarding_pages_third_subtitle = 2131820878;
        public static final int onboarding_pages_third_title = 2131820879;
        public static final int onboarding_tips_add_drink_record = 2131820880;
        public static final int onboarding_tips_main_screen_blue_button = 2131820881;
        public static final int onboarding_tips_statistics = 2131820882;
        public static final int onboarding_tips_swipe = 2131820883;
        /**
         * parallaxable takes 2131820884, and the values stay consecutive through russian at
         * 2131820888.
         */
        public static final int parallaxable = 2131820884;
        public static final int privacy_policy_link = 2131820885;
        public static final int profile_title = 2131820886;
        public static final int record_record = 2131820887;
        public static final int russian = 2131820888;
        /**
         * The schedule_meal_ run holds 2131820889 to 2131820896 in declaration order.
         */
        public static final int schedule_meal_add = 2131820889;
        public static final int schedule_meal_add_another = 2131820890;
        public static final int schedule_meal_breakfast = 2131820891;
        public static final int schedule_meal_description = 2131820892;
        public static final int schedule_meal_dinner = 2131820893;
        public static final int schedule_meal_snack = 2131820894;
        public static final int schedule_meal_supper = 2131820895;
        public static final int schedule_meal_title = 2131820896;
        public static final int schedule_sleep_description = 2131820897;
        /**
         * schedule_sleep_go_sleep is declared first but has 2131820899. schedule_sleep_go_to_bed,
         * declared after it, has the lower 2131820898.
         */
        public static final int schedule_sleep_go_sleep = 2131820899;
        public static final int schedule_sleep_go_to_bed = 2131820898;
        public static final int schedule_sleep_notification = 2131820900;
        public static final int schedule_sleep_time = 2131820901;
        public static final int schedule_sleep_title = 2131820902;
        public static final int schedule_sleep_wakeup = 2131820903;
        /**
         * schedule_time (2131820907) and schedule_time_interval (2131820908) come after
         * schedule_title (2131820904) and the training pair (2131820905/2131820906) in value. In
         * the declarations they appear before them.
         */
        public static final int schedule_time = 2131820907;
        public static final int schedule_time_interval = 2131820908;
        /**
         * schedule_title is 2131820904, three below schedule_time above it. In numeric order it
         * sits right after schedule_sleep_wakeup (2131820903).
         */
        public static final int schedule_title = 2131820904;
        public static final int schedule_training_description = 2131820905;
        public static final int schedule_training_title = 2131820906;
        /**
         * search_menu_title is 2131820909, one past schedule_time_interval. This makes it the next
         * value after the schedule_ group ends.
         */
        public static final int search_menu_title = 2131820909;
        public static final int settings_about_app = 2131820910;
        /**
         * The settings_country_ run is 2131820911 to 2131820940. Declaration order and value order
         * agree here, so the non-country fields fall in among the countries at the values their
         * names sort to.
         */
        public static final int settings_country_another = 2131820911;
        public static final int settings_country_armenia = 2131820912;
        public static final int settings_country_azerbaijan = 2131820913;
        public static final int settings_country_belarus = 2131820914;
        public static final int settings_country_bulgaria = 2131820915;
        public static final int settings_country_canada = 2131820916;
        public static final int settings_country_china = 2131820917;
        public static final int settings_country_cyprus = 2131820918;
        public static final int settings_country_estonia = 2131820919;
        public static final int settings_country_finland = 2131820920;
        public static final int settings_country_georgia = 2131820921;
        public static final int settings_country_greece = 2131820922;
        public static final int settings_country_hungary = 2131820923;
        public static final int settings_country_israel = 2131820924;
        public static final int settings_country_kazakhstan = 2131820925;
        public static final int settings_country_kyrgyzstan = 2131820926;
        public static final int settings_country_latvia = 2131820927;
        public static final int settings_country_lithuania = 2131820928;
        public static final int settings_country_moldova = 2131820929;
        public static final int settings_country_poland = 2131820930;
        public static final int settings_country_russia = 2131820931;
        public static final int settings_country_saudi_arabia = 2131820932;
        /**
         * settings_country_select (2131820933) sits between saudi_arabia (2131820932) and
         * tajikistan (2131820934). settings_country_title (2131820935) sits just after tajikistan.
         * Both are inside the country range, so a range test for "is a country" would also match
         * them.
         */
        public static final int settings_country_select = 2131820933;
        public static final int settings_country_tajikistan = 2131820934;
        public static final int settings_country_title = 2131820935;
        public static final int settings_country_turkmenistan = 2131820936;
        public static final int settings_country_ukraine = 2131820937;
        public static final int settings_country_united_kingdom = 2131820938;
        public static final int settings_country_usa = 2131820939;
        public static final int settings_country_uzbekistan = 2131820940;
        /**
         * The remaining settings_ fields run on from 2131820941 to settings_title at 2131820957,
         * with no gaps.
         */
        public static final int settings_family_water_balance = 2131820941;
        public static final int settings_feedback = 2131820942;
        public static final int settings_friend_water_balance = 2131820943;
        public static final int settings_language_select = 2131820944;
        public static final int settings_language_title = 2131820945;
        public static final int settings_measurement_system_imperial_description = 2131820946;
        public static final int settings_measurement_system_imperial_short_title = 2131820947;
        public static final int settings_measurement_system_imperial_title = 2131820948;
        public static final int settings_measurement_system_metric_description = 2131820949;
        public static final int settings_measurement_system_metric_short_title = 2131820950;
        public static final int settings_measurement_system_metric_title = 2131820951;
        public static final int settings_measurement_system_select = 2131820952;
        public static final int settings_measurement_system_title = 2131820953;
        public static final int settings_notifications = 2131820954;
        public static final int settings_personal_information = 2131820955;
        public static final int settings_schedule = 2131820956;
        public static final int settings_title = 2131820957;
        /**
         * The sharing_ run is 2131820958 to 2131820961, one past settings_title.
         */
        public static final int sharing_message_family = 2131820958;
        public static final int sharing_text_in_day = 2131820959;
        public static final int sharing_text_in_month = 2131820960;
        public static final int sharing_text_in_week = 2131820961;
        /**
         * The individual sports_ fields take 2131820962 to 2131821000. The sports_category_ fields
         * declared among them take the later values 2131821001 to 2131821005.
         */
        public static final int sports_average_jump_rope = 2131820962;
        public static final int sports_badminton = 2131820963;
        public static final int sports_basketball = 2131820964;
        public static final int sports_bicycle_training = 2131820965;
        public static final int sports_boxing = 2131820966;
        public static final int sports_calm_waking = 2131820967;
        /**
         * sports_category_competition is 2131821001, above sports_yoga (2131821000), even though
         * it is declared before sports_cross_country_skiing (2131820968).
         */
        public static final int sports_category_competition = 2131821001;
        public static final int sports_category_excercises = 2131821002;
        public static final int sports_category_swimming = 2131821003;
        public static final int sports_category_walking = 2131821004;
        public static final int sports_category_winter = 2131821005;
        /**
         * sports_cross_country_skiing (2131820968) continues the run from sports_calm_waking
         * (2131820967). The category block declared in between does not shift these values.
         */
        public static final int sports_cross_country_skiing = 2131820968;
        public static final int sports_crossfit = 2131820969;
        public static final int sports_dancing_high_intensity = 2131820970;
        public static final int sports_dancing_low_intensity = 2131820971;
        public static final int sports_diving = 2131820972;
        public static final int sports_fast_run = 2131820973;
        public static final int sports_fast_swimming = 2131820974;
        public static final int sports_football = 2131820975;
        public static final int sports_gymnastics = 2131820976;
        public static final int sports_hockey = 2131820977;
        public static final int sports_interval_cardio_training = 2131820978;
        public static final int sports_jogging = 2131820979;
        public static final int sports_mixed_fights = 2131820980;
        public static final int sports_mountaineering = 2131820981;
        public static final int sports_nordic_walking = 2131820982;
        public static final int sports_other = 2131820983;
        public static final int sports_run_up_stairs = 2131820984;
        public static final int sports_skating = 2131820985;
        public static final int sports_skiing = 2131820986;
        public static final int sports_strength_training = 2131820987;
        public static final int sports_stretching = 2131820988;
        public static final int sports_swimming = 2131820989;
        public static final int sports_table_tennis = 2131820990;
        public static final int sports_tennis = 2131820991;
        public static final int sports_trx = 2131820992;
        public static final int sports_volleyball = 2131820993;
        public static final int sports_walking = 2131820994;
        public static final int sports_water_aerobics = 2131820995;
        public static final int sports_water_polo = 2131820996;
        public static final int sports_water_skiing = 2131820997;
        public static final int sports_workout = 2131820998;
        public static final int sports_wrestling = 2131820999;
        public static final int sports_yoga = 2131821000;
        /**
         * statistics_placeholder (2131821006) directly follows the last category,
         * sports_category_winter (2131821005).
         */
        public static final int statistics_placeholder = 2131821006;
        public static final int statistics_title = 2131821007;
        /**
         * status_bar_notification_info_overflow is 2131821008, and tips_brain_description starts
         * at 2131821012. So 2131821009 to 2131821011 are unclaimed.
         */
        public static final int status_bar_notification_info_overflow = 2131821008;
        /**
         * The tips_ run is 2131821012 to 2131821034, with tips_title at 2131821030 placed where
         * its name sorts, between skin and useful_liquids.
         */
        public static final int tips_brain_description = 2131821012;
        public static final int tips_brain_title = 2131821013;
        public static final int tips_cosmetics_description = 2131821014;
        public static final int tips_cosmetics_title = 2131821015;
        public static final int tips_dehydration_headache_description = 2131821016;
        public static final int tips_dehydration_headache_title = 2131821017;
        public static final int tips_dehydration_stress_description = 2131821018;
        public static final int tips_dehydration_stress_title = 2131821019;
        public static final int tips_excess_weight_description = 2131821020;
        public static final int tips_excess_weight_title = 2131821021;
        public static final int tips_hungry_description = 2131821022;
        public static final int tips_hungry_title = 2131821023;
        public static final int tips_immunity_description = 2131821024;
        public static final int tips_immunity_title = 2131821025;
        public static final int tips_morning_water_description = 2131821026;
        public static final int tips_morning_water_title = 2131821027;
        public static final int tips_skin_description = 2131821028;
        public static final int tips_skin_title = 2131821029;
        public static final int tips_title = 2131821030;
        public static final int tips_useful_liquids_description = 2131821031;
        public static final int tips_useful_liquids_title = 2131821032;
        public static final int tips_vitamin_description = 2131821033;
        public static final int tips_vitamin_title = 2131821034;
        /**
         * From title_add (2131821035) to weight_title, each value is one above the last.
         */
        public static final int title_add = 2131821035;
        public static final int title_change = 2131821036;
        /**
         * The today_ run is 2131821037 to 2131821046.
         */
        public static final int today_add_context = 2131821037;
        public static final int today_card_message_food = 2131821038;
        public static final int today_card_message_hot_weather = 2131821039;
        public static final int today_card_message_negative_drinks = 2131821040;
        public static final int today_card_message_training = 2131821041;
        public static final int today_day = 2131821042;
        public static final int today_drinks_add = 2131821043;
        public static final int today_hide_activity_type_cards = 2131821044;
        public static final int today_of = 2131821045;
        public static final int today_you_have_added = 2131821046;
        /**
         * The training_ run is 2131821047 to 2131821051.
         */
        public static final int training_delete_message = 2131821047;
        public static final int training_delete_title = 2131821048;
        public static final int training_end = 2131821049;
        public static final int training_sport = 2131821050;
        public static final int training_start = 2131821051;
        public static final int ukranian = 2131821052;
        public static final int user_agreement_link = 2131821053;
        /**
         * The watch_app_ run is 2131821054 to 2131821057. It sits between user_agreement_link
         * (2131821053) and weight_title.
         */
        public static final int watch_app_add_drink = 2131821054;
        public static final int watch_app_main_placeholder = 2131821055;
        public static final int watch_app_no_connection = 2131821056;
        public static final int watch_app_weekly = 2131821057;
        /**
         * weight_title holds 2131821058, the highest value in the class. The first field holds the
         * lowest at 2131820547, so every field falls in that span, but some numbers inside the
         * span are not assigned to any field.
         */
        public static final int weight_title = 2131821058;
    }
}
