package com.prilavel.media;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int call_anim_fade_in = 2130771992;
        public static int call_anim_fade_out = 2130771993;
        public static int color_animator = 2130771994;
        public static int conf_button_click = 2130771995;
        public static int floating_dialer_top = 2130772000;
        public static int floating_first_btn_bottom = 2130772001;
        public static int floating_first_btn_top = 2130772002;
        public static int floating_group_bottom = 2130772003;
        public static int floating_second_btn_bottom = 2130772004;
        public static int floating_second_btn_top = 2130772005;
        public static int floating_status_bottom = 2130772006;
        public static int floating_status_top = 2130772007;
        public static int floating_third_btn_bottom = 2130772008;
        public static int floating_third_btn_top = 2130772009;
        public static int header_hide = 2130772011;
        public static int header_show = 2130772012;
        public static int hold = 2130772013;
        public static int interpretation_popup = 2130772014;
        public static int move_down = 2130772029;
        public static int move_login_buttons = 2130772030;
        public static int move_up = 2130772031;
        public static int popup_mute_hide = 2130772035;
        public static int popup_mute_show = 2130772036;
        public static int pull_in_from_bottom = 2130772037;
        public static int pull_out_from_left = 2130772040;
        public static int pull_out_from_right = 2130772041;
        public static int push_out_top = 2130772045;
        public static int rotate = 2130772046;
        public static int scale = 2130772047;
        public static int shake = 2130772048;
        public static int shake_and_blink = 2130772049;
        public static int slide_in_fragment_animation = 2130772050;
        public static int slide_out_fragment_animation = 2130772051;
        public static int translate_appearance = 2130772052;
        public static int translate_from_right = 2130772053;
        public static int translate_to_left = 2130772054;
        public static int zoom_enter = 2130772055;
        public static int zoom_exit = 2130772056;
    }

    public static final class animator {
        private animator() {
        }

        public static int button_lift_on_animator = 2130837504;
        public static int lift_on_animation = 2130837535;
        public static int scale_animator = 2130837561;
        public static int scale_animator_min = 2130837562;
    }

    public static final class array {
        private array() {
        }

        public static int anti_banding_params = 2130903040;
        public static int arr__built_in_camera_turn_angle_text = 2130903041;
        public static int arr__external_camera_turn_angle_text = 2130903042;
        public static int arr_ab_sorting_type = 2130903043;
        public static int arr_allow_show_video_policy_text = 2130903044;
        public static int arr_allow_show_video_policy_values = 2130903045;
        public static int arr_allow_video_external_camera_turn_angle = 2130903046;
        public static int arr_allow_video_recording_policy_text = 2130903047;
        public static int arr_allow_video_recording_policy_values = 2130903048;
        public static int arr_audio_engine_type_text = 2130903049;
        public static int arr_audio_engine_type_values = 2130903050;
        public static int arr_build_in_cam_turn_angle = 2130903051;
        public static int arr_camera2_hardware_level = 2130903052;
        public static int arr_camera_api_version = 2130903053;
        public static int arr_contact_list_click_action_text = 2130903054;
        public static int arr_contact_list_click_action_values = 2130903055;
        public static int arr_contact_list_types_text = 2130903056;
        public static int arr_contact_list_types_values = 2130903057;
        public static int arr_echo_cancel_type_text = 2130903058;
        public static int arr_echo_cancel_type_values = 2130903059;
        public static int arr_echocancellation_text = 2130903060;
        public static int arr_echocancellation_values = 2130903061;
        public static int arr_image_rotate_values = 2130903062;
        public static int arr_media_download_entries = 2130903063;
        public static int arr_media_download_values = 2130903064;
        public static int arr_network_usage_text = 2130903065;
        public static int arr_network_usage_values = 2130903066;
        public static int arr_network_with_telephony_usage_text = 2130903067;
        public static int arr_network_with_telephony_usage_values = 2130903068;
        public static int arr_render_performance = 2130903069;
        public static int arr_render_performance_values = 2130903070;
        public static int arr_usb_video_entries = 2130903071;
        public static int arr_vibration_mode_values = 2130903072;
        public static int arr_vibration_modes_text = 2130903073;
        public static int arr_video_encoder_text = 2130903074;
        public static int arr_video_encoder_values = 2130903075;
        public static int arr_video_types = 2130903076;
        public static int arr_video_types_entries = 2130903077;
        public static int background_activity_control_subtitles = 2130903079;
        public static int background_activity_control_titles = 2130903080;
        public static int call_history_call_types = 2130903081;
        public static int call_history_filter_items = 2130903082;
        public static int call_types_titles = 2130903083;
        public static int chat_menu_ids = 2130903084;
        public static int chat_menu_titles = 2130903085;
        public static int conference_item_menu_ids = 2130903089;
        public static int conference_member_item_menu = 2130903090;
        public static int conference_member_item_menu_not_conference = 2130903091;
        public static int conference_menu_ids = 2130903092;
        public static int conference_menu_ids_item_not_conference = 2130903093;
        public static int conference_menu_titles = 2130903094;
        public static int contact_menu_ids = 2130903095;
        public static int contact_menu_titles = 2130903096;
        public static int login_menu_drawables = 2130903101;
        public static int login_menu_ids = 2130903102;
        public static int login_menu_titles = 2130903103;
        public static int main_menu_drawables = 2130903104;
        public static int main_menu_ids = 2130903105;
        public static int main_menu_items = 2130903106;
        public static int more_ids = 2130903107;
        public static int more_item_menu = 2130903108;
        public static int pr_ab_sorting_entries = 2130903109;
        public static int reject_messages_array = 2130903111;
        public static int tv_conference_member_item_menu = 2130903112;
        public static int tv_conference_menu_ids = 2130903113;
    }

    public static final class attr {
        private attr() {
        }

        public static int accent_1 = 2130968578;
        public static int accent_2 = 2130968579;
        public static int accent_3 = 2130968580;
        public static int accent_4 = 2130968581;
        public static int backgroundChat = 2130968667;
        public static int background_1 = 2130968678;
        public static int background_color = 2130968679;
        public static int background_disabled = 2130968680;
        public static int barColor = 2130968698;
        public static int barMLength = 2130968700;
        public static int barMWidth = 2130968701;
        public static int borderAvatarWidth = 2130968720;
        public static int borderColor = 2130968721;
        public static int buttonDigit = 2130968762;
        public static int buttonTitle = 2130968774;
        public static int button_1_src = 2130968775;
        public static int chatCloudMe = 2130968800;
        public static int chatCloudYou = 2130968801;
        public static int circleColor = 2130968839;
        public static int colorFilter = 2130968885;
        public static int colorFilterAttr = 2130968886;
        public static int color_focused = 2130968939;
        public static int color_unfocused = 2130968940;
        public static int columnSpace = 2130968943;
        public static int contourColor = 2130968970;
        public static int contourSize = 2130968971;
        public static int dark = 2130969009;
        public static int delayMillis = 2130969028;
        public static int disabledDark = 2130969046;
        public static int disabledIcon = 2130969047;
        public static int disabledLight = 2130969048;
        public static int disabledText = 2130969049;
        public static int emptySrc = 2130969107;
        public static int fieldEndIconMode = 2130969172;
        public static int fieldInputType = 2130969173;
        public static int headerElements = 2130969293;
        public static int hiddenSymbols = 2130969302;
        public static int hint = 2130969309;
        public static int icon = 2130969320;
        public static int iconTabsBack = 2130969329;
        public static int icon_1_src = 2130969332;
        public static int icon_2_src = 2130969333;
        public static int icon_color = 2130969334;
        public static int imageIgnoreFilter = 2130969347;
        public static int imageSrc = 2130969351;
        public static int imeOption = 2130969353;
        public static int inputTextColor = 2130969365;
        public static int isCircle = 2130969370;
        public static int is_call_btn_visible = 2130969377;
        public static int is_hint_animated = 2130969378;
        public static int is_menu_item = 2130969379;
        public static int labelMode = 2130969418;
        public static int light = 2130969523;
        public static int maxSpeedValue = 2130969610;
        public static int maxValue = 2130969611;
        public static int minSpeedValue = 2130969640;
        public static int minValue = 2130969642;
        public static int order_on_top = 2130969731;
        public static int presetRadioCheckedId = 2130969816;
        public static int primaryText = 2130969819;
        public static int primary_1 = 2130969820;
        public static int radius = 2130969831;
        public static int rb_borderColor = 2130969836;
        public static int rb_borderWidth = 2130969837;
        public static int rb_color = 2130969838;
        public static int rb_pressedRingWidth = 2130969839;
        public static int rimColor = 2130969861;
        public static int rimWidth = 2130969862;
        public static int rowSpace = 2130969877;
        public static int secondaryDark = 2130969896;
        public static int secondaryLight = 2130969897;
        public static int secondaryMain = 2130969898;
        public static int secondaryText = 2130969899;
        public static int settingsBackground = 2130969913;
        public static int singleLine = 2130969951;
        public static int snackbar = 2130969958;
        public static int spinSpeed = 2130969964;
        public static int statusImage = 2130970000;
        public static int statusName = 2130970001;
        public static int stroke = 2130970004;
        public static int symbolsTextSize = 2130970034;
        public static int text = 2130970068;
        public static int textColor = 2130970112;
        public static int textCustomColor = 2130970115;
        public static int text_additional_1 = 2130970133;
        public static int text_additional_2 = 2130970134;
        public static int text_line_1 = 2130970135;
        public static int text_line_2 = 2130970136;
        public static int type = 2130970221;
        public static int underlineSymbols = 2130970222;
    }

    public static final class bool {
        private bool() {
        }

        public static int canEnterByConferenceId = 2131034114;
        public static int check_gl_error = 2131034115;
        public static int config_materialPreferenceIconSpaceReserved = 2131034116;
        public static int enable_techo_conf_mode = 2131034122;
        public static int final_build_in_version = 2131034123;
        public static int hasHoloTheme = 2131034124;
        public static int inversePreHoloDialog = 2131034125;
        public static int is_sdk = 2131034126;
        public static int log_activities_switching = 2131034128;
        public static int log_activity_life_cycle = 2131034129;
        public static int log_all_network_info = 2131034130;
        public static int log_app_life_cycle = 2131034131;
        public static int log_audio_debug = 2131034132;
        public static int log_audio_render_callbacks = 2131034133;
        public static int log_camera_buffres = 2131034134;
        public static int log_camera_view_states = 2131034135;
        public static int log_chat_messages = 2131034136;
        public static int log_chat_smile_set = 2131034137;
        public static int log_common_debug = 2131034138;
        public static int log_common_trace_methods_call = 2131034139;
        public static int log_conference_states = 2131034140;
        public static int log_conference_time = 2131034141;
        public static int log_contacts = 2131034142;
        public static int log_contacts_update = 2131034143;
        public static int log_drawable_info = 2131034144;
        public static int log_gl_draw_frame_time = 2131034145;
        public static int log_gl_drawables_info = 2131034146;
        public static int log_http_response_headers = 2131034147;
        public static int log_jni_callbacks = 2131034148;
        public static int log_jni_fsm_state = 2131034149;
        public static int log_login_forms_switch_state = 2131034150;
        public static int log_network_states = 2131034151;
        public static int log_received_intents = 2131034152;
        public static int log_received_server_properties = 2131034153;
        public static int log_rights = 2131034154;
        public static int log_running_app_process_info_check = 2131034155;
        public static int log_search_callback_results = 2131034156;
        public static int log_send_server_properties = 2131034157;
        public static int log_social_network_states = 2131034158;
        public static int log_uncaught_failures = 2131034159;
        public static int native_server_search_logic = 2131034161;
        public static int release_build = 2131034162;
        public static int sendCrashReports = 2131034163;
        public static int show_chat_spam_button = 2131034164;
        public static int show_fake_sended_video = 2131034165;
        public static int show_log = 2131034166;
        public static int show_video_test_setting = 2131034167;
        public static int sw640dp = 2131034168;
        public static int test_conference = 2131034169;
    }


    public static final class string {

        public static int theme_preview_date_2 = 0x7f140be6;
        public static int theme_preview_date_3 = 0x7f140be7;
        public static int theme_preview_date_4 = 0x7f140be8;
        public static int theme_preview_message_1 = 0x7f140be9;
        public static int theme_preview_message_2 = 0x7f140bea;
        public static int this_action_is_not_available_now = 0x7f140beb;
        public static int this_user_is_blocked_by_you = 0x7f140bec;
        public static int time_play_str = 0x7f140bee;
        public static int timer_string = 0x7f140bef;
        public static int title_agree = 0x7f140bf2;
        public static int title_connection = 0x7f140bf7;
        public static int title_continue_btn = 0x7f140bf9;
        public static int title_create_new_chat = 0x7f140bfa;
        public static int title_create_new_group = 0x7f140bfb;
        public static int title_facebook = 0x7f140c04;
        public static int title_gplus = 0x7f140c07;
        public static int title_performance = 0x7f140c15;
        public static int title_settings_toolbar = 0x7f140c20;
        public static int title_settings_toolbar_more = 0x7f140c21;
        public static int title_transfer = 0x7f140c22;
        public static int title_updating = 0x7f140c23;
        public static int title_vk = 0x7f140c24;
        public static int title_waiting_for_network = 0x7f140c25;
        public static int toast_link_copied = 0x7f140c27;
        public static int toast_phone_copied = 0x7f140c28;
        public static int today = 0x7f140c29;
        public static int today_at = 0x7f140c2a;
        public static int tone_dialing = 0x7f140c2b;
        public static int tone_dialing_hint = 0x7f140c2c;
        public static int transition_name_chat = 0x7f140c67;
        public static int transition_name_dialer = 0x7f140c68;
        public static int transition_name_left_panel = 0x7f140c69;
        public static int translator_in_conference_not_from_desktop = 0x7f140c6a;
        public static int prilavel_appstore = 0x7f140c7b;
        public static int prilavel_call = 0x7f140c7c;
        public static int prilavel_id = 0x7f140c7d;
        public static int prilavel_support_email = 0x7f140c7e;
        public static int prilavel_support_tel_number = 0x7f140c7f;
        public static int try_again_string = 0x7f140c80;
        public static int turn_off_camera_setting = 0x7f140c81;
        public static int turn_off_mic_setting = 0x7f140c82;
        public static int turn_off_speakers = 0x7f140c83;
        public static int turn_on_speakers = 0x7f140c84;
        public static int tv_add_participants_second_section = 0x7f140c85;
        public static int tv_card_create_conf_description = 0x7f140c86;
        public static int tv_card_create_conf_name = 0x7f140c87;
        public static int tv_card_join_conf_description = 0x7f140c88;
        public static int tv_conference_zoom_btn_str = 0x7f140c89;
        public static int tv_go_to_video_area_str = 0x7f140c8a;
        public static int tv_input_hint = 0x7f140c8b;
        public static int tv_or = 0x7f140c8c;
        public static int tv_user_other_phone = 0x7f140c8d;
        public static int tv_user_prof_about_me_field = 0x7f140c8e;
        public static int tv_user_prof_company_field = 0x7f140c8f;
        public static int tv_user_prof_home_field = 0x7f140c90;
        public static int tv_user_prof_mobile_field = 0x7f140c91;
        public static int tv_user_prof_prilavel_id_field = 0x7f140c92;
        public static int tv_user_prof_working_field = 0x7f140c93;
        public static int txt_hello_n_nlet_s_download_and_try_group_video_conferencing_and_collaboration_using_free_app_val1_b_val2_b_val3_b_val4_b_val5_b_val6 = 0x7f140c94;
        public static int type_aux_line = 0x7f140c95;
        public static int type_bt_a2dp = 0x7f140c96;
        public static int type_bt_headset = 0x7f140c97;
        public static int type_builtin_mic = 0x7f140c98;
        public static int type_builtin_speaker = 0x7f140c99;
        public static int type_dock = 0x7f140c9a;
        public static int type_earphone_speaker = 0x7f140c9b;
        public static int type_external_bus = 0x7f140c9c;
        public static int type_fm = 0x7f140c9d;
        public static int type_fm_tuner = 0x7f140c9e;
        public static int type_hdmi = 0x7f140c9f;
        public static int type_hdmi_arc = 0x7f140ca0;
        public static int type_ip = 0x7f140ca1;
        public static int type_line_analog = 0x7f140ca2;
        public static int type_line_digital = 0x7f140ca3;
        public static int type_miracast = 0x7f140ca4;
        public static int type_telephony = 0x7f140ca5;
        public static int type_tv_tuner = 0x7f140ca6;
        public static int type_unknown = 0x7f140ca7;
        public static int type_usb_accessory = 0x7f140ca8;
        public static int type_usb_camera = 0x7f140ca9;
        public static int type_usb_device = 0x7f140caa;
        public static int type_usb_headset = 0x7f140cab;
        public static int type_wired_headphones = 0x7f140cac;
        public static int type_wired_headset = 0x7f140cad;
        public static int typing = 0x7f140cae;
        public static int unable_to_access_chat = 0x7f140caf;
        public static int unable_to_make_picture = 0x7f140cb0;
        public static int unblock = 0x7f140cb1;
        public static int unblock_btn = 0x7f140cb2;
        public static int unblock_user_question = 0x7f140cb3;
        public static int unknown_address = 0x7f140cb4;
        public static int unpin_window = 0x7f140cb6;
        public static int unsaved_msg = 0x7f140cb7;
        public static int unspecified = 0x7f140cb8;
        public static int update_app = 0x7f140cb9;
        public static int update_app_title = 0x7f140cba;
        public static int update_notification_first_str = 0x7f140cbb;
        public static int update_notification_second_str = 0x7f140cbc;
        public static int updating = 0x7f140cbd;
        public static int upgrade_available_str = 0x7f140cbe;
        public static int upload_photo_btn = 0x7f140cbf;
        public static int uri_account_inactive = 0x7f140cc0;
        public static int uri_authority_cache = 0x7f140cc1;
        public static int uri_authority_call = 0x7f140cc2;
        public static int uri_authority_chat = 0x7f140cc3;
        public static int uri_content_cache = 0x7f140cc4;
        public static int uri_content_cache_crash = 0x7f140cc5;
        public static int uri_content_call = 0x7f140cc6;
        public static int uri_content_call_id = 0x7f140cc7;
        public static int uri_content_call_record = 0x7f140cc8;
        public static int uri_content_chat = 0x7f140cc9;
        public static int uri_market = 0x7f140cca;
        public static int url_market = 0x7f140ccb;
        public static int usb_camera_default = 0x7f140ccc;
        public static int usb_camera_pref_default = 0x7f140ccd;
        public static int use_default = 0x7f140ccf;
        public static int use_fake_values = 0x7f140cd0;
        public static int use_this_photo_string = 0x7f140cd1;
        public static int user_added = 0x7f140cd2;
        public static int user_already_in_the_ab = 0x7f140cd3;
        public static int user_already_in_the_conference = 0x7f140cd4;
        public static int user_away_status = 0x7f140cd5;
        public static int user_blocked = 0x7f140cd6;
        public static int user_busy_from_phone_status = 0x7f140cd7;
        public static int user_busy_status = 0x7f140cd8;
        public static int user_conference_owner_status = 0x7f140cd9;
        public static int user_do_not_disturb_status = 0x7f140cda;
        public static int user_information = 0x7f140cdb;
        public static int user_is_typing = 0x7f140cdc;
        public static int user_last_seen_just_now_status = 0x7f140cde;
        public static int user_last_seen_on_day_at_time_status = 0x7f140cdf;
        public static int user_last_seen_on_year_status = 0x7f140ce0;
        public static int user_last_seen_today_status = 0x7f140ce1;
        public static int user_last_seen_yesterday_status = 0x7f140ce2;
        public static int user_name = 0x7f140ce3;
        public static int user_offline_status = 0x7f140ce4;
        public static int user_online_from_phone_status = 0x7f140ce5;
        public static int user_online_status = 0x7f140ce6;
        public static int user_profile_online_status = 0x7f140ce7;
        public static int user_profile_tab_calls = 0x7f140ce8;
        public static int user_profile_tab_files = 0x7f140ce9;
        public static int user_profile_tab_gallery = 0x7f140cea;
        public static int user_profile_tab_links = 0x7f140ceb;
        public static int user_recently_active_status = 0x7f140cec;
        public static int user_removed = 0x7f140ced;
        public static int user_unblocked = 0x7f140cee;
        public static int user_unknown_status = 0x7f140cef;
        public static int user_val1_asks_to_be_on_podium = 0x7f140cf0;
        public static int user_val1_has_left_the_conference = 0x7f140cf1;
        public static int user_val1_joined_the_conference = 0x7f140cf2;
        public static int user_val1_says = 0x7f140cf3;
        public static int user_val1_types = 0x7f140cf4;
        public static int user_val1_wants_to_join_the_conference = 0x7f140cf5;
        public static int users_are_typing = 0x7f140cf6;
        public static int vad_to_role_dialog_title = 0x7f140cf9;
        public static int val1_offers_you_to_take_a_podium = 0x7f140cfa;
        public static int val1_wants_to_record_your_conversation = 0x7f140cfb;
        public static int val1_wants_to_take_a_podium = 0x7f140cfc;
        public static int version_name = 0x7f140cfd;
        public static int vibrate_and_animate_on_delivery = 0x7f140cfe;
        public static int video_and_audio_permissions = 0x7f140cff;
        public static int video_call_mode = 0x7f140d00;
        public static int video_conferencing_server_software = 0x7f140d01;
        public static int video_device_type_back = 0x7f140d02;
        public static int video_device_type_camera = 0x7f140d03;
        public static int video_device_type_external = 0x7f140d04;
        public static int video_device_type_front = 0x7f140d05;
        public static int video_device_type_hdmi = 0x7f140d06;
        public static int video_device_type_usb = 0x7f140d07;
        public static int video_is_paused_during_screen_sharing = 0x7f140d08;
        public static int video_lecture = 0x7f140d09;
        public static int video_lecture_conf_descr = 0x7f140d0a;
        public static int video_lecture_disabled = 0x7f140d0b;
        public static int video_permission = 0x7f140d0c;
        public static int video_str = 0x7f140d0d;
        public static int video_test_settings_are_available = 0x7f140d0e;
        public static int video_turn_off = 0x7f140d0f;
        public static int video_turn_on = 0x7f140d10;
        public static int video_type_default = 0x7f140d11;
        public static int videochat_android_client_name = 0x7f140d12;
        public static int videochat_android_client_version = 0x7f140d13;
        public static int videochat_id = 0x7f140d14;
        public static int viewers_of_message = 0x7f140d15;
        public static int virtual_bg_error = 0x7f140d16;
        public static int virtual_rooms = 0x7f140d17;
        public static int visicall_display_name = 0x7f140d18;
        public static int visicall_display_name_edt_title = 0x7f140d19;
        public static int voice_search = 0x7f140d1a;
        public static int volume_dialog_text = 0x7f140d1b;
        public static int volume_dialog_title = 0x7f140d1c;
        public static int wait_1 = 0x7f140d1d;
        public static int wait_for_your_calls_txt = 0x7f140d1e;
        public static int waiting_for_a_response = 0x7f140d1f;
        public static int waiting_rooms_turn_off_dialog_disconnect_all = 0x7f140d20;
        public static int waiting_rooms_turn_off_dialog_invite_all = 0x7f140d21;
        public static int waiting_rooms_turn_off_dialog_text = 0x7f140d22;
        public static int waiting_rooms_turn_off_dialog_title = 0x7f140d23;
        public static int warning = 0x7f140d24;
        public static int warning_update_app = 0x7f140d25;
        public static int warning_update_app_title = 0x7f140d26;
        public static int webpage_continue = 0x7f140d27;
        public static int width = 0x7f140d28;
        public static int work_phone = 0x7f140d29;
        public static int yes = 0x7f140d2e;
        public static int yesterday = 0x7f140d2f;
        public static int yesterday_at = 0x7f140d30;
        public static int you = 0x7f140d31;
        public static int you_are_holding_the_phone_to_your_ear = 0x7f140d32;
        public static int you_are_now_in_waiting_room = 0x7f140d33;
        public static int you_str = 0x7f140d34;
        public static int your_message = 0x7f140d35;
        public static int zipping_logs = 0x7f140d36;

        private string() {
        }
    }

    public static final class style {

        public static int ActionBarSpinnerText = 0x7f150000;
        public static int AlertDialogThemeDark = 0x7f150008;
        public static int AlertDialogThemeLight = 0x7f150009;

        public static int AppActionBar_TitleTextStyle = 0x7f150014;
        public static int AppEditTextWithoutBorders = 0x7f150017;
        public static int AppEditTextWithoutBorders_Profile = 0x7f150019;
        public static int AppModalStyle = 0x7f15001f;
        public static int AppThemeWithToolbarDarkMedia = 0x7f150021;
        public static int AppThemeWithToolbarLightMedia = 0x7f150022;

        public static int AttachFragmentStyle = 0x7f150023;
        public static int BottomFragmentStyle = 0x7f150139;
        public static int CallSwitchCompat = 0x7f15013a;
        public static int ChatMediaPreviewFragmentStyle = 0x7f15013e;
        public static int CheckBoxStyle = 0x7f15013f;
        public static int ColorSwitchStyle = 0x7f150144;
        public static int ConfControlButton = 0x7f150145;
        public static int ContactListView = 0x7f150146;
        public static int CustomAlertDialogStyle = 0x7f150147;
        public static int CustomButton = 0x7f150148;
        public static int DialogRoundDark = 0x7f150149;
        public static int DialogRoundLight = 0x7f15014a;
        public static int EditTextPreferenceDark = 0x7f15014b;
        public static int EditTextPreferenceLight = 0x7f15014c;

        public static int MediaPreviewFragmentStyle = 0x7f150177;

        public static int MenuDialogAnimation = 0x7f15017a;
        public static int MyDialogStyle = 0x7f15017d;

        public static int PopupThemeDark = 0x7f15018e;
        public static int PopupThemeLight = 0x7f15018f;
        public static int PreferenceThemeOverlayLeanbackDark = 0x7f1501b4;
        public static int PreferenceThemeOverlayLeanbackLight = 0x7f1501b5;
        public static int SearchViewWithoutBorders = 0x7f1501ca;
        public static int StyleText15SP = 0x7f15020b;
        public static int TCAlertDialogListPreferenceThemeDark = 0x7f15020c;
        public static int TCAlertDialogListPreferenceThemeLight = 0x7f15020d;

        public static int ThemeHolo = 0x7f15032e;
        public static int ThemeHoloDialog = 0x7f15032f;
        public static int ThemeHoloDialogWhenLarge = 0x7f150330;
        public static int ThemeHoloLight = 0x7f150331;
        public static int ThemeHoloLightDialog = 0x7f150332;
        public static int Theme_Process = 0x7f1503a7;
        public static int ToolBarStyle_Event = 0x7f1503a8;
        public static int ToolBarStyle_Event_PopupMenu = 0x7f1503a9;

        public static int ToolbarCustomTitle = 0x7f1503ac;
        public static int PrilaVelMediaRouteChooserDialog = 0x7f1503ae;

        public static int WidgetButton = 0x7f15057b;
        public static int WidgetEditText = 0x7f15057c;
        public static int WidgetImageButton = 0x7f15057d;
        public static int WidgetListView = 0x7f15057e;
        public static int WidgetTextView = 0x7f15057f;
        public static int chatTagIDStyle = 0x7f150580;
        public static int listViewActivatedStyle = 0x7f150582;
        public static int mute_popup_animation = 0x7f150583;
        public static int preferenceClickDark = 0x7f150585;
        public static int preferenceClickLight = 0x7f150586;
        public static int quickContactBadgeStyle = 0x7f150587;
        public static int searchTextHiglight = 0x7f150588;
        public static int statusBarTextColor = 0x7f150589;
        public static int statusBarTextColor_Dark = 0x7f15058a;

        private style() {
        }
    }

    public static final class styleable {

        public static int[] AvatarView = {
                2130968720, 2130968721, 2130969107, 2130969370
        };
        public static int AvatarView_borderAvatarWidth = 0;
        public static int AvatarView_borderColor = 1;
        public static int AvatarView_emptySrc = 2;
        public static int AvatarView_isCircle = 3;

        public static int[] ConferenceButton = {
                2130968679, 2130969320
        };
        public static int ConferenceButton_background_color = 0;
        public static int ConferenceButton_icon = 1;

        public static int[] DialerKeyboard = {
                2130968943, 2130969877
        };
        public static int DialerKeyboard_columnSpace = 0;
        public static int DialerKeyboard_rowSpace = 1;

        public static int[] DialerKeyboardButton = {
                2130968762, 2130968774, 2130969302, 2130970034, 2130970222
        };
        public static int DialerKeyboardButton_buttonDigit = 0;
        public static int DialerKeyboardButton_buttonTitle = 1;
        public static int DialerKeyboardButton_hiddenSymbols = 2;
        public static int DialerKeyboardButton_symbolsTextSize = 3;
        public static int DialerKeyboardButton_underlineSymbols = 4;

        public static int[] GFXSelfviewSurface = {
                2130969731
        };
        public static int GFXSelfviewSurface_order_on_top = 0;

        public static int[] ListItem = {
                2130968775, 2130968886, 2130970135
        };
        public static int ListItem_button_1_src = 0;
        public static int ListItem_colorFilterAttr = 1;
        public static int ListItem_text_line_1 = 2;

        public static int[] MaterialCircleProgressBar = {
                2130968698, 2130968700, 2130968701, 2130968839, 2130968970, 2130968971,
                2130969028, 2130969831, 2130969861, 2130969862, 2130969964
        };
        public static int MaterialCircleProgressBar_barColor = 0;
        public static int MaterialCircleProgressBar_barMLength = 1;
        public static int MaterialCircleProgressBar_barMWidth = 2;
        public static int MaterialCircleProgressBar_circleColor = 3;
        public static int MaterialCircleProgressBar_contourColor = 4;
        public static int MaterialCircleProgressBar_contourSize = 5;
        public static int MaterialCircleProgressBar_delayMillis = 6;
        public static int MaterialCircleProgressBar_radius = 7;
        public static int MaterialCircleProgressBar_rimColor = 8;
        public static int MaterialCircleProgressBar_rimWidth = 9;
        public static int MaterialCircleProgressBar_spinSpeed = 10;

        public static int[] RoundButton = {
                2130969836, 2130969837, 2130969838, 2130969839
        };
        public static int RoundButton_rb_borderColor = 0;
        public static int RoundButton_rb_borderWidth = 1;
        public static int RoundButton_rb_color = 2;
        public static int RoundButton_rb_pressedRingWidth = 3;

        public static int[] SeekBarBandwidthPreference = {
                16843245, 2130969610, 2130969640
        };
        public static int SeekBarBandwidthPreference_android_defaultValue = 0;
        public static int SeekBarBandwidthPreference_maxSpeedValue = 1;
        public static int SeekBarBandwidthPreference_minSpeedValue = 2;

        public static int[] SeekBarPreferenceDialog = {
                16843245, 2130969418, 2130969611, 2130969642
        };
        public static int SeekBarPreferenceDialog_android_defaultValue = 0;
        public static int SeekBarPreferenceDialog_labelMode = 1;
        public static int SeekBarPreferenceDialog_maxValue = 2;
        public static int SeekBarPreferenceDialog_minValue = 3;

        public static int[] StatusRadioButton = {
                2130970000, 2130970001, 2130970112
        };
        public static int StatusRadioButton_statusImage = 0;
        public static int StatusRadioButton_statusName = 1;
        public static int StatusRadioButton_textColor = 2;

        public static int[] StatusRadioGroup = {
                2130969816
        };
        public static int StatusRadioGroup_presetRadioCheckedId = 0;

        public static int[] TCButton = {
                2130968885, 2130968886, 2130969347, 2130969351, 2130970068, 2130970115,
                2130970221
        };
        public static int TCButton_colorFilter = 0;
        public static int TCButton_colorFilterAttr = 1;
        public static int TCButton_imageIgnoreFilter = 2;
        public static int TCButton_imageSrc = 3;
        public static int TCButton_text = 4;
        public static int TCButton_textCustomColor = 5;
        public static int TCButton_type = 6;

        public static int[] TCListItemOneLine = {
                2130968775, 2130968886, 2130969332, 2130969333, 2130969379, 2130970135
        };
        public static int TCListItemOneLine_button_1_src = 0;
        public static int TCListItemOneLine_colorFilterAttr = 1;
        public static int TCListItemOneLine_icon_1_src = 2;
        public static int TCListItemOneLine_icon_2_src = 3;
        public static int TCListItemOneLine_is_menu_item = 4;
        public static int TCListItemOneLine_text_line_1 = 5;

        public static int[] TCListItemTwoLine = {
                2130968775, 2130968886, 2130969377, 2130970133, 2130970134, 2130970135,
                2130970136
        };
        public static int TCListItemTwoLine_button_1_src = 0;
        public static int TCListItemTwoLine_colorFilterAttr = 1;
        public static int TCListItemTwoLine_is_call_btn_visible = 2;
        public static int TCListItemTwoLine_text_additional_1 = 3;
        public static int TCListItemTwoLine_text_additional_2 = 4;
        public static int TCListItemTwoLine_text_line_1 = 5;
        public static int TCListItemTwoLine_text_line_2 = 6;

        public static int[] TCTextField = {
                2130968939, 2130968940, 2130969172, 2130969173, 2130969309, 2130969353,
                2130969365, 2130969378, 2130969951
        };
        public static int TCTextField_color_focused = 0;
        public static int TCTextField_color_unfocused = 1;
        public static int TCTextField_fieldEndIconMode = 2;
        public static int TCTextField_fieldInputType = 3;
        public static int TCTextField_hint = 4;
        public static int TCTextField_imeOption = 5;
        public static int TCTextField_inputTextColor = 6;
        public static int TCTextField_is_hint_animated = 7;
        public static int TCTextField_singleLine = 8;

        public static int[] ThemedView = {
                2130968886
        };
        public static int ThemedView_colorFilterAttr = 0;

        public static int[] ViewStyle = {
                2130968578, 2130968579, 2130968580, 2130968581, 2130968667, 2130968678, 2130968680,
                2130968800, 2130968801, 2130969009, 2130969046, 2130969047, 2130969048, 2130969049,
                2130969293, 2130969329, 2130969334, 2130969523, 2130969819, 2130969820, 2130969896,
                2130969897, 2130969898, 2130969899, 2130969913, 2130969958, 2130970004
        };
        public static int ViewStyle_accent_1 = 0;
        public static int ViewStyle_accent_2 = 1;
        public static int ViewStyle_accent_3 = 2;
        public static int ViewStyle_accent_4 = 3;
        public static int ViewStyle_backgroundChat = 4;
        public static int ViewStyle_background_1 = 5;
        public static int ViewStyle_background_disabled = 6;
        public static int ViewStyle_chatCloudMe = 7;
        public static int ViewStyle_chatCloudYou = 8;
        public static int ViewStyle_dark = 9;
        public static int ViewStyle_disabledDark = 10;
        public static int ViewStyle_disabledIcon = 11;
        public static int ViewStyle_disabledLight = 12;
        public static int ViewStyle_disabledText = 13;
        public static int ViewStyle_headerElements = 14;
        public static int ViewStyle_iconTabsBack = 15;
        public static int ViewStyle_icon_color = 16;
        public static int ViewStyle_light = 17;
        public static int ViewStyle_primaryText = 18;
        public static int ViewStyle_primary_1 = 19;
        public static int ViewStyle_secondaryDark = 20;
        public static int ViewStyle_secondaryLight = 21;
        public static int ViewStyle_secondaryMain = 22;
        public static int ViewStyle_secondaryText = 23;
        public static int ViewStyle_settingsBackground = 24;
        public static int ViewStyle_snackbar = 25;
        public static int ViewStyle_stroke = 26;

        private styleable() {
        }
    }

    public static final class xml {

        public static int chip = 0x7f180000;
        public static int performance_collection_remote_config_defaults = 0x7f180003;
        public static int pref_config_advanced_settings = 0x7f180004;
        public static int pref_config_calls = 0x7f180005;
        public static int pref_config_memory = 0x7f180006;
        public static int pref_config_notifications = 0x7f180007;
        public static int pref_config_tv = 0x7f180008;
        public static int prefs_conference_settings = 0x7f180009;

        private xml() {
        }
    }
}
