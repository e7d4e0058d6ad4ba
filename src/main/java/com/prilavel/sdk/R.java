package com.prilavel.sdk;

/**
 * Description: Defines resource IDs for internal SDK resources such as layouts and strings.
 */
@SuppressWarnings("unused")
public final class R {

    private R() {
    }

    public static final class dimen {
        public static int dimen_2 = 0x7f070102;
        public static int dimen_8 = 0x7f070107;
        public static int dimen_12 = 0x7f070100;
        public static int dimen_16 = 0x7f070101;
        public static int dimen_20 = 0x7f070103;
        public static int dimen_24 = 0x7f070104;
        public static int tc_red_button_corners_radius = 0x7f0704fe;
        public static int tv_conference_selfview_heigth = 0x7f070528;
        public static int tv_conference_selfview_padding = 0x7f070529;
        public static int tv_conference_selfview_width = 0x7f07052a;
        public static int tv_video_area_margin = 0x7f070532;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_away = 0x7f0801cc;
        public static int ic_big_logo = 0x7f0801d3;
        public static int ic_dnd = 0x7f08024a;
        public static int ic_end_call = 0x7f080265;
        public static int ic_mic_off_white = 0x7f080306;
        public static int ic_mic_white = 0x7f080308;
        public static int ic_missed_call_notification = 0x7f08030b;
        public static int ic_missed_message = 0x7f08030e;
        public static int ic_notif_active_call = 0x7f0803ad;
        public static int ic_notif_incoming = 0x7f0803ae;
        public static int ic_notify_conference = 0x7f0803b4;
        public static int ic_outgoing_call_status_bar = 0x7f0803bb;
        public static int ic_status_busy = 0x7f080432;
        public static int ic_status_headingconf = 0x7f080436;
        public static int ic_status_in_cloud = 0x7f080437;
        public static int ic_status_offline = 0x7f080439;
        public static int ic_status_online = 0x7f08043a;
        public static int ic_status_phone_busy = 0x7f08043b;
        public static int ic_status_phone_online = 0x7f08043c;
        public static int ic_status_sip_busy = 0x7f08043e;
        public static int ic_status_sip_online = 0x7f08043f;
        public static int ic_status_status_bar = 0x7f080441;
        public static int ic_status_undefined = 0x7f080442;
        public static int ic_tv_call_user = 0x7f080458;
        public static int ic_tv_endcall_inv = 0x7f080461;
        public static int ic_useradd_inv_notif = 0x7f08046f;
        public static int stroke_hangup_tv_color = 0x7f0805e7;
        public static int stroke_leave_tv_button = 0x7f0805e8;
        public static int tc_call_hangup = 0x7f0805f4;
        public static int tc_ic_conference_users_title_camera_off = 0x7f0805f5;
        public static int tc_ic_endcall_inv_big = 0x7f0805f6;
        public static int tc_ic_item_selection = 0x7f0805f7;
        public static int tc_ic_item_selection_black = 0x7f0805f8;
        public static int tc_ic_tv_cam_menu_icon = 0x7f0805f9;
        public static int tc_ic_tv_cam_menu_icon_black = 0x7f0805fa;
        public static int tc_ic_tv_camera_button_on_icon = 0x7f0805fb;
        public static int tc_ic_tv_conference_footer_background = 0x7f0805fc;
        public static int tc_ic_tv_conference_footer_btn_bg = 0x7f0805fd;
        public static int tc_ic_tv_conference_hangup_button_background = 0x7f0805fe;
        public static int tc_ic_tv_conference_hangup_button_icon = 0x7f0805ff;
        public static int tc_ic_tv_microphone_button_off_icon = 0x7f080600;
        public static int tc_ic_tv_microphone_button_on_icon = 0x7f080601;
        public static int tc_ic_tv_speaker_button_off_icon = 0x7f080602;
        public static int tc_ic_tv_speaker_button_on_icon = 0x7f080603;
        public static int tc_red_button_round_corners = 0x7f080604;

        private drawable() {
        }
    }

    public static final class layout {
        public static int fragment_conference = 0x7f0e012c;
        public static int fragment_incoming_call = 0x7f0e0137;
        public static int fragment_place_call = 0x7f0e013e;
        public static int fragment_prilavel_login = 0x7f0e0147;
        public static int tc_activity_cast_call = 0x7f0e02b5;

        private layout() {
        }
    }

    public static final class id {
        public static int RelativeLayout1 = 0x7f0b000c;
        public static int background = 0x7f0b00b3;
        public static int bottom_button = 0x7f0b00d0;
        public static int btn_accept = 0x7f0b0128;
        public static int btn_decline = 0x7f0b0147;
        public static int btn_login_ll = 0x7f0b0152;
        public static int call_status = 0x7f0b01a4;
        public static int caller_name = 0x7f0b01a6;
        public static int conferenceAudioView = 0x7f0b0247;
        public static int conferenceMoreView = 0x7f0b0249;
        public static int container_call = 0x7f0b0287;
        public static int et_prilavel_id = 0x7f0b039f;
        public static int footer = 0x7f0b03ea;
        public static int gfx_surface_view = 0x7f0b03fc;
        public static int gfxf_fragment = 0x7f0b03fe;
        public static int hangup_button = 0x7f0b042d;
        public static int mainLayout = 0x7f0b05ac;
        public static int selfViewContainer = 0x7f0b081d;
        public static int text = 0x7f0b08ae;

        private id() {
        }
    }

    public static final class string {
        public static int cam_mute_unmute = 0x7f140161;
        public static int end_call = 0x7f14039c;
        public static int failed_save_log = 0x7f1403fd;
        public static int message_txt = 0x7f140618;
        public static int mic = 0x7f14061d;
        public static int pr_list_camera_api_version = 0x7f1408c4;
        public static int successful_save_log = 0x7f140b7d;

        private string() {
        }
    }

    public static final class style {
        public static int AppEditText = 0x7f150016;
        public static int AppEditTextWithoutBorders_Login = 0x7f150018;
        public static int Color1SwitchStyle = 0x7f150143;
        public static int Theme_Transparent = 0x7f15032d;

        private style() {
        }
    }

    /**
     * Inner `R` class for color resources.
     */
    public static final class color {
        public static int theme_red_normal = 0x7f060495;
        public static int theme_red_pressed = 0x7f060496;
        public static int hint_text_color = 0x7f060166;
        public static int dialog_edit_text_color = 0x7f06014c;
        public static int ChatDateTextColor = 0x7f06002f;
        public static int blackWith70PercentTransparency = 0x7f0600db;
        public static int border_button_call = 0x7f0600e3;
        public static int tv_main_dark_gray_color = 0x7f0604af;
        public static int tv_main_dark_gray_color_70percent = 0x7f0604b0;
        public static int tv_main_dark_gray_color_focused = 0x7f0604b1;
        public static int tv_accent_orange_color = 0x7f06049e;
        public static int tv_light_green_color = 0x7f0604ae;
        public static int tv_conference_screen_bg = 0x7f0604a7;
        public static int tv_hangup_button_color = 0x7f0604ac;
        public static int tv_leave_conference_btn_color = 0x7f0604ad;
        public static int tv_menu_main_color = 0x7f0604b3;
        public static int tv_color_primary_dark = 0x7f0604a0;
        public static int tv_create_conference_card_background_color = 0x7f0604a9;

        private color() {
        }
    }
}
