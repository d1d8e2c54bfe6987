package com.telbetra.android.moffy.launcher;

public final class R {

    public static final class styleable {
        public static final int[] AllAppsGridView = {attr.texture};
        public static final int AllAppsGridView_texture = 0;
        public static final int[] CellLayout = {attr.cellWidth, attr.cellHeight, attr.longAxisStartPadding, attr.longAxisEndPadding, attr.shortAxisStartPadding, attr.shortAxisEndPadding, attr.shortAxisCells, attr.longAxisCells};
        public static final int CellLayout_cellHeight = 1;
        public static final int CellLayout_cellWidth = 0;
        public static final int CellLayout_longAxisCells = 7;
        public static final int CellLayout_longAxisEndPadding = 3;
        public static final int CellLayout_longAxisStartPadding = 2;
        public static final int CellLayout_shortAxisCells = 6;
        public static final int CellLayout_shortAxisEndPadding = 5;
        public static final int CellLayout_shortAxisStartPadding = 4;
        public static final int[] DeleteZone = {attr.direction};
        public static final int DeleteZone_direction = 0;
        public static final int[] Favorite = {attr.className, attr.packageName, attr.screen, attr.x, attr.y, attr.icon, attr.title, attr.uri};
        public static final int Favorite_className = 0;
        public static final int Favorite_icon = 5;
        public static final int Favorite_packageName = 1;
        public static final int Favorite_screen = 2;
        public static final int Favorite_title = 6;
        public static final int Favorite_uri = 7;
        public static final int Favorite_x = 3;
        public static final int Favorite_y = 4;
        public static final int[] HandleView = {attr.direction};
        public static final int HandleView_direction = 0;
        public static final int[] Workspace = {attr.defaultScreen};
        public static final int Workspace_defaultScreen = 0;
    }

    public static final class drawable {
        public static final int b_back = 2130837504;
        public static final int b_back2 = 2130837505;
        public static final int b_featured = 2130837506;
        public static final int b_featured_focus = 2130837507;
        public static final int b_installed = 2130837508;
        public static final int b_installed_focus = 2130837509;
        public static final int b_no = 2130837510;
        public static final int b_no_c = 2130837511;
        public static final int b_yes = 2130837512;
        public static final int b_yes_c = 2130837513;
        public static final int bg_appwidget_error = 2130837514;
        public static final int bg_conner = 2130837515;
        public static final int bg_featured = 2130837516;
        public static final int bg_menu = 2130837517;
        public static final int bg_moretheme = 2130837518;
        public static final int bg_moretheme_2 = 2130837519;
        public static final int bg_shelf = 2130837520;
        public static final int bg_shelf_800 = 2130837521;
        public static final int box_launcher_bottom = 2130837522;
        public static final int box_launcher_top = 2130837523;
        public static final int box_launcher_top_normal = 2130837524;
        public static final int box_launcher_top_pressed = 2130837525;
        public static final int box_launcher_top_selected = 2130837526;
        public static final int bt_back_selector = 2130837527;
        public static final int bt_featured = 2130837528;
        public static final int bt_home = 2130837529;
        public static final int bt_indicator_off = 2130837530;
        public static final int bt_indicator_on = 2130837531;
        public static final int bt_installed = 2130837532;
        public static final int bt_menu = 2130837533;
        public static final int bt_more_themes = 2130837534;
        public static final int bt_no_selector = 2130837535;
        public static final int bt_yes_selector = 2130837536;
        public static final int btn_search_dialog_voice = 2130837537;
        public static final int btn_search_dialog_voice_default = 2130837538;
        public static final int btn_search_dialog_voice_pressed = 2130837539;
        public static final int btn_search_dialog_voice_selected = 2130837540;
        public static final int card = 2130837541;
        public static final int circle = 2130837542;
        public static final int circle2 = 2130837543;
        public static final int container_dropshadow = 2130837544;
        public static final int cr_add = 2130837545;
        public static final int cr_add_down = 2130837546;
        public static final int delete_handle = 2130837547;
        public static final int delete_handle_normal = 2130837548;
        public static final int delete_zone_selector = 2130837549;
        public static final int f_get_free = 2130837550;
        public static final int f_pre_loading = 2130837551;
        public static final int f_using = 2130837552;
        public static final int focused_application_background = 2130837553;
        public static final int grid_selector = 2130837554;
        public static final int handle = 2130837555;
        public static final int handle_icon = 2130837556;
        public static final int hellokittyiconhome = 2130837557;
        public static final int ic_delete = 2130837558;
        public static final int ic_hk_icon_home = 2130837559;
        public static final int ic_launcher_add_folder = 2130837560;
        public static final int ic_launcher_application = 2130837561;
        public static final int ic_launcher_appwidget = 2130837562;
        public static final int ic_launcher_folder = 2130837563;
        public static final int ic_launcher_folder_open = 2130837564;
        public static final int ic_launcher_shortcut = 2130837565;
        public static final int ic_launcher_wallpaper = 2130837566;
        public static final int ic_search_widget = 2130837567;
        public static final int ic_tray_collapse = 2130837568;
        public static final int ic_tray_expand = 2130837569;
        public static final int icon_alarmclock = 2130837570;
        public static final int icon_browser = 2130837571;
        public static final int icon_calculator = 2130837572;
        public static final int icon_calendar = 2130837573;
        public static final int icon_camera = 2130837574;
        public static final int icon_contacts = 2130837575;
        public static final int icon_default = 2130837576;
        public static final int icon_email = 2130837577;
        public static final int icon_folder_close = 2130837578;
        public static final int icon_folder_open = 2130837579;
        public static final int icon_gallery = 2130837580;
        public static final int icon_maps = 2130837581;
        public static final int icon_market = 2130837582;
        public static final int icon_messaging = 2130837583;
        public static final int icon_music = 2130837584;
        public static final int icon_phone = 2130837585;
        public static final int icon_settings = 2130837586;
        public static final int icon_voice_dialer = 2130837587;
        public static final int icon_voice_search = 2130837588;
        public static final int indicator_off = 2130837589;
        public static final int indicator_on = 2130837590;
        public static final int indicator_selector = 2130837591;
        public static final int indicator_selector2 = 2130837592;
        public static final int menu_add = 2130837593;
        public static final int menu_notification = 2130837594;
        public static final int menu_search = 2130837595;
        public static final int menu_setting = 2130837596;
        public static final int menu_theme = 2130837597;
        public static final int menu_wallpaper = 2130837598;
        public static final int more_theme = 2130837599;
        public static final int moretheme = 2130837600;
        public static final int pattern_carbon_fiber_dark = 2130837601;
        public static final int placeholder_google = 2130837602;
        public static final int pressed_application_background = 2130837603;
        public static final int screen_plate = 2130837604;
        public static final int search_button_bg = 2130837605;
        public static final int search_button_voice = 2130837606;
        public static final int search_floater = 2130837607;
        public static final int shortcut_selector = 2130837608;
        public static final int square = 2130837609;
        public static final int tab_setting = 2130837610;
        public static final int tab_theme = 2130837611;
        public static final int tab_wallpaper = 2130837612;
        public static final int textfield_searchwidget = 2130837613;
        public static final int textfield_searchwidget_default = 2130837614;
        public static final int textfield_searchwidget_pressed = 2130837615;
        public static final int textfield_searchwidget_selected = 2130837616;
        public static final int tray_handle_normal = 2130837617;
        public static final int tray_handle_pressed = 2130837618;
        public static final int tray_handle_selected = 2130837619;
        public static final int underlay_1 = 2130837620;
        public static final int underlay_2 = 2130837621;
        public static final int underlay_3 = 2130837622;
        public static final int underlay_4 = 2130837623;
        public static final int underlay_default = 2130837624;
        public static final int wallpaper = 2130837625;
    }

    public static final class string {
        public static final int action_settings = 2131296256;
        public static final int activity_not_found = 2131296257;
        public static final int add_clock = 2131296258;
        public static final int add_folder = 2131296259;
        public static final int add_photo_frame = 2131296260;
        public static final int add_search = 2131296261;
        public static final int application_name = 2131296262;
        public static final int cancel_action = 2131296263;
        public static final int chooser_wallpaper = 2131296264;
        public static final int configure_wallpaper = 2131296265;
        public static final int default_screen_summary = 2131296266;
        public static final int default_screen_title = 2131296267;
        public static final int folder_name = 2131296268;
        public static final int gadget_error_text = 2131296269;
        public static final int group_applications = 2131296270;
        public static final int group_folder = 2131296271;
        public static final int group_live_folders = 2131296272;
        public static final int group_screens = 2131296273;
        public static final int group_search = 2131296274;
        public static final int group_shortcuts = 2131296275;
        public static final int group_wallpapers = 2131296276;
        public static final int group_widgets = 2131296277;
        public static final int hello_world = 2131296278;
        public static final int icon_dock_summary = 2131296279;
        public static final int icon_dock_title = 2131296280;
        public static final int indicator_on_summary = 2131296281;
        public static final int indicator_on_title = 2131296282;
        public static final int key_default_icon_dock = 2131296283;
        public static final int key_default_screen = 2131296284;
        public static final int key_indicator_on = 2131296285;
        public static final int key_screen_number = 2131296286;
        public static final int key_scrolling = 2131296287;
        public static final int key_scrolling_title = 2131296288;
        public static final int menu_add = 2131296289;
        public static final int menu_gestures = 2131296290;
        public static final int menu_item_add_item = 2131296291;
        public static final int menu_nhome = 2131296292;
        public static final int menu_notifications = 2131296293;
        public static final int menu_search = 2131296294;
        public static final int menu_settings = 2131296295;
        public static final int menu_wallpaper = 2131296296;
        public static final int out_of_space = 2131296297;
        public static final int permdesc_install_shortcut = 2131296298;
        public static final int permdesc_read_settings = 2131296299;
        public static final int permdesc_uninstall_shortcut = 2131296300;
        public static final int permdesc_write_settings = 2131296301;
        public static final int permlab_install_shortcut = 2131296302;
        public static final int permlab_read_settings = 2131296303;
        public static final int permlab_uninstall_shortcut = 2131296304;
        public static final int permlab_write_settings = 2131296305;
        public static final int pick_wallpaper = 2131296306;
        public static final int popup_hellokitty_icon_home = 2131296307;
        public static final int rename_action = 2131296308;
        public static final int rename_folder_label = 2131296309;
        public static final int rename_folder_title = 2131296310;
        public static final int screen_number_summary = 2131296311;
        public static final int screen_number_title = 2131296312;
        public static final int search_hint = 2131296313;
        public static final int shortcut_duplicate = 2131296314;
        public static final int shortcut_installed = 2131296315;
        public static final int shortcut_uninstalled = 2131296316;
        public static final int starting_screen_switcher = 2131296317;
        public static final int title_activity_show_apps = 2131296318;
        public static final int title_select_live_folder = 2131296319;
        public static final int title_select_shortcut = 2131296320;
        public static final int uid_name = 2131296321;
        public static final int wallpaper_instructions = 2131296322;
    }

    public static final class style {
        public static final int SearchButton = 2131361792;
        public static final int WorkspaceIcon = 2131361793;
        public static final int WorkspaceIcon_Landscape = 2131361794;
        public static final int WorkspaceIcon_Portrait = 2131361795;
        public static final int myDialog = 2131361796;
    }

    public static final class xml {
        public static final int default_workspace = 2131034112;
        public static final int screens_prefs = 2131034113;
    }

    public static final class anim {
        public static final int fade_in_fast = 2130968576;
        public static final int fade_out_fast = 2130968577;
        public static final int scale_fade_in = 2130968578;
        public static final int scale_fade_out = 2130968579;
    }

    public static final class attr {
        public static final int cellHeight = 2130771971;
        public static final int cellWidth = 2130771970;
        public static final int className = 2130771978;
        public static final int defaultScreen = 2130771986;
        public static final int direction = 2130771968;
        public static final int icon = 2130771983;
        public static final int longAxisCells = 2130771977;
        public static final int longAxisEndPadding = 2130771973;
        public static final int longAxisStartPadding = 2130771972;
        public static final int packageName = 2130771979;
        public static final int screen = 2130771980;
        public static final int shortAxisCells = 2130771976;
        public static final int shortAxisEndPadding = 2130771975;
        public static final int shortAxisStartPadding = 2130771974;
        public static final int texture = 2130771969;
        public static final int title = 2130771984;
        public static final int uri = 2130771985;
        public static final int x = 2130771981;
        public static final int y = 2130771982;
    }

    public static final class menu {
        public static final int show_apps = 2131427328;
    }

    public static final class id {
        public static final int CancelButton = 2131492926;
        public static final int LinearLayout01 = 2131492874;
        public static final int OkButton = 2131492925;
        public static final int TextView01 = 2131492875;
        public static final int action_settings = 2131492936;
        public static final int all_apps = 2131492895;
        public static final int backButton = 2131492878;
        public static final int banner = 2131492924;
        public static final int btOK = 2131492879;
        public static final int button = 2131492869;
        public static final int cell1 = 2131492899;
        public static final int cell2 = 2131492900;
        public static final int cell3 = 2131492901;
        public static final int checkBox = 2131492870;
        public static final int checkbox = 2131492910;
        public static final int content = 2131492894;
        public static final int delete_zone = 2131492896;
        public static final int description = 2131492873;
        public static final int dockbar = 2131492921;
        public static final int drag_layer = 2131492886;
        public static final int drawer = 2131492893;
        public static final int folder_close = 2131492912;
        public static final int folder_content = 2131492913;
        public static final int folder_name = 2131492915;
        public static final int fullDesc = 2131492877;
        public static final int gallery = 2131492929;
        public static final int galleryImage = 2131492928;
        public static final int gridview = 2131492880;
        public static final int horizontal = 2131492864;
        public static final int icon = 2131492872;
        public static final int icon_browser = 2131492907;
        public static final int icon_contacts = 2131492904;
        public static final int icon_menu = 2131492905;
        public static final int icon_message = 2131492906;
        public static final int icon_phone = 2131492903;
        public static final int image = 2131492888;
        public static final int imageView = 2131492868;
        public static final int imgActive = 2131492883;
        public static final int indicator = 2131492884;
        public static final int indicator_pager = 2131492890;
        public static final int label = 2131492914;
        public static final int layoutMoreThemes = 2131492923;
        public static final int layoutShowApp = 2131492919;
        public static final int line1 = 2131492916;
        public static final int line2 = 2131492917;
        public static final int line3 = 2131492918;
        public static final int menuPager = 2131492889;
        public static final int menu_scroll_view = 2131492922;
        public static final int name = 2131492871;
        public static final int pageIndicator = 2131492867;
        public static final int screen_indicator = 2131492892;
        public static final int screen_switcher = 2131492898;
        public static final int scrollMenu = 2131492891;
        public static final int search_plate = 2131492933;
        public static final int search_src_text = 2131492934;
        public static final int search_voice_btn = 2131492935;
        public static final int set = 2131492930;
        public static final int shortDesc = 2131492876;
        public static final int showApp = 2131492920;
        public static final int stub_screen_switcher = 2131492897;
        public static final int summary = 2131492909;
        public static final int title = 2131492908;
        public static final int toolbar = 2131492902;
        public static final int toptext = 2131492911;
        public static final int txtCondition = 2131492927;
        public static final int txtImage = 2131492881;
        public static final int txtIndicator = 2131492885;
        public static final int txtName = 2131492882;
        public static final int vertical = 2131492865;
        public static final int viewPager = 2131492866;
        public static final int wallImage = 2131492931;
        public static final int widget_search = 2131492932;
        public static final int workspace = 2131492887;
    }

    public static final class layout {
        public static final int activity_show_apps = 2130903040;
        public static final int activity_show_hellokitty_icon_apps = 2130903041;
        public static final int add_list_item = 2130903042;
        public static final int application = 2130903043;
        public static final int application_boxed = 2130903044;
        public static final int application_list = 2130903045;
        public static final int appwidget_error = 2130903046;
        public static final int condition_dialog = 2130903047;
        public static final int ecard_layout = 2130903048;
        public static final int folder_icon = 2130903049;
        public static final int gridview = 2130903050;
        public static final int gridview_content_layout = 2130903051;
        public static final int gridview_icon_layout = 2130903052;
        public static final int indicator_layout = 2130903053;
        public static final int indicator_layout2 = 2130903054;
        public static final int launcher = 2130903055;
        public static final int list_category = 2130903056;
        public static final int list_checkbox_2lines = 2130903057;
        public static final int list_theme = 2130903058;
        public static final int list_theme_icon = 2130903059;
        public static final int live_folder_grid = 2130903060;
        public static final int live_folder_icon = 2130903061;
        public static final int live_folder_list = 2130903062;
        public static final int rename_folder = 2130903063;
        public static final int screen_switcher = 2130903064;
        public static final int show_app_grid = 2130903065;
        public static final int show_apps_gridview = 2130903066;
        public static final int show_menu = 2130903067;
        public static final int show_menu2 = 2130903068;
        public static final int show_themes_layout = 2130903069;
        public static final int subscription_dialog = 2130903070;
        public static final int tab_layout = 2130903071;
        public static final int user_folder = 2130903072;
        public static final int wallpaper_chooser = 2130903073;
        public static final int wallpaper_content_layout = 2130903074;
        public static final int wallpaper_item = 2130903075;
        public static final int widget_search = 2130903076;
        public static final int workspace_screen = 2130903077;
    }

    public static final class color {
        public static final int appwidget_error_color = 2131230720;
        public static final int bright_text_dark_focused = 2131230728;
        public static final int bubble_dark_background = 2131230721;
        public static final int delete_color_filter = 2131230722;
        public static final int gesture_color = 2131230723;
        public static final int grid_dark_background = 2131230724;
        public static final int snag_callout_color = 2131230725;
        public static final int uncertain_gesture_color = 2131230726;
        public static final int window_background = 2131230727;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165189;
        public static final int activity_vertical_margin = 2131165190;
        public static final int cell_height = 2131165184;
        public static final int cell_width = 2131165185;
        public static final int gesture_thumbnail_inset = 2131165186;
        public static final int gesture_thumbnail_size = 2131165187;
        public static final int search_widget_inset = 2131165188;
    }

    public static final class array {
        public static final int dock_bar_entries = 2131099649;
        public static final int extra_wallpapers = 2131099650;
        public static final int screen_number_entries = 2131099651;
        public static final int scrolling_orientation_entries = 2131099652;
        public static final int scrolling_orientation_values = 2131099653;
        public static final int wallpapers = 2131099648;
    }
}
