/*
 * Holds the card search settings (card order, speeds, cost tables, search times) and the list of
 * lucky players. getLukyerHtmlStr renders that list as HTML links through a localized template,
 * and getCardName supplies the card label.
 */
package com.renronex.imrich.info.headhunting;

import com.renronex.imrich.R;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.Map;

public class HeadHuntingCenterInfo {
	/**卡次序匹配信息*/
	public int[] CardInfo;
	/**游戏机匹配速度列表*/
	public Map<Integer,Integer> Speed;
	/**狩猎点与消耗匹配数据*/
	public Map<Integer, Map<Integer, Integer>> BaseCfg;
	/**卡搜寻时间*/
	public int[] CardSearch;
	
	/**靠近卡搜索狩猎成功的用户名及其拥有的卡信息*/
	public tagLukyer[] Luckyer; 
	
	public class tagLukyer{
		public long userId;
		public int CardId;
		public String NickName;
		public long LuckyerId;
	}
	
	/**获取猎金成功的信息(html)*/
	public String getLukyerHtmlStr(){
		StringBuffer buf = new StringBuffer(200);
		if (Luckyer != null) {
			for (int i=0; i < Luckyer.length; i++) {
				// For example, userId 5 gives href "#00FF00:NAMECARD|5". The card link instead
				// takes its color from MapConfig.getCardColor plus ":HEADHUNTINGCARD|" and the
				// CardId.
				String nickName = "<a href=\"#00FF00:NAMECARD|"  + Luckyer[i].userId + "\">" + Luckyer[i].NickName + "</a>";
				String card = "<a href=\"" + MapConfig.getCardColor(Luckyer[i].CardId) + ":HEADHUNTINGCARD|"  + Luckyer[i].CardId + "\">" + getCardName(Luckyer[i].CardId) + "</a>";	
					String strTmp = LanguageXmlMgr.getXmlTextValue(R.string.lan_headhunting_type_tag_lucker,new String[]{nickName,card});
					buf.append(strTmp);
					// Each entry is followed by two spaces, so the result ends with them. A null
					// Luckyer gives an empty string.
					buf.append("  ");
			}
		}
		return buf.toString();
	}
	/**
	 * Card id 0 uses a fixed localized name. Any other id is looked up by key, for example 12
	 * gives "language_type_tag_build12", and the result is placed into the card name template.
	 */
	public static String getCardName(int cardId){
		String name;
		if (cardId == 0) {
			name = ResMgr.getInstance().getString(R.string.lan_headhunting_type_tag_Talentcontract);
		}else{
			//玩家拥有卡的名字，放在language.xml文件中，键名language_type_tag_build+卡id
			String tmp = LanguageXmlMgr.getContent("language_type_tag_build"+cardId,null,null);
			name = LanguageXmlMgr.getXmlTextValue(R.string.lan_headhunting_type_tag_carName,new String[]{tmp});
		}
		return name;
	}
}
