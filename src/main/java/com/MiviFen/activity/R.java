package com.MiviFen.activity;

public final class R
{
	public static final class style
	{
		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
        public static final int CustomWindowTitleBackground = 0x7F070002;
        public static final int MyTitle = 0x7F070003;
	}
	public static final class string
	{
		public static final int BTN_CANCEL = 0x7f060000;
		public static final int BTN_ENTER = 0x7f060001;
		public static final int BTN_EXIT = 0x7f060002;
		public static final int BTN_LATER = 0x7f060003;
		public static final int BTN_OK = 0x7f060004;
		public static final int BTN_YES = 0x7f060005;
		public static final int MENU_CLEAR = 0x7f060006;
		public static final int MENU_LANGUAGE = 0x7f060007;
		public static final int MENU_PHOTO = 0x7f060008;
		public static final int TEXT_CLEAR_SURE = 0x7f060009;
		public static final int TEXT_CONNECT_ERROR = 0x7f06000a;
		public static final int TEXT_DELETE_SELECTED_SURE = 0x7f06000b;
		public static final int TEXT_EXIT_DOUBLE_CLICK = 0x7f06000c;
		public static final int TEXT_EXIT_SURE = 0x7f06000d;
		public static final int TITLE_CLEAR = 0x7f06000e;
		public static final int TITLE_DELETE = 0x7f06000f;
		public static final int TITLE_NO_CONNECT = 0x7f060010;
		public static final int app_name = 0x7f060011;
		public static final int btn_BCSS = 0x7f060012;
		public static final int btn_Save = 0x7f060013;
		public static final int btn_ipcfg = 0x7f060014;
		public static final int btn_ok = 0x7f060015;
		public static final int btn_play = 0x7f060016;
		public static final int btn_reboot = 0x7f060017;
		public static final int btn_reset = 0x7f060018;
		public static final int btn_ver = 0x7f060019;
		public static final int btn_wificfg = 0x7f06001a;
		public static final int error = 0x7f06001b;
		public static final int error_input = 0x7f06001c;
		public static final int error_ip = 0x7f06001d;
		public static final int error_password = 0x7f06001e;
		public static final int error_port = 0x7f06001f;
		public static final int error_username = 0x7f060020;
		public static final int id_audio = 0x7f060021;
		public static final int id_cancel = 0x7f060022;
		public static final int id_delete = 0x7f060023;
		public static final int id_doubleClickToExit = 0x7f060024;
		public static final int id_exit = 0x7f060025;
		public static final int id_fail = 0x7f060026;
		public static final int id_framePlay = 0x7f060027;
		public static final int id_locateRec = 0x7f060028;
		public static final int id_locateShot = 0x7f060029;
		public static final int id_pause = 0x7f06002a;
		public static final int id_play = 0x7f06002b;
		public static final int id_remoteRec = 0x7f06002c;
		public static final int id_remoteShot = 0x7f06002d;
		public static final int id_start = 0x7f06002e;
		public static final int id_stop = 0x7f06002f;
		public static final int id_stopRec = 0x7f060030;
		public static final int id_success = 0x7f060031;
		public static final int id_sure = 0x7f060032;
		public static final int id_talk = 0x7f060033;
		public static final int str_Comparison = 0x7f060034;
		public static final int str_DeviceOffLine = 0x7f060035;
		public static final int str_Invalid = 0x7f060036;
		public static final int str_SelecteAll = 0x7f060037;
		public static final int str_Sure = 0x7f060038;
		public static final int str_deleteAllRecordSure = 0x7f060039;
		public static final int str_deleteList = 0x7f06003a;
		public static final int str_nofoundPicture = 0x7f06003b;
		public static final int str_nofoundSDCard = 0x7f06003c;
		public static final int str_recodeFail = 0x7f06003d;
		public static final int title_SDManage = 0x7f06003e;
		public static final int title_deviceSearch = 0x7f06003f;
		public static final int title_locateRecList = 0x7f060040;
		public static final int title_login = 0x7f060041;
		public static final int title_mainMenu = 0x7f060042;
		public static final int title_moreCfg = 0x7f060043;
		public static final int title_udpPlay = 0x7f060044;
		public static final int tv_brightness = 0x7f060045;
		public static final int tv_contrast = 0x7f060046;
		public static final int tv_saturation = 0x7f060047;
		public static final int tv_sharpness = 0x7f060048;
		public static final int tv_wifiCfg = 0x7f060049;
		public static final int tv_wifiName = 0x7f06004a;
		public static final int tv_wifiPwd = 0x7f06004b;
	}
    public static final class menu
    {
        public static final int menu = 0x7f050000;
    }
	public static final class layout
	{
		public static final int bcss = 0x7f040000;
		public static final int config = 0x7f040001;
		public static final int help = 0x7f040002;
		public static final int locate_rec_search_item = 0x7f040003;
		public static final int picture_view = 0x7f040004;
		public static final int playback_locate_video = 0x7f040005;
		public static final int rec_list_title = 0x7f040006;
		public static final int rec_search_list = 0x7f040007;
		public static final int serial_input = 0x7f040008;
		public static final int setting_bcss = 0x7f040009;
		public static final int setting_file_path = 0x7f04000a;
		public static final int setting_item = 0x7f04000b;
		public static final int setting_list = 0x7f04000c;
		public static final int setting_mirror = 0x7f04000d;
		public static final int setting_pwd = 0x7f04000e;
		public static final int setting_ssid = 0x7f04000f;
		public static final int start_screen = 0x7f040010;
		public static final int video = 0x7f040011;
	}
	public static final class id
	{
		public static final int SeekBarBrightNess = 0x7f030000;
		public static final int SeekBarContrast = 0x7f030001;
		public static final int SeekBarSaturation = 0x7f030002;
		public static final int SeekBarSharpness = 0x7f030003;
		public static final int TextView01 = 0x7f030004;
		public static final int TextView03 = 0x7f030005;
		public static final int btnBCSS = 0x7f030006;
		public static final int btnExit = 0x7f030007;
		public static final int btnLightID0 = 0x7f030008;
		public static final int btnLightID1 = 0x7f030009;
		public static final int btnLightID2 = 0x7f03000a;
		public static final int btnLightID3 = 0x7f03000b;
		public static final int btnLocateRec = 0x7f03000c;
		public static final int btnLocateShot = 0x7f03000d;
		public static final int btnPBPlay = 0x7f03000e;
		public static final int btnPBSpeedDown = 0x7f03000f;
		public static final int btnPBSpeedUp = 0x7f030010;
		public static final int btnReset = 0x7f030011;
		public static final int btnSave = 0x7f030012;
		public static final int btnScreenShot = 0x7f030013;
		public static final int btnSerial = 0x7f030014;
		public static final int btnSetting = 0x7f030015;
		public static final int btnVideoList = 0x7f030016;
		public static final int btnZoom = 0x7f030017;
		public static final int btnZoomIn = 0x7f030018;
		public static final int btn_delete = 0x7f030019;
		public static final int checkBox = 0x7f03001a;
		public static final int control = 0x7f03001b;
		public static final int edtFilePath = 0x7f03001c;
		public static final int edtPwd = 0x7f03001d;
		public static final int edtSSID = 0x7f03001e;
		public static final int edtSerialInput = 0x7f03001f;
		public static final int edtSerialOutput = 0x7f030020;
		public static final int edtWifiName = 0x7f030021;
		public static final int exit = 0x7f030022;
		public static final int imageHelp = 0x7f030023;
		public static final int imageTable = 0x7f030024;
		public static final int imageView1 = 0x7f030025;
		public static final int layout_ssid = 0x7f030026;
		public static final int linearLayout_wifi = 0x7f030027;
		public static final int listView1 = 0x7f030028;
		public static final int listViewRec = 0x7f030029;
		public static final int menu = 0x7f03002a;
		public static final int menu1 = 0x7f03002b;
		public static final int menu2 = 0x7f03002c;
		public static final int pbCurrentTime = 0x7f03002d;
		public static final int pbStopTime = 0x7f03002e;
		public static final int pic_gallery = 0x7f03002f;
		public static final int pic_gallery2 = 0x7f030030;
		public static final int recName = 0x7f030031;
		public static final int recSize = 0x7f030032;
		public static final int recThumbnail = 0x7f030033;
		public static final int rootLayout = 0x7f030034;
		public static final int seekBarBrightness = 0x7f030035;
		public static final int seekBarProgress = 0x7f030036;
		public static final int textView1 = 0x7f030037;
		public static final int textView2 = 0x7f030038;
		public static final int tvBrightness = 0x7f030039;
		public static final int tvBrightnessVal = 0x7f03003a;
		public static final int tvComparison = 0x7f03003b;
		public static final int tvContrast = 0x7f03003c;
		public static final int tvContrastVal = 0x7f03003d;
		public static final int tvFilePath = 0x7f03003e;
		public static final int tvForBUG = 0x7f03003f;
		public static final int tvItemTitle = 0x7f030040;
		public static final int tvPBSpeed = 0x7f030041;
		public static final int tvPBStreamInfo = 0x7f030042;
		public static final int tvPwd = 0x7f030043;
		public static final int tvReboot = 0x7f030044;
		public static final int tvRecTime = 0x7f030045;
		public static final int tvReset = 0x7f030046;
		public static final int tvSSID = 0x7f030047;
		public static final int tvSaturation = 0x7f030048;
		public static final int tvSaturationVal = 0x7f030049;
		public static final int tvSelecteAll = 0x7f03004a;
		public static final int tvSharpness = 0x7f03004b;
		public static final int tvSharpnessVal = 0x7f03004c;
		public static final int tvStreamType = 0x7f03004d;
		public static final int tvVer = 0x7f03004e;
		public static final int view1 = 0x7f03004f;
		public static final int view2 = 0x7f030050;
		public static final int view4 = 0x7f030051;
		public static final int view5 = 0x7f030052;
		public static final int view6 = 0x7f030053;
		public static final int view7 = 0x7f030054;
		public static final int wifi_name = 0x7f030055;
	}
	public static final class drawable
	{
		public static final int arrow_down = 0x7f020000;
		public static final int bkcolor = 0x7f020001;
		public static final int btn_audio_off = 0x7f020002;
		public static final int btn_audio_on = 0x7f020003;
		public static final int btn_clear = 0x7f020004;
		public static final int btn_exit = 0x7f020005;
		public static final int btn_help = 0x7f020006;
		public static final int btn_hue = 0x7f020007;
		public static final int btn_light0 = 0x7f020008;
		public static final int btn_light1 = 0x7f020009;
		public static final int btn_light2 = 0x7f02000a;
		public static final int btn_light3 = 0x7f02000b;
		public static final int btn_light_off = 0x7f02000c;
		public static final int btn_light_on = 0x7f02000d;
		public static final int btn_mirror = 0x7f02000e;
		public static final int btn_pb_pause = 0x7f02000f;
		public static final int btn_pb_play = 0x7f020010;
		public static final int btn_pb_speed_down = 0x7f020011;
		public static final int btn_pb_speed_up = 0x7f020012;
		public static final int btn_rec_after = 0x7f020013;
		public static final int btn_rec_befor = 0x7f020014;
		public static final int btn_reset = 0x7f020015;
		public static final int btn_rotate = 0x7f020016;
		public static final int btn_screenshot = 0x7f020017;
		public static final int btn_serial = 0x7f020018;
		public static final int btn_setting = 0x7f020019;
		public static final int btn_shot = 0x7f02001a;
		public static final int btn_video = 0x7f02001b;
		public static final int btn_zoom = 0x7f02001c;
		public static final int btn_zoomin = 0x7f02001d;
		public static final int help = 0x7f02001e;
		public static final int help2 = 0x7f02001f;
		public static final int help_old = 0x7f020020;
		public static final int ic_launcher = 0x7f020021;
		public static final int loading = 0x7f020022;
		public static final int pb_audio_off = 0x7f020023;
		public static final int pb_audio_off1 = 0x7f020024;
		public static final int pb_audio_on = 0x7f020025;
		public static final int pb_audio_on1 = 0x7f020026;
		public static final int pb_control_bk = 0x7f020027;
		public static final int pb_frame = 0x7f020028;
		public static final int pb_pause = 0x7f020029;
		public static final int pb_play = 0x7f02002a;
		public static final int pb_speed_down = 0x7f02002b;
		public static final int pb_speed_up = 0x7f02002c;
		public static final int rec_cancel = 0x7f02002d;
		public static final int rec_cancel_all = 0x7f02002e;
		public static final int rec_check = 0x7f02002f;
		public static final int rec_clear = 0x7f020030;
		public static final int rec_menu_delete = 0x7f020031;
		public static final int rec_output = 0x7f020032;
		public static final int rec_output2 = 0x7f020033;
		public static final int rec_select_all = 0x7f020034;
		public static final int top_float_bk = 0x7f020035;
		public static final int video = 0x7f020036;
		public static final int video_bg = 0x7f020037;
	}
	public static final class dimen
	{
		public static final int activity_horizontal_margin = 0x7f010000;
		public static final int activity_vertical_margin = 0x7f010001;

		public static final int dp_size_10 = 0x7f010002;
		public static final int dp_size_100 = 0x7f010003;
		public static final int dp_size_15 = 0x7f010004;
		public static final int dp_size_20 = 0x7f010005;
		public static final int dp_size_25 = 0x7f010006;
		public static final int dp_size_30 = 0x7f010007;
		public static final int dp_size_35 = 0x7f010008;
		public static final int dp_size_40 = 0x7f010009;
		public static final int dp_size_45 = 0x7f01000a;
		public static final int dp_size_5 = 0x7f01000b;
		public static final int dp_size_50 = 0x7f01000c;

		public static final int text_size = 0x7f01000d;
		public static final int text_size_large = 0x7f01000e;
		public static final int text_size_small = 0x7f01000f;


	}
}
