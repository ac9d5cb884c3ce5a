/*
 * Declares only compile-time constants: int and char codes, grouped by feature, that other code
 * can name directly or inherit by implementing the interface. There are no methods, no mutable
 * state and no call order to respect. Every field is implicitly public static final and
 * initialised from a literal, so each is a constant variable that the compiler inlines at its use
 * sites. Changing a value here therefore only reaches classes that are recompiled against it.
 * Values above 0xFFFF must be int, because char is an unsigned 16-bit type whose largest value is
 * 0xFFFF (65535).
 */
package com.renronex.imrich.base;

/**
 * A class that implements this interface can use every key unqualified. If it also inherits a
 * constant with the same simple name from another interface, an unqualified use becomes ambiguous
 * and will not compile, so new names need care.
 */
public interface KEYS {
	/**
	 * 消息
	 */
	public final static int KEY_MSG_CLOSE_WAITING_UI = 0x00010000;
	/**
	 * This block runs 0x00010000 to 0x00010003 (65536 to 65539). Each value is larger than 0xFFFF,
	 * so these keys cannot be char like most of the network keys further down and have to stay
	 * int.
	 */
	public final static int KEY_MSG_RELOAD_GAME = 0x00010001;
	public final static int KEY_MSG_FORCED_OFFLINE = 0x00010002;
	public final static int KEY_MSG_ENDMAINACTIVITY = 0x00010003;
	/**
	 * 提交成功结果
	 */
	public final static int KEY_MSG_STAFF_DISMISS_TOFREE_2 = 0x00020000;// 解聘结果2
	/**
	 * The staff and skill result keys step in units of 0x00010000, from 0x00020000 up to
	 * 0x000E0000, but are declared out of numeric order. For example, 0x00030000 sits at the end
	 * of the group. Check the whole group before choosing a new value.
	 */
	public final static int KEY_MSG_STAFF_STAFFUP_LEVEL = 0x00040000;// 升级结果
	/**
	 * 0x145 is 325, the only key in this group that is not a multiple of 0x10000. It would fit in
	 * a char, but it is declared int like its neighbours.
	 */
	public final static int KEY_MSG_STAFF_INFO_CHANGE = 0x145;// 改变员工信息
	public final static int KEY_MSG_STAFF_STAFF_FUREDU = 0x00050000;// 深造结果
	public final static int KEY_MSG_STAFF_STAFF_COMMUNICATE = 0x00060000;// 沟通结果
	public final static int KEY_MSG_STAFF_STAFF_TRAIN = 0x00070000;// 训练结果
	public final static int KEY_MSG_STAFF_FILTER = 0x00080000;// 筛选
	public final static int KEY_MSG_STAFF_DO_CHANGE_SKILL = 0x000D0000;// 改造技能
	/**
	 * The skill keys take 0x00090000 through 0x000E0000 between them, together with
	 * KEY_MSG_STAFF_DO_CHANGE_SKILL at 0x000D0000. Each of the six values appears once.
	 */
	public final static int KEY_MSG_SKILL_LEARN = 0x000A0000;//技能洗练
	public final static int KEY_MSG_SKILL_FURTHER = 0x00090000;//技能深造
	/**
	 * Shares its trailing comment with KEY_MSG_SKILL_LEARN_AGAIN, but the values differ
	 * (0x000E0000 against 0x000C0000). A switch or equality test therefore tells the two apart.
	 */
	public final static int KEY_MSG_SKILL_CHANGE_AGAIN = 0x000E0000;//技能洗练重新开始
	public final static int KEY_MSG_SKILL_LEARN_AGAIN = 0x000C0000;//技能洗练重新开始
	public final static int KEY_MSG_SKILL_FURTHER_AGAIN = 0x000B0000;//技能深造再试一次
	public final static int KEY_MSG_STAFF_APPRAISE_AFTER = 0x00030000;// 评价结果

	/**********************************招聘****房产*************************************/
	/**
	 * 限制买卖结果
	 */
	public static final int KEY_MSG_INVEST_RESTRICT_INFO = 0x000F0009;
	/**
	 * From here on, keys in the 0x000F0000 range are spread across the interface. Taken together,
	 * 0x000F0000 through 0x000F0013 are each used exactly once, so the next free value in that run
	 * is 0x000F0014.
	 */
	public static final int KEY_MSG_INVITE_LIST_REFRESH = 0x000F000A;
	public static final int KEY_MSG_INVEST_DO_RESTRICT = 0x000F000C;
	/**
	 * 0x000F000C and 0x000F000D sit between friend-related keys 0x000F000B and 0x000F000E, which
	 * are declared further down. The low digits do not follow the declaration order.
	 */
	public static final int KEY_MSG_ALREADY_RESTRICT_LIST = 0x000F000D;
	/**
	 * 发邮就弹框提示
	 */
	public final static char KEY_EVENT_SHOW_CHAT_ENTRANCE = 0x3003;

	/**
	 * 发邮就弹框提示
	 */
	public final static char KEY_EVENT_SHOW_CHAT_MENU = 0x3004;

	/**
	 * 发邮就弹框提示
	 */
	public final static char KEY_EVENT_REFRESHCONTENT = 0x3002;
	
	/**
	 * 好友数量达到上限时弹此框
	 */
	public final static char FRIEND_COUNT_LIMIT = 0x020d;
	
	/**
	 * 0x000F0004 sits between KEY_MSG_MISSION_TRACK (0x000F0003) and KEY_MSG_REFRESH_STAFF_LIST
	 * (0x000F0005), which are declared after it.
	 */
	public final static int KEY_MSG_COMPANY_UPDATE_INFO = 0x000F0004;// 强化或支点提交成功.
	/** 更新员工列表数据，包括员工id更新及任务栏更新 */
	public static final int KEY_MSG_REFRESH_STAFF_LIST = 0x000F0005;

	/**
	 * The two values here are listed in descending order, 0x000F0003 then 0x000F0002. The numbers
	 * come from the literals, not from the order of declaration.
	 */
	public static final int KEY_MSG_MISSION_TRACK = 0x000F0003;//任务追踪
	public static final int KEY_MSG_SHOW_GUIDE = 0x000F0002;//显示引导

	/**
	 * 通用消息
	 */
	/**
	 * 未读消息发生变化
	 */
	public final static int KEY_MSG_NOREADNUM_CHANGE = 0x000F0000;

	/**
	 * 0x000EFFFF is 983039, one below KEY_MSG_NOREADNUM_CHANGE at 0x000F0000 (983040). It lies
	 * outside the 0x000F00xx run and does not collide with the skill key at 0x000E0000.
	 */
	public final static int KEY_MSG_FRIENDS_CHANGE = 0x000EFFFF;

	public final static int KEY_MSG_COIN_CHANGE = 0x000F0001;
	/**
	 * 0x000F000F is 983055. It fills the slot between KEY_MSG_FRIEND_VERIFY_LIST (0x000F000E) and
	 * KEY_MSG_AUTO_SEARCH_FRIEND (0x000F0010).
	 */
	public final static int KEY_MSG_COIN_CHANGE_RESULT = 0x000F000F;
	public final static int KEY_MSG_AUTO_SEARCH_FRIEND = 0x000F0010;
	public final static int KEY_MSG_FRIEND_LIST = 0x000F0011;
	public final static int KEY_MSG_FRIEND_COOPERATION = 0x000F0012;
	public final static int KEY_MSG_FRIEND_ADD = 0x000F0013;
	public final static int KEY_MSG_FRIEND_VERIFY_LIST = 0x000F000E;
	
	/**
	 * Declared separately from the other friend keys, but its value, 0x000F000B, still belongs to
	 * the shared 0x000F00xx run.
	 */
	public final static int KEY_MSG_FRIEND_BEINVITE_LIST = 0x000F000B;

	// 员工到岗结果
	public final static int KEY_MSG_STAFF_STAFF_ALLTO_BUILD = 0x000F0006;
	/**
	 * The three staff-placement result keys take the consecutive values 0x000F0006 to 0x000F0008.
	 * They are the int message counterparts of the char network keys in the 0x21xx range.
	 */
	public final static int KEY_MSG_STAFF_STAFF_ALLTO_SHOP = 0x000F0007;
	public final static int KEY_MSG_STAFF_STAFF_ALLTO_PATROL = 0x000F0008;

	/**
	 * 0xF015 (61461) would fit in a char but is declared int. It follows
	 * KEY_MSG_MISSION_MISSONLIST at 0xf014, which is declared char. Comparing either one with an
	 * int gives the same numeric result.
	 */
	public final static int KEY_MSG_FIND_NOCLUB = 0xF015;
	public final static int KEY_MSG_SEARCHDATA = 0xF016;
	/**
	 * 0x0906 is the one value in the 0x0900 to 0x090D business run that is not declared in the int
	 * business block further down.
	 */
	public final static int KEY_MSG_BUSINESSUI_UPGRADE_BTN_FAILED = 0x0906;
	
	/**
	 * 签到失败
	 */
	public static final char KEY_MSG_GETADWARDMISSION = 0x5002; // 签到
	/**
	 * 购买获得次数失败
	 */
	public static final char KEY_MSG_BUYCOUNT_FAILED = 0x0227; // 购买获得次数
	/**
	 * Together with the futures network keys, 0x0220 to 0x0227 are each used once. 0x0222 and
	 * 0x0227 are char message keys, while 0x226 is declared int further down.
	 */
	public static final char KEY_MSG_FUTURES_REFRESH = 0x0222; // 期货页面刷新
	public static final char KEY_MSG_MISSION_MISSONLIST = 0xf014; // 界面刷新
	/**
	 * 0x0323 is the one value in the trade run 0x0320 to 0x0328 that is not among the trade
	 * network keys.
	 */
	public static final char KEY_MSG_TRADEGOSELL = 0x0323; // 贸易列表购买失败

	/**
	 * ********************* 商城 ***************************
	 */
	public static final char KEY_MSG_SHOP_MORALE_REFRESH = 0x110A; // 设置店铺士气回复提交成功后刷新列表
	/**
	 * 0x1108 to 0x110A continue the values used by the company section keys (0x1100 to 0x1102),
	 * KEY_MSG_PLANNING_PROCESSING (0x1103, int) and the exchange keys (0x1104 to 0x1107). That
	 * makes 0x1100 to 0x110A a single run.
	 */
	public static final char KEY_SHOP_MORALE_REFRESH = 0x1109;
	public static final char KEY_SHOP_PROPAGANDA_REFRESH = 0x1108;
	/**
	 * ********************* 期货 ***************************
	 */
	public static final int KEY_MSG_FUTURESBUY_FAILED = 0x226; // 期货买入失败后

	/**
	 * 规划过程
	 * */
	public final static int KEY_MSG_PLANNING_PROCESSING = 0x00001103;

		/**
		 * 网络
		 */
		public static final char KEY_NET_Action_Rounter = 0x0331; // 路由分发枚举
	
		/**
		 * 系统消息
		 */
		public static final char KEY_NET_CTRL_THREAD = 0x9100;// 线程控制
		/**
		 * Because char is unsigned, 0x9100 widens to int 37120 with no sign extension. A received
		 * int code of 0x9100 therefore equals this constant; a short holding the same bits would
		 * be negative and would not.
		 */
		public static final char KEY_NET_ANI_END = 0x9101;// 动画结束
 
		/**
		 * The map keys 0x9000 to 0x9009 are each used once, spread over the map, trade-centre and
		 * close-map declarations.
		 */
		public static final char KEY_NET_BIGMAP_DATA = 0x9000;// 大地图界面数据
		public static final char KEY_NET_CREATE_SHOP = 0x9004;// 开始创建建筑
		public static final char KEY_NET_CREATE_SHOP_list = 0x9006;// 创建建筑数据
		public static final char KEY_NET_SELECT_SHOP_MOVEBTN = 0x9005;// 移动按钮
		public static final char KEY_NET_START_EFFECTS = 0x9007;// 开始创建过渡
		public static final char KEY_NET_START_CREATE_SHOP = 0x9008;
		public static final char KEY_NET_REFRESH_MAP = 0x9003;// 刷新地图
		public static final char KEY_NET_GET_MAP_LIST = 0x9123;// 获得地图列表
		
		/**
		 * 0x9122 to 0x9125 close the 0x91xx run. KEY_MAP_CLEAR takes 0x9125, so the next free
		 * value after this run is 0x9126.
		 */
		public static final char KEY_NET_GET_MAP_LIST_FINISH = 0x9124;// 获得地图完成动作

		public static final char KEY_NET_DEL_SHOP = 0x9122;// 删除商铺

		// 店铺扩建与移动
		public static final char KEY_NET_SHOP_EXTENDS = 0x9114;
		/**
		 * The shop extend and move keys take 0x9114 to 0x9119 in order. KEY_NET_UPDATE_MAP_ROW_COL
		 * shares the run even though it sits under the same heading.
		 */
		public static final char KEY_NET_SHOP_EXTENDS_RETURN = 0x9115;
		public static final char KEY_NET_SHOP_MOVE = 0x9116;
		public static final char KEY_NET_SHOP_MOVE_SELECTSHOP = 0x9117;
		public static final char KEY_NET_SHOP_MOVE_START = 0x9118;
		public static final char KEY_NET_UPDATE_MAP_ROW_COL = 0x9119;

		// 买卖中心
		public static final char KEY_NET_BUYLORD_DATA = 0x9001;
		public static final char KEY_NET_BUYLORD_OPERA = 0x9002;
		
		/**
		 * 当前片区Y
		 */
		public static final char KEY_NET_AREA_MANAGE = 0x9109;
		/**
		 * 相邻片区数据
		 */
		public static final char KEY_NET_AREA_MANAGE_DATA = 0x9110;
		/**
		 * 片区清空
		 */
		public static final char KEY_NET_AREA_MANAGE_DELALL = 0x9111;
		/**
		 * The area keys go from 0x9109 straight to 0x9110, the next step in the same counting
		 * style. The values 0x910A to 0x910F are not used anywhere in the interface.
		 */
		public static final char KEY_NET_REMOVE_DECORATE = 0x9112; //确定正在移动中的装饰物 的位置
		public static final char KEY_NET_START_REMOVE_DECORATE = 0x9113;

		// 装饰物操作
		public static final char KEY_NET_CREATE_DECORATE = 0x9103; // 放置装饰物或装饰
		public static final char KEY_NET_CREATE_DECORATE_SELECT = 0x9104; // 放置装饰物或装饰
		/**
		 * The decoration keys 0x9103 to 0x9106 are declared out of order: 0x9106 comes before
		 * 0x9105.
		 */
		public static final char KEY_NET_START_CREATE_DECORATE = 0x9106;
		public static final char KEY_NET_CREATE_DECORATE_ADD_DEL = 0x9105;

		public static final char KEY_NET_MISSIONUI_NEWTOWNLOAD = 0x5007; // 新手任务
		public static final char KEY_NET_MISSIONUI_FINISHMISSION = 0x5008; // 完成任务

		// 任务
		public static final char KEY_NET_MISSION_MISSONLIST = 0x5000;
		/**
		 * From 0x5000 to 0x5008, each value is declared once. 0x5002 is the char message key
		 * KEY_MSG_GETADWARDMISSION, declared earlier.
		 */
		public static final char KEY_NET_MISSION_GETADWARDMISSION = 0x5001;
		public static final char KEY_NET_MISSION_DAY_LIST = 0x5003;
		public static final char KEY_NET_MISSION_AWARD = 0x5004;
		public static final char KEY_NET_BUY_SUCCESS_CAR_UI = 0x5005;
		public static final char KEY_NET_BUY_SUCCESS_CAR = 0x5006;

		/**
		 * 员工相关
		 */
		public static final char KEY_NET_STAFF_CHANGE_SKILL_CALL = 0x1013; // 改造技能
		/**
		 * Staff network keys occupy 0x100E to 0x102B. 0x1019 and 0x101D are not used, and 0x101e
		 * is taken by KEY_NET_STAFF_ALLTO in the city-planning group further down.
		 */
		public static final char KEY_NET_STAFF_APPRAISE_LIST = 0x1014; // 获取奖励评分列表
		public static final char KEY_NET_STAFF_APPRAISE_AFTER = 0x1020; // 评论
		public static final char KEY_NET_STAFF_STAFFUP_LEVEL = 0x1021; // 升级
		public static final char KEY_NET_STAFF_STAFF_FUREDU = 0x1022; // 深造
		public static final char KEY_NET_STAFF_STAFF_COMMUNICATE = 0x1023; // 沟通
		public static final char KEY_NET_STAFF_STAFF_TRAIN = 0x1024; // 训练
		public static final char KEY_NET_STAFF_STAFFINFO = 0x1025; // 获取员工详细信息
		public static final char KEY_NET_STAFF_STAFF_CHANGE_CONSTITUTE = 0x1029; // 改造性格
		public static final char KEY_NET_DO_FURTHER_SKILL = 0x1026; // 升级
		public static final char KEY_NET_STAFF_SKILLLEARN = 0x1027;
		public static final char KEY_NET_STAFF_DO_CHANGE_SKILL = 0x1028;
		public static final char KEY_NET_STAFF_RECRUIT_GROUPLIST = 0x1015;
		public static final char KEY_NET_STAFF_RECRUIT_EMPLIST = 0x1016;
		public static final char KEY_NET_STAFF_RECRUIT_EMPLOYEE_HIRE = 0x101F;
		public static final char KEY_NET_STAFF_EMPLOYEE_LIST = 0x100F;
		/**
		 * The two dismiss keys are written 0x101b and 0x101C. Hex digit case has no effect on the
		 * value: they are 4123 and 4124.
		 */
		public static final char KEY_NET_STAFF_DISMISS_TOFREE_1 = 0x101b;
		public static final char KEY_NET_STAFF_DISMISS_TOFREE_2 = 0x101C;
		public static final char KEY_NET_STAFF_FILTER_ITEM = 0x1017; //员工筛选项
		public static final char KEY_NET_STAFF_FILTER = 0x1018; //员工筛选
		public static final char KEY_NET_STAFF_FEE = 0x1010; //解雇
		public static final char KEY_NET_STAFF_FURTHER_SKILL_CALL = 0x1011; //深造
		public static final char KEY_NET_STAFF_SKILLLEARNUI = 0x1012; //技能商店
		
		/**
		 * The two staff placement keys sit in the 0x21xx shop and building range (0x2119, 0x2126),
		 * not in the 0x10xx staff range. KEY_NET_STAFF_ALLTO, declared later, is a different name
		 * with the value 0x101e.
		 */
		public static final char KEY_NET_STAFF_STAFF_ALLTO = 0x2119; //到岗
		public static final char KEY_NET_STAFF_STAFF_ALLTO_BUILD = 0x2126; //店铺到岗
		public static final char KEY_NET_STAFF_SKILLLEARNDEL = 0x102A; //删除交互
		public static final char KEY_NET_STAFFGROUPLIST = 0x100E; //获取组列表
		public static final char KEY_NET_STAFFGROUPUNITUI = 0x101a; //指定解雇的人到某组
		public static final char KEY_NET_STAFF_INFO_OTHER = 0x102B; //获取他人信息
		public static final char KEY_NET_STAFF_SHOPLISTBYSTFFUI = 0x2118; //显示可去的店铺列表（建筑）
		public static final char KEY_NET_STAFF_HUNTER_LIST = 0x2121; //猎人公会数据
		//猎人公会
		public static final char KEY_NET_HUNTERUI_HUNTERCENTER_INFO = 0x6000; //猎人公会界面数据
		/**
		 * The hunter keys take 0x6000 to 0x6006 in order, with 0x6006 declared separately as
		 * KEY_NET_NOTIFY_SYNTHESIS.
		 */
		public static final char KEY_NET_HUNTERUI_REQUESTCOMINFO = 0x6001; //获取网站信息
		public static final char KEY_NET_HUNTERUI_SYNTHESIS = 0x6002; //网站信息
		public static final char KEY_NET_HUNTERUI_SEARCH_CARD = 0x6003; //网站信息
		public static final char KEY_NET_HUNTERUI_USECARD = 0x6004; //网站信息
		public static final char KEY_NET_HUNTERUI_GETSTORAGE_INFO = 0x6005; //网站信息
		
		public static final char KEY_NET_NOTIFY_SYNTHESIS = 0x6006; //网站信息
		
		/**
		 * 成就中心数据
		 */
		public static final char KEY_NET_INTERACTIVE_NOREADNUM = 0x1000;
		/**
		 * Values 0x1000 to 0x100d are used by this group, except 0x100a and 0x100b. The staff keys
		 * then continue the same range from 0x100E.
		 */
		public static final char KEY_NET_TIPLIST = 0x1001; //成就中心
		public static final char KEY_NET_TIPSHOW = 0x1002;
		public static final char KEY_NET_NEWSLIST = 0x1003; //新闻数量
		public static final char KEY_NET_NEWSSHOW = 0x1004;
		public static final char KEY_NET_GETMAILBOX = 0x1005;
		public static final char KEY_NET_GETMAILSHOW = 0x1006;
		public static final char KEY_NET_SENDMAILBOX = 0x1007;
		public static final char KEY_NET_DELSUGGESTION = 0x1008;//批量删除建议
		public static final char KEY_NET_DELMAIL = 0x1009;//批量删除邮箱
		public static final char KEY_NET_SENDMAIL = 0x100c;
		public static final char KEY_NET_DELREPLYMAIL = 0x100d; // 删除
		
		/**
		 * 交互相关
		 */
		public static final char KEY_NET_InteractplotCall = 0x2122;//交互发起
		/**
		 * The shop interaction keys take 0x2120, 0x2122, 0x2123 and 0x2125. Every value from
		 * 0x2101 to 0x2133 is used once somewhere in the interface, and 0x2136 and 0x2137 are also
		 * used.
		 */
		public static final char KEY_NET_InteractPlot = 0x2123;  //交互接受与拒绝
		public static final char KEY_NET_STAFF_ALLTOSHOP = 0x2120;  //店铺中员工列表
		public static final char KEY_NET_UNIT_SHOP_IPONE_MOVEINFO = 0x2125; //获取分配员工
		
		/**
		 * 0x2107 to 0x2109 are followed by the union and glom keys at 0x2110 and up. In the same
		 * way as the 0x91xx map keys, 0x210A to 0x210F are unused.
		 */
		public static final char KEY_NET_SHOP_MESSAGE_INFO = 0x2109;  //获取店铺面板的信息
		public static final char KEY_NET_SHOP_PATROL_INFO = 0x2107;  //店铺巡逻
		public static final char KEY_NET_SHOP_INTERACTPATROL_INFO = 0x2108;
		public static final char KEY_NET_BUILD_MESSAGE_INFO = 0x2102;  //获取建筑面板信息
		public static final char KEY_NET_BUILD_MESSAGE_INNER = 0x2106;
		public static final char KEY_NET_BUILDING_UPDATE_PANEL_INFO = 0x2136;  //获取建筑升级界面信息
		
		/** 商贸战 */
		public static final char KEY_NET_COMMERCEWAR_PVE_PAGE = 0x0746;
		/**
		 * Commerce-war values 0x0808 to 0x0816 are each used once, split between char declarations
		 * here and int declarations in the socket and ranking blocks. 0x080A to 0x080F are unused.
		 */
		public static final char KEY_NET_COMMERCEWAR_PVE_RESULT = 0x0808;
		public static final char KEY_NET_COMMERCEWAR_PVE_HIT = 0x0801;
		public static final char KEY_NET_COMMERCEWAR_PVE_CAN_NOT_START = 0x809;
		public static final char KEY_NET_COMMERCEWAR_PVP_PAGE= 0x0800;
		public static final char KEY_NET_COMMERCEWAR_PVP_HIT= 0x0810;
		public static final char KEY_NET_COMMERCEWAR_PVP_RESULT = 0x0816;
		public static final char KEY_NET_COMMERCEWAR_PVE_LIST= 0x0726;
		public static final char KEY_NET_COMMERCEWAR_PVE_LISTAREA = 0x0727;
		public static final char KEY_NET_COMMERCEWAR_PVP_LIST= 0x0731;
		public static final char KEY_NET_COMMERCEWAR_PVP_LISTAREA = 0x0732;
		
		
		/** 夺城战 */
		public final static char KEY_NET_FINAL_BATTLE_CACHE_CLEAR = 0X0770; //缓冲数据清除
		
	    	// ---------socket协议-----------------
	    	//pvp
	    	public static final int KEY_SOCKET_COMMERCEWAR_START = 0x0813;
	    	/**
	    	 * The socket protocol keys are int, while the page and hit keys beside them are char.
	    	 * Values below 0xFFFF compare equal whichever of the two types holds them.
	    	 */
	    	public static final int KEY_SOCKET_COMMERCEWAR_PVP = 0x0811;
	    	public static final int KEY_SOCKET_COMMERCEWAR_RESULT = 0x0812; 
	
		/**
		 * 网路模块
		 */
		public final static char KEY_NET_PLAYERINFO = 0x0001;

		/** 角色信息 **/
		// 角色详细信息
		public final static char KEY_NET_CHARACTER_INFO = 0x0131;
		// 角色名片
		public final static char KEY_NET_PLAYER_NAME_CARD = 0x0132;
		// 设置开启右键
		public final static char KEY_NET_SKILLMANAGE_LIST = 0x0133;
		// 设置开启右键
		public final static char KEY_NET_SKILLMANAGE_INFO = 0x0134;
		// 左上投资中心列表
		public final static char KEY_NET_INVESTCENTER_LIST = 0x0135;
		// 单个投资中心请求
		public final static char KEY_NET_SINGLE_INVESTCENTER_INFO = 0x0136;
		// 激活码
		public final static char KEY_NET_ACTIVE_CODE = 0x0137;
		// 开启vip
		public final static char KEY_NET_ON_PAY = 0x0138;
		// 修改昵称
		public final static char KEY_NET_RE_NICK_NAME = 0x0139;
		// 判断昵称是否重复
		public final static char KEY_NET_IS_SAME_NICK_NAME = 0x013A;
		// 升级经验百分比加成
		public final static char KEY_NET_SILVER_PROMATE_PROCSS = 0x013B;
		// 经验系数 ---手动寻路时更新
		public final static char KEY_NET_SILVER_SKILLPROMATE_PROCSS = 0x013D;
		// 学习新技能---获取数据
		public final static char KEY_NET_STUDY_NEW_SKILL = 0x013C;
		// 玩家头像与登出
		public final static char KEY_NET_PLAYERUI_CHANGEUSERPHOTO = 0x013E;
		/**
		 * The player keys 0x0131 to 0x0140 run in order, except that 0x013C and 0x013D are swapped
		 * in the declarations. Together with KEY_NET_ANDROID_LOGINGAME (0x0130) and the daily
		 * routine keys, they cover 0x0130 to 0x0145.
		 */
		public final static char KEY_NET_PLAYERUI_VIDEOUSERPHOTO = 0x013F;
		public final static char KEY_NET_PLAYERUI_PLAYERLOGOUT = 0x0140;

		/** 公司屏 **/
		public final static char KEY_NET_COMPANYINFO = 0x0105;

		// -------------公司屏

		// 重命名

		public final static char KEY_NET_COMPANY_RENAME_INFO = 0x0102;

		/**
		 * The company keys cover 0x0100 to 0x0113. Each value is used once, with 0x0110 to 0x0113
		 * taken by the lord, map-field and land-sale keys declared elsewhere.
		 */
		public final static char KEY_NET_COMPANY_UPDATE_INFO = 0x0103;

		public final static char KEY_NET_SECTION_UPDATE_INFO = 0x0104;

		// 公司与分组的升级数值面板;

		public final static char KEY_NET_COMPANY_SECTION_LIST_INFO = 0x0106;

		public final static char KEY_NET_COMPANY_SECTION_INFO = 0x0107;

		// 进度查询
		public final static char KEY_NET_COMPANY_PROGRESS_INFO = 0x010c;

		// 所有查询面板
		public final static char KEY_NET_LOOKUP_EXEC_INFO = 0x010e;

		// 财务报表

		public final static char KEY_NET_COMPANY_FINANCE_INFO = 0x0108;

		/**
		 * Income and outgo are 0x0109 and 0x010A, which fall between the finance summary (0x0108)
		 * and the trend chart (0x010b).
		 */
		public final static char KEY_NET_COMPANY_FINANCE_LIST_INCOME_INFO = 0x0109;

		public final static char KEY_NET_COMPANY_FINANCE_LIST_OUTGO_INFO = 0x010A;

		// 趋势图

		public final static char KEY_NET_COMPANY_TREND_INFO = 0x010b;

		// 加速数值面板

		public final static char KEY_NET_SECTION_SPEED_UP_INFO = 0x010d;

		// 名称检查

		public final static char KEY_NET_COMPANY_NAME_CHECK_INFO = 0x0100;

		// 创建公司

		public final static char KEY_NET_CREATE_COMPANY_INFO = 0x0101;

		// 更换logo
		public final static char KEY_NET_COMPANY_CHANGECOMPANYLOGO = 0x010F;

		// 统计--后台返回数据处理--未确定命名

		public final static char KEY_NET_COMPETITION = 0x2124;

		// 日常规划

		public final static char KEY_NET_DAILY_ROUTINE_MAIN = 0x0141;
		/**
		 * 0x0142 to 0x0144 continue the 0x0141 daily-routine key. The int
		 * KEY_MSG_STAFF_INFO_CHANGE (0x145) holds the next value.
		 */
		public final static char KEY_NET_DAILY_ROUTINE_PROCESS = 0x0142;
		public final static char KEY_NET_LUXURY_INFO = 0x0143;
		public final static char KEY_NET_LUXURY_SELL = 0x0144;

		// -------------地块开发
		public final static char KEY_NET_BUILD_DATA = 0x2101;

		// 开启地块点击UI
		public final static char KEY_NET_CHANGE_CITYAREA_ICON = 0x03f4;

		// 关闭小地图面板
		public final static char KEY_NET_CLOSE_MAP_PANEL = 0x9009;

		/**
		 * 0x0113 is the last value of the 0x0100 company run, even though it is declared among the
		 * land keys.
		 */
		public final static char KEY_NET_SELLMAPLAND = 0x0113;
		// 获取地块封面信息
		public final static char KEY_NET_CITYAREA_MAP_MAPEARTH = 0x03f0;

		// 获取地块封面信息
		public final static char KEY_NET_CITYAREA_MAPMIN = 0x03f1;

		// 城市规划
		public final static char KEY_NET_STAFF_ALLTO = 0x101e;
		// 城市规划
		public final static char KEY_NET_CENTER_BUILD_LIST_PANEL = 0x03f2;
		/**
		 * The city area keys take 0x03f0 to 0x03f4, with 0x03f4 as KEY_NET_CHANGE_CITYAREA_ICON
		 * declared earlier in the group.
		 */
		public final static char KEY_NET_CITYAREA_MAPSEARCH = 0x03f3;
		// 进入建筑模式
		public final static char KEY_NET_START_CREATE_BUILD = 0x9108;
		// 新建建筑
		public final static char KEY_NET_CREATE_BUILD_INFO = 0x9107;
		// 新建建筑动画
		public final static int KEY_NET_BIZROAD_ANIMATION = 0x91c;

		/** 地图 */
		public final static char KEY_NET_Map_MapEarth = 0x0330;

		// 操作地图相关
		public final static char KEY_CHANGE_MAP = 0x9102;
		/**
		 * The map-operation keys take 0x9102 and 0x9125, at the two ends of the 0x91xx run.
		 */
		public final static char KEY_MAP_CLEAR = 0x9125;

		/***********************************************************************/

		// 日常，竞选
		/**
		 * 参加竞选 获取首页界面
		 */
		public static final char KEY_NET_GETELECTIONUI = 0x03a2;
		/** 参加竞选 获取行业列表 */
		public static final char KEY_NET_GETINDUSTRYLIST = 0x03a1;
		/** 参加竞选 获取行业调整投票界面 */
		public static final char KEY_NET_INDUSTRYADJUSTMENTUI = 0x03b0;
		/** 参加竞选 获取行业调整投票 */
		public static final char KEY_NET_INDUSTRYADJUSTMENTEXE = 0x03b2;
		/** 参加竞选 获取行业调整候选人界面 */
		public static final char KEY_NET_INDUSTRYCLUBUSERLIST = 0x03b1;
		/** 参加竞选 获取行业调整投票记录界面 */
		public static final char KEY_NET_INDUSTRYADJUSTMENTRECORDUI = 0x03b4;
		/** 参加竞选 获取行业调整投票列表 */
		public static final char KEY_NET_INDUSTRYADJUSTMENTBEUI = 0x03b3;
		/** 参加竞选 删除行业调整投票记录 */
		public static final char KEY_NET_INDUSTRYDELADJRECORDEXE = 0x03b6;
		/** 参加竞选 取消行业调整投票 */
		public static final char KEY_NET_INDUSTRYCANCELADJUSTMENTEXE = 0x03b5;

		/**
		 * 直升 获取直升界面
		 */
		public static final char KEY_NET_GETTICKETINFOUI = 0x03ac;
		/** 直升 执行直升 */
		public static final char KEY_NET_GETTICKETINFOEXE = 0x03ad;
		/** 直升 执行消耗票 */
		public static final char KEY_NET_ADDTICKETEXE = 0x03a5;
		/** 直升 消耗票修改时获取加锁后的价格 */
		public static final char KEY_NET_ADDTICKETEXE_CHANGE = 0x03a6;

		/**
		 * 贿选 获取贿选信息（游说界面）
		 */
		public static final char KEY_NET_GETELECTIONTICKETUI = 0x03aa;
		/** 贿选 获取贿选与被贿选票信息（贿选记录与被贿选记录界面） */
		public static final char KEY_NET_GETELECTIONTICKETEXE = 0x03ab;

		/**
		 * 弹劾 获取弹劾信息
		 */
		public static final char KEY_NET_GETIMPEACHINFOUI = 0x03ae;
		/** 弹劾 执行弹劾 */
		public static final char KEY_NET_IMPEACHEXE = 0x03af;

		/** 触发执行竞选 */
		public static final char KEY_NET_GETELECTIONEXE = 0x03a4;
		/** 退选 */
		public static final char KEY_NET_QUITELECTIONEXE = 0x03a3;

		/** 触发执行请辞信息 */
		public static final char KEY_NET_QUITASSOCIATIONEXE = 0x03a8;

		/** 获取国会议员UI */
		public static final char KEY_NET_GETUSERINFOUI = 0x03a7;

		/** 触发执行弹劾信息 */
		public static final char KEY_NET_STARTIMPEACHEXE = 0x03a9;

		// 看板
		/**
		 * 公司排行榜
		 */
		public static final char KEY_NET_Ranklist_Club = 0x0301;

		/**
		 * 财富排行榜
		 */
		public static final char KEY_NET_Ranklist_Grade = 0x0302;
		/**
		 * 行业排行榜
		 */
		public static final char KEY_NET_Ranklist_ISFUTURES = 0x0303;
		/**
		 * 竞选排行榜
		 */
		public static final char KEY_NET_Ranklist_FUTURES = 0x0306;
		/**
		 * 商战排行榜
		 */
		public static final char KEY_NET_Ranklist_Run = 0x0305;

		/**
		 * 公司盈利排行
		 * */
		public static final char KEY_NET_CompanyEarnRank = 0x0304;

		/**
		 * 帮会捐赠排行
		 * */
		public static final char KEY_NET_ClubBrandRank = 0x0309;

		/**
		 * 帮会建筑排行
		 * */
		public static final char KEY_NET_ClubBuildingRank = 0x030a;

		/**
		 * 帮会竞赛排行
		 * */
		public static final char KEY_NET_ClubEarnRank = 0x030b;

		/**
		 * 我的公司建筑排行
		 * */
		public static final char KEY_NET_CompanyBuildingRank = 0x0308;
		/**
		 * 我的公司成员排行
		 * */
		public static final char KEY_NET_StaffRank = 0x030c;

		/**
		 * 公司汽车排行
		 * */

		public static final char KEY_NET_CompanyCarRank = 0x0307;

		/** 帮贡排行 */
		public static final char KEY_NET_ContributionRank = 0x030d;

		/******************************* 游戏特色 */

		/** 捐赠查询 */
		public static final char KEY_NET_COMMERCE_UPLEVEL_DESC = 0x0713;

		/** 升级捐赠信息 */
		public static final char KEY_NET_COMMERCE_UPLEVEL = 0x0714;

		/** 验证设置 */
		public static final char KEY_NET_COMMERCE_VERIFYSETTING = 0x0715;
		/**
		 * The commerce values go from 0x0719 straight to 0x0720, and 0x071A to 0x071F are unused.
		 * Every value from 0x0701 through 0x0770 counted this way appears once, across the
		 * commerce, guild, brand, commerce-war and battle groups.
		 */
		public static final char KEY_NET_COMMERCE_VERIFYSETTING2 = 0x0716;

		/** 更改公司 */
		public static final char KEY_NET_COMMERCE_RENAMECLUB = 0x0717;

		/** 加载改名页面 */
		public static final char KEY_NET_COMMERCE_LOAD_RENAME_PANEL = 0x0718;

		/** 公司初始化 */
		public static final char KEY_NET_COMMERCE_INIT = 0x0719;

		/** 退出 */
		public static final char KEY_NET_COMMERCE_EXIT_CLUB = 0x0720;

		/** 公会数据获取 */
		public static final char KEY_NET_COMMERCE_ACCOUNT_CLUB = 0x0721;

		/** 公司列表 */
		public static final char KEY_NET_COMMERCE_LIST = 0x0701;

		/** 公司说明 */
		public static final char KEY_NET_COMMERCE_EXPLAIN = 0x0702;

		/** 申请公司 */
		public static final char KEY_NET_COMMERCE_APPLYCLUB = 0x0703;

		/** 公司总类 */
		public static final char KEY_NET_COMMERCE_TYPE_LIST = 0x0704;

		/** 公司总类 */
		public static final char KEY_NET_COMMERCE_CHECKNAME = 0x0705;

		/** 是否有公司界面 */
		public static final char KEY_NET_COMMERCE_MYSELF_COMMERCE = 0x0706;

		/** 请求编辑广告词 */
		public static final char KEY_NET_COMMERCE_GET_ADWORD = 0x0707;

		/** 提交编辑广告 */
		public static final char KEY_NET_COMMERCE_SET_ADWORD = 0x0708;

		/** 提交QQ 留言 */
		public static final char KEY_NET_COMMERCE_SET_QQ = 0x0709;

		/** 刷新留言 */
		public static final char KEY_NET_COMMERCE_NOTE_UPDATE = 0x0710;

		/** 捐赠 */
		public static final char KEY_NET_COMMERCE_DONATE = 0x0711;

		/** 捐赠界面 */
		public static final char KEY_NET_COMMERCE_LOADDONATE = 0x0712;

		/** 以下为公会面板信息 */

		/** 更新公司信息面板 */
		public static final char KEY_NET_COMMERCE_LIST_UPDATE = 0x0730;

		/** 更新公司信息面板 */
		public static final char KEY_NET_COMMERCE_LOOK_CLUB_INFO = 0x0729;

		/** 商贸排位赛 */

		/** pvp界面前端显示 */
		public static final int KEY_NET_COMMERCEWAR_PVP_PRO = 0x814;

		/** pvp排位战数据提交 */
		public static final int KEY_NET_COMMERCEWAR_PVP_PRO_DO = 0x815;

		/***********************************************************************/

		// 个人详细信息
		public static final char KEY_NET_PERSONAINFO = 0x0002;

		// 资源堆积
		public static final char KEY_NET_UNIT_SHOP_INFO = 0x0115;
		// 竞争对手
		public static final char KEY_NET_UNIT_SHOP_ENEMY_INFO = 0x0116;
		// 贸易周期
		public static final char KEY_NET_UNIT_SHOP_LIST_INFO = 0x0114;
		/**
		 * The shop detail keys run from 0x0114 to 0x012f in steps of one.
		 * KEY_NET_UNIT_SHOP_XUANCHUAN_DO_INFO is the one exception, with its own literal.
		 */
		public static final char KEY_NET_UNIT_SHOP_JILI_INFO = 0x0117;
		public static final char KEY_NET_UNIT_SHOP_JILI_DO_INFO = 0x0118;
		public static final char KEY_NET_UNIT_SHOP_XUANCHUAN_INFO = 0x0119;
		/**
		 * 0x01aa is 426, which fits in a char. An in-range int constant can be assigned to char
		 * without a cast, so the cast does not change the value.
		 */
		public static final char KEY_NET_UNIT_SHOP_XUANCHUAN_DO_INFO = (char) 0x01aa;
		public static final char KEY_NET_UNIT_SHOP_CAIGOU_INFO = 0x011b;
		public static final char KEY_NET_UNIT_SHOP_CAIGOU_DO_INFO = 0x011c;
		public static final char KEY_NET_UNIT_SHOP_UNITSTOCK_INFO = 0x011d;
		public static final char KEY_NET_UNIT_SHOP_UPDATE_INFO = 0x011e;
		public static final char KEY_NET_UNIT_SHOP_UPDATE_DO_INFO = 0x011f;
		/**
		 * 0x2116 is declared with the shop detail group but belongs to the 0x21xx shop and
		 * building range.
		 */
		public static final char KEY_NET_SHOP_ALLUPDATE_INFO = 0x2116;

		public static final char KEY_NET_UNIT_SHOP_ALLUPDATE_DO_INFO = 0x0120;
		public static final char KEY_NET_UNIT_SHOP_REMOVE_DO_INFO = 0x0121;
		public static final char KEY_NET_UNIT_SHOP_LAYER_INFO = 0x0122;
		public static final char KEY_NET_UNIT_SHOP_LAYER_DO_INFO = 0x0123;
		public static final char KEY_NET_UNIT_SHOP_RENAME_INFO = 0x0124;
		public static final char KEY_NET_UNIT_SHOP_RENAME_DO_INFO = 0x0125;
		public static final char KEY_NET_UNIT_SHOP_STOCKPRICERATE_DO_INFO = 0x0126;
		public static final char KEY_NET_UNIT_SHOP_USER_SHOP_INFO = 0x0127;
		public static final char KEY_NET_UNIT_SHOP_ADD = 0x0128;
		public static final char KEY_NET_UNIT_SHOP_BACKOUT = 0x012a;
		public static final char KEY_NET_UNIT_SHOP_CORRIVAL = 0x0129;
		public static final char KEY_NET_UNIT_SHOP_AREAGROUP = 0x012b;
		public static final char KEY_NET_UNIT_SHOP_MOVELIST = 0x012c;
		public static final char KEY_NET_UNIT_SHOP_MOVEINFO = 0x012d;
		public static final char KEY_NET_UNIT_SHOP_MOVEDO = 0x012e;
		public static final char KEY_NET_UNIT_SHOP_PEOPLE = 0x012f;

		// -------------------不动产---------------------------//
		// 投资中心-----房产
		public static final char KEY_NET_INVEST_CENTER_LIST = 0x030e; // 我的投资
		/**
		 * The ranking keys (0x0301 to 0x030d) and the investment keys (0x030e to 0x031c) form one
		 * continuous run from 0x0301 to 0x031c.
		 */
		public static final char KEY_NET_INVEST_CENTER_INFO = 0x030f;// 投资
		public static final char KEY_NET_INVEST_FIVEGUDONG_LIST = 0x0310;// 搜索5股东以上的列表
		public static final char KEY_NET_INVEST_DO_INVEST = 0x0311; // 发起投资

		public static final char KEY_NET_INVEST_RESTRICT_SUPPLY = 0x0312; // 出钱提供限制买入的投资
		public static final char KEY_NET_INVEST_RESTRICT_COMPANY_LIST = 0x0313; // 限制买入的公司列表
		public static final char KEY_NET_INVEST_RESTRICT_INFO = 0x0314; // 异动信息的分红比
		public static final char KEY_NET_INVEST_DO_RESTRICT = 0x0315; // 确定出钱提供限制投资

		public static final char KEY_NET_INVEST_ALREADY_RESTRICT_LIST = 0x0316; // 限制买入详细列表
		public static final char KEY_NET_INVEST_RESTRICT_RECORD = 0x0317;
		public static final char KEY_NET_INVEST_DELETE_RECORD = 0x0318;
		public static final char KEY_NET_INVEST_CANCEL_RESTRICT = 0x0319;
		public static final char KEY_NET_INVEST_SEARCH_COMMERCE = 0x031a; // 搜索工会1
		public static final char KEY_NET_INVEST_SEARCH_NICKNAME = 0x031b; // 搜索工会2

		public static final char KEY_NET_INVEST_GET_SEARCH_COMMERCE = 0x031c; // 友情搜索工会

		// 交易中心------贸易列表
		public static final char KEY_NET_TRADEINFO = 0x0320; // 获取贸易信息..<商品列表>
		/**
		 * The trade keys are declared out of order. Their values, 0x0320 to 0x0328, are all used,
		 * with 0x0323 as the message key KEY_MSG_TRADEGOSELL.
		 */
		public static final char KEY_NET_TRADEBUYGOODS = 0x0322; // 购买商品
		public static final char KEY_NET_TRADEGOODS = 0x0321; // 进入交易列表
		public static final char KEY_NET_TRADESHIP = 0x0324; // 发货
		public static final char KEY_NET_TRADESHIPCOMMISSION = 0x0325; // 委托海运商

		public static final char KEY_NET_TRADESTART = 0x0326; // 发车

		public static final char KEY_NET_TRADEDELIVERY = 0x0327; // 出货仓库

		public static final char KEY_NET_TRADEDELIVERYGOODS = 0x0328; // 出货商品信息
																		// 别人购买商品请求出货
																		// 别人委托海运商
																		// 所有贸易发车报告

		// ---------------公会部分---------------------//
		// 公会相关
		public static final char KEY_NET_COMMERCE_LOOK_MEMBER_INFO = 0x0743;
		/**
		 * The guild keys are spread between 0x0738 and 0x0768, interleaved with brand and
		 * commerce-war values from the same 0x07xx run.
		 */
		public static final char KEY_NET_COMMERCE_MODI_MEMBER_NOTE = 0x0744;
		public static final char KEY_NET_COMMERCE_KICK_MEMBER = 0x0756;
		public static final char KEY_NET_COMMERCE_KICK_MEMBER1 = 0x0757;
		public static final char KEY_NET_COMMERCE_CLUB_MAP_PROFILE = 0x0758;
		public static final char KEY_NET_COMMERCE_CLUB_MAP_DETAIL = 0x0759;
		public static final char KEY_NET_COMMERCE_APPOINT_CLUB = 0x0755;
		public static final char KEY_NET_COMMERCE_MEMBERLIST = 0x0738;
		public static final char KEY_NET_COMMERCE_QZONE_CLUB = 0x0739;
		public static final char KEY_NET_COMMERCE_CLUB_MAP_EXPAND = 0x0760;
		public static final char KEY_NET_COMMERCE_CAP_AREA_INFO = 0x0761;
		public static final char KEY_NET_COMMERCE_CAP_AREA_LIST = 0x0762;
		public static final char KEY_NET_COMMERCE_CAP_AREA_BID_UI = 0x0763;
		public static final char KEY_NET_COMMERCE_CAP_AREA_BID = 0x0764;
		public static final char KEY_NET_COMMERCE_APPLYPRESIDENT = 0x0767;
		public static final char KEY_NET_COMMERCE_APPLYPRESIDENT_DO = 0x0768;

		// 品牌相关
		public static final char KEY_NET_BRAND_GET_CREATE_VIP = 0x0722;
		/**
		 * The brand keys are not a contiguous block. They share 0x0722 to 0x0769 with the guild
		 * and commerce-war keys.
		 */
		public static final char KEY_NET_BRAND_LIST = 0x0723;
		public static final char KEY_NET_BRAND_BRAND_DETAIL = 0x0724;
		public static final char KEY_NET_BRAND_GET_CREATE_BRAND = 0x0725;
		public static final char KEY_NET_BRAND_DO_CREATE_BRAND = 0x0728;
		public static final char KEY_NET_BRAND_EXIT_BRAND = 0x0733;
		public static final char KEY_NET_BRAND_BRAND_UPGRADE = 0x0734;
		public static final char KEY_NET_BRAND_GET_DONATE_INFO = 0x0735;
		public static final char KEY_NET_BRAND_BRAND_DONATE = 0x0736;
		public static final char KEY_NET_BRAND_APPLY_JOIN_BRAND = 0x0737;
		public static final char KEY_NET_BRAND_MEMBER_LIST = 0x0745;
		public static final char KEY_NET_BRAND_GET_FIRE_INFO = 0x0747;
		public static final char KEY_NET_BRAND_FIRE_MEMBER = 0x0748;
		public static final char KEY_NET_BRAND_APPROVE_LIST = 0x0749;
		public static final char KEY_NET_BRAND_VERIFY_LIST_CHECKED = 0x0750;
		public static final char KEY_NET_BRAND_DO_APPROVE = 0x0751;
		public static final char KEY_NET_BRAND_BRAND_MATCH_LIST = 0x0752;
		public static final char KEY_NET_BRAND_GET_BRAND_SET = 0x0753;
		public static final char KEY_NET_BRAND_GET_BRAND_BRAND_SET = 0x0754;
		public static final char KEY_NET_BRAND_MODIFY_BRAND_NAME = 0x0765;
		public static final char KEY_NET_BRAND_MODIFY_BRAND_NAME_DO = 0x0766;
		public static final char KEY_NET_BAND_APPLY_FAIL = 0x0769;

		// 活动
		public static final char KEY_NET_ACTIVITY_ONLINE = 0x07f1;
		/**
		 * The activity keys take 0x07f1 to 0x07f9 in order, which keeps them clear of the 0x0701
		 * to 0x0770 commerce run.
		 */
		public static final char KEY_NET_ACTIVITY_ONLINE_EXE = 0x07f2;
		public static final char KEY_NET_ACTIVITY_ONLOAD = 0x07f3;
		public static final char KEY_NET_ACTIVITY_ONLOAD_EXE = 0x07f4;
		public static final char KEY_NET_ACTIVEFRIENDCODELIST = 0x07f5;
		public static final char KEY_NET_ACTIVEPRESENTCODELIST = 0x07f6;
		public static final char KEY_NET_ACTIVEGETFRIENDLIST = 0x07f7;
		public static final char KEY_NET_ACTIVEGETCLUBUSERLIST = 0x07f8;
		public static final char KEY_NET_ACTIVEPRESENTDO = 0x07f9;

		// 商会银票兑换
		public static final char KEY_NET_Commerce_LoadExchangePanel = 0x1104;
		/**
		 * 0x1104 to 0x1107 sit inside the 0x1100 to 0x110A run that the section, planning and shop
		 * morale keys also use.
		 */
		public static final char KEY_NET_Commerce_LoadSliverTicket = 0x1105;
		public static final char KEY_NET_Commerce_SliverTicket = 0x1106;
		public static final char KEY_NET_Commerce_StrongSliverTicket = 0x1107;

		// 商业与学校
		public static final int KEY_NET_BUSINESSUI_MYBUSINESSINFO = 0x0900;
		/**
		 * The business and school keys are declared int, unlike most network keys. They take
		 * 0x0900 to 0x090D, with 0x0906 supplied by the message key
		 * KEY_MSG_BUSINESSUI_UPGRADE_BTN_FAILED.
		 */
		public static final int KEY_NET_BUSINESSUI_LOADDONATEPANNEL = 0x0901;
		public static final int KEY_NET_BUSINESSUI_BONATEBUSINESS = 0x0902;
		public static final int KEY_NET_BUSINESSUI_CONSRUCTION = 0x0903;
		public static final int KEY_NET_BUSINESSUI_UPGRADE = 0x0904;
		public static final int KEY_NET_BUSINESSUI_UPGRADE_BTN = 0x0905;
		public static final int KEY_NET_BUSINESSUI_LOADCREATEPANEL = 0x0907;
		public static final int KEY_NET_BUSINESSUI_CREATEBUSINESS = 0x0908;
		public static final int KEY_NET_BUSINESSUI_CLUBSELBUSINESS = 0x0909;
		public static final int KEY_NET_STUDYDISTRIBUTION = 0x090A;
		public static final int KEY_NET_SCHOOLUI_SCHOOLINFO = 0x090B;
		public static final int KEY_NET_SCHOOLUI_SCHOOL_COMMISSION = 0x090C;
		public static final int KEY_NET_SCHOOLUI_SCHOOL_AFFECT = 0x090D;

		// 汽车
		public static final char KEY_NET_CAR_GET_CAR_LIST = 0x7000;
		/**
		 * The car keys take 0x7000 to 0x7008, one value each, in declaration order.
		 */
		public static final char KEY_NET_CAR_GET_CAR_OWN_LIST = 0x7001;
		public static final char KEY_NET_CAR_GET_CAR_OWN_LIST2 = 0x7002;
		public static final char KEY_NET_CAR_OPERATE_GRADE_LIST = 0x7003;
		public static final char KEY_NET_CAR_BUY_CAR = 0x7004;
		public static final char KEY_NET_CAR_SET_CAR_RIDE = 0x7005;
		public static final char KEY_NET_CAR_SET_CAR_UPDATE = 0x7006;
		public static final char KEY_NET_CAR_SELECT_MY_CAR_LIST = 0x7007;
		public static final char KEY_NET_CAR_OPERA_ADD_SEAT = 0x7008;

		// 聊天
		public static final char KEY_NET_CHATWORD = 0x3000;
		/**
		 * The chat keys 0x3000 and 0x3001 are followed by the char event keys at 0x3002 to 0x3004,
		 * declared near the top of the interface.
		 */
		public static final char KEY_NET_CHATENTER = 0x3001;

		/************************** 商会发展小建筑部分 end *****************/

		public static final char KEY_NET_BUILDING_UPDATE_INFO = 0x2103;

		/**
		 * The shop purchase and glom keys fill 0x2112 to 0x2117 and 0x2128, all within the shared
		 * 0x21xx range.
		 */
		public static final char KEY_NET_SHOP_PURCHASE_INFO = 0x2117;

		public static final char KEY_NET_SHOP_GLOM_LIST_INFO = 0x2114;

		public static final char KEY_NET_SHOP_GLOM_CANCEL_INFO = 0x2115;

		public static final char KEY_NET_SHOP_GLOM_INFO = 0x2112;

		public static final char KEY_NET_SHOP_GLOM = 0x2113;

		public static final char KEY_NET_SHOP_BE_GLOM_LIST = 0x2128;

		public static final char KEY_NET_SHOP_UNION_INFO = 0x2110;
		/**
		 * 0x2133 and 0x2132 are declared in reverse order. 0x2134 and 0x2135 are unused, and
		 * 0x2136 and 0x2137 are the building upgrade panel and staff keys.
		 */
		public static final char KEY_NET_SHOP_UNION_ACCEPT = 0x2133;
		public static final char KEY_NET_SHOP_UNION_ACCEPTPRE = 0x2132;

		public static final char KEY_NET_LORD_LIST = 0x0110;
		public static final char KEY_NET_LORD_SPACE = 0x0111;

		public static final char KEY_NET_BUILDING_REMOVE_INFO = 0x2104;

		public static final char KEY_NET_SHOP_UNIONADD_INFO = 0x2111;

		public static final char KEY_NET_MAPEMPTYFIELD = 0x0112;

		public static final char KEY_NET_LOAD_BUILD_IMAGE = 0x9120;

		public static final char KEY_NET_LOAD_CREATESHOP_IMAGE = 0x9121;

		public static final char KEY_NET_SHOP_GET_STAFF_SUCESS = 0x2137;

		/** 建筑升级界面 */
		public static final char KEY_NET_BUILDING_UPGRAD_INFO = 0x2105;

		/**
		 * 0x2000 is the lowest value in the 0x20xx range, and the login keys continue it from
		 * 0x2001 to 0x2006.
		 */
		public static final char KEY_SOCKET_NOTIFY = 0x2000;

		public static final char KEY_NET_SHOP_INTERACTHUSTLE = 0x2129;
		public static final char KEY_NET_SHOP_INTERACTSTOPGLOM = 0x2130;
		public static final char KEY_NET_SHOP_INTERACTRECEIVE = 0x2131;

		// 充值网关
		public final static char KEY_NET_ANDROID_LOGINGAME = 0x0130;
		/**
		 * Its name differs from KEY_NET_ANDROID_LOGINGAME only by the extra leading K, and its
		 * value is 0x2002 rather than 0x0130, so the two are separate keys.
		 */
		public final static char KKEY_NET_ANDROID_LOGINGAME = 0x2002;
		public final static char KEY_NET_ANDROID_MAINSERVERLIST = 0x2003;
		public final static char KEY_NET_ANDROID_REGISTERSERVER = 0x2004;
		public final static char KEY_NET_ANDROID_LOGINSERVER = 0x2005;
		public final static char KEY_NET_ANDROID_NDREGISTERANDLOGIN = 0x2006;
		public final static char KEY_NET_ANDROID_CFG = 0x2001;
		public final static char KEY_NET_ANDROID_REG_CHKUSER = 0x3100;
		public final static char KEY_NET_ANDROID_CREATUSER = 0x3101;
		public final static char KEY_NET_ANDROID_PURCHASECFG = 0x4000;
		public final static char KEY_NET_ANDROID_PURCHASESUBORDER = 0x4001;
		public final static char KEY_NET_ANDROID_PURCHASECREATEORDER = 0x4002;

		/****************************************************************************/
		/****************************************************************************/
		/***************************************************************************/

		// 公司竞选
		public final static char KEY_NET_COMMERCE_VERIFY_LIST = 0x0740;
		/**
		 * The commerce verify keys take 0x0740 to 0x0742, inside the 0x07xx commerce run.
		 */
		public final static char KEY_NET_COMMERCE_VERIFY_LIST_CHECKED = 0x0741;
		public final static char KEY_NET_COMMERCE_VERIFY_CLUBT = 0x0742;

		// 好友
		public static final char KEY_NET_FRIEND_LIST = 0x0201; // 获取好友列表
		/**
		 * The friend keys 0x0201 to 0x0210 are each used once. 0x020d is FRIEND_COUNT_LIMIT,
		 * declared near the top as a char event key.
		 */
		public static final char KEY_NET_FRIEND_GROUP = 0x0202; // 获取好友分组
		public static final char KEY_NET_FRIEND_VERIFY_LIST = 0x0203; // 获取验证列表
		public static final char KEY_NET_FRIEND_VERIFY = 0x0204; // 手动将对方添加为好友
		public static final char KEY_NET_FRIEND_VERIFY_SET = 0x0205; // 设置验证信息
		public static final char KEY_NET_FRIEND_BEINVITE_LIST = 0x0206; // 被邀请名单记录
		public static final char KEY_NET_FRIEND_BEINVITE_DO = 0x0207; // 处理被邀请记录
		public static final char KEY_NET_FRIEND_INVITE_LIST = 0x0208; // 邀请好友记录
		public static final char KEY_NET_FRIEND_INVITE_DO = 0x0209; // 邀请好友操作
		public static final char KEY_NET_FRIEND_ADD = 0x020b; // 加为好友
		public static final char KEY_NET_FRIEND_DEL = 0x020a; // 搜索出来的相识(未加好友前)
		public static final char KEY_NET_FRIEND_RECOMMEND = 0x020c; // 推荐给

		// 黑名单列表
		public static final char KEY_NET_ADD_BLACKLIST = 0x020e;
		public static final char KEY_NET_FRIEND_BLACKLIST = 0x0210; // 进入黑名单
		public static final char KEY_NET_DEL_BLACKLIST = 0x020f; // 移除黑名单前的警告

		// 期货
		public static final char KEY_NET_FUTURESLIST = 0x0220; // 期货列表
		public static final char KEY_NET_FUTURESLINE = 0x0221; // 走势图
		public static final char KEY_NET_FUTURESBUY = 0x0224; // 买入
		public static final char KEY_NET_FUTURESSELL = 0x0223; // 卖出
		public static final char KEY_NET_BUYCOUNT = 0x0225; // 购买期货购买次数

		/**
		 * The company section keys take 0x1100 to 0x1102. 0x1103 is the int
		 * KEY_MSG_PLANNING_PROCESSING, declared near the top.
		 */
		public static final char KEY_NET_SECTION_PROCESS_INFO_ALL = 0x1100; // 公司运营分组进度信息
		public static final char KEY_NET_SECTION_PROCESS_INFO_SINGLE = 0x1101; // 扩张公司组
		public static final char KEY_NET_SECTION_PROCESS_INFO_SINGLE_RESULT = 0x1102; // 指定赚取时间后返回扩张结果

	    /**
	     * 0x2127 is the value between the staff placement key 0x2126 and KEY_NET_SHOP_BE_GLOM_LIST
	     * at 0x2128.
	     */
	    public static final char KEY_NET_SHOP_LIST_INFO = 0x2127;//行业建筑列表
	}
