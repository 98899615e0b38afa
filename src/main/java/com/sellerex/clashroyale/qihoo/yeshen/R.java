package com.sellerex.clashroyale.qihoo.yeshen;

public final class R {

    public static final class xml {
        public static final int wallpaper = 2131034112;
    }

    public static final class string {
        public static final int azuc_find_new_version = 2131165184;
        public static final int azuc_find_new_version_game = 2131165185;
        public static final int azuc_updata_content = 2131165186;
        public static final int app_name = 2131165187;
        public static final int description = 2131165188;
        public static final int dialog_cancel = 2131165189;
        public static final int dialog_clipboard = 2131165190;
        public static final int dialog_content_exit = 2131165191;
        public static final int dialog_default_title = 2131165192;
        public static final int dialog_error_network = 2131165193;
        public static final int dialog_error_title = 2131165194;
        public static final int dialog_force_update = 2131165195;
        public static final int dialog_force_update_download_success = 2131165196;
        public static final int dialog_loading = 2131165197;
        public static final int dialog_ok = 2131165198;
        public static final int dialog_retry = 2131165199;
        public static final int dialog_success_title = 2131165200;
        public static final int dialog_title_exit = 2131165201;
        public static final int dialog_update = 2131165202;
        public static final int dialog_update_button = 2131165203;
        public static final int dialog_warning_title = 2131165204;
    }

    public static final class style {
        public static final int anzhi_sdk_style = 2131230720;
        public static final int hpay_progress_dialog = 2131230721;
        public static final int hpay_custom_confim_dialog = 2131230722;
        public static final int hpay_dialog_style = 2131230723;
        public static final int kf_splash = 2131230724;
        public static final int kf_splash_translucent = 2131230725;
        public static final int AppTheme = 2131230726;
    }

    public static final class raw {
        public static final int azuc_usercenter = 2131099648;
        public static final int logo = 2131099649;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131427328;
        public static final int icon = 2131427329;
        public static final int sdk_channel_logo = 2131427330;
    }

    public static final class layout {
        public static final int anzhi_notification_big_image = 2130903040;
        public static final int anzhi_notification_small_image = 2130903041;
        public static final int hpay_act_dd = 2130903042;
        public static final int hpay_act_dd_p = 2130903043;
        public static final int hpay_act_dy = 2130903044;
        public static final int hpay_act_dy_p = 2130903045;
        public static final int hpay_act_retain = 2130903046;
        public static final int hpay_act_retain_p = 2130903047;
        public static final int hpay_act_wap = 2130903048;
        public static final int hpay_act_wap_full = 2130903049;
        public static final int hpay_act_wap_p = 2130903050;
        public static final int hpay_contentview_dd = 2130903051;
        public static final int hpay_contentview_dd_p = 2130903052;
        public static final int hpay_contentview_dy = 2130903053;
        public static final int hpay_contentview_dy_p = 2130903054;
        public static final int hpay_dialog_dd = 2130903055;
        public static final int hpay_dialog_dd_p = 2130903056;
        public static final int hpay_dialog_dy = 2130903057;
        public static final int hpay_dialog_dy_p = 2130903058;
        public static final int hpay_text_progress = 2130903059;
        public static final int main = 2130903060;
        public static final int kf_float_detail = 2130903061;
        public static final int kf_splash = 2130903062;
        public static final int layout_yw_float_menu = 2130903063;
        public static final int test = 2130903064;
    }

    public static final class id {
        public static final int anzhi_small_image_id = 2131361793;
        public static final int anzhi_big_image_id = 2131361792;
        public static final int hpay_contentview_dd_layout = 2131361835;
        public static final int hpay_content = 2131361837;
        public static final int hpay_contenview_dy_bg = 2131361836;
        public static final int hpay_dy_fl_layout = 2131361804;
        public static final int hpay_dy_ll_inputphone = 2131361805;
        public static final int hpay_dy_tv_inputphone_title = 2131361806;
        public static final int hpay_dy_et_inputphone = 2131361807;
        public static final int hpay_dy_tv_inputphone_wxts = 2131361808;
        public static final int hpay_dy_inputPhone_cancel = 2131361809;
        public static final int hpay_dy_btn_inputphone_next = 2131361810;
        public static final int hpay_dd_tv_tgs = 2131361795;
        public static final int hpay_dd_tv_tgs_name = 2131361796;
        public static final int hpay_dd_tv_submit_goods = 2131361797;
        public static final int hpay_dd_tv_submit_goodscontent = 2131361798;
        public static final int hpay_dd_tv_submit_payprice = 2131361799;
        public static final int hpay_dd_tv_submit_paypricecontent = 2131361800;
        public static final int hpay_ll_dd_layout = 2131361794;
        public static final int hpay_tv_context_dd = 2131361801;
        public static final int hpay_btn_ok_dd = 2131361803;
        public static final int hpay_btn_cancel_dd = 2131361802;
        public static final int hpay_dy_ll_submit_sms = 2131361811;
        public static final int hpay_dy_btn_submit_getyzm = 2131361820;
        public static final int hpay_dy_tv_submit_goods = 2131361812;
        public static final int hpay_dy_tv_submit_goodscontent = 2131361813;
        public static final int hpay_dy_tv_submit_payprice = 2131361814;
        public static final int hpay_dy_tv_submit_paypricecontent = 2131361815;
        public static final int hpay_dy_tv_submit_phone = 2131361816;
        public static final int hpay_dy_tv_submit_phonecontent = 2131361817;
        public static final int hpay_dy_tv_submit_yzm = 2131361818;
        public static final int hpay_dy_et_submit_yzmcontent = 2131361819;
        public static final int hpay_tv_sb_wxts_dy = 2131361821;
        public static final int hpay_btn_sb_ok_dy = 2131361823;
        public static final int hpay_dy_sb_cancel = 2131361822;
        public static final int hpay_tv_rt_title = 2131361824;
        public static final int hpay_tv_rt_context = 2131361825;
        public static final int hpay_btn_rt_ok = 2131361827;
        public static final int hpay_btn_rt_cancel = 2131361826;
        public static final int hpay_flwebview = 2131361830;
        public static final int hpay_btnback = 2131361828;
        public static final int hpay_tvTitle = 2131361829;
        public static final int hpay_webview = 2131361831;
        public static final int hpay_error_image_retry = 2131361833;
        public static final int hpay_net_error = 2131361832;
        public static final int hpay_progressbar = 2131361834;
        public static final int hpay_negativeButton = 2131361838;
        public static final int hpay_positiveButton = 2131361839;
        public static final int alert_progressBar_id = 2131361840;
        public static final int alert_text_show_id = 2131361841;
        public static final int ogre_view = 2131361842;
        public static final int videoView1 = 2131361843;
        public static final int hidecontainer = 2131361844;
        public static final int editText1 = 2131361845;
        public static final int button1 = 2131361846;
        public static final int kf_splash_image = 2131361847;
        public static final int panel1 = 2131361848;
        public static final int panel2 = 2131361852;
        public static final int btnLogout = 2131361849;
        public static final int btnUserCenter = 2131361850;
        public static final int btnClose = 2131361851;
        public static final int btnBack = 2131361853;
        public static final int btnChangeAccount = 2131361854;
        public static final int rl_kf_splash = 2131361855;
        public static final int ywGameMenu = 2131361856;
        public static final int ywGameFra = 2131361857;
        public static final int ywGameLogo = 2131361858;
        public static final int response_message = 2131361859;
        public static final int wv = 2131361860;
        public static final int tv_main_result = 2131361861;
        public static final int tv_main_base_info = 2131361862;
        public static final int btn_main_exit = 2131361866;
        public static final int btn_main_login = 2131361863;
        public static final int btn_main_logout = 2131361864;
        public static final int btn_main_switch_account = 2131361865;
        public static final int btn_main_pay = 2131361867;
        public static final int btn_main_get_order_info = 2131361868;
        public static final int btn_main_get_device_code = 2131361869;
        public static final int btn_main_record_login = 2131361870;
        public static final int btn_main_record_role_create = 2131361871;
        public static final int btn_main_record_role_up = 2131361872;
        public static final int btn_main_record_server_info = 2131361873;
    }

    public static final class drawable {
        public static final int anzhi_bg_intro_progress = 2130837504;
        public static final int anzhi_blue_button_disable = 2130837505;
        public static final int anzhi_blue_button_focused = 2130837506;
        public static final int anzhi_blue_button_normal = 2130837507;
        public static final int anzhi_blue_button_perssed = 2130837508;
        public static final int anzhi_close_normal = 2130837509;
        public static final int anzhi_close_pressed = 2130837510;
        public static final int anzhi_nothing = 2130837511;
        public static final int anzhi_notification_downloading_default = 2130837512;
        public static final int anzhi_notification_push = 2130837513;
        public static final int anzhi_notification_small_icon = 2130837514;
        public static final int anzhi_stat_download_complete = 2130837515;
        public static final int anzhi_stat_downloading_0 = 2130837516;
        public static final int anzhi_stat_downloading_1 = 2130837517;
        public static final int anzhi_stat_downloading_2 = 2130837518;
        public static final int anzhi_stat_error = 2130837519;
        public static final int hpay_bg = 2130837520;
        public static final int hpay_bg_web = 2130837521;
        public static final int hpay_edit = 2130837522;
        public static final int hpay_getyzm_bg = 2130837523;
        public static final int hpay_net_error = 2130837524;
        public static final int hpay_pb_web_title = 2130837525;
        public static final int hpay_progress_bg = 2130837526;
        public static final int hpay_progress_icon = 2130837527;
        public static final int hpay_progress_img_style = 2130837528;
        public static final int hpay_top_back = 2130837529;
        public static final int hpay_top_back_f = 2130837530;
        public static final int hpay_top_back_selector = 2130837531;
        public static final int hpay_top_bg = 2130837532;
        public static final int icon = 2130837533;
        public static final int ic_launcher = 2130837534;
        public static final int plugin_splash = 2130837535;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131492864;
        public static final int activity_vertical_margin = 2131492865;
    }

    public static final class color {
        public static final int hpay_title_color = 2131296256;
        public static final int hpay_wxts_color = 2131296257;
        public static final int hpay_ok_wz_color = 2131296258;
        public static final int hpay_cancel_wz_color = 2131296259;
        public static final int hpay_bg_color = 2131296260;
        public static final int hpay_line_color = 2131296261;
        public static final int hpay_getyzm_bg_color = 2131296262;
        public static final int hpay_edit_color = 2131296263;
        public static final int colorAccent = 2131296264;
        public static final int colorPrimary = 2131296265;
        public static final int colorPrimaryDark = 2131296266;
    }

    public static final class attr {
    }

    public static final class anim {
        public static final int anzhi_stat_downloading = 2130968576;
    }
}
