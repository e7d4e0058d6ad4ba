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
}
