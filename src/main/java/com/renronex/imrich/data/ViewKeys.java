package com.renronex.imrich.data;

/**
 * 视图的ID
 * 
 */
public class ViewKeys {
	/*****************************************************************************/
	// 位运算相关参数
	// 4字节各引索
	public static final int FORMAT_MASK = 0x1000;
	/**
	 * For COMPANY_ESTATE_WINDOW, 0x1201 & 0x0F00 gives 0x0200, the same as COMPANY_WINDOW, so
	 * every key ORed onto a base shares its module; the bases use 0x01, 0x02, 0x04, 0x08 and 0x0A.
	 */
	public static final int MODULE_MASK = 0x0F00;
	/**
	 * Keys ORed with 0x10 to 0x15, such as PERSONA_RENAME_DIALOG 0x1110, give 0x0010 here; window
	 * bases and entries ORed with 0x01 to 0x03 give 0.
	 */
	public static final int FULL_SCREEN_MASK = 0x00F0;
	/**
	 * The index alone is ambiguous: PERSONA_WINDOW 0x1100 and PERSONA_RENAME_DIALOG 0x1110 both
	 * give 0, so test FULL_SCREEN_MASK as well.
	 */
	public static final int INDEX_MASK = 0x000F;

	// 最高字节为样式
	public static final int OTHERS_PERSONA_WINDOW = 0x1000;// 查看人物属性

	// 第二字节代表模块
	public static final int PERSONA_WINDOW = 0x1100;// 人物
	// 人物
	public static final int PERSONA_SKILL_IMPROVE_WINDOW = PERSONA_WINDOW | 0x02;// 技能修改
	/**
	 * 0x1100 | 0x01 = 0x1101; it is declared after the 0x02 entry, and file order carries no
	 * meaning since each value is a compile-time constant.
	 */
	public static final int PERSONA_VIP_IMPROVE_WINDOW = PERSONA_WINDOW | 0x01;// 成就修改
	public static final int PERSONA_PROCESSING_WINDOW = PERSONA_WINDOW | 0x03;// 属性加点
	public static final int PERSONA_RENAME_DIALOG = PERSONA_WINDOW | 0x10;// 更名
	/**
	 * 0x1111, the second entry in the persona 0x10 nibble.
	 */
	public static final int PERSONA_IDENTITY_DIALOP = PERSONA_WINDOW | 0x11;// 身份

	//
	public static final int BIZROAD_WINDOW = 0x1800;// 创业

	//
	public static final int COMPANY_WINDOW = 0x1200;// 公司
	public static final int COMPANY_ESTATE_WINDOW = COMPANY_WINDOW | 0x01;// 公司-名下所有
	public static final int COMPANY_APPOINTMENT_WINDOW = COMPANY_WINDOW | 0x02;// 公司-任命
	/**
	 * 0x1200 | 0x03 = 0x1203.
	 */
	public static final int COMPANY_EXECUTIVE_LIST_WINDOW = COMPANY_WINDOW
			| 0x03;// 公司-高管
	public static final int COMPANY_RENAME_DIALOG = COMPANY_WINDOW | 0x10;// 更名

	// 生产建筑
	public static final int SHOP_FLOWRATE_WINDOW = 0x1400;// 流转率
	/**
	 * 0x1400 | 0x10 = 0x1410; the six flow-rate dialogs run 0x1410 to 0x1415 with index 0 to 5.
	 */
	public static final int SHOP_FLOWRATE_LAND_DIALOG = SHOP_FLOWRATE_WINDOW | 0x10;// 城区信息
	public static final int SHOP_FLOWRATE_BUILDING_DIALOG = SHOP_FLOWRATE_WINDOW | 0x11;// 建筑信息
	public static final int SHOP_FLOWRATE_BUSINESS_DIALOG = SHOP_FLOWRATE_WINDOW | 0x12;// 商业信息
	public static final int SHOP_FLOWRATE_INSTITUTE_DIALOG = SHOP_FLOWRATE_WINDOW | 0x13;// 机关信息
	public static final int SHOP_FLOWRATE_SHOP_DIALOG = SHOP_FLOWRATE_WINDOW | 0x14;// 店铺信息
	public static final int SHOP_FLOWRATE_SKILLS_DIALOG = SHOP_FLOWRATE_WINDOW | 0x15;// 技能信息

	//
	public static final int CITY_LUXURY_WINDOW = 0x1A00;// 奢华都市
	/**
	 * 0x1A00 | 0x01 = 0x1A01; module nibble A is 10.
	 */
	public static final int CITY_LUXURY_NPC_WINDOW = CITY_LUXURY_WINDOW | 0x01;// NPC信息

	//
	public static final int BIZROAD_LOADCREATEPANEEL = BIZROAD_WINDOW | 0x01;// 创业
	/**
	 * 0x1800 | 0x11 = 0x1811, so it shares the module of BIZROAD_WINDOW, declared far above.
	 */
	public static final int BIZROAD_DISTRIBUTION = BIZROAD_WINDOW | 0x11;// 分布
	/**
	 * Written as a literal, 0x1810 still equals BIZROAD_WINDOW | 0x10 and falls between 0x1801 and
	 * 0x1811.
	 */
	public static final int BIZROAD_INSIGHT_DIALOG = 0x1810;// 商业信息总览
	public static final int BIZROAD_MATCHING = BIZROAD_WINDOW | 0x12;// 撮合

	// 建设
	public static final int VK_BUILD_EXECUTIVE_LIST = 0x1901;// 建设高管列表

	// 充值界面
	public static final int RECHARGE_VIEW = 0x1001;// 充值界面

	/*******************************************************/
	/*** 1 ***/
	public static final char VK_MESSAGEBOX = 11;// 消息盒子
	/**
	 * Decimal char keys start at 10; the values 12, 16 and 25 left between them belong to
	 * VK_SCRETARY_VIEW, VK_VERIFICATION_VIEW and VK_AVT_MENU_VIEW further down.
	 */
	public static final char VK_FRIENDS_VIEW = 13;// 查看好友
	public static final char VK_ADDFRIENDS_VIEW = 14;// 申请添加好友
	public static final char VK_LAUNCHCOOPERATION_VIEW = 15;// 发起合作
	public static final char VK_ACCEPTCOOPERATION_VIEW = 17;// 接受合作
	public static final char VK_FRIGHTCHECK_VIEW = 18;// 恐吓检查
	public static final char VK_KEYCODEGIFT_VIEW = 19;// 密码领取
	public static final char VK_GIFTCODE_VIEW = 21;// 礼品码领取
	/**
	 * 20 is declared after 21; values, not file order, decide which is which.
	 */
	public static final char VK_FRIENDSHIPCODE_VIEW = 20;// 友情码领取
	public static final char VK_LOGINGIFT_VIEW = 22;// 登录礼物
	public static final char VK_ONLINEGIFT_VIEW = 23;// 在线礼物
	public static final char VK_REPUTABLYGIFT_VIEW = 24;// 信誉礼物
	public static final char VK_CHARTS_VIEW = 33;// 排行榜
	public static final char VK_LIMITRECORD_VIEW = 38;
	public static final char VK_LIMITSUPPLY_VIEW = 39;
	/**
	 * 37 to 39 here and 32 to 36 in the next group fill 32 to 39 together with VK_CHARTS_VIEW 33,
	 * and VK_CITY_VIEW takes 40.
	 */
	public static final char VK_STOPSUPPLY_VIEW = 37;
	
	/*** 2 ***/
	public static final char VK_CODE_SEND_VIEW = 32;// 密码发送界面
	public static final char VK_MEMBERSLIST_VIEW = 35;// 会员列表
	public static final char VK_MEMBERSLOOKUP_VIEW = 36;// 会员查询
	public static final char VK_INVESTMENT_VIEW = 34;// 投资征服
	public static final char VK_WAITING = 10;
	/**
	 * 99 is the value of the character 'c', the one letter from 'a' to 'l' the staff keys below
	 * leave out.
	 */
	public static final char VK_DISMISS_STAFF = 99;// 遣散员工
	/**
	 * 112 to 121 are spread over the car, parking and club keys in no declared order.
	 */
	public static final char VK_CAR_STORE_OPEN = 112;// 开店
	public static final char VK_PARKING_UNOPENED = 114;// 未开通停车场操作
	public static final char VK_MY_CAR = 113;// 车辆管理
	public static final char VK_CLUB_VIEW = 116;
	public static final char VK_CLUB_RENAME = 117;
	public static final char VK_CLUB_FSEND = 120;
	public static final char VK_CLUB_CONTACT = 119;
	public static final char VK_CLUB_ANNOUNCEMENT = 118;
	public static final char VK_CLUB_APPROVAL_LIST1 = 121;
	public static final char VK_INVEST_VIEW = 115;// 投资征服
	/**
	 * char holds 16 bits, so decimal values above 255 such as 375 fit; the club entries here cover
	 * 368 to 377.
	 */
	public static final char VK_CLUB_LIST = 375;
	public static final char VK_CLUB_TRADEMARK_CREATE = 376;
	public static final char VK_CLUB_INFO = 377;
	public static final char VK_CLUB_CREATE = 374;
	public static final char VK_CLUB_FIRE_MEMBER = 372;
	public static final char VK_CLUB_TRADEMARK_DONATE = 373;
	public static final char VK_CLUB_MEMBER_INFO = 368;
	public static final char VK_BRAND_APPROVAL_LIST2 = 369;
	public static final char VK_BRAND_MEMBER_LIST2 = 370;
	public static final char VK_CLUB_TRADEMARK_SETTING = 371;
	public static final char VK_BRAND_FIRE_MEMEBER = '\u0197';
	public static final char VK_BRAND_COMPETE = '\u0196';
	public static final char VK_CLUB_REMARK = '\u0195';
	public static final char VK_CLUB_LIST1 = '\u0194';
	public static final char VK_CLUB_AREA_EXTENDS = '\u0193';
	public static final char VK_CLUB_AREA = '\u0192';
	public static final char VK_CLUB_BRAND_DONATE = '\u0191';
	public static final char VK_CLUB_EXIT_BRAND = '\u0190';

	/*** 3 ***/
	public static final char VK_CLUB_ANNOUNCEMENT_UPDATE = 132;
	/**
	 * 133 to 135 continue after 132 above, and 128 to 131 are the city-area keys below.
	 */
	public static final char VK_CLUB_EXIT = 133;
	public static final char VK_CLUB_BRAND_VIP = 134;
	public static final char VK_CAR_EXTEND = 135;
	// 城区
	public static final char VK_CITY_VIEW = 40;
	// 城区-地皮拍卖
	public static final char VK_CITYAREA_VIEW = 128;
	public static final char VK_CITYAREA_THUMBNAIL = 129;
	public static final char VK_CITYAREA_CORE = 130;
	public static final char VK_CITYAREA_SEARCH = 131;
	
	public static final char VK_CLUB_FINAL_BATTLE = 385;
	
	public static final char VK_CLUB_BATTLE_AGE = '\u0185';//商战
	public static final char VK_CLUB_SEA_ATHLETICS = '\u0184';//海选
	public static final char VK_CLUB_BATTLE_ATHLETICS_AGE = '\u0186';//攻守

	public static final char VK_CAR_SETCAR_DIALOG = '\u0183';
	public static final char VK_CAR_BUY_SUCCESSFULL_DIALOG = '\u0182';
	
	public static final char VK_CLUB_BATTLE_PROCESSING_WINDOW = '\u0187';//战斗日志信息
	public static final char VK_CLUB_BATTLE_FIGHT_WINDOW_PVE = '\u0188';//PVE赛事信息
	public static final char VK_CLUB_LOOK_INFO = '\u0189';//查看
	public static final char VK_CLUB_BATTLE_FIGHT_WINDOW_PVP = '\u0202';//PVP赛事信息
	public static final char VK_CLUB_BATTLE_FIGHT_END = '\u0203';//赛事结束
	public static final char VK_CLUB_BATTLE_FIGHT_END_OTHER = '\u0204';//赛事结束
	public static final char VK_CLUBAPPLYCHAIRMAN = '\u0201';//申请代理
	public static final char	VK_AREA_MANAGE = '\u2006';//区域管理
	public static final char VK_CREATE_BUILD = '\u2005';//创建建筑
	public static final char VK_SELECT_BUILD = '\u2004';//选择建筑
	public static final char VK_CREATE_DECORATE = '\u2003';//创建装饰
	public static final char VK_CREATE_SHOP = '\u2002';//创建店铺
	public static final char VK_SELECT_SHOP = '\u2001';//选择店铺
	public static final char VK_INSTITUTE_BUYLORD = '\u2000';// 政府买地

	public static final char VK_HEADHUNTING_VIEW = '\u3000';// 猎头联盟

	/**
	 * 0x198 and 0x199 are 408 and 409, right after VK_BRAND_FIRE_MEMEBER 407.
	 */
	public static final char VK_CLUB_TITLE_SPONSOR = '\u0198';
	public static final char VK_CLUB_TITLE_SPONSOR_UI = '\u0199';
	// 4
	public static final char VK_BUILD_PUBLIC = 144;
	public static final char VK_BUILD_BUILDMESSAGE = 145;
	public static final char VK_BRAND_RENAME = 512;

	public static final char VK_HELP_VIEW = '\u0993';// 帮助界面
	public static final char VK_SILVER_VIEW = 'D';// 银行界面
	public static final char VK_INSTITUTE_VOTE = '\u1309';// 机关投票
	public static final char VK_INSTITUTE_DIALOG = '\u1310';// 机关投票dialog
	public static final char VK_INSTITUTE_ELECT = '\u1311';// 机关选举
	public static final char VK_INSTITUTE_MANAGER = '\u1312';// 机关管理general
	public static final char VK_INSTITUTE_SHIFT_PRICE = '\u1313';// 机关转让
	public static final char VK_INSTITUTE_RECORD = '\u1314';// 机关占领记录
	/**
	 * These escapes carry the 0x1000 bit too, so the int masks apply to them: 0x1315 & MODULE_MASK
	 * is 0x0300, a module none of the int keys above use.
	 */
	public static final char VK_MYSHOP = '\u1315';// 我的店铺
	public static final char VK_SHOP_MENAGER = '\u1316';// 店铺管理
	public static final char VK_SHOP_ALLOCATE = '\u1319';// 分配
	public static final char VK_SHOP_APPOINT = '\u1320';// 任命
	public static final char VK_SHOP_TACTICS = '\u1321';// 策略
	public static final char VK_SHOP_RIVALRY = '\u1322';// 竞争
	public static final char VK_SHOP_ADDTION = '\u1323';// 追加
	public static final char VK_SHOP_EXTEND = '\u1324';// 扩展
	public static final char VK_INSTITUTE_REMOVE_DAILOG = '\u1325';// 拆楼dialog
	public static final char VK_SHOP_INVESTIGATE = '\u1326';// 调查
	public static final char VK_SHOP_RELOCAVE = '\u1327';
	public static final char VK_SHOP_LOOK_UP = '\u1328';// 查看
	public static final char VK_SHOP_MOVE = '\u1329';// 迁移
	public static final char VK_SHOP_POINT_OUT = '\u1330';
	public static final char VK_SHOP_RENAME_DIALOG = '\u1331';// 重命名
	public static final char VK_SHOP_BE_GLOM = '\u1332';// 拆除
	/**
	 * 0x1318 and 0x1317, declared late, fill the gap between VK_SHOP_MENAGER 0x1316 and
	 * VK_SHOP_ALLOCATE 0x1319.
	 */
	public static final char VK_SHOP_PURCHASE = '\u1318';// 采购
	public static final char VK_SHOP_GRAD = '\u1317';// 升级
	public static final char VK_INSTITUTE_BUY_TICKET = '\u1308';// 开发区选举 购买选票
	/**
	 * 0x1304 to 0x1308 lie below VK_INSTITUTE_VOTE 0x1309 and above VK_TASK_VEHICLE 0x1302.
	 */
	public static final char VK_INSTITUTE_ADJUST = '\u1304';// 区域调控
	public static final char VK_INSTITUTE_MAIN = '\u1305';// 区域调控揽税
	public static final char VK_INSTITUTE_OFFICIAL = '\u1306';// 区域征收
	public static final char VK_INSTITUTE_ACCUSE = '\u1307';// 区域检举/

	/**
	 * '0' is the digit character, value 48, so these five keys are 48 to 52, not 0 to 4.
	 */
	public static final char VK_TRADE_VIEW = '0'; //期货超市
	public static final char VK_TRADE_INFO_VIEW = '1'; //期货超市信息
	public static final char VK_TRADE_STOCK_VIEW = '2'; //股票超市
	public static final char VK_TRADE_DETAILS_VIEW = '3'; //期货股票明细
	public static final char VK_FLEETS_CONSTITUTE_VIEW = '4'; //车队
	//==============Setting================//
	public static final char VK_SETTING_VIEW = '\u0990';
	public static final char VK_SETTING_USERBIND = '\u0991';
	public static final char VK_SETTING_USERLOGIN = '\u0992';

	//==============PROCESS================//
	public static final char VK_PROCESS_VIEW = '@';
	/**
	 * '@' is 64, just below the 'A' 65 used by VK_AFFAIRS_VIEW.
	 */
	public static final char VK_TASK_VEHICLE = '\u1302';
	public static final char VK_BIZROAD_CHOOSE = '\u3101';
	public static final char VK_TALENT_DIALOG = '\u3001';
	public static final char VK_BIZROAD_JOIN_DETAIL = '\u3100';
	
	public static final char VK_TASK_MAIN = '\u1301';
	//==============CLUB================//
public static final char VK_CLUB_TRADEMARK_OWNER = '\u1333';
	public static final char VK_CLUB_EXPLAIN = '\u0285';

	//==============Staff===============//
	public static final char VK_STAFF_VIEW = 'P';
	/**
	 * Staff keys span 'P' to 'l': 80 to 90 for 'P' to 'Z', 91 for '[', 93 to 96 for ']' to '`',
	 * and 97 to 108 for 'a' to 'l' except 'c'.
	 */
	public static final char VK_STAFF_HIGH_SCREEN = 'a';//高级筛选
	public static final char VK_STAFF_SKILL_TIP = 'b';//技能提示
	
	public static final char VK_STAFF_STAFF_COMM = 'W';//沟通
	/**
	 * Each _B key is its base key plus 8: 'W' 87 becomes '_' 95, 'V' 86 becomes '^' 94, 'X' 88
	 * becomes '`' 96 and 'U' 85 becomes ']' 93.
	 */
	public static final char VK_STAFF_STAFF_COMM_B = '_';//沟通
	public static final char VK_STAFF_EDU_RESULT = 'g';//老师信息
	public static final char VK_STAFF_STAFF_FOSTER = 'V';//培训界面
	public static final char VK_STAFF_STAFF_FOSTER_B = '^';//培训界面
	public static final char VK_STAFF_STAFF_EDU = 'X';//选择老师界面
	public static final char VK_STAFF_STAFF_EDU_B = '`';//选择老师界面
	public static final char VK_STAFF_SKILL_FOSTER = 'Z';//技能培训界面
	public static final char VK_STAFF_SKILL_LEARN = 'Y';//将技能学习界面
	public static final char VK_STAFF_STAFF_TRAIN = 'U';//深造界面
	public static final char VK_STAFF_STAFF_TRAIN_B = ']';//深造界面
	public static final char VK_STAFF_SKILL_FOSTER_RESULT = 'h';//技能培训结果
	public static final char VK_STAFF_COMM_RESULT = 'f';//沟通 
	public static final char VK_STAFF_EDU_VIEW = 'T';//教育界面
	public static final char VK_STAFF_IDENTIFY_VIEW = 'R';//自我鉴定界面
	public static final char VK_STAFF_STAFF_INFO_OTHER = 'l';//其他角色信息界面
	public static final char VK_STAFF_DO_CHANGE_SKILL = 'j';//替换技能
	public static final char VK_STAFF_FOSTER_VIEW = 'S';//培训界面
	public static final char VK_STAFF_TRAIN_RESULT = 'd';//深造结果
	public static final char VK_STAFF_DISMISS_VIEW = 'k';//辞退界面
	public static final char VK_STAFF_FOSTER_RESULT = 'e';//培训结果
	public static final char VK_STAFF_SKILL_2PROFE_OR_BUSI = '[';//2职业、2职业技能界面
	public static final char VK_STAFF_SKILL_LEARN_RESULT = 'i';//技能学习结果
	
	public static final char VK_VERIFICATION_VIEW = '\u0010';// 验证码界面
	public static final char VK_SCRETARY_VIEW = '\f';// 秘书
	public static final char VK_PROCESS_ADMIN_VIEW = 'F';// 审批
	public static final char VK_PLANNING_VIEW = 'E';// 策划
	public static final char VK_PUBLICIST_VIEW = 'B';// 公关
	public static final char VK_MARKET_VIEW = 'C';// 市场
	/**
	 * 'A' to 'H' are 65 to 72 here and in VK_SILVER_VIEW 'D'; with 'I' to 'O' below and the staff
	 * 'P' to 'Z', each capital from 65 to 90 is used once.
	 */
	public static final char VK_AFFAIRS_VIEW = 'A';// 事务
	public static final char PLANNING_VIEW = 'G';// 策划
	public static final char PUBLICIST_VIEW = 'H';// 公关
	
	public static final char VK_CLUB_ACCOUNT = '\u0180';// 工资
	public static final char VK_BUILD_OTHERSMESSAGE = '\u1334';// 查看其他玩家的建设信息
	
	
	/*** 6 ***/
	public static final char VK_PURCHASE_PROCESS_VIEW = 'I';// 采购审批
	/**
	 * 'K', 'L' and 'M' are 75 to 77.
	 */
	public static final char RECEIVE1_DIALOG_VIEW = 'K';// 订单收账
	public static final char RECEIVE2_DIALOG_VIEW = 'L';// 流水账
	public static final char RECEIVE3_DIALOG_VIEW = 'M';// 日记账
	
	public static final char FINANCIAL_VIEW = 'N';// 财务报表
	/**
	 * 'J' is 74, declared after 'N' 78, and 'O' is 79.
	 */
	public static final char EXCHANGE2_DIALOG_VIEW = 'J';
	public static final char EXCHANGE3_DIALOG_VIEW = 'O';// 日报表
	public static final char VK_AVT_MENU_VIEW = '\u0019';// 改变形象菜单界面
	
	/**
	 * 'Q' is 81, between VK_STAFF_VIEW 'P' and VK_STAFF_IDENTIFY_VIEW 'R'.
	 */
	public static final char VK_STAFF_INFO_VIEW = 'Q';//高管个人信息界面
	
}
