/*
 * Keeps chat history as HTML strings in static lists shared by all callers. addWord wraps each
 * line in a channel-coloured font tag, appends it to the all-channel list and, for world, horn,
 * club, secret or system, to that channel's list, dropping the oldest entry past 50. ShowText
 * builds a line from a decoded ChatFormatInfo according to the message id and stores it through
 * addWord, and getWordString joins one list with <br/>. LinkGenerate, LinkEncode and LinkDeCode
 * build and parse event: links for user names. A separate static list holds blacklisted user ids.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.R;
import com.renronex.imrich.data.SocketNum;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.EmojiUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class ChatInfo {

	/**所有频道*/
	public static final byte TYPE_ALL =  1;
	/**世界频道*/
	public static final byte TYPE_WORLD = 2;
	/**工会频道*/
	public static final byte TYPE_CLUB = 3;
	/**私聊*/
	public static final byte TYPE_SECRET= 4;
	/**系统频道*/
	public static final byte TYPE_SYS=5;
	/**喇叭*/
	public static final byte TYPE_HORN =6;	
	/**其他小秘显示*/
	public static final byte TYPE_TIP =7;
	/**谣言*/
	public static final byte TYPE_RUMOR =8;
	
	/*世界*/
	private static final String COLOR_TYPE_WORLD = "#43B81C";
	/*工会*/
	private static final String COLOR_TYPE_CLUB = "#259AFF";

	/*私聊*/
	private static final String COLOR_TYPE_WHISPER = "#FF59B8";

	/*系统*/
	private static final String COLOR_TYPE_SYS = "#FF9000";
	/*喇叭*/
	private static final String COLOR_TYPE_HORN = "#D9BE27";

	/**最多缓存50条**/
	private static final int MAX_EACH_COUNT = 50;

	
	/*聊天信息*/
	private static LinkedList<String> chatAChannelList = new LinkedList<String>();
	/**
	 * World (which also takes horn lines), club, secret and system lists; addWord caps each at
	 * MAX_EACH_COUNT, while the all-channel list above receives every added line.
	 */
	private static LinkedList<String> chatWChannelList = new LinkedList<String>();
	private static LinkedList<String> chatCChannelList = new LinkedList<String>();
	private static LinkedList<String> chatSChannelList = new LinkedList<String>();
	private static LinkedList<String> chatSYSChannelList = new LinkedList<String>();
	
	/**
	 * addBlackList appends without a contains check, so an id can appear twice, and delBlackList
	 * removes one occurrence per call.
	 */
	public static ArrayList<Integer> blackListArr = new ArrayList<Integer>();

	/**
	 * Channel numbers without their own list, such as horn, tip and rumor, fall back to the
	 * all-channel list; entries are kept oldest first.
	 */
	public static String getWordString(int channel){
		String wordStr = "";
		LinkedList<String> channelList = null;
		switch(channel){
		case TYPE_ALL:
			channelList = chatAChannelList;
			break;
		case TYPE_WORLD:
			channelList = chatWChannelList;
			break;
		case TYPE_CLUB:
			channelList = chatCChannelList;
			break;
		case TYPE_SECRET:
			channelList = chatSChannelList;
			break;
		case TYPE_SYS:
			channelList = chatSYSChannelList;
			break;
		default:
			channelList = chatAChannelList;
			break;
		}		

		if(channelList != null){
			wordStr = Utils.join(channelList.toArray(),"<br/>");
		}
		
		return wordStr;
	}

	
	/**
	 * 添加聊天记录
	 * @param channel
	 * @param str
	 */
	public static String addWord(int channel,String str){
		// The cap is checked before appending, so the list never passes 50: at 50 entries the
		// oldest is removed, leaving 49, and then the new line makes 50 again.
		if(chatAChannelList.size() >= MAX_EACH_COUNT){
			chatAChannelList.removeFirst();
		}
		// The coloured string is what gets stored and returned, so the all-channel list and the
		// channel list hold the same HTML.
		str = setColor(str,channel);
		chatAChannelList.addLast(str);
		// Horn lines go to the world list; tip, rumor, all-channel and unknown types are stored
		// only in the all-channel list.
		switch(channel){
		case TYPE_WORLD:
		case TYPE_HORN:
			if(chatWChannelList.size() >= MAX_EACH_COUNT){
				chatWChannelList.removeFirst();
			}
			chatWChannelList.addLast(str);
			break;
		case TYPE_CLUB:				
			if(chatCChannelList.size() >= MAX_EACH_COUNT){
				chatCChannelList.removeFirst();
			}
			chatCChannelList.addLast(str);
			break;
		case TYPE_SECRET:
			if(chatSChannelList.size() >= MAX_EACH_COUNT){
				chatSChannelList.removeFirst();
			}
			chatSChannelList.addLast(str);
			break;
		case TYPE_SYS:
			if(chatSYSChannelList.size() >= MAX_EACH_COUNT){
				chatSYSChannelList.removeFirst();
			}
			chatSYSChannelList.addLast(str);
			break;
		}
		return str;
	}
	
	/**
	 * Wraps text in a font tag with the channel's colour, e.g. club text hi becomes <font
	 * color=#259AFF>hi</font>; types not listed get an empty colour value.
	 */
	private static String setColor(String str,int type){
		String colorValue = "";
		switch(type){
		case TYPE_WORLD:
			colorValue = COLOR_TYPE_WORLD;
			break;
		case TYPE_CLUB:
			colorValue = COLOR_TYPE_CLUB;
			break;
		case TYPE_SECRET:
			colorValue = COLOR_TYPE_WHISPER;
			break;
		case TYPE_SYS:
			colorValue = COLOR_TYPE_SYS;
			break;
		case TYPE_HORN:
			colorValue = COLOR_TYPE_HORN;
			break;
		}
		str = "<font color="+colorValue+">"+str+"</font>";
		return str;
	}	

	/**
	 * Resolves a localized channel label through ResMgr; TYPE_RUMOR uses the sys_user string, and
	 * any number outside 1 to 8 returns an empty string.
	 */
	public static String getChannelName(int type) {
		String typeName = "";
		switch (type) {
		case TYPE_ALL:
			typeName= ResMgr.getInstance().getString(R.string.chat_channel_all);
			break;
		case TYPE_WORLD:
			typeName= ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_world);
			break;
		case TYPE_CLUB:
			typeName= ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_commerce);
			break;
		case TYPE_SECRET:
			typeName= ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_personal);
			break;
		case TYPE_SYS:
			typeName= ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_system);
			break;
		case TYPE_HORN:
			typeName= ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_horn);
			break;
		case TYPE_TIP:
			typeName= ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_tip);
			break;
		case TYPE_RUMOR:
			typeName= ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_sys_user);
			break;
		}
		return typeName;
	}
	
	/**
	 * Maps bulletin types 0 to 4 to label resources; any other value, including 5 which
	 * bulletinStr never passes, gives an empty string.
	 */
	public static String getBulletinName(int bType){
		String name="";
		switch(bType){
		case 0:
			name = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_broadcast_sys);
			break;
		case 1:
			name = ResMgr.getInstance().getString(R.string.chat_channel_avt);
			break;
		case 2:
			name = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_broadcast);
			break;
		case 3:
			name = ResMgr.getInstance().getString(R.string.chat_channel_help);
			break;
		case 4:
			name = ResMgr.getInstance().getString(R.string.lan_chat_type_tag_chat_tip);
			break;
		}
		return name;
	}
	
	/**
	 * sex must be non-null, since equals is called on it.
	 */
	private static String getSex(String sex){
		return sex.equals("1")?EmojiUtils.TAG+"sex_male":EmojiUtils.TAG+"sex_female";
	}
	
	/**
	 * Emits one tag per comma-separated id, e.g. "3,7" yields TAG+"_medal3" followed by
	 * TAG+"_medal7"; an empty string yields nothing, and medal must be non-null.
	 */
	private static String getMedal(String medal){
		String str="";
		if(!medal.equals("")){
			String[] medalId = medal.split(",");
			for(int i=0;i<medalId.length;i++){
				str+=EmojiUtils.TAG+"_medal"+medalId[i];
			}
			return str;
		}else{
			return str;
		}			
	}	
	
	/**
	 * Levels 0, negatives and values above 7 give an empty string, so no VIP mark appears.
	 */
	private static String getVip(int vipLevel){
		return (vipLevel>0 && vipLevel<=7)?EmojiUtils.TAG+"_vip"+vipLevel:"";
	}

	/**
	 * 清楚聊天信息
	 * @param channel
	 */
	public static void clearChannel(int channel) {
		// Clears only the named list: clearing world leaves its lines in the all-channel list, and
		// unknown numbers clear the all-channel list.
		switch (channel) {
		case TYPE_ALL:
			chatAChannelList.clear();
			break;
		case TYPE_WORLD:
			chatWChannelList.clear();
			break;
		case TYPE_CLUB:
			chatCChannelList.clear();
			break;
		case TYPE_SECRET:
			chatSChannelList.clear();
			break;
		case TYPE_SYS:
			chatSYSChannelList.clear();
			break;
		default:
			chatAChannelList.clear();
			break;
		}
	}

	/**
	 * Builds the line for one message id, stores it via addWord and returns the stored coloured
	 * string; ids not handled return an empty string and store nothing. Every handled id reads
	 * getChatBody, so the ChatFormatInfo must have been decoded with an opt_id other than 86.
	 */
	public static String ShowText(ChatFormatInfo chatFormatInfo, int msgId) {
		
		String newStr = "";
		switch(msgId){
		case 1:            
			// The name goes through LinkGenerate and the content through escapeHtml, so angle
			// brackets and quotes typed by users show as text rather than markup; medal, VIP and
			// sex tags come before the name.
			newStr =  "【" + getChannelName(TYPE_WORLD) + "】" + getMedal(chatFormatInfo.getChatBody().getChat_medal()) + getVip(chatFormatInfo.getChatBody().getChat_viplevel()) + getSex(chatFormatInfo.getChatBody().getChat_sex()) + ChatInfo.LinkGenerate(0,chatFormatInfo.getChatBody().getChat_userid(),chatFormatInfo.getChatBody().getChat_nickname()) + "："+escapeHtml(chatFormatInfo.getChatBody().getChat_content());
			newStr = ChatInfo.addWord(ChatInfo.TYPE_WORLD, newStr);
			break;
		
		case 2:
			// Private lines carry no medal or VIP tags; myself equal to 1 only adds the youto
			// string before the sex tag.
			if(chatFormatInfo.getChatBody().getMyself()==1){
				newStr = "【" + getChannelName(TYPE_SECRET) + "】" + ResMgr.getInstance().getString(R.string.lan_chat_type_tag_youto) + getSex(chatFormatInfo.getChatBody().getChat_sex()) + ChatInfo.LinkGenerate(0,chatFormatInfo.getChatBody().getChat_userid(),chatFormatInfo.getChatBody().getChat_nickname()) + "："+escapeHtml(chatFormatInfo.getChatBody().getChat_content());
			}else{
				newStr = "【" + getChannelName(TYPE_SECRET) + "】" + getSex(chatFormatInfo.getChatBody().getChat_sex()) + ChatInfo.LinkGenerate(0,chatFormatInfo.getChatBody().getChat_userid(),chatFormatInfo.getChatBody().getChat_nickname()) + "："+escapeHtml(chatFormatInfo.getChatBody().getChat_content());
			}		
			newStr = ChatInfo.addWord(ChatInfo.TYPE_SECRET, newStr);
			break;
		case 3:
			newStr = "【" + getChannelName(TYPE_CLUB) + "】" + getMedal(chatFormatInfo.getChatBody().getChat_medal()) + getVip(chatFormatInfo.getChatBody().getChat_viplevel()) + getSex(chatFormatInfo.getChatBody().getChat_sex()) + ChatInfo.LinkGenerate(0,chatFormatInfo.getChatBody().getChat_userid(),chatFormatInfo.getChatBody().getChat_nickname()) + "："+escapeHtml(chatFormatInfo.getChatBody().getChat_content());
			newStr = ChatInfo.addWord(ChatInfo.TYPE_CLUB, newStr);
			break;
		// These three ids share one path: args, when present, become the string arguments for the
		// tipid lookup, and then the id chooses the label and the list.
		case SocketNum.SOCKET_BROADCAST_SYS:
		case SocketNum.SOCKET_BROADCAST_COMMERCE:
		case SocketNum.SOCKET_CHAT_TOP_AD:
			String content="";
			
			ArrayList<String> al = chatFormatInfo.getChatBody().getArgs();
			if (al != null)
			{
				String[] arg = new String[al.size()];
				for (int i = 0; i < al.size(); i++) {
					// String concatenation turns a null element into the text "null" instead of
					// failing.
					arg[i] = al.get(i)+"";
				}
				content = LanguageXmlMgr.getContent("lan_chat_type_tag",
						new String[] { chatFormatInfo.getChatBody().getTipid() }, arg);
			
			} else {
				content = LanguageXmlMgr.getContent("lan_chat_type_tag",
						new String[] { chatFormatInfo.getChatBody().getTipid() }, null);
			}
			
			// Commerce goes to the club list; top ads carry the rumor label but are stored in the
			// system list; system broadcasts use bulletin label 2 in the system list.
			if(msgId==SocketNum.SOCKET_BROADCAST_COMMERCE){
				newStr = "【" + getChannelName(TYPE_CLUB) + "】" + content;
				newStr = ChatInfo.addWord(ChatInfo.TYPE_CLUB, newStr);
			}else if(msgId==SocketNum.SOCKET_CHAT_TOP_AD){
				newStr = "【" + getChannelName(ChatInfo.TYPE_RUMOR) + "】" + content;
				newStr = ChatInfo.addWord(ChatInfo.TYPE_SYS, newStr);
			}else{
				newStr = "【" + getBulletinName(2) + "】" + content;
				newStr = ChatInfo.addWord(ChatInfo.TYPE_SYS, newStr);
			}		
			break;
		case SocketNum.SOCKET_BULLETIN:
			
			// Stored under TYPE_ALL, so bulletins appear only in the all-channel list; the outer
			// font tag from setColor has an empty colour and bulletinStr supplies its own inner
			// colour.
			newStr = ChatInfo.addWord(TYPE_ALL, bulletinStr(chatFormatInfo));
			break;	
		case SocketNum.SOCKET_BROADCAST:
			
			// content is declared in the case above and is still in scope, since all cases share
			// one switch block; this case reads tipId and avgArr rather than tipid and args.
			content = LanguageXmlMgr.getContent("lan_chat_type_tag",
					new String[] { chatFormatInfo.getChatBody().getTipId() }, chatFormatInfo.getChatBody().getAvgArr());
			newStr ="【" + getBulletinName(2) + "】"+content;
			newStr = ChatInfo.addWord(ChatInfo.TYPE_SYS, newStr);
			break;
		}
		return newStr;
	}

	/**
	 * args must hold text, colour and URL at indexes 0 to 2; an empty URL gives a coloured span,
	 * otherwise the text is also wrapped in a link. For example, Hi, #FF0000 and an empty URL give
	 * <font color="#FF0000">Hi</font> after the label, and bulletinType 5 omits the label.
	 */
	public static String bulletinStr(ChatFormatInfo chatFormatInfo){
		String newStr = "";
		if(chatFormatInfo.getChatBody().getBulletinType() != 5){
			newStr = "【" + getBulletinName(chatFormatInfo.getChatBody().getBulletinType()) + "】";
		}
		ArrayList<?> msgArray = chatFormatInfo.getChatBody().getArgs();
		String str = (String) msgArray.get(0);
		String color = (String) msgArray.get(1);
		String url = (String) msgArray.get(2);
		if(url.equals("")){
			newStr +="<font color=\""+ color +"\">";
			newStr += str ;
			newStr += "</font>";
		}else{
			newStr +="<font color=\""+ color +"\">";
			newStr += "<a href=\""+url+"\">";
			newStr += str ;
			newStr += "</a>";
			newStr += "</font>";
		}
		return newStr;
	}

	/**
	 * 生成链接
	 * @param type 0 个人信息链接
	 * @param arguments 如果为0的话，则参数userId，nickName
	 * @return String
	 */
	public static String LinkGenerate(int type, Object... arguments) {
		// Only type 0 builds a link; other types return an empty string. arguments[0] is the user
		// id and arguments[1] the nickname, and both must be non-null for toString.
		String strGenerate = "";
		switch (type) {
		case 0:// 个人信息
			HashMap<String, String> map0 = new HashMap<String, String>();
			map0.put("UserId", arguments[0].toString());
			map0.put("NickName", arguments[1].toString());
			// Both the encoded payload and the visible nickname are escaped, so a quote in the
			// nickname is written as an entity inside the single-quoted href.
			strGenerate = "<a href='event:" + escapeHtml(LinkEncode("Personal", map0)) + "'>" + escapeHtml(String.valueOf(arguments[1])) + "</a>";			
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
		return strGenerate;
	}

	/**
	 * Replaces the five HTML-significant characters with entities and copies all others, e.g. a<b
	 * & "c" becomes a&lt;b &amp; &quot;c&quot;; null in gives null out.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * Builds key^^^value pieces plus a final Opt_Type_X^^^Type piece and joins them with a doubled
	 * separator; key order follows HashMap iteration and is not fixed, and keys or values
	 * containing ^^^ would split wrongly in LinkDeCode.
	 */
	public static String LinkEncode(String Type, HashMap<String, String> InData) {
		ArrayList<String> TmpArray = new ArrayList<String>();
		String StepString = "^^^";
		Iterator<String> iterator = InData.keySet().iterator();
		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			TmpArray.add(key + StepString
					+ InData.get(key));

		}
		TmpArray.add("Opt_Type_X" + StepString + Type);
		return Utils.join(TmpArray.toArray(),StepString + StepString);
	}
	/**
	 * Splits on the doubled separator, then each piece on the single one; the Opt_Type_X piece
	 * fills "Opt" and all others go into the "Body" map. Fewer than two pieces returns null, and
	 * every piece must contain a separator with text after it, or result[1] is out of range.
	 */
	public static HashMap<String, Object> LinkDeCode(String InString) {
		HashMap<String, String> obj = new HashMap<String, String>();
		HashMap<String, Object> OutObj = new HashMap<String, Object>();
		String[] result = null;
		// The carets are escaped because split takes a regular expression, in which ^ is an
		// anchor.
		String StepString = "\\^\\^\\^";
		String[] TmpArray = InString.split(StepString + StepString);
		if (TmpArray.length >= 2) {
			for (int i = 0; i < TmpArray.length; i++) {
				result = TmpArray[i].split(StepString);
				if (result[0].equals("Opt_Type_X")) {

					OutObj.put("Opt", result[1]);
				} else {
					obj.put(result[0], result[1]);
				}
			}
			OutObj.put("Body", obj);
			return OutObj;
		} else {
			return null;
		}
	}
	
	/**
	 * 加入到黑名单列表
	 * @param userId
	 */
	public static void addBlackList(int userId){
		ChatInfo.blackListArr.add(userId);
	}
	/**
	 * 删除黑名单 
	 * @param userId
	 */
	public static void delBlackList(int userId){
		// indexOf boxes userId and compares by equals, and the int index then selects remove(int),
		// which removes by position.
		int index = ChatInfo.blackListArr.indexOf(userId);
		if(index>=0){
			ChatInfo.blackListArr.remove(index);
		}
		
	}
	
	/**
	 * 检测是否存在黑名单中
	 * @param userId
	 * @return
	 */
	public static boolean checkBlackList(int userId){
		return ChatInfo.blackListArr.contains(userId);
	}
	
	
	/**
	 * Empties all five history lists but leaves blackListArr untouched.
	 */
	public static void clear() {
		chatAChannelList.clear();
		chatWChannelList.clear();
		chatCChannelList.clear();
		chatSChannelList.clear();
		chatSYSChannelList.clear();
	}
}
