/*
 * Two numbering spaces share this class: the SOCKET_ names, GETMAPLIST, COIN_LATEST and
 * MISSIONTRACKUPDATE are command numbers, mostly five digits, while the CT_ names are small
 * channel-type codes. Within each space every value is distinct, but SOCKET_FUTURES at 86 falls in
 * the CT range, so a value's group, not its size, tells the two apart.
 */
package com.renronex.imrich.data;

public class SocketNum {
	/*****************登录接口***********************/
	/** 登陆 */
	public static final int SOCKET_LOGIN = 80001;
	/** --------------------心跳包相关内容------------------- */
	/** 心跳包 */
	public static final int SOCKET_HEART_PACKET = 50400;
	/**
	 * SOCKET_TIME and SOCKET_BAN share the 50xxx range with the heartbeat, money and recruit
	 * numbers.
	 */
	public static final int SOCKET_TIME = 50410;
	public static final int SOCKET_BAN = 50900;

	/** --------------------金钱推送接口---------------- */
	/** 金钱推送 */
	public static final int SOCKET_MONEY = 50002;

	/** --------------------系统错误---------------- */
	/** 系统错误提示 */
	public static final int SOCKET_ERROR = 51000;

	/** --------------------商业信息---------------- */
	/** 商业信息 */
	public static final int SOCKET_COMMERCE_MSG = 51100;

	/** --------------------系统消息接口------------------- */
	/** 系统消息 */
	public static final int SOCKET_MESSAGE = 40002;

	/** --------------------聊天接口------------------- */
	/** 聊天信息 */
	public static final int SOCKET_CHAT_MSG = 90001;
	/** 小喇叭聊天内容 */
	public static final int SOCKET_HORN = 90100;
	/** 顶部广告 */
	public static final int SOCKET_CHAT_TOP_AD = 30100;
	/** 公告 */
	public static final int SOCKET_BULLETIN = 90200;
	/** 频道切换-世界 */
	public static final int SOCKET_CHAT_SWITCH_WORLD = 90002;
	/** 频道切换-集团 */
	public static final int SOCKET_CHAT_SWITCH_CLUB = 90003;

	/** 频道切换-私聊 */
	public static final int SOCKET_CHAT_SWITCH_PERSON = 90004;
	/** 系统广播 */
	public static final int SOCKET_BROADCAST = 90500;
	/** 系统消息广播 */
	public static final int SOCKET_BROADCAST_SYS = 90501;
	/** 商业消息广播 */
	public static final int SOCKET_BROADCAST_COMMERCE = 90502;
	/** 好友消息 */
	public static final int SOCKET_FRIEND_MSG = 90700;
	/**
	 * 聊天频道
	 */
	// 世界频道
	public static final int CT_WORLD = 1;
	// 私聊频道
	public static final int CT_PERSONAL = 2;
	// 集团频道
	public static final int CT_COMMERCE = 3;
	// 私聊昵称
	public static final int CT_PERSONAL_NICKNAME = 4;
	// 大喇叭
	public static final int CT_HORN = 5;
	// 系统消息
	public static final int CT_SYS_USER = 6;
	// 系统广播
	public static final int CT_SYSTEM = 8;
	// 提示信息频道
	public static final int CT_TIP = 50;
	/**
	 * CT_TIP and CT_ATTENTION take 50 and 51; the CT values are not contiguous, so never derive
	 * one by adding to another.
	 */
	public static final int CT_ATTENTION = 51;
	// 系统商业
	public static final int CT_BROADCAST_COMMERCE = 80;
	/**
	 * CT_BROADCAST_COMMERCE, CT_BROADCAST and CT_BROADCAST_SYS are 80, 81 and 85, while the
	 * same-named SOCKET_BROADCAST numbers are 90502, 90500 and 90501.
	 */
	public static final int CT_BROADCAST = 81;
	public static final int CT_BROADCAST_SYS = 85;
	// 广告
	public static final int CT_AD = 15;
	// 招聘频道
	public static final int CT_RECRUIT = 16;

	// 道具消息推送
	public static final int CT_TOOL = 26;
	// 新闻
	public static final int CT_NEWS = 30;
	/**
	 * CT_MTIPS 40 and CT_NEWS 30 are channel codes; the same-named command numbers are
	 * SOCKET_MTIPS 70401 and SOCKET_NEWS 70301 at the end.
	 */
	public static final int CT_MTIPS = 40;

	/**
	 * Despite the SOCKET_ prefix, 86 lies among the CT channel codes, one above CT_BROADCAST_SYS,
	 * not among the five-digit commands.
	 */
	public static final int SOCKET_FUTURES = 86;

	/*****************************************************************************/
	public static final int SOCKET_FUTURES_GAMBLE = 90900;
	/**
	 * 52200 sits beside SOCKET_LOST 52100 in the 52xxx range.
	 */
	public static final int SOCKET_AGIN = 52200;
	// 断线
	public static final int SOCKET_LOST = 52100;
	public static final int SOCKET_CHAT_DAY_MONEY = 51200;
	public static final int SOCKET_HONOUR = 58200;
	public static final int SOCKET_TOMORROW = 54300;
	public static final int SOCKET_UPDATEMONEY = 54200;

	// PVE赛事结算
	public static final int SOCKET_CWAR_PVE = 68600;
	// PVP赛事结算
	public static final int SOCKET_CWAR_PVP = 68800;
	// 攻守结算
	public static final int SOCKET_CWAR_RESULT = 68891;
	
	// 攻守开赛
	public static final int SOCKET_CWAR_START = 68901;
	/** 地图列表 **/
	public static final int GETMAPLIST = 99100;
	/** 最新金钱推送 **/
	public static final int COIN_LATEST = 9527;
	/** 任务追踪更新 **/
	public static final int MISSIONTRACKUPDATE = 9528;
	public static final int SOCKET_LKSTAR = 91000;
	/** 招聘 **/
	public static final int SOCKET_RECRUIT = 50800;
	/**
	 * 70401 and 70301 are the only 70xxx values, and COIN_LATEST and MISSIONTRACKUPDATE are the
	 * only four-digit ones.
	 */
	public static final int SOCKET_MTIPS = 70401;
	/** 新闻 **/
	public static final int SOCKET_NEWS = 70301;
}
