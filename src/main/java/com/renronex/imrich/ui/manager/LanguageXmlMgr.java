/*
 * Turns server replies and language-pack strings into display text for the game UI, and handles
 * clicks on the links that text contains. msg_out reads the "message" object of a JSON reply, maps
 * each key to a string-resource name, and fills that resource's {S n} placeholders through
 * getContent and fillStringByArgs. Filling then runs Decode, which finds each [NAME:value] tag and
 * asks _TagEncode for a replacement. That replacement is either plain localized text or an HTML
 * anchor whose href is "event:NAME|value". gCmdRun takes such an href back apart, splits the value
 * into ^*^-separated fields, and opens a window or sends a request. The static msgFlag is shared
 * state that msg_out reads for two message keys, so it must be set before those replies are
 * decoded.
 */
package com.renronex.imrich.ui.manager;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.SuggestionInfo;
import com.renronex.imrich.info.persona.PersonaSkillInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.net.handlers.ChatHandler;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.bizroad.BizroadWindow;
import com.renronex.imrich.ui.build.BuildMainView;
import com.renronex.imrich.ui.car.Car;
import com.renronex.imrich.ui.city.CityLuxuryWindow;
import com.renronex.imrich.ui.city.CityView;
import com.renronex.imrich.ui.cityarea.CityAreaView;
import com.renronex.imrich.ui.club.BrandApprovalList;
import com.renronex.imrich.ui.club.ClubApprovalList;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.club.ClubFinalBattle;
import com.renronex.imrich.ui.club.ClubSeaAthletics;
import com.renronex.imrich.ui.company.CompanyWindow;
import com.renronex.imrich.ui.friend.FriendsView;
import com.renronex.imrich.ui.headhunting.HeadHuntingView;
import com.renronex.imrich.ui.headhunting.TalentCard;
import com.renronex.imrich.ui.institute.InstituteView;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.persona.PersonaWindow;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.process.ProcessAffairsView;
import com.renronex.imrich.ui.process.ProcessMoraleView;
import com.renronex.imrich.ui.process.ProcessPropagandaView;
import com.renronex.imrich.ui.process.ProcessSilverView;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.ui.shop.AllocateView;
import com.renronex.imrich.ui.shop.PurchaseView;
import com.renronex.imrich.ui.shop.ShopBeGlomView;
import com.renronex.imrich.ui.shop.ShopView;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.ui.staff.StaffSkillsFosterView;
import com.renronex.imrich.ui.staff.StaffView;
import com.renronex.imrich.ui.trade.TradeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static; the only mutable shared state is msgFlag, plus _Setp, which is not
 * final.
 */
public class LanguageXmlMgr
{

	/**
	 * Matches a bracketed tag such as "[SHOP:2]". The name before the first colon can't contain a
	 * colon, and the value can't contain ']', so a tag can't nest another bracketed tag inside its
	 * value.
	 */
	private static final String TAG_REGEX = "\\[[^:]+:[^\\]]+\\]";
	/**
	 * Resource-name prefix for ordinary message keys; msg_out appends "_" and the key to it.
	 */
	private static final String MESSAGE_MSG_LAN = "lan_msg";
	/**
	 * Resource-name prefix msg_out uses instead of lan_msg when the net code is between 4110 and
	 * 4136 inclusive.
	 */
	private static final String MESSAGE_STAFF_LAN = "lan_employee_type_tag";
	/**
	 * Regex for the literal field separator "^*^" inside tag values. Every link builder and
	 * gCmdRun split values with it, so both sides must agree on the format.
	 */
	private static String _Setp = "(\\^\\*\\^){1}"; // 字段分隔符 ^*^
	/**
	 * Table for squareBrackets. Each row is a tag name, optionally followed by a resource infix,
	 * and only rows with an infix are used. For example [SHOTTYPE:4] becomes resource
	 * "language_type_tag_shopType4". Some names here have no branch in _TagEncode (MYBIZ, SCHOOL,
	 * GOLDLUCKY, GLUCKY), so Decode leaves those tags as raw text.
	 */
	private static final String[][] LANGUAGE_REGEX_ARRAY = { { "INVEST", "invest" }, { "SHOP", "shop" }, { "COPY" }, { "JCYES" }, { "JCNO" }, { "BOSSYES" }, { "BOSSNO" }, { "BUILD", "build" }, { "DECORATE", "decorate" }, { "SHOTTYPE", "shopType" }, { "DEPA", "depa" },
		{ "MANAGE", "manage" }, { "COMPANYTYPE", "companytype" }, { "CUPBAR", "medal" }, { "NAMECARD" }, { "COMMERCECARD" }, { "COMMERCETYPE", "COMMERCETYPE" }, { "BRANDCARD" }, { "SHOPINFO" }, { "BUILDINFO" }, { "BUILDINFO2" }, { "SHOPINFO2" }, { "BUILDINFO3" },
		{ "SHOPINFO3" }, { "CALL" }, { "PVPPLACE", "CocWar_Place_" }, { "PVEPLACE", "CocWar_PVE" }, { "STAFF" }, { "LOC" }, { "MONEYTYPE", "brandPrice_" }, { "MISSION" }, { "CAR", "CarNameValue" }, { "DEPJOB", "depJob" }, { "MAPLOC" }, { "MAPLOC2" }, { "AREA", "district" },
		{ "ATTENTION" }, { "PLOT", "Plot" }, { "PLOTTYPE", "PlotAff" }, { "HITDEGREE", "hitDegree" }, { "BRANDAPPROVE" }, { "CLUBAPPROVE" }, { "GLOMLIST" }, { "UNIONACCEPT" }, { "UNIONREFUSE" }, { "INDUSTRY", "Industrytype" }, { "INDUSTRYSHOP", "IndustryShop" },
		{ "ASSOC" }, { "CLICKIN" }, { "PVEPMAP", "CocWar_NpcField" }, { "VIFYCLUB" }, { "GOLDLUCKY" }, { "GLUCKY" }, { "MYBIZ"}, { "HEADHUNTING"}, { "SCHOOL"} ,{ "ITEMLINK"}
												   };
	/**
	 * Fallback table for squareBrackets with prefix "dailyroutine_type_tag_". For example [NPC:3]
	 * becomes "dailyroutine_type_tag_npcname3"; _TagEncode builds the same names for these four
	 * tags.
	 */
	private static final String[][] DAILYROUTINE_REGEX_ARRAY =
															 { { "TRAN", "item" }, { "ATTR", "sanwei" }, { "LUXURY", "luxury" }, { "NPC", "npcname" }
	};
	/**
	 * Set from outside this class before msg_out runs. Key -110008007 appends it to the resource
	 * name, and key -350003004 fills it into {S0}; a null value is concatenated as the text
	 * "null".
	 */
	public static String msgFlag;
	/**
	 * Matches placeholders such as "{S0}" or "{s12}", with group 1 holding the digits;
	 * fillStringByArgs uses it to find arguments by index.
	 */
	public static final String S_REX = "\\{[Ss]{1}(\\d+)\\}";
	public static final String S = "\\{[Ss]{1}(\\d+)\\}";
	/**
	 * Like S_REX but limited to a single digit, and it also matches the literal text "[PROCESS]".
	 */
	public static final String SKILL_LEARN_MSG_REX = "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]";

	/**
	 * Returns one localized string per key of jsobj's "message" object, or null when that object
	 * is absent. A few special keys add a single entry and stop the loop, so any keys after them
	 * are skipped. On JSONException the stack trace is printed and the entries gathered so far are
	 * returned.
	 */
	public static List<String> msg_out(JSONObject jsobj, int keyNetCode)
	{
		// Created before the try block, so a JSONException midway still returns the partial list
		// instead of null.
		List<String> result = new ArrayList<String>();
		try
		{
			String tmpStr;
			String lanHead;
			// Both ends of the range are inclusive. For example, code 4110 uses resource names
			// like "lan_employee_type_tag_<key>".
			if (keyNetCode >= 4110 && keyNetCode <= 4136)
			{
				lanHead = MESSAGE_STAFF_LAN;
			}
			else
			{
				lanHead = MESSAGE_MSG_LAN;
			}

			// optJSONObject yields null when "message" is missing or not an object, which leads to
			// the null result below.
			JSONObject msgObj = jsobj.optJSONObject("message");
			if (msgObj != null)
			{
				// 得到所有的key
				Iterator<?> it = msgObj.keys();
				while (it.hasNext())
				{

					String key = it.next().toString();

					// 得到提示的值
					tmpStr = msgObj.getString(key).trim();
					// Special keys are matched by their exact signed text before the generic
					// mapping. Here the minus sign is dropped, giving "lan_msg_350003011" (or the
					// staff prefix), and {S0} is filled from body.Num.
					if (key.equals("-350003011"))
					{

						key = key.replace("-", "");
						String[] tmpStrArr = { jsobj.optJSONObject("body").optString("Num") };
						tmpStr = getContent(lanHead, new String[] { key }, tmpStrArr);
						result.add(tmpStr);
						break;
					}
					if (key.equals("-110010004"))
					{
						// The value is an array whose first element is a skill id. It is turned
						// into a skill name and filled into a fixed resource, regardless of
						// lanHead.
						String skillId = jsobj.optJSONObject("message").optJSONArray(key).optString(0);
						tmpStr = getXmlTextValue(R.string.lan_msg_110010004, new String[] { PersonaSkillInfo.getSkillNameById(skillId) });
						result.add(tmpStr);
						break;
					}
					else if (key.equals("-110008007"))
					{
						// With msgFlag "2" the resource name becomes "<prefix>_110008007_2"; no
						// arguments are filled in.
						key = key.replace("-", "");

						key += "_" + msgFlag;
						tmpStr = getContent(lanHead, new String[] { key }, null);
						result.add(tmpStr);
						break;
					}
					else if (key.equals("-180005005") || key.equals("-180005002"))
					{
						// These keys deliberately produce one empty string, so the caller gets an
						// entry with no text.
						result.add("");
						break;
					}
					else if (key.equals("-150010003"))
					{
						result.add("");
						break;
					}
					else if (key.equals("-640002004"))
					{
						// The value is an integer type id. Id 0 uses the fixed failure tip. Any
						// other id looks up the building name "language_type_tag_build<id>" and
						// fills it into {S0} of "<prefix>_640002004".
						int typeID = msgObj.getInt(key);
						if (typeID == 0)
						{
							tmpStr = ResMgr.getInstance().getString(R.string.lan_headhunting_type_tag_failTipSyn0);
						}
						else
						{
							tmpStr = getContent(lanHead, new String[] { key.replace("-", "") }, new String[] { getContent("language_type_tag_build" + typeID, null, null) });
						}
						result.add(tmpStr);
						break;
					}
					else if (key.equals("-240004009"))
					{
						// Adds the key itself rather than localized text, so the caller receives
						// the raw code for this reply.
						result.add("-240004009");
						break;
					}
					else if (key.equals("-350003004"))
					{
						key = key.replace("-", "");
						// msgFlag becomes the {S0} argument of "<prefix>_350003004".
						tmpStr = getContent(lanHead, new String[] { key }, new String[] { msgFlag });
						result.add(tmpStr);
						break;
					}
					// Generic mapping: a negative key loses its minus sign, and a positive key
					// gets an "S" prefix. For example "-12" becomes "lan_msg_12" and "34" becomes
					// "lan_msg_S34".
					if (key.indexOf("-") != -1)
					{
						key = key.replace("-", "");
					}
					else
					{
						key = "S" + key;
					}
					if (tmpStr != null && !tmpStr.equals("null"))
					{
						// 针对key对应多个占位符
						if (tmpStr.matches("\\[[\\s\\S]+\\]"))
						{
							tmpStr = tmpStr.substring(1, tmpStr.length() - 1);
						}

						String[] tmpStrArr = tmpStr.replaceAll("\"", "").split(",");

						tmpStr = getContent(lanHead, new String[] { key }, tmpStrArr);
					}
					else
					{
						// No arguments means fillStringByArgs returns the resource text untouched,
						// without tag decoding.
						tmpStr = getContent(lanHead, new String[] { key }, null);
					}
					result.add(tmpStr);
				}
			}
			else
			{
				result = null;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads a string resource by id and fills its placeholders. Callers that pass a lone null get
	 * the text back unfilled and with its tags not decoded, because fillStringByArgs skips both
	 * steps for a null array.
	 */
	public static String getXmlTextValue(int strid, Object... replaceStr)
	{
		String strTmp = ResMgr.getInstance().getString(strid);
		return fillStringByArgs(strTmp, replaceStr);
	}

	/**
	 * Builds the resource name from tagHead and tags and looks up its id. When the id is 0 the
	 * name itself is used as the text, so a missing resource shows as its name rather than
	 * failing. For example getContent("lan_msg", {"S5"}, null) shows "lan_msg_S5" when that
	 * resource doesn't exist.
	 */
	public static String getContent(String tagHead, String[] tags, String[] arr)
	{
		String fullTag = buildFullTag(tagHead, tags);
		int strResId = ResMgr.getInstance().buildStringResId(fullTag);
		String strTmp;
		if (strResId == 0)
			strTmp = fullTag;
		else
			strTmp = ResMgr.getInstance().getString(strResId);
		return fillStringByArgs(strTmp, arr);
	}

	/**
	 * Joins tagHead and each tag with "_", for example ("lan_msg", {"a","b"}) gives "lan_msg_a_b".
	 * A null tags array returns tagHead as is. A non-null array must hold at least one element,
	 * because the last element is appended after the loop.
	 */
	private static String buildFullTag(String tagHead, String[] tags)
	{
		if (tags != null)
		{
			StringBuffer bf = new StringBuffer(100);
			bf.append(tagHead);
			int i = 0;
			for (; i < tags.length - 1; i++)
			{
				bf.append("_" + tags[i]);
			}
			bf.append("_" + tags[i]);
			tagHead = bf.toString();
		}
		return tagHead;
	}

	/**
	 * 针对根据String的占找位填充内容
	 * 
	 * @param str
	 *            带有占位符{S数字}的字符串
	 * @param arr
	 *            填充这些占位符的动态内容数组
	 * @return 给占位符填充内容后的字符串
	 */
	public static String fillStringByArgs(String str, Object[] arr)
	{
		// Substitution and Decode run only when arr is non-null. Each {Sn} is replaced by arr[n]
		// (a null element becomes ""), and an index past the array's end is left in place. For
		// example "{S1} buys {S0}" with ["shop","Tom"] gives "Tom buys shop".
		if (arr != null)
		{
			Matcher m = Pattern.compile(S_REX).matcher(str);
			int idx = 0;
			// The matcher scans the original text while str is rewritten. Because String.replace
			// changes every occurrence, a placeholder used twice is filled on its first match.
			while (m.find())
			{
				// S_REX always has one group, so idx always comes from the placeholder's digits.
				if (m.groupCount() > 0)
					idx = Integer.parseInt(m.group(1));
				if (idx < arr.length)
				{
					str = str.replace(m.group(), arr[idx] == null ? "" : arr[idx].toString());
				}
			}
			str = Decode(str);
		}

		return str;
	}

	/**
	 * Replaces the i-th distinct match of regex, counted in order of first appearance, with
	 * args[i]; extra matches or extra args are ignored. For example "{S1} {S0} {S1}" with
	 * ("a","b") gives "a b a", because the order is positional, not numeric. A null oldString
	 * throws NullPointerException.
	 */
	public static String replaceRegex(String oldString, String regex, String... args)
	{
		if (oldString == null)
		{
			throw new NullPointerException("null strings");
		}
		Matcher m = Pattern.compile(regex).matcher(oldString);
		ArrayList<String> regexs = new ArrayList<String>();
		while (m.find())
		{
			String tmp = m.group();
			if (!regexs.contains(tmp))
				regexs.add(tmp);
		}
		for (int i = 0; i < args.length && i < regexs.size(); i++)
		{
			oldString = oldString.replace(regexs.get(i), args[i]);
		}
		return oldString;
	}

	/**
	 * 针对语言包的简单解析
	 * 
	 * @param InStr
	 *            "[SHOP:2]"
	 * @return 替换标签后的字符串
	 */
	public static String Decode(String InStr)
	{
		// Finds tags in the input and replaces each one with _TagEncode's result. Repeated
		// identical tags are all replaced on their first match. A tag with an unknown name, or
		// whose handler returns null, stays as written.
		Matcher m = Pattern.compile(TAG_REGEX).matcher(InStr);
		String TmpStr = InStr;
		while (m.find())
		{
			String str = m.group();
			TmpStr = TmpStr.replace(str, _TagEncode(str)); // 字符串相互换
		}
		return TmpStr != null ? TmpStr : InStr;
	}

	/**
	 * 替换[]号
	 * 
	 * @param context
	 *            用于读取字符串资源
	 * @return 替换后的字符串
	 */
	public static String squareBrackets(Context context, String oldString)
	{
		// Unlike Decode, only turns tags into plain resource text from the two tables and never
		// builds links. It reads the strings through the given Context.
		try
		{
			Matcher m = Pattern.compile(TAG_REGEX).matcher(oldString);
			while (m.find())
			{
				boolean find = false;
				String str = m.group();
				// Splits at the first colon, so in [SHOP:2] the name is "SHOP" and the value is
				// "2"; TAG_REGEX guarantees that a colon is present.
				int index = str.indexOf(":");
				String first = str.substring(1, index);
				String second = str.substring(index + 1, str.length() - 1);
				if (first != null && second != null)
				{
					String pre = "language_type_tag_";
					for (String[] s : LANGUAGE_REGEX_ARRAY)
					{
						// A row without an infix never matches, even when its name is equal, so
						// such tags fall through to the daily-routine table.
						if (s[0].equals(first) && s.length > 1)
						{
							// The name is prefix + infix + value, for example
							// "language_type_tag_shop2". If no such resource exists, the id is 0
							// and getString throws Resources.NotFoundException. That exception is
							// caught below, which stops processing the remaining tags and returns
							// the text replaced so far.
							String tmp = context.getString(ResMgr.getInstance().buildStringResId(pre + s[1] + second));
							if (tmp != null)
							{
								oldString = oldString.replace(str, tmp);
								find = true;
							}
							break;
						}
					}
					// Reached only when the first table produced nothing, for example for [NPC:3]
					// or [TRAN:1].
					if (!find)
					{
						pre = "dailyroutine_type_tag_";
						for (String[] s : DAILYROUTINE_REGEX_ARRAY)
						{
							if (s[0].equals(first))
							{
								String tmp = context.getString(ResMgr.getInstance().buildStringResId(pre + s[1] + second));
								if (tmp != null)
								{
									oldString = oldString.replace(str, tmp);
								}
								break;
							}
						}
					}
				}
			}
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}

		return oldString;
	}

	/**
	 * 对解析出来的Tag解析
	 * 
	 * @param Tag
	 * @return 解析后的字符串
	 * @see LanguageXmlMgr#Decode(String)
	 */
	private static String _TagEncode(String Tag)
	{
		// _analyse gives null for tags of two characters or fewer, and otherwise a two-element
		// array, so TmpArray[1] is always present here. Each branch passes the raw value to its
		// builder. A null result, or a name with no branch, keeps the original tag text.
		String[] TmpArray = _analyse(Tag);
		String TmpData = null;
		if (TmpArray != null && TmpArray.length >= 1)
		{
			if (TmpArray[0].equals("SHOP")) // [SHOP:2]
			{
				TmpData = _Tags_SHOP(TmpArray[1]);
			}
			else if (TmpArray[0].equals("COPY")) // 对象主人
			{
				TmpData = _Tags_COPY(TmpArray[1]);
			}
			else if (TmpArray[0].equals("INVEST")) // 投资类型
			{
				TmpData = _Tags_INVEST(TmpArray[1]);
			}
			else if (TmpArray[0].equals("JCYES")) // 俱乐部允许注册
			{
				TmpData = _Tags_JCYES(TmpArray[1]);
			}
			else if (TmpArray[0].equals("JCNO")) // 俱乐部拒绝注册
			{
				TmpData = _Tags_JCNO(TmpArray[1]);
			}
			else if (TmpArray[0].equals("BOSSYES")) // 接受邀请的链接
			{
				TmpData = _Tags_BOSSYES(TmpArray[1]);
			}
			else if (TmpArray[0].equals("BOSSNO")) // 拒绝邀请的链接
			{
				TmpData = _Tags_BOSSNO(TmpArray[1]);
			}
			else if (TmpArray[0].equals("BUILD")) // 建造产品
			{
				TmpData = _Tags_BUILD(TmpArray[1]);
			}
			else if (TmpArray[0].equals("DECORATE")) // 装修
			{
				TmpData = _Tags_DECORATE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("SHOTTYPE")) // 商店类型
			{
				TmpData = _Tags_SHOTTYPE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("DEPA")) // 部门
			{
				TmpData = _Tags_DEPA(TmpArray[1]);
			}
			else if (TmpArray[0].equals("MANAGE")) // 管理类型
			{
				TmpData = _Tags_MANAGE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("COMPANYTYPE")) // 公司体制
			{
				TmpData = _Tags_COMPANYTYPE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("CUPBAR")) // 奖杯个数
			{
				TmpData = _Tags_CUPBAR(TmpArray[1]);
			}
			else if (TmpArray[0].equals("NAMECARD")) // 名片链接
			{
				TmpData = _Tags_NAMECARD(TmpArray[1]);
			}
			else if (TmpArray[0].equals("ATTENTION")) // 敬请期待
			{
				TmpData = _Tags_ATTENTION(TmpArray[1]);
			}
			else if (TmpArray[0].equals("COMMERCECARD")) // 商帮名片链接
			{
				TmpData = _Tags_COMMERCECARD(TmpArray[1]);
			}
			else if (TmpArray[0].equals("COMMERCETYPE")) // 商帮职务
			{
				TmpData = _Tags_COMMERCETYPE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("BRANDCARD")) // 品牌名片链接
			{
				TmpData = _Tags_BRANDCARD(TmpArray[1]);
			}
			else if (TmpArray[0].equals("SHOPINFO")) // 查看商店详细信息
			{
				TmpData = _Tags_SHOPINFO(TmpArray[1]);
			}
			else if (TmpArray[0].equals("BUILDINFO")) // 查看建筑物详细信息
			{
				TmpData = _Tags_BUILDINFO(TmpArray[1]);
			}
			else if (TmpArray[0].equals("BUILDINFO2")) // 查看建筑物
			{
				TmpData = _Tags_BUILDINFO2(TmpArray[1]);
			}
			else if (TmpArray[0].equals("SHOPINFO2")) // 查看商店
			{
				TmpData = _Tags_SHOPINFO2(TmpArray[1]);
			}
			else if (TmpArray[0].equals("BUILDINFO3")) // 查看建筑
			{
				TmpData = _Tags_BUILDINFO3(TmpArray[1]);
			}
			else if (TmpArray[0].equals("SHOPINFO3")) // 查看商店
			{
				TmpData = _Tags_SHOPINFO3(TmpArray[1]);
			}
			else if (TmpArray[0].equals("CALL")) // 区域号
			{
				TmpData = _Tags_CALL(TmpArray[1]);
			}
			else if (TmpArray[0].equals("PVPPLACE")) // pvp 地名
			{
				TmpData = _Tags_PVPPLACE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("PVEPLACE")) // pve 地名
			{
				TmpData = _Tags_PVEPLACE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("STAFF")) // 员工姓名带链接
			{
				TmpData = _Tags_STAFF(TmpArray[1]);
			}
			else if (TmpArray[0].equals("LOC")) // 坐标
			{
				TmpData = _Tags_LOC(TmpArray[1]);
			}
			else if (TmpArray[0].equals("MONEYTYPE")) // 金钱
			{
				TmpData = _Tags_MONEY(TmpArray[1]);
			}
			else if (TmpArray[0].equals("MISSION"))
			{
				TmpData = _Tags_MISSION(TmpArray[1]);
			}
			else if (TmpArray[0].equals("CAR"))
			{
				TmpData = _Tags_CAR(TmpArray[1]);
			}
			else if (TmpArray[0].equals("DEPJOB"))
			{
				TmpData = _Tags_DEPJOB(TmpArray[1]);
			}
			else if (TmpArray[0].equals("BUILDJOB")) // 建造部职位
			{
				TmpData = _Tags_BUILDJOB(TmpArray[1]);
			}
			else if (TmpArray[0].equals("MAPLOC"))
			{
				TmpData = _Tags_MAPLOC(TmpArray[1]);
			}
			else if (TmpArray[0].equals("MAPLOC2"))
			{
				TmpData = _Tags_MAPLOC2(TmpArray[1]);
			}
			else if (TmpArray[0].equals("AREA"))
			{
				TmpData = _Tags_AREA(TmpArray[1]);
			}
			else if (TmpArray[0].equals("PLOT"))
			{
				TmpData = _Tags_PLOT(TmpArray[1]);
			}
			else if (TmpArray[0].equals("PLOTTYPE"))
			{
				TmpData = _Tags_PLOTTYPE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("TRAN"))
			{
				TmpData = _Tags_TRANYPE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("ATTR"))
			{
				TmpData = _Tags_ATTRTYPE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("LUXURY"))
			{
				TmpData = _Tags_LUXURYTYPE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("NPC"))
			{
				TmpData = _Tags_NPCTYPE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("HITDEGREE"))
			{
				TmpData = _Tags_HITDEGREE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("BRANDAPPROVE"))
			{
				TmpData = _Tags_BRANDAPPROVE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("CLUBAPPROVE"))
			{
				TmpData = _Tags_CLUBAPPROVE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("GLOMLIST"))
			{
				TmpData = _TAGS_GLOMLIST(TmpArray[1]);
			}
			else if (TmpArray[0].equals("UNIONACCEPT"))
			{
				TmpData = _TAGS_UNIONACCEPT(TmpArray[1]);
			}
			else if (TmpArray[0].equals("UNIONREFUSE"))
			{
				TmpData = _TAGS_UNIONREFUSE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("INDUSTRY"))
			{
				TmpData = _TAGS_INDUSTRYTYPE(TmpArray[1]);
			}
			else if (TmpArray[0].equals("INDUSTRYSHOP"))
			{
				TmpData = _TAGS_INDUSTRYHOP(TmpArray[1]);
			}
			else if (TmpArray[0].equals("ASSOC"))
			{
				TmpData = _TAGS_ASSOC(TmpArray[1]);
			}
			else if (TmpArray[0].equals("CLICKIN"))
			{
				TmpData = _TAGS_CLICKIN(TmpArray[1]);
			}
			else if (TmpArray[0].equals("PVEPMAP"))
			{
				TmpData = _TAGS_PVEPMAP(TmpArray[1]);
			}
			else if (TmpArray[0].equals("VIFYCLUB"))
			{
				TmpData = _TAGS_VIFYCLUB(TmpArray[1]);
			}
			else if (TmpArray[0].equals("HEADHUNTING"))
			{
				TmpData = _TAGS_HEADHUNTING(TmpArray[1]);
			}
			else if (TmpArray[0].equals("ITEMLINK"))
			{
				TmpData = _TAGS_ITEMLINK(TmpArray[1]);
			}
			// A null from a builder means "keep the tag", for example when NAMECARD has fewer than
			// two fields or an INVEST resource text is empty.
			if (TmpData != null)
				Tag = TmpData;
		}
		return Tag;
	}

	/**
	 * Returns its input unchanged. Every link builder except ATTENTION passes its anchor through
	 * here, so link styling can be changed in this one place.
	 */
	private static String _setLinkColor(String InStr)
	{
		return InStr;
	}

	/**
	 * HTML-escapes field text with TextUtils.htmlEncode, so names containing quotes or angle
	 * brackets don't break the anchor markup. A null input stays null and would print as "null"
	 * when concatenated.
	 */
	private static String _htmlText(String InStr)
	{
		return InStr == null ? null : TextUtils.htmlEncode(InStr);
	}

	/**
	 * 员工姓名链接
	 */
	private static String _Tags_STAFF(String InStr)
	{
		// The value needs at least three fields, and field 2 is the visible name. For example
		// "1001^*^5^*^Tom" shows "Tom" with href "event:STAFF|1001^*^5^*^Tom". gCmdRun then opens
		// staff 5 only when 1001 is the current user's id.
		String result = null;
		if (InStr != null)
		{
			String[] TmpArray = InStr.split(_Setp);
			result = _setLinkColor("<a href=\"event:STAFF|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[2]) + "</a>");
		}
		return result;
	}

	private static String _Tags_LOC(String InStr)
	{
		// Shows fields 0 and 1 followed by the road and street words, for example "3" + road + "7"
		// + street. gCmdRun reads the same two fields as map row and column.
		String result = null;
		if (InStr != null)
		{
			String[] TmpArray = InStr.split(_Setp);
			String dadao = ResMgr.getInstance().getString(R.string.cityarea_txt_road);
			String jie = ResMgr.getInstance().getString(R.string.cityarea_txt_street);
			result = _setLinkColor("<a href=\"event:LOC|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[0]) + dadao + _htmlText(TmpArray[1]) + jie + "</a>");
		}
		return result;
	}

	private static String _Tags_MONEY(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			result = getContent("language_type_tag_brandPrice_" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_MISSION(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			result = getContent("lan_mission_id_" + InStr + "_name", null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_CAR(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			result = getContent("lan_car_type_tag_CarNameValue" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_DEPJOB(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			result = getContent("language_type_tag_depJob" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_BUILDJOB(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			result = getContent("lan_employee_type_tag_buildManagerType" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_MAPLOC(String InStr)
	{
		String result = null;
		String[] TmpArray;
		if (InStr != null)
		{
			TmpArray = InStr.split(_Setp);
			// Field 2 is parsed as a double and truncated, so "4.0" works. Values above 100 are
			// clamped to 100 for the district name. This label shows the district plus the column
			// and row words but not the numbers, and it has no link.
			int index = Double.valueOf(TmpArray[2]).intValue();
			if (index > 100)
			{
				index = 100;
			}
			String dis = getContent("language_type_title_district" + index, null, null);
			// Passing null as the argument array leaves these resource texts unfilled and their
			// tags undecoded.
			String col = getXmlTextValue(R.string.language_type_title_col, null);
			String row = getXmlTextValue(R.string.language_type_title_row, null);
			result = dis + col + row;
		}
		return result;
	}

	private static String _Tags_MAPLOC2(String InStr)
	{
		String result = null;
		String[] TmpArray;
		if (InStr != null)
		{
			TmpArray = InStr.split(_Setp);
			// Same district clamp as MAPLOC. Value "12^*^30^*^150" shows district 100 + "12" +
			// column word + "30" + row word. The href keeps the raw value, so gCmdRun receives the
			// unclamped 150.
			int index = Double.valueOf(TmpArray[2]).intValue();
			if (index > 100)
			{
				index = 100;
			}
			String dis = getContent("language_type_title_district" + index, null, null);
			String col = getXmlTextValue(R.string.language_type_title_col, null);
			String row = getXmlTextValue(R.string.language_type_title_row, null);
			result = dis + _htmlText(TmpArray[0]) + col + _htmlText(TmpArray[1]) + row;

			result = _setLinkColor("<a href=\"event:MAPLOC2|" + _htmlText(InStr) + "\">" + result + "</a>");

		}
		return result;
	}


	private static String _Tags_BRANDAPPROVE(String InStr)
	{
		String result = null;
		String[] TmpArray;
		if (InStr != null)
		{
			// Field 1 is the visible text; gCmdRun uses field 0 as the brand id.
			TmpArray = InStr.split(_Setp);

			result = _setLinkColor("<a href=\"event:BRANDAPPROVE|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[1]) + "</a>");
		}
		return result;
	}

	private static String _Tags_CLUBAPPROVE(String InStr)
	{
		String result = null;
		String[] TmpArray;
		if (InStr != null)
		{
			// Field 1 is the visible text; gCmdRun ignores the fields for this link and always
			// opens the list with 0.
			TmpArray = InStr.split(_Setp);

			result = _setLinkColor("<a href=\"event:CLUBAPPROVE|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[1]) + "</a>");
		}
		return result;
	}

	private static String _TAGS_GLOMLIST(String InStr)
	{
		String result = null;
		String[] TmpArray;
		if (InStr != null)
		{
			// Field 2 is the visible text; field 0 is what gCmdRun passes to ShopBeGlomView.
			TmpArray = InStr.split(_Setp);

			result = _setLinkColor("<a href=\"event:GLOMLIST|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[2]) + "</a>");
		}
		return result;
	}

	private static String _TAGS_UNIONACCEPT(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// The link text is the shared "accept" resource also used by JCYES and BOSSYES. Field
			// 0 is the union id on click.
			String str = getXmlTextValue(R.string.Interactive_TAGS_JCYES_01, null);
			result = _setLinkColor("<a href=\"event:UNIONACCEPT|" + _htmlText(InStr) + "\">" + str + "</a>");
		}
		return result;
	}

	private static String _TAGS_UNIONREFUSE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// The link text is the shared "reject" resource also used by JCNO and BOSSNO.
			String str = getXmlTextValue(R.string.Interactive_TAGS_JCNO_01, null);
			result = _setLinkColor("<a href=\"event:UNIONREFUSE|" + _htmlText(InStr) + "\">" + str + "</a>");
		}
		return result;
	}

	private static String _TAGS_INDUSTRYTYPE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Unlike most lookups here, an empty resource text is returned as is rather than
			// turned into null.
			result = getContent("language_type_tag_Industrytype" + InStr, null, null);
		}
		return result;
	}

	private static String _TAGS_ASSOC(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// The href carries a fixed "ASSOC|1" instead of the value, and the whole value is the
			// visible text.
			result = _setLinkColor("<a href=\"event:ASSOC|1\">" + _htmlText(InStr) + "</a>");
		}
		return result;
	}

	private static String _TAGS_CLICKIN(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			String[] TmpArray;
			TmpArray = InStr.split(_Setp);
			// Both branches build the same markup, with field 3 as the text. gCmdRun checks field
			// 1 for "CWAR007" to choose which window opens.
			if (TmpArray[0].equals("2"))
			{
				result = _setLinkColor("<a href=\"event:CLICKIN|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[3]) + "</a>");
			}
			else
			{
				result = _setLinkColor("<a href=\"event:CLICKIN|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[3]) + "</a>");
			}
		}
		return result;
	}

	private static String _TAGS_PVEPMAP(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// An integer n maps to field group ceil(n/5). For example 7 gives
			// "language_type_tag_CocWar_NpcField2". A non-integer value throws
			// NumberFormatException.
			result = getContent("language_type_tag_CocWar_NpcField" + (int) Math.ceil((Integer.parseInt(InStr)) / 5.0f), null, null);
		}
		return result;
	}

	private static String _TAGS_VIFYCLUB(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Field 3 is the visible text. On click, field 0 equal to "2" means reject and
			// anything else means pass; field 1 is the company id and field 2 the club id.
			String[] TmpArray = InStr.split(_Setp);
			result = _setLinkColor("<a href=\"event:VIFYCLUB|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[3]) + "</a>");
		}
		return result;
	}
	
	private static String _TAGS_HEADHUNTING(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Field 0 is the visible text. The matching gCmdRun branch ignores the fields and only
			// checks the player's level.
			String[] TmpArray = InStr.split(_Setp);
			result = _setLinkColor("<a href=\"event:HEADHUNTING|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[0]) + "</a>");
		}
		return result;
	}
	
	private static String _TAGS_ITEMLINK(String InStr)
	{
		String result = null;

		if (InStr != null)
		{
			String[] TmpArray = InStr.split(_Setp);
			
			// Field 0 is a building type id used to look up its name, which fills {S0} of the
			// card-name text. For example "3^*^2" shows that card name, then "*2". gCmdRun uses
			// field 0 as the card id.
			String buildName = ResMgr.getInstance().getString(ResMgr.getInstance().buildStringResId("language_type_tag_build" + TmpArray[0]));
			String cardName = getXmlTextValue(R.string.language_type_tag_carName, new String[]{buildName}); //商店名片
			result = _setLinkColor("<a href=\"event:ITEMLINK|" + _htmlText(InStr) + "\">" + cardName + "*" + _htmlText(TmpArray[1]) + "</a>");
		}
		return result;
	}

	private static String _TAGS_INDUSTRYHOP(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Name pattern "language_type_tag_IndustryShop<value>"; empty text is kept.
			result = getContent("language_type_tag_IndustryShop" + InStr, null, null);
		}
		return result;
	}

	private static String _Tags_AREA(String InStr)
	{
		String result = null;

		if (InStr != null)
		{
			// Same parse and clamp as MAPLOC: "150" and "150.0" both resolve to
			// "language_type_title_district100".
			int index = Double.valueOf(InStr).intValue();
			if (index > 100)
			{
				index = 100;
			}
			result = getContent("language_type_title_district" + index, null, null);
		}
		return result;
	}

	private static String _Tags_PLOT(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Name pattern "language_type_tag_Plot<value>"; an empty text is treated as absent.
			result = getContent("language_type_tag_Plot" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_PLOTTYPE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Name pattern "language_type_tag_PlotAff<value>"; an empty text is treated as absent.
			result = getContent("language_type_tag_PlotAff" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_TRANYPE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Name pattern "dailyroutine_type_tag_item<value>", which matches the TRAN row of
			// DAILYROUTINE_REGEX_ARRAY.
			result = getContent("dailyroutine_type_tag_item" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_ATTRTYPE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Name pattern "dailyroutine_type_tag_sanwei<value>", which matches the ATTR row.
			result = getContent("dailyroutine_type_tag_sanwei" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_LUXURYTYPE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Name pattern "dailyroutine_type_tag_luxury<value>", which matches the LUXURY row.
			result = getContent("dailyroutine_type_tag_luxury" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_NPCTYPE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Name pattern "dailyroutine_type_tag_npcname<value>", which matches the NPC row.
			result = getContent("dailyroutine_type_tag_npcname" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_HITDEGREE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			int kkk = Integer.parseInt(InStr);
			// Values outside 0 to 5 fall back to "1", so "9" gives "language_type_tag_hitDegree1".
			// A non-numeric value throws NumberFormatException.
			InStr = kkk > 5 || kkk < 0 ? "1" : InStr;
			result = getContent("language_type_tag_hitDegree" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	private static String _Tags_PVPPLACE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Name pattern "language_type_tag_CocWar_Place_<value>"; empty text is kept.
			result = getContent("language_type_tag_CocWar_Place_" + InStr, null, null);
		}
		return result;
	}

	private static String _Tags_PVEPLACE(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// n is split into groups of five. For n = 7 the area is ceil(7/5) = 2 and the map is 7
			// % 5 = 2, giving "language_type_tag_CocWar_PVE2_2". For n = 10 the remainder is 0 and
			// becomes 5, giving "PVE2_5", so the maps run from 1 to 5.
			String areaId = Integer.toString((int) Math.ceil((Integer.parseInt(InStr)) / 5.0f));
			String mapId = Integer.toString(Integer.parseInt(InStr) % 5);

			if (mapId.equals("0"))
			{
				mapId = "5";
			}
			result = getContent("language_type_tag_CocWar_PVE" + areaId + "_" + mapId, null, null);
		}
		return result;
	}

	/**
	 * @function 把区域转为带区域号的链接
	 */
	private static String _Tags_CALL(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Field 0 is the visible text; gCmdRun ignores the fields and opens the company
			// window.
			String[] TmpArray = InStr.split(_Setp);
			result = _setLinkColor("<a href=\"event:CALL|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[0]) + "</a>");
		}
		return result;
	}

	private static String _Tags_BOSSYES(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// On click, field 0 becomes ApplyId with Action "accept".
			String strTmp = getXmlTextValue(R.string.Interactive_TAGS_JCYES_01, null);
			result = _setLinkColor("<a href=\"event:BOSSYES|" + _htmlText(InStr) + "\">" + strTmp + "</a>");
		}
		return result;
	}

	private static String _Tags_BOSSNO(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// On click, field 0 becomes ApplyId in the same request as BOSSYES but without an
			// Action entry.
			String strTmp = getXmlTextValue(R.string.Interactive_TAGS_JCNO_01, null);
			result = _setLinkColor("<a href=\"event:BOSSNO|" + _htmlText(InStr) + "\">" + strTmp + "</a>");
		}
		return result;
	}

	/**
	 * @function 查看建筑物
	 */
	private static String _Tags_BUILDINFO3(String InStr)
	{
		String result = null;
		String[] TmpArray;
		if (InStr != null)
		{

			TmpArray = InStr.split(_Setp);

			// Field 1 is a building type id, turned into its name by decoding a synthetic
			// [BUILD:id] tag. It isn't escaped because it comes from a resource, or from the
			// resource name when that resource is missing.
			TmpArray[1] = Decode("[BUILD:" + TmpArray[1] + "]");

			result = _setLinkColor("<a href=\"event:BUILDINFO3|" + _htmlText(InStr) + "\">" + TmpArray[1] + "</a>");
		}
		return result;
	}

	/**
	 * @function 查看建筑物
	 */
	private static String _Tags_BUILDINFO2(String InStr)
	{
		String result = null;
		String[] TmpArray;
		if (InStr != null)
		{

			TmpArray = InStr.split(_Setp);

			// Shows escaped field 2 followed by the building name from field 1. For all three
			// BUILDINFO forms, gCmdRun reads field 0 as the building id.
			TmpArray[1] = Decode("[BUILD:" + TmpArray[1] + "]");

			result = _setLinkColor("<a href=\"event:BUILDINFO2|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[2]) + TmpArray[1] + "</a>");
		}
		return result;
	}

	/**
	 * @function 查看建筑物详细信息
	 */
	private static String _Tags_BUILDINFO(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			String[] TmpArray = InStr.split(_Setp);
			// Field 1 is shown as is; field 0 is the building id on click.
			result = _setLinkColor("<a href=\"event:BUILDINFO|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[1]) + "</a>");
		}
		return result;
	}

	/**
	 * @function 查看商店
	 */
	private static String _Tags_SHOPINFO3(String InStr)
	{
		String result = null;
		String[] TmpArray;
		if (InStr != null)
		{

			TmpArray = InStr.split(_Setp);

			// Field 1 is a shop type id resolved through a synthetic [SHOP:id] tag into
			// "language_type_tag_shop<id>".
			TmpArray[1] = Decode("[SHOP:" + TmpArray[1] + "]");

			result = _setLinkColor("<a href=\"event:SHOPINFO3|" + _htmlText(InStr) + "\">" + TmpArray[1] + "</a>");
		}
		return result;
	}

	/**
	 * @function 查看商店
	 */
	private static String _Tags_SHOPINFO2(String InStr)
	{
		String result = null;
		String[] TmpArray;
		if (InStr != null)
		{

			TmpArray = InStr.split(_Setp);

			// Shows field 2 followed by the shop name. For all three SHOPINFO forms, gCmdRun uses
			// field 0 as the shop id.
			TmpArray[1] = Decode("[SHOP:" + TmpArray[1] + "]");

			result = _setLinkColor("<a href=\"event:SHOPINFO2|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[2]) + TmpArray[1] + "</a>");
		}
		return result;
	}

	/**
	 * @function 查看商店详细信息
	 */
	private static String _Tags_SHOPINFO(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			String[] TmpArray = InStr.split(_Setp);
			// Field 1 is shown; field 0 is the shop id on click.
			result = _setLinkColor("<a href=\"event:SHOPINFO|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[1]) + "</a>");
		}
		return result;
	}

	/**
	 * 品牌名片：返回分隔后的第二段
	 */
	private static String _Tags_BRANDCARD(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			String[] TmpArray = InStr.split(_Setp);
			// Plain escaped field 1, without a link.
			result = _htmlText(TmpArray[1]);
		}
		return result;
	}

	/**
	 * @function 奖杯
	 */
	private static String _Tags_CUPBAR(String InStr)
	{
		String result = null;
		// The empty if only exists to assign result inside the condition; the value is whatever
		// getContent returns, with no empty-text check.
		if (InStr != null && (result = getContent("language_type_tag_medal" + InStr, null, null)) != null)
		{
		}
		return result;
	}

	/**
	 * @function 公司体制
	 * @param InStr
	 *            体制ID
	 */
	private static String _Tags_COMPANYTYPE(String InStr)
	{
		String result = null;
		// Uses prefix "company_tag_companytype" rather than the language_type_tag_ prefix used by
		// most tags.
		if (InStr != null && (result = getContent("company_tag_companytype" + InStr, null, null)) != null)
		{

		}
		return result;
	}

	/**
	 * @function 管理类型
	 */
	private static String _Tags_MANAGE(String InStr)
	{
		String result = null;
		// Name pattern "language_type_tag_manage<value>".
		if (InStr != null && (result = getContent("language_type_tag_manage" + InStr, null, null)) != null)
		{
		}
		return result;
	}

	/**
	 * @function 部门
	 */
	private static String _Tags_DEPA(String InStr)
	{
		String result = null;
		// Name pattern "language_type_tag_depa<value>".
		if (InStr != null && (result = getContent("language_type_tag_depa" + InStr, null, null)) != null)
		{
		}
		return result;
	}

	/**
	 * @function 建筑物
	 */
	private static String _Tags_BUILD(String InStr)
	{
		String result = null;
		// The value is parsed as a double and truncated, so "12.0" and "12" both resolve to
		// "language_type_tag_build12". Non-numeric text throws NumberFormatException.
		if (InStr != null && (result = getContent("language_type_tag_build" + Double.valueOf(InStr).intValue(), null, null)) != null)
		{
		}
		return result;
	}

	/**
	 * @function 商铺类型
	 */
	private static String _Tags_SHOTTYPE(String InStr)
	{
		String result = null;
		// The tag name is SHOTTYPE but the resource infix is "shopType".
		if (InStr != null && (result = getContent("language_type_tag_shopType" + InStr, null, null)) != null)
		{
		}
		return result;
	}

	/**
	 * @function 装修程度
	 */
	private static String _Tags_DECORATE(String InStr)
	{
		String result = null;
		// Name pattern "language_type_tag_decorate<value>".
		if (InStr != null && (result = getContent("language_type_tag_decorate" + InStr, null, null)) != null)
		{
		}
		return result;
	}

	/**
	 * @function 商店
	 */
	private static String _Tags_SHOP(String InStr)
	{
		String result = null;
		// Also used by SHOPINFO2 and SHOPINFO3 to turn a shop type id into a name.
		if (InStr != null && (result = getContent("language_type_tag_shop" + InStr, null, null)) != null)
		{
		}
		return result;
	}


	/**
	 * @function 商帮名片查看
	 */
	private static String _Tags_COMMERCECARD(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Field 1 is the visible text; field 0 is passed to ClubExplain on click.
			String[] TmpArray = InStr.split(_Setp);
			result = _setLinkColor("<a href=\"event:COMMERCECARD|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[1]) + "</a>");
		}
		return result;
	}

	/**
	 * @function 商帮职务
	 */
	private static String _Tags_COMMERCETYPE(String InStr)
	{
		String result = null;
		// Name pattern "language_type_tag_COMMERCETYPE<value>".
		if (InStr != null && (result = getContent("language_type_tag_COMMERCETYPE" + InStr, null, null)) != null)
		{
		}
		return result;
	}

	/**
	 * @function 他人玩家名片链接
	 */
	private static String _Tags_NAMECARD(String InStr)
	{

		String result = null;
		if (InStr != null)
		{
			String[] TmpArray = InStr.split(_Setp);
			// With fewer than two fields the result stays null, so the raw tag is shown. Field 0
			// is the id gCmdRun passes to OthersWindow.
			if (TmpArray.length >= 2)
			{
				result = _setLinkColor("<a href=\"event:NAMECARD|" + _htmlText(InStr) + "\">" + _htmlText(TmpArray[1]) + "</a>");
			}
		}
		return result;
	}

	/**
	 * @function 敬请期待
	 */
	private static String _Tags_ATTENTION(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			String[] TmpArray = InStr.split(_Setp);
			// Builds red, underlined markup directly instead of going through _setLinkColor.
			// gCmdRun has no ATTENTION branch, so clicking it does nothing there.
			result = "<a href=\"event:ATTENTION|" + _htmlText(InStr) + "\"><u><font color='#FF0000'>" + _htmlText(TmpArray[1]) + "</font></u></a>";
		}
		return result;
	}

	/**
	 * @function 对象主人
	 */
	private static String _Tags_COPY(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// The whole value is both href and text; gCmdRun has no COPY branch.
			result = _setLinkColor("<a href=\"event:COPY|" + _htmlText(InStr) + "\">" + _htmlText(InStr) + "</a>");
		}
		return result;
	}

	/**
	 * @function 俱乐部允许注册
	 */
	private static String _Tags_JCYES(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// gCmdRun has no JCYES branch, so clicking does nothing there.
			String strTmp = getXmlTextValue(R.string.Interactive_TAGS_JCYES_01, null);
			result = _setLinkColor("<a href=\"event:JCYES|" + _htmlText(InStr) + "\">" + strTmp + "</a>");
		}
		return result;
	}

	/**
	 * @function 俱乐部拒绝注册的链接
	 */
	private static String _Tags_JCNO(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// gCmdRun has no JCNO branch either.
			String strTmp = getXmlTextValue(R.string.Interactive_TAGS_JCNO_01, null);
			result = _setLinkColor("<a href=\"event:JCNO|" + _htmlText(InStr) + "\">" + strTmp + "</a>");
		}
		return result;
	}

	/**
	 * @function 投资公司
	 */
	private static String _Tags_INVEST(String InStr)
	{
		String result = null;
		if (InStr != null)
		{
			// Name pattern "language_type_tag_invest<value>"; an empty text is treated as absent.
			result = getContent("language_type_tag_invest" + InStr, null, null);
			if (result.length() <= 0)
			{
				result = null;
			}
		}
		return result;
	}

	/**
	 * 按:分解字符串
	 * 
	 * @param TagStr
	 *            "StyleName:\n"\n名字"
	 * @return TmpStrArray[0]为StyleName，TmpStrArray[1]为含有换行的名字
	 */
	private static String[] _analyse(String TagStr)
	{
		// Strips the outer brackets and splits at colons. With exactly two pieces they are the
		// name and value. Otherwise the first piece is the name and the remaining pieces are
		// concatenated back into the value with colon separators, so values that contain colons
		// still reach the builders as one string.
		String[] TmpArray = null;
		if (TagStr.length() > 2)
		{
			String s = TagStr.substring(1, TagStr.length() - 1);
			TmpArray = s.split(":");
			if (s.split(":").length != 2)
			{// 分段数不是两段时重新拼接
				TmpArray = new String[2];
				TmpArray[1] = "";
				for (int i = 0; i < s.split(":").length; i++)
				{
					if (i == 0)
					{
						TmpArray[0] = s.split(":")[i];
					}
					else
					{
						int idx = i + 1;
						if (idx < s.split(":").length && s.split(":")[idx] != null && s.split(":")[idx].length() == 0)
							TmpArray[1] = TmpArray[1] + s.split(":")[i];
						else
							TmpArray[1] = TmpArray[1] + s.split(":")[i] + ":";
					}
				}
			}
		}
		return TmpArray;
	}

	/**
	 * Click handler for the anchors built here and elsewhere. An href like
	 * "event:STAFF|1001^*^5^*^Tom" is split at the pipe: the command is the text after the colon,
	 * and the value is split into fields on ^*^. Some command names (FUT, CP, MAP, CHR and others)
	 * have no tag builder in this class, and those branches ignore the fields.
	 */
	public static LinkText.CallBack gCmdRun = new LinkText.CallBack()
	{

		@Override
		public void onClick(String urlData)
		{
			// The regex is a single literal pipe. Data with fewer than two pieces is ignored, and
			// only the piece right after the pipe is used.
			String[] cmdData = urlData.split("\\|{1}");
			if (cmdData == null || cmdData.length < 2)
			{
				return;
			}
			String CmdType;
			String[] TmpArray;
			// The command piece must contain a colon, as "event:" supplies; otherwise indexing [1]
			// throws.
			CmdType = cmdData[0].split(":")[1];
			TmpArray = cmdData[1].split(LanguageXmlMgr._Setp);
			// Sends ApplyId and Action "accept", plus the id of the currently selected mail when
			// one is selected.
			if (CmdType.equals("BOSSYES"))
			{ // 接受邀请的链接
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ApplyId", TmpArray[0]);
				map.put("Action", "accept");
				// BOSS
				SuggestionInfo curSuggInfo = Client.getInstance().getCurSelSuggInfo();
				if (curSuggInfo != null)
					map.put("suggestionId", curSuggInfo.getSuggestionid());
				ChatHandler.sendRequest(KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT, "ClubUI.DoApplyPresident", map);
			}
			else if (CmdType.equals("BOSSNO"))
			{ // 拒绝邀请的链接
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ApplyId", TmpArray[0]);
				// BOSS 拒绝
				SuggestionInfo curSuggInfo = Client.getInstance().getCurSelSuggInfo();
				if (curSuggInfo != null)
					map.put("suggestionId", curSuggInfo.getSuggestionid());
				ChatHandler.sendRequest(KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT, "ClubUI.DoApplyPresident", map);
			}
			else if (CmdType.equals("NAMECARD"))
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, TmpArray[0], Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
			else if (CmdType.equals("COMMERCECARD"))
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_LOOK_INFO, ClubExplain.class, TmpArray[0], Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
			else if (CmdType.equals("BRANDCARD"))
			{
				// 品牌名片链接不做处理
			}
			else if (CmdType.equals("SHOPINFO") || CmdType.equals("SHOPINFO2") || CmdType.equals("SHOPINFO3"))
			{
				// Shared level gate: when the user level is below the city entry level, a limit
				// message is shown instead. Both levels are strings parsed as ints. If
				// pl.playerinfo is null the gate is skipped and the shop request is sent for field
				// 0.
				PlayerInfo pl = Client.getInstance().getPlayerinfo();
				if (pl != null)
				{
					String msg = ResMgr.getInstance().getString(R.string.language_type_title_limit8);
					if (pl.playerinfo != null && Integer.parseInt(pl.playerinfo.getUserlevel()) < Integer.parseInt(pl.playerinfo.getEnterCityLevel()))
					{
						PopupViewMgr.getInstance().showMessage(msg, 2);
					}
					else
					{
						ShopHandler.sendShopInfoRequest(Integer.parseInt(TmpArray[0]), 1);
					}
				}
			}
			else if (CmdType.equals("BUILDINFO") || CmdType.equals("BUILDINFO2") || CmdType.equals("BUILDINFO3"))
			{
				// Same level gate as the shop links, then requests building info for field 0.
				PlayerInfo pl = Client.getInstance().getPlayerinfo();
				if (pl != null)
				{
					String msg = ResMgr.getInstance().getString(R.string.language_type_title_limit8);
					if (pl.playerinfo != null && Integer.parseInt(pl.playerinfo.getUserlevel()) < Integer.parseInt(pl.playerinfo.getEnterCityLevel()))
					{
						PopupViewMgr.getInstance().showMessage(msg, 2);
					}
					else
					{
						BuildHandler.sendRequestBuildingInfo(Integer.parseInt(TmpArray[0]));
					}
				}
			}
			else if (CmdType.equals("HEADHUNTINGCARD"))
			{
				// Opens the talent card dialog at 3/5 of the panel size with card id field 0 and
				// useable 0.
				Map<String, Integer> obj = new HashMap<String, Integer>();
				obj.put("id", Integer.parseInt(TmpArray[0]));
				obj.put("useable", 0); // 0表示不使用猎头，1表示使用猎头
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_headhunting_type_title_talentCardTitle), ViewKeys.VK_TALENT_DIALOG,
					TalentCard.class, obj, Global.panelWidth * 3 / 5, Global.panelHeight * 3 / 5, false);
			}
			else if (CmdType.equals("CALL"))
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.COMPANY_WINDOW, CompanyWindow.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
			else if (CmdType.equals("LOC"))
			{
				// Same level gate; then moves the map view to row field 0 and column field 1, and
				// notifies observers with KEY_CHANGE_MAP so they redraw.
				PlayerInfo pl = Client.getInstance().getPlayerinfo();
				if (pl != null)
				{
					String msg = ResMgr.getInstance().getString(R.string.language_type_title_limit8);
					if (pl.playerinfo != null && Integer.parseInt(pl.playerinfo.getUserlevel()) < Integer.parseInt(pl.playerinfo.getEnterCityLevel()))
					{
						PopupViewMgr.getInstance().showMessage(msg, 2);
					}
					else
					{
						MapConfig.currentRow = Integer.parseInt(TmpArray[0]);
						MapConfig.currentCol = Integer.parseInt(TmpArray[1]);
						Client.getInstance().notifyObservers(KEYS.KEY_CHANGE_MAP, 0, true);
					}
				}
			}
			else if (CmdType.equals("STAFF"))
			{// 打开员工界面
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				if ((pi != null) && (pi.playerinfo != null))
				{
					// Only the user's own staff can be opened this way: field 0 must equal the
					// current user id, and field 1 is the staff id. For other users, nothing
					// happens.
					if (Integer.parseInt(TmpArray[0]) == pi.playerinfo.getUserid())
					{
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_INFO_VIEW, StaffInfoView.class, Integer.valueOf(Integer.parseInt(TmpArray[1])), Global.screenWidth,
							Global.screenHeight, R.layout.help_tool_btn, true, true, false);
					}
				}
			}
			else if (CmdType.equals("MAPLOC2"))
			{
				PlayerInfo pl = Client.getInstance().getPlayerinfo();
				if (pl != null)
				{
					String msg = ResMgr.getInstance().getString(R.string.language_type_title_limit8);
					if (pl.playerinfo != null && Integer.parseInt(pl.playerinfo.getUserlevel()) < Integer.parseInt(pl.playerinfo.getEnterCityLevel()))
					{
						PopupViewMgr.getInstance().showMessage(msg, 2);
					}
					else
					{
						// Like LOC, but it also sets the entered area from field 2 as given,
						// without the clamp to 100 applied to the label. A value such as "4.0"
						// would throw here because Integer.parseInt is used.
						MapConfig.currentRow = Integer.parseInt(TmpArray[0]);
						MapConfig.currentCol = Integer.parseInt(TmpArray[1]);
						MapConfig.setenterArea(Integer.parseInt(TmpArray[2]));
						Client.getInstance().notifyObservers(KEYS.KEY_CHANGE_MAP, 0, true);
					}
				}
			}
			else if (CmdType.equals("BRANDAPPROVE"))
			{
				// Field 0 is the brand id, boxed for the approval list.
				int _brandId = Integer.parseInt(TmpArray[0]);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_BRAND_APPROVAL_LIST2, BrandApprovalList.class, Integer.valueOf(_brandId), Global.screenWidth, Global.screenHeight, 0, true,
					true, false);
			}
			else if (CmdType.equals("CLUBAPPROVE"))
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_APPROVAL_LIST1, ClubApprovalList.class, Integer.valueOf(0), Global.screenWidth, Global.screenHeight, 0, true, true,
					false);
			}
			else if (CmdType.equals("GLOMLIST"))
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_BE_GLOM, ShopBeGlomView.class, TmpArray[0], Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
			else if (CmdType.equals("UNIONACCEPT"))
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ShopUnionId", TmpArray[0]);
				SuggestionInfo curSuggInfo = Client.getInstance().getCurSelSuggInfo();
				if (curSuggInfo != null)
				{
					curSuggInfo.setTmp(TmpArray[0]);
					map.put("MailId", curSuggInfo.getSuggestionid());
				}
				ChatHandler.sendRequest(KEYS.KEY_NET_SHOP_UNION_ACCEPTPRE, "ShopUnionUI.ShopUnionAcceptPre", map);
			}
			else if (CmdType.equals("UNIONREFUSE"))
			{
				// The reject request carries no setTmp step and goes out under the club-verify key
				// with the ShopUnionReject action.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ShopUnionId", TmpArray[0]);
				SuggestionInfo curSuggInfo = Client.getInstance().getCurSelSuggInfo();
				if (curSuggInfo != null)
				{
					map.put("MailId", curSuggInfo.getSuggestionid());
				}
				ChatHandler.sendRequest(KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT, "ShopUnionUI.ShopUnionReject", map);
			}
			else if (CmdType.equals("ASSOC"))
			{/* 商帮 */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_INSTITUTE_MAIN, InstituteView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
			else if (CmdType.equals("CLICKIN"))
			{/* 点击进入 */
				// Field 1 equal to "CWAR007" opens the final-battle view; any other value opens
				// the sea-contest view.
				if (TmpArray[1].equals("CWAR007"))
				{ /* 口岸最终战 */
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_FINAL_BATTLE, ClubFinalBattle.class, null, Global.screenWidth, Global.screenHeight,
						R.layout.club_tool_btn, true, true, false);
				}
				else
				{ /* 出海大赛 */
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_SEA_ATHLETICS, ClubSeaAthletics.class, null, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
				}
			}
			else if (CmdType.equals("VIFYCLUB"))
			{ /* 申请加入角色是否批准与否 */
				// CompanyId is sent as a one-element array, while ClubId is a plain string. Field
				// 0 equal to "2" rejects the application, and any other value passes it.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("CompanyId", new String[] { TmpArray[1] });
				params.put("ClubId", TmpArray[2]);
				if (!TmpArray[0].equals("2"))
				{
					params.put("Action", "pass");
				}
				else
				{
					params.put("Action", "reject");
				}
				ChatHandler.sendRequest(KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT, "ClubUI.VerifyClub", params);
			}
			else if (CmdType.equals("FUT"))
			{/* 贸易系统 */
				// Opens the trade view with -1; the TR command below opens the same view with 1.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_TRADE_VIEW, TradeView.class, Integer.valueOf(-1), Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
					false, true, true);
			}
			else if (CmdType.equals("CP"))
			{/* 合作公司系统(C) */
				// CP and DP open the same company window, with index1/index2 of 0/2 and 1/0
				// respectively.
				Map<String, Integer> map = new HashMap<String, Integer>();
				map.put("index1", 0);
				map.put("index2", 2);
				PopupViewMgr.getInstance().popupView(ViewKeys.COMPANY_WINDOW, CompanyWindow.class, map, Global.screenWidth, Global.screenHeight, -1, true, true, true);
			}
			else if (CmdType.equals("DP"))
			{/* 发展公司系统(D) */
				Map<String, Integer> map = new HashMap<String, Integer>();
				map.put("index1", 1);
				map.put("index2", 0);
				PopupViewMgr.getInstance().popupView(ViewKeys.COMPANY_WINDOW, CompanyWindow.class, map, Global.screenWidth, Global.screenHeight, -1, true, true, true);
			}
			else if (CmdType.equals("SH"))
			{/* 商店街系统(S) */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_MYSHOP, ShopView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, false);
			}
			else if (CmdType.equals("CMAP"))
			{/* 城市地图(N) */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CITYAREA_VIEW, CityAreaView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
			else if (CmdType.equals("MAP"))
			{/* 大地图(M) */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CITY_VIEW, CityView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);
			}
			else if (CmdType.equals("PR"))
			{/* 流程系统－宣传(R) */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_PUBLICIST_VIEW, ProcessPropagandaView.class, null, Global.screenWidth, Global.screenHeight,
					R.layout.help_tool_btn, true, true, false);
			}
			else if (CmdType.equals("PA"))
			{/* 流程系统－智力培训(A) */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_FOSTER_VIEW, StaffSkillsFosterView.class, "all", Global.screenWidth, Global.screenHeight, 0,
					true, true, false);
			}
			else if (CmdType.equals("PD"))
			{/* 流程系统－日常事务(D) */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_AFFAIRS_VIEW, ProcessAffairsView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true,
					false);
			}
			else if (CmdType.equals("PN"))
			{/* 流程系统－士气修炼(N) */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_PLANNING_VIEW, ProcessMoraleView.class, null, Global.screenWidth, Global.screenHeight,
					R.layout.help_tool_btn, true, true, false);
			}
			else if (CmdType.equals("TM"))
			{/* 管理系统－员工(T) */
				// Opens the staff view at panel size with tab 1; ST opens it full-screen with no
				// data.
				Map<String, Integer> params = new HashMap<String, Integer>();
				params.put("tab", 1);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_VIEW, StaffView.class, params, Global.panelWidth, Global.panelHeight, R.layout.help_tool_btn, false, true,
					true);
			}
			else if (CmdType.equals("CL"))
			{/* 管理系统－俱乐部(C) */
				// Instead of opening a window, sends a member-status request and leaves the reply
				// to its handler.
				Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_INIT, "ClubUI.getMemberStatus", null);
			}
			else if (CmdType.equals("TR"))
			{/* 贸易系统(T) */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_TRADE_VIEW, TradeView.class, Integer.valueOf(1), Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
					false, true, true);
			}
			else if (CmdType.equals("ST"))
			{/* 管理系统－人事管理(S) */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_VIEW, StaffView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true,
					true);
			}
			else if (CmdType.equals("LE"))
			{/* 个人界面 */
				PopupViewMgr.getInstance().popupView(ViewKeys.PERSONA_WINDOW, PersonaWindow.class, null, Global.screenWidth, Global.screenHeight, -1, true, true, true);
			}
			else if (CmdType.equals("DB"))
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_FINAL_BATTLE, ClubFinalBattle.class, null, Global.screenWidth, Global.screenHeight,
					R.layout.club_tool_btn, true, true, false);
			}
			else if (CmdType.equals("AT"))
			{ // 出海大赛
				// The sea-contest window opens only while the socket is connected; otherwise an
				// error message is shown.
				if (!SocketMgr.getInstance().isConnected())
				{
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.commercewar_tag_CocWar_Error_01), 2);
				}
				else
				{
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_SEA_ATHLETICS, ClubSeaAthletics.class, null, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
				}
			}
			else if (CmdType.equals("LUX"))
			{// 打开富豪界面
				PopupViewMgr.getInstance().popupView(ViewKeys.CITY_LUXURY_WINDOW, CityLuxuryWindow.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
					true, true, false);
			}
			else if (CmdType.equals("SK"))
			{/* 打开技能升级界面 */
				// Opens the persona window with the same index pair (1, 0) that DP gives the
				// company window.
				Map<String, Integer> map = new HashMap<String, Integer>();
				map.put("index1", 1);
				map.put("index2", 0);
				PopupViewMgr.getInstance().popupView(ViewKeys.PERSONA_WINDOW, PersonaWindow.class, map, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
					false, true, true);
			}
			else if (CmdType.equals("ST3"))
			{/* 第三个员工分组 */
				// Opens the staff view preselected on group -3, unit 0.
				Map<String, Integer> popData = new HashMap<String, Integer>();
				popData.put("selgroup", Integer.valueOf(-3));
				popData.put("selunit", Integer.valueOf(0));
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_VIEW, StaffView.class, popData, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true,
					true, false);
			}
			else if (CmdType.equals("CAR"))
			{/* car */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_MY_CAR, Car.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
			else if (CmdType.equals("BU"))
			{/* build */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_BUILD_PUBLIC, BuildMainView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, false);
			}
			else if (CmdType.equals("CHR"))
			{/* 充值 */
				PopupViewMgr.getInstance().popupView(ViewKeys.RECHARGE_VIEW, RechargeView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
			else if (CmdType.equals("PURCHASE"))
			{/* 缺货补货 */
				// The shop id is always an empty string, so the purchase view receives no
				// particular shop.
				String PurchaseShopId = "";
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("shopid", PurchaseShopId);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_PURCHASE, PurchaseView.class, obj, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
					true, true, false);
			}
			else if (CmdType.equals("FRI"))
			{// 好友
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_FRIENDS_VIEW, FriendsView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true,
					true, true);
			}
			else if (CmdType.equals("SIL"))
			{/* 存取银行 */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SILVER_VIEW, ProcessSilverView.class, null, Global.screenWidth, Global.screenHeight,
					R.layout.help_tool_btn, true, true, false);
			}
			else if (CmdType.equals("AUTO"))
			{/* 自动分配商铺 */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_ALLOCATE, AllocateView.class, null, Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
			else if (CmdType.equals("MYBIZ")){
				PopupViewMgr.getInstance().popupView(ViewKeys.BIZROAD_WINDOW, BizroadWindow.class, null,Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn, false, true, false);
			} else if (CmdType.equals("HEADHUNTING"))
			{
				// Reads player info without the null checks the other gates use, so it expects
				// player info to be loaded. Below the opening level, a message is shown with that
				// level filled into {S0}.
				int hunterOpenLevel = Client.getInstance().getPlayerinfo().getPlayerinfo().getHunterOpenLevel();
				if (Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel()) < hunterOpenLevel)
				{
					PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_cureffdesword, new String[]
					{ hunterOpenLevel + "" }), 2);
				}
				else
				{
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_HEADHUNTING_VIEW, HeadHuntingView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true, true);
				}
			} else if(CmdType.equals("SCHOOL")){
				// Opens the same window as MYBIZ, but passes index1 = 1 instead of no data.
				HashMap<String,Integer> map  = new HashMap<String,Integer>();
				map.put("index1", 1);
				PopupViewMgr.getInstance().popupView(ViewKeys.BIZROAD_WINDOW, BizroadWindow.class, map,Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn, false, true, false);
			} else if (CmdType.equals("ITEMLINK"))
			{
				Map<String, Integer> obj = new HashMap<String, Integer>();
				// Same talent-card dialog as HEADHUNTINGCARD; field 0 is the id produced by the
				// ITEMLINK builder.
				obj.put("id", Integer.parseInt(TmpArray[0]));
				obj.put("useable", 0); // 0表示不使用猎头，1表示使用猎头
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_headhunting_type_title_talentCardTitle), ViewKeys.VK_TALENT_DIALOG,
					TalentCard.class, obj, Global.panelWidth * 3 / 5, Global.panelHeight * 3 / 5, false);
			}

		}
	};
}
