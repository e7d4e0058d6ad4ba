package ru.elmenia.medframework;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099866;
        public static int disabled = 2131099985;
        public static int payDark = 2131100769;
        public static int warningBackground = 2131100859;

        private color() {}
    }

    public static final class drawable {
        public static int default_doctor_avatar = 2131231068;
        public static int department_placeholder = 2131231070;
        public static int doctor_placeholder = 2131231077;
        public static int eight = 2131231091;
        public static int filial_placeholder = 2131231100;
        public static int five = 2131231103;
        public static int four = 2131231105;
        public static int ic_help_outline_white_24dp = 2131231422;
        public static int ic_qrcode_white_24dp = 2131231716;
        public static int ic_send_white_24dp = 2131231757;
        public static int ic_settings_white_24dp = 2131231767;
        public static int ic_unfold_less_white_24dp = 2131231845;
        public static int ic_unfold_more_white_24dp = 2131231846;
        public static int letter_rus_a = 2131232008;
        public static int letter_rus_b = 2131232009;
        public static int letter_rus_c = 2131232010;
        public static int letter_rus_ch = 2131232011;
        public static int letter_rus_d = 2131232012;
        public static int letter_rus_e = 2131232013;
        public static int letter_rus_f = 2131232014;
        public static int letter_rus_g = 2131232015;
        public static int letter_rus_h = 2131232016;
        public static int letter_rus_i = 2131232017;
        public static int letter_rus_je = 2131232018;
        public static int letter_rus_k = 2131232019;
        public static int letter_rus_l = 2131232020;
        public static int letter_rus_m = 2131232021;
        public static int letter_rus_n = 2131232022;
        public static int letter_rus_o = 2131232023;
        public static int letter_rus_p = 2131232024;
        public static int letter_rus_r = 2131232025;
        public static int letter_rus_s = 2131232026;
        public static int letter_rus_sh = 2131232027;
        public static int letter_rus_t = 2131232028;
        public static int letter_rus_u = 2131232029;
        public static int letter_rus_v = 2131232030;
        public static int letter_rus_ya = 2131232031;
        public static int letter_rus_yu = 2131232032;
        public static int letter_rus_z = 2131232033;
        public static int letter_rus_zh = 2131232034;
        public static int nine = 2131232145;
        public static int one = 2131232162;
        public static int reserve_placeholder = 2131232191;
        public static int schedule_placeholder = 2131232203;
        public static int seven = 2131232215;
        public static int six = 2131232223;
        public static int success_placeholder = 2131232235;
        public static int ten = 2131232261;
        public static int three = 2131232263;
        public static int two = 2131232304;
        public static int weekday_friday = 2131232309;
        public static int weekday_monday = 2131232310;
        public static int weekday_saturday = 2131232311;
        public static int weekday_sunday = 2131232312;
        public static int weekday_thursday = 2131232313;
        public static int weekday_tuesday = 2131232314;
        public static int weekday_wednesday = 2131232315;

        private drawable() {}
    }

    public static final class id {
        public static int action_fold = 2131427408;
        public static int action_help = 2131427412;
        public static int action_next = 2131427419;
        public static int action_qrcode = 2131427420;
        public static int action_settings = 2131427422;
        public static int action_unfold = 2131427425;
        public static int addImageButton = 2131427433;
        public static int check_value = 2131427858;
        public static int expandableListView = 2131428260;
        public static int headelabel = 2131428398;
        public static int headervalue = 2131428401;
        public static int image_save = 2131428492;
        public static int label = 2131428609;
        public static int linear_layout = 2131428677;
        public static int main_menu = 2131428788;
        public static int nameTableParentTV = 2131428989;
        public static int param_dialog_progressbar = 2131429082;
        public static int param_items_layout = 2131429083;
        public static int param_layout = 2131429084;
        public static int radio_group = 2131429171;
        public static int radio_value_1 = 2131429175;
        public static int radio_value_10 = 2131429176;
        public static int radio_value_2 = 2131429177;
        public static int radio_value_3 = 2131429178;
        public static int radio_value_4 = 2131429179;
        public static int radio_value_5 = 2131429180;
        public static int radio_value_6 = 2131429181;
        public static int radio_value_7 = 2131429182;
        public static int radio_value_8 = 2131429183;
        public static int radio_value_9 = 2131429184;
        public static int swiperefresh = 2131429524;
        public static int tableListView = 2131429535;
        public static int value = 2131429952;

        private id() {}
    }

    public static final class layout {
        public static int activity_param = 2131624031;
        public static int check_view = 2131624119;
        public static int email_view = 2131624204;
        public static int fragment_param_dialog = 2131624251;
        public static int group_text_view = 2131624270;
        public static int header_view = 2131624273;
        public static int integer_view = 2131624281;
        public static int param_view = 2131624556;
        public static int phone_view = 2131624558;
        public static int table_view = 2131624628;
        public static int text_view = 2131624635;

        private layout() {}
    }

    public static final class menu {
        public static int main = 2131755012;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_add = 2131820544;
        public static int ic_save = 2131820550;

        private mipmap() {}
    }

    public static final class string {
        public static int dialog_no = 2132017903;
        public static int dialog_yes = 2132017919;
        public static int editview_text = 2132018065;
        public static int error_readonly = 2132018122;
        public static int error_required = 2132018123;
        public static int menu_about = 2132018616;
        public static int menu_qrcode = 2132018663;
        public static int msg_back = 2132018782;
        public static int textview_text = 2132020186;

        private string() {}
    }
}
