package com.renronex.imrich;

public final class R {

	public static final class anim {
		public static final int center_top_translate=0x7f040000;
		public static final int guide_dialog_hide=0x7f040001;
		public static final int guide_dialog_show=0x7f040002;
		public static final int horn_animation=0x7f040003;
		public static final int jump_num_ani=0x7f040004;
		public static final int left_center_translate=0x7f040005;
		public static final int main_btn_friend_msg_ani=0x7f040006;
		public static final int main_btn_new_msg_ani=0x7f040007;
		public static final int progress_ani=0x7f040008;
		public static final int pub_icon_upgrade=0x7f040009;
		public static final int right_center_translate=0x7f04000a;
		public static final int tab_slide_left_in=0x7f04000b;
		public static final int tab_slide_left_out=0x7f04000c;
		public static final int tab_slide_right_in=0x7f04000d;
		public static final int tab_slide_right_out=0x7f04000e;
		public static final int trade_ripple_ani=0x7f04000f;
		public static final int word=0x7f040010;
	}

	public static final class array {

		public static final int adjust_price_club_lvfs_title_allot=0x7f060047;

		public static final int adjust_price_club_lvfs_title_names=0x7f060048;

		public static final int adjust_price_firm_lvfs_title_allot=0x7f060049;

		public static final int adjust_price_firm_lvfs_title_names=0x7f06004a;

		public static final int adjust_price_member_lvfs_title_allot=0x7f06004b;

		public static final int adjust_price_menber_lvfs_title_names=0x7f06004c;

		public static final int allocate_lvfs_title_allot1=0x7f060069;

		public static final int allocate_lvfs_title_names1=0x7f06006a;

		public static final int appoint_lvfs_title_allot=0x7f060067;

		public static final int appoint_lvfs_title_names=0x7f060068;

		public static final int avt_getcode_fs_lvfs_title_names=0x7f060034;

		public static final int avt_getcode_g_lvfs_title_names=0x7f060035;

		public static final int avt_getcode_lvfs_title_allot=0x7f060033;

		public static final int avt_item_title=0x7f060032;

		public static final int brand_list=0x7f060073;

		public static final int car_name_list=0x7f060074;

		public static final int city_brandchartslist_lvfs_title_allot=0x7f06001a;

		public static final int city_brandchartslist_lvfs_title_names=0x7f06001b;

		public static final int city_buildingchartslist_lvfs_title_allot=0x7f060016;

		public static final int city_buildingchartslist_lvfs_title_names=0x7f060017;

		public static final int city_carchartslist_lvfs_title_allot=0x7f060014;

		public static final int city_carchartslist_lvfs_title_names=0x7f060015;

		public static final int city_clubareachartslist_lvfs_title_allot=0x7f06001e;

		public static final int city_clubareachartslist_lvfs_title_names=0x7f06001f;

		public static final int city_clubbuildingchartslist_lvfs_title_allot=0x7f06001c;

		public static final int city_clubbuildingchartslist_lvfs_title_names=0x7f06001d;

		public static final int city_clubchartslist_lvfs_title_allot=0x7f060018;

		public static final int city_clubchartslist_lvfs_title_names=0x7f060019;

		public static final int city_contributionchartslist_lvfs_title_allot=0x7f060024;

		public static final int city_contributionchartslist_lvfs_title_names=0x7f060025;

		public static final int city_elitechartslist_lvfs_title_allot=0x7f060022;

		public static final int city_elitechartslist_lvfs_title_names=0x7f060023;

		public static final int city_gradechartslist_lvfs_title_allot=0x7f060010;

		public static final int city_gradechartslist_lvfs_title_names=0x7f060011;

		public static final int city_incomechartslist_lvfs_title_allot=0x7f060012;

		public static final int city_incomechartslist_lvfs_title_names=0x7f060013;

		public static final int city_limitlist_lvfs_title_allot=0x7f06002a;

		public static final int city_limitlist_lvfs_title_names=0x7f06002b;

		public static final int city_limitsupplylist_lvfs_title_allot=0x7f060028;

		public static final int city_limitsupplylist_lvfs_title_names=0x7f060029;

		public static final int city_memberslist_lvfs_title_allot=0x7f060026;

		public static final int city_memberslist_lvfs_title_names=0x7f060027;

		public static final int city_operatechartslist_lvfs_title_allot=0x7f060020;

		public static final int city_operatechartslist_lvfs_title_names=0x7f060021;

		public static final int city_recordlist_lvfs_title_allot=0x7f06002c;

		public static final int city_recordlist_lvfs_title_names=0x7f06002d;

		public static final int cityarea_core_lvfs_title_allot=0x7f060036;

		public static final int cityarea_core_lvfs_title_names=0x7f060037;

		public static final int cityarea_spinner_area_names=0x7f060079;

		public static final int cityarea_spinner_type_names=0x7f060078;

		public static final int club_approvallist_lvfs_title_names=0x7f06004f;

		public static final int club_area_list_lvfs_title_allot=0x7f06005c;

		public static final int club_area_list_lvfs_title_names=0x7f06005b;

		public static final int club_memberlist_lvfs_title_allot=0x7f06004d;

		public static final int club_memberlist_lvfs_title_names=0x7f06004e;

		public static final int club_trademark_compete_lvfs_title_allot=0x7f060051;

		public static final int club_trademark_compete_lvfs_title_names=0x7f060050;

		public static final int clublist_lvfs_title_allot=0x7f06005d;

		public static final int clublist_lvfs_title_names_1=0x7f060059;

		public static final int clublist_lvfs_title_names_2=0x7f06005a;

		public static final int commerce_war_name_list=0x7f060076;

		public static final int disseminate_lvfs_title_names=0x7f06005e;

		public static final int grad_lvfs_title_allot=0x7f060063;

		public static final int grad_lvfs_title_names=0x7f060064;

		public static final int institute_deacon_types=0x7f06007a;

		public static final int institute_post_statuses=0x7f06007c;

		public static final int institute_shop_types=0x7f06007b;

		public static final int invastigate_lvfs_title_allot1=0x7f06006d;

		public static final int invastigate_lvfs_title_names1=0x7f06006e;

		public static final int mail_list_lvfs_title_allot=0x7f060000;

		public static final int mail_list_lvfs_title_names=0x7f060001;

		public static final int mail_replylist_lvfs_title_allot=0x7f060002;

		public static final int mail_replylist_lvfs_title_names=0x7f060003;

		public static final int myElect_ElectPubliclist_lvfs_title_names=0x7f060053;

		public static final int myElect_myElectlist_lvfs_title_allot=0x7f060052;

		public static final int myPatrol_lvfs_title_allot=0x7f060057;

		public static final int myPatrol_lvfs_title_names=0x7f060058;

		public static final int myShop_lvfs_title_allot=0x7f060055;

		public static final int myShop_lvfs_title_names=0x7f060056;

		public static final int mybuild_buildPubliclist_lvfs_title_names=0x7f060045;

		public static final int mybuild_jcooperationcklist_lvfs_title_names=0x7f060046;

		public static final int mybuild_mybuildlist_lvfs_title_allot=0x7f060044;

		public static final int myfriends_addfriendslist_lvfs_title_allot=0x7f06000e;

		public static final int myfriends_addfriendslist_lvfs_title_names=0x7f06000f;

		public static final int myfriends_blacklist_lvfs_title_allot=0x7f060006;

		public static final int myfriends_blacklist_lvfs_title_names=0x7f060007;

		public static final int myfriends_checklist_lvfs_title_allot=0x7f060008;

		public static final int myfriends_checklist_lvfs_title_names=0x7f060009;

		public static final int myfriends_fcooperationcklist_lvfs_title_allot=0x7f06000a;

		public static final int myfriends_fcooperationcklist_lvfs_title_names=0x7f06000b;

		public static final int myfriends_jcooperationcklist_lvfs_title_allot=0x7f06000c;

		public static final int myfriends_jcooperationcklist_lvfs_title_names=0x7f06000d;

		public static final int myfriends_myfriendslist_lvfs_title_allot=0x7f060004;

		public static final int myfriends_myfriendslist_lvfs_title_names=0x7f060005;

		public static final int playing_area_list=0x7f060075;

		public static final int process_moralelist_lvfs_title_allot=0x7f06002e;

		public static final int process_moralelist_lvfs_title_names=0x7f06002f;

		public static final int process_propagandalist_lvfs_title_allot=0x7f060030;

		public static final int process_propagandalist_lvfs_title_names=0x7f060031;

		public static final int purchase_lvfs_title_allot=0x7f060065;

		public static final int purchase_lvfs_title_names=0x7f060066;

		public static final int record_lvfs_title_names=0x7f060054;

		public static final int relocate_lvfs_title_allot1=0x7f06006f;

		public static final int relocate_lvfs_title_names1=0x7f060070;

		public static final int rivalry_lvfs_title_allot1=0x7f06006b;

		public static final int rivalry_lvfs_title_names1=0x7f06006c;

		public static final int shopbe_glom_lvfs_title_allot=0x7f060061;

		public static final int shopbe_glom_lvfs_title_names=0x7f060062;

		public static final int shopgrad_lvfs_title_allot=0x7f06005f;

		public static final int shopgrad_lvfs_title_names=0x7f060060;

		public static final int staff_identify_lvfs_title_allot=0x7f06003e;

		public static final int staff_identify_lvfs_title_names=0x7f06003f;

		public static final int staff_recrut_lvfs_title_allot=0x7f060040;

		public static final int staff_recrut_lvfs_title_names=0x7f060041;

		public static final int stafflist_allocate_lvfs_title_allot=0x7f060042;

		public static final int stafflist_allocate_lvfs_title_names=0x7f060043;

		public static final int stafflist_cursel_nodata_info=0x7f060038;

		public static final int stafflist_lvfs_title_allot=0x7f060039;

		public static final int stafflist_lvfs_title_names=0x7f06003a;

		public static final int stafflist_lvfs_title_names_common=0x7f06003d;

		public static final int stafflist_lvfs_title_names_foster=0x7f06003c;

		public static final int stafflist_lvfs_title_names_train=0x7f06003b;

		public static final int trade_goods_name_arr=0x7f060072;

		public static final int trade_port_name_arr=0x7f060071;

		public static final int trademark=0x7f060077;
	}

	public static final class attr {

		public static final int aspect_ratio=0x7f010000;

		public static final int layout_percent_x=0x7f010001;

		public static final int layout_percent_y=0x7f010002;

		public static final int layout_percent_width=0x7f010003;

		public static final int layout_percent_height=0x7f010004;

		public static final int layout_aspect_ratio=0x7f010005;

		public static final int baseline_gravity=0x7f010006;

		public static final int colCount=0x7f010007;

		public static final int horizontalGap=0x7f010008;

		public static final int verticalGap=0x7f010009;

		public static final int icon=0x7f01000a;

		public static final int name=0x7f01000b;

		public static final int num=0x7f01000c;

		public static final int type=0x7f01000d;

		public static final int orientation=0x7f01000e;

		public static final int bgDrawableId=0x7f01000f;

		public static final int isOnlyTitle=0x7f010010;

		public static final int titleBgWidth=0x7f010011;
	}

	public static final class color {

		public static final int avt_code_state_unuse=0x7f09001d;

		public static final int avt_code_state_useed=0x7f09001c;

		public static final int avt_txt_gift_explain=0x7f09001f;

		public static final int avt_txt_gift_gold=0x7f09001e;

		public static final int avt_txt_unenable=0x7f090020;

		public static final int chat_btn_font=0x7f09001a;

		public static final int chat_input_font=0x7f090019;

		public static final int chat_sys_font=0x7f090018;

		public static final int cityarea_map_flag=0x7f09001b;

		public static final int company_development_date=0x7f09003a;

		public static final int company_development_page=0x7f09003c;

		public static final int company_development_text=0x7f09003b;

		public static final int company_development_title=0x7f090039;

		public static final int guide_continue_txt=0x7f090033;

		public static final int guide_dialog_txt=0x7f090032;

		public static final int head_hanting_act1=0x7f09002e;

		public static final int head_hanting_act2=0x7f09002f;

		public static final int head_hanting_act3=0x7f090030;

		public static final int head_hanting_act4=0x7f090031;

		public static final int main_btn=0x7f090016;

		public static final int main_coin_txt=0x7f09002d;

		public static final int main_notice=0x7f090017;

		public static final int pub_line_chart_1=0x7f090025;

		public static final int pub_line_chart_2=0x7f090026;

		public static final int pub_list_cell_sel=0x7f090015;

		public static final int pub_purple=0x7f09003d;

		public static final int pub_task_message=0x7f090034;

		public static final int pub_task_text_gray=0x7f090036;

		public static final int pub_task_text_gray_=0x7f090037;

		public static final int pub_task_text_green=0x7f090035;

		public static final int pub_task_text_white=0x7f090038;

		public static final int pub_text_red=0x7f090013;

		public static final int public_SkyBlue=0x7f090004;

		public static final int public_black=0x7f09000a;

		public static final int public_button_label=0x7f090009;

		public static final int public_def_list=0x7f09000e;

		public static final int public_gold=0x7f090001;

		public static final int public_green=0x7f090000;

		public static final int public_main_tab_selected=0x7f090005;

		public static final int public_main_tab_unselected=0x7f090006;

		public static final int public_progressbar_label=0x7f090014;

		public static final int public_subtab=0x7f090007;

		public static final int public_subtab_selected=0x7f090008;

		public static final int public_text_date=0x7f090011;

		public static final int public_text_disable=0x7f090012;

		public static final int public_text_info=0x7f09000d;

		public static final int public_text_key=0x7f09000f;

		public static final int public_text_label=0x7f09000c;

		public static final int public_text_level=0x7f090010;

		public static final int public_text_title=0x7f09000b;

		public static final int public_white=0x7f090002;

		public static final int public_yellow=0x7f090003;

		public static final int recharge_linghtbule_hint=0x7f09002a;

		public static final int recharge_linghtgreen=0x7f09002b;

		public static final int recharge_tip=0x7f090029;

		public static final int recharge_weightgold=0x7f09002c;

		public static final int reg_role_type=0x7f090028;

		public static final int setting_setver_orange=0x7f090027;

		public static final int trade_cargo_type_licensed=0x7f090023;

		public static final int trade_cargo_type_parallel=0x7f090022;

		public static final int trade_cargo_type_smuggled=0x7f090021;

		public static final int trade_sailing_popbtn=0x7f090024;
	}

	public static final class dimen {

		public static final int adjust_price_member_gap=0x7f0b0045;

		public static final int adjust_price_mian_gap=0x7f0b0044;

		public static final int adjust_price_type_gap=0x7f0b0046;

		public static final int avt_txt_gift_gold=0x7f0b000a;

		public static final int chat_input_txt_size=0x7f0b0017;

		public static final int chat_type_btn_margin=0x7f0b0018;

		public static final int chat_type_btntxt_margin=0x7f0b0019;

		public static final int city_map_text=0x7f0b000b;

		public static final int city_percent=0x7f0b000c;

		public static final int cityarea_search_txt=0x7f0b000d;

		public static final int company_development_date=0x7f0b0014;

		public static final int company_development_page=0x7f0b0016;

		public static final int company_development_text=0x7f0b0015;

		public static final int company_development_title=0x7f0b0013;

		public static final int company_finance_point_radius=0x7f0b0010;

		public static final int company_finance_stroke_width=0x7f0b000f;

		public static final int dimen10=0x7f0b0025;

		public static final int dimen11=0x7f0b0026;

		public static final int dimen12=0x7f0b0027;

		public static final int dimen13=0x7f0b0028;

		public static final int dimen14=0x7f0b0029;

		public static final int dimen15=0x7f0b002a;

		public static final int dimen16=0x7f0b002b;

		public static final int dimen17=0x7f0b002c;

		public static final int dimen18=0x7f0b002d;

		public static final int dimen19=0x7f0b002e;

		public static final int dimen20=0x7f0b002f;

		public static final int dimen4=0x7f0b001f;

		public static final int dimen5=0x7f0b0020;

		public static final int dimen6=0x7f0b0021;

		public static final int dimen60=0x7f0b0030;

		public static final int dimen7=0x7f0b0022;

		public static final int dimen8=0x7f0b0023;

		public static final int dimen9=0x7f0b0024;

		public static final int institute_poll_content_gap=0x7f0b0043;

		public static final int level_ratingbar_minheight=0x7f0b001e;

		public static final int main_tab_gap=0x7f0b0050;

		public static final int outside_tab_content_padding_bottom=0x7f0b0034;

		public static final int outside_tab_content_padding_left=0x7f0b0031;

		public static final int outside_tab_content_padding_right=0x7f0b0032;

		public static final int outside_tab_content_padding_top=0x7f0b0033;

		public static final int padding_bottom=0x7f0b003f;

		public static final int persona_medal_horizontal_gap=0x7f0b0041;

		public static final int persona_medal_padding=0x7f0b0040;

		public static final int persona_medal_vertical_gap=0x7f0b0042;

		public static final int pub_bg_padding_bottom=0x7f0b003d;

		public static final int pub_bg_padding_left=0x7f0b003a;

		public static final int pub_bg_padding_right=0x7f0b003b;

		public static final int pub_bg_padding_top=0x7f0b003c;

		public static final int pub_btn_margin_frame=0x7f0b003e;

		public static final int pub_gold_bg_padding_bottom=0x7f0b0038;

		public static final int pub_gold_bg_padding_left=0x7f0b0035;

		public static final int pub_gold_bg_padding_right=0x7f0b0036;

		public static final int pub_gold_bg_padding_top=0x7f0b0037;

		public static final int pub_gold_border_margin=0x7f0b0039;

		public static final int pub_vertical_progress_radius=0x7f0b0009;

		public static final int public_bottom_button_gap=0x7f0b004a;

		public static final int public_bottom_padding=0x7f0b0049;

		public static final int public_button_label=0x7f0b0006;

		public static final int public_content_gap=0x7f0b0048;

		public static final int public_content_padding=0x7f0b0047;

		public static final int public_def_list=0x7f0b0008;

		public static final int public_dialog_content_padding=0x7f0b004b;

		public static final int public_grid_item_gap=0x7f0b004c;

		public static final int public_list_item_gap=0x7f0b004e;

		public static final int public_list_item_padding=0x7f0b004d;

		public static final int public_list_title_drawable_padding=0x7f0b004f;

		public static final int public_progressbar_radius=0x7f0b0007;

		public static final int public_smallbutton_label=0x7f0b0005;

		public static final int public_tab_btn=0x7f0b0000;

		public static final int public_text_edit=0x7f0b0004;

		public static final int public_text_info=0x7f0b0003;

		public static final int public_text_label=0x7f0b0002;

		public static final int public_text_title=0x7f0b0001;

		public static final int recharge_reward_broad=0x7f0b001a;

		public static final int setting_cur_server=0x7f0b001c;

		public static final int setting_sound_seek_margin=0x7f0b001b;

		public static final int shop_technique_txt=0x7f0b0011;

		public static final int skill_level=0x7f0b001d;

		public static final int staff_innertab_height=0x7f0b0012;

		public static final int trade_sailing_map_txt=0x7f0b000e;
	}

	public static final class drawable {

		public static final int _level_0=0x7f020000;

		public static final int _level_1=0x7f020001;

		public static final int _level_2=0x7f020002;

		public static final int _level_3=0x7f020003;

		public static final int _level_4=0x7f020004;

		public static final int _level_5=0x7f020005;

		public static final int animation_icon_upgrade_1=0x7f020006;

		public static final int animation_icon_upgrade_10=0x7f020007;

		public static final int animation_icon_upgrade_2=0x7f020008;

		public static final int animation_icon_upgrade_3=0x7f020009;

		public static final int animation_icon_upgrade_4=0x7f02000a;

		public static final int animation_icon_upgrade_5=0x7f02000b;

		public static final int animation_icon_upgrade_6=0x7f02000c;

		public static final int animation_icon_upgrade_7=0x7f02000d;

		public static final int animation_icon_upgrade_8=0x7f02000e;

		public static final int animation_icon_upgrade_9=0x7f02000f;

		public static final int appoint_ioc=0x7f020010;

		public static final int arrow_left=0x7f020011;

		public static final int arrow_right=0x7f020012;

		public static final int avt_btn_evaluate=0x7f020013;

		public static final int avt_btn_present=0x7f020014;

		public static final int avt_btn_use=0x7f020015;

		public static final int avt_color_btn_txt_style=0x7f020016;

		public static final int avt_color_text_style=0x7f020017;

		public static final int avt_friendcode=0x7f020018;

		public static final int avt_gift_activationkey=0x7f020019;

		public static final int avt_gift_login_default=0x7f02001a;

		public static final int avt_gift_login_style=0x7f02001b;

		public static final int avt_gift_login_unenable=0x7f02001c;

		public static final int avt_gift_online=0x7f02001d;

		public static final int avt_gift_reputably=0x7f02001e;

		public static final int avt_giftcode=0x7f02001f;

		public static final int bizroad_distribution_flag=0x7f020020;

		public static final int bizroad_distribution_item=0x7f020021;

		public static final int bizroad_line=0x7f020022;

		public static final int bizroad_recommend=0x7f020023;

		public static final int bnt_allocate=0x7f020024;

		public static final int bnt_purchase=0x7f020025;

		public static final int bnt_select=0x7f020026;

		public static final int bottom_arrow=0x7f020027;

		public static final int bottom_background=0x7f020028;

		public static final int build_coordinate=0x7f020029;

		public static final int build_menager=0x7f02002a;

		public static final int building_icon=0x7f02002b;

		public static final int cancel=0x7f02002c;

		public static final int car_buy=0x7f02002d;

		public static final int car_periphery=0x7f02002e;

		public static final int car_periphery_defualt=0x7f02002f;

		public static final int car_periphery_selected=0x7f020030;

		public static final int car_set=0x7f020031;

		public static final int charts_ico_descend=0x7f020032;

		public static final int charts_ico_rise=0x7f020033;

		public static final int chat_btn_clean=0x7f020034;

		public static final int chat_btn_emo=0x7f020035;

		public static final int chat_btn_send=0x7f020036;

		public static final int chat_channel_dialogbg=0x7f020037;

		public static final int chat_content_bg=0x7f020038;

		public static final int chat_emo_bg=0x7f020039;

		public static final int chat_send_bg=0x7f02003a;

		public static final int chat_sendtype_btnbg=0x7f02003b;

		public static final int check_box=0x7f02003c;

		public static final int check_card=0x7f02003d;

		public static final int city_ico_association=0x7f02003e;

		public static final int city_ico_car=0x7f02003f;

		public static final int city_ico_charts=0x7f020040;

		public static final int city_ico_invest=0x7f020041;

		public static final int city_ico_investment=0x7f020042;

		public static final int city_ico_luxury=0x7f020043;

		public static final int city_luxury_max_price=0x7f020044;

		public static final int city_luxury_min_price=0x7f020045;

		public static final int city_luxury_npc_selected=0x7f020046;

		public static final int city_luxury_npc_selector=0x7f020047;

		public static final int city_luxury_npc_unselected=0x7f020048;

		public static final int city_luxury_price=0x7f020049;

		public static final int city_luxury_selected=0x7f02004a;

		public static final int city_luxury_selector=0x7f02004b;

		public static final int city_luxury_unselected=0x7f02004c;

		public static final int city_map_flag=0x7f02004d;

		public static final int city_map_flag_gray=0x7f02004e;

		public static final int city_map_qico=0x7f02004f;

		public static final int city_map_range_bg_style=0x7f020050;

		public static final int city_map_txt_bottom=0x7f020051;

		public static final int city_map_txt_top=0x7f020052;

		public static final int city_menu_bg=0x7f020053;

		public static final int city_panel_flag=0x7f020054;

		public static final int city_panel_search=0x7f020055;

		public static final int city_vip1=0x7f020056;

		public static final int city_vip2=0x7f020057;

		public static final int city_vip3=0x7f020058;
	}
}
