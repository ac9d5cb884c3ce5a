package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.TrademarkCompeteInfo;
import com.renronex.imrich.info.club.BrandApprovaInfo;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.info.club.BrandDetailInfo;
import com.renronex.imrich.info.club.BrandListInfo;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.info.club.BrandRenameInfo;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.info.club.ClubApprovaInfo;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.info.club.ClubAreaExtendsInfo;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.info.club.ClubCreateInfo;
import com.renronex.imrich.info.club.ClubDonateInfo;
import com.renronex.imrich.info.club.ClubExplainInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.info.club.ClubKickMemberInfo;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.info.club.ClubMemberInfo;
import com.renronex.imrich.info.club.ClubMemberListInfo;
import com.renronex.imrich.info.club.ClubNoteInfo;
import com.renronex.imrich.info.club.ClubSettingInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorAreaInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorListInfo;
import com.renronex.imrich.info.club.ClubUpgradeInfo;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.info.club.ClubWarPVPAreaInfo;
import com.renronex.imrich.info.club.ClubWarPVPAreaListInfo;
import com.renronex.imrich.info.club.ClubWarPVPInfo;
import com.renronex.imrich.info.club.LookClubInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.club.ClubBrandVipInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes club, brand and club-war replies by msg.what. Most cases store a parsed object on a
 * client field and then notify observers; codes not listed here are ignored.
 */
public class CommerceHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		// Each case assigns the client field before notifying, so observers read the new value;
		// swapping the two lines would show them the previous reply. Cases that cast data need it
		// to be a JSONObject, and showSucceedMsg cases need msg.obj to be a String, or the cast
		// throws.
		switch (msg.what) {
		case 1793:  //工会列表
			client.ClubList = Utils.getObjFromeJSONObject((JSONObject)data, ClubListInfo.class);
			client.notifyObservers(1793, 0, null);
			break;
		case 1794: //说明
			client.ClubExplain = Utils.getObjFromeJSONObject((JSONObject)data, ClubExplainInfo.class);
			client.notifyObservers(1794, 0, null);
			break;
		// This reply is announced under 1840, not 1795, so listeners for 1840 refresh after it.
		case 1795:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1840, 0, null);
			break;
		case 1796:
			client.ClubCreate = Utils.getObjFromeJSONObject((JSONObject)data, ClubCreateInfo.class);
			client.notifyObservers(1796, 0, null);
			break;
		case 1797:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1797, 0, null);
			break;
		case 1798:
			client.MyClubInfo = Utils.getObjFromeJSONObject((JSONObject)data, MyClubDetailInfo.class);
			client.notifyObservers(1798, 0, null);
			break;
		case 1799:
			client.ClubNote = Utils.getObjFromeJSONObject((JSONObject)data, ClubNoteInfo.class);
			client.notifyObservers(1799, 0, null);
			break;
		// 1800, 1801 and 1815 all notify 1808 rather than their own codes.
		case 1800:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1808, 0, null);
			break;
		case 1801:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1808, 0, null);
			break;
		case 1809:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1809, 0, null);
			break;
		case 1810:   //工会捐赠
			client.clubDonateInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubDonateInfo.class);
			client.notifyObservers(1810, 0, null);
			break;
		case 1811:   //工会升级信息
			client.clubUpgradeInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubUpgradeInfo.class);
			client.notifyObservers(1811, 0, null);
			break;
		case 1812:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1812, 0, null);
			break;
		case 1813:
			client.clubSettingInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubSettingInfo.class);
			client.notifyObservers(1813, 0, null);
			break;
		// Only the message is shown; no observer is notified for 1814.
		case 1814:
			client.showSucceedMsg((String)msg.obj,msg.what);
			break;
		case 1815:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1808, 0, null);
			break;
		case 1817:
			client.clubInitInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubInitInfo.class);
			client.notifyObservers(1817, 0, null);
			break;
		case 1824:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1824, 0, null);
			break;
		case 1825: //工会账号信息
			client.clubAccountInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubAccountInfo.class);
			client.notifyObservers(1825, 0, null);
			break;
		case 1826: //工会品牌VIP信息
			client.clubBrandVipInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubBrandVipInfo.class);
			client.notifyObservers(1826, 0, null);
			break;
		case 1827:  // 品牌列表
			client.brandListInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandListInfo.class);
			client.notifyObservers(1827, 0, null);
			break;
		case 1828:  // 品牌详细信息
			client.brandDetailInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandDetailInfo.class);
			client.notifyObservers(1828, 0, null);
			break;
		case 1829:  // 创建品牌
			client.brandCreateInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandCreateInfo.class);
			client.notifyObservers(1829, 0, null);
			break;
		// No client field is set for 1830 to 1832; observers get the raw reply as the payload.
		case 1830:
			client.notifyObservers(1830, 0, data);
			break;
		case 1831:
			client.notifyObservers(1831, 0, data);
			break;
		case 1832:
			client.notifyObservers(1832, 0, data);
			break;
		case 1833:
			client.lookClubInfo = Utils.getObjFromeJSONObject((JSONObject)data, LookClubInfo.class);
			client.notifyObservers(1833, 0, null);
			break;
		// The parsed list goes into a static field on the info class instead of the client, and
		// the raw reply is passed along as well.
		case 1841:
			ClubWarPVPAreaListInfo.info = Utils.getObjFromeJSONObject((JSONObject)data, ClubWarPVPAreaListInfo.class);
			client.notifyObservers(1841, 0, data);
			break;
		// Only the "List" member is converted; optJSONObject yields null when that member is
		// absent.
		case 1842:
			ClubWarPVPAreaInfo.info = Utils.getObjFromeJSONObject(((JSONObject)data).optJSONObject("List"), ClubWarPVPAreaInfo.class);
			client.notifyObservers(1842, 0, data);
			break;
		case 1843:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1843, 0, null);
			break;
		case 1844:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1844, 0, null);
			break;
		// SilverCoin is read from the raw body string, not from data. On a JSON error observers
		// are still notified, with 0. The payload is a boxed Integer.
		case 1845:
			int silverCoin = 0;
			try {
				silverCoin = Integer.parseInt(new JSONObject((String)msg.obj).getJSONObject("body").getString("SilverCoin"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(1845, 0, silverCoin);
			break;
		case 1846:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1846, 0, null);
			break;
		// Announced under 1844, the same code the 1844 reply uses.
		case 1847:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1844, 0, null);
			break;
		case 1848:
			client.clubMemberLisInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubMemberListInfo.class);
			client.notifyObservers(1848, 0, null);
			break;
		case 1849:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1849, 0, null);
			break;
		case 1856:
			client.clubApprovaInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubApprovaInfo.class);
			client.notifyObservers(1856, 0, null);
			break;
		case 1858:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1858, 0, null);
			break;
		case 1859:
			client.clubMemberInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubMemberInfo.class);
			client.notifyObservers(1859, 0, null);
			break;
		case 1860:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1860, 0, null);
			break;
		case 1861:
			client.brandMemberListInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandMemberListInfo.class);
			client.notifyObservers(1861, 0, null);
			break;
		// Stores the parsed object and also hands observers the raw reply.
		case 1862:
			client.clubWarPVEInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubWarPVEInfo.class);
			client.notifyObservers(1862, 0, data);
			break;
		// Same pattern as 1845 for FireAccount; 1875 reads BrandSet and 1888 reads MapSizeId the
		// same way, each falling back to 0 on a JSON error.
		case 1863:
			int fireAccount = 0;
			try {
				fireAccount = Integer.parseInt(new JSONObject((String)msg.obj).getJSONObject("body").getString("FireAccount"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(1863, 0, fireAccount);
			break;
		case 1864:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1864, 0, null);
			break;
		case 1865:
			client.brandApprovaInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandApprovaInfo.class);
			client.notifyObservers(1865, 0, null);
			break;
		case 1873:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1873, 0, null);
			break;
		case 1874:
			client.trademarkCompeteInfo = Utils.getObjFromeJSONObject((JSONObject)data, TrademarkCompeteInfo.class);
			client.notifyObservers(1874, 0, null);
			break;
		case 1875:
			int brandSet = 0;
			try {
				brandSet = Integer.parseInt(new JSONObject((String)msg.obj).getJSONObject("body").getString("BrandSet"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(1875, 0, brandSet);
			break;
		case 1876:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1876, 0, null);
			break;
		case 1877:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(1877, 0, null);
			break;
		case 1878:
			client.clubKickMemberInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubKickMemberInfo.class);
			client.notifyObservers(1878, 0, null);
			break;
		// Nothing is stored; observers are notified with no payload.
		case 1879:
			client.notifyObservers(1879, 0, null);
			break;
		case 1880:
			client.clubAreaListInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubAreaListInfo.class);
			client.notifyObservers(1880, 0, null);
			break;
		case 1881:
			client.clubAreaExtendsInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubAreaExtendsInfo.class);
			client.notifyObservers(1881, 0, null);
			break;
		case 1888:
			int mapSizeId = 0;
			try{
				mapSizeId = Integer.parseInt(new JSONObject((String)msg.obj).getJSONObject("body").getString("MapSizeId"));
			}catch(JSONException e){
				e.printStackTrace();
			}
			client.notifyObservers(1888, 0, mapSizeId);
			break;
		case 1889:
			client.clubTitleSponsorAreaInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubTitleSponsorAreaInfo.class);
			client.notifyObservers(1889, 0, null);
			break;
		case 1890:
			client.clubTitleSponsorListInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubTitleSponsorListInfo.class);
			client.notifyObservers(1890, 0, null);
			break;
		case 1891:
			client.clubAreaBidUiInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubAreaBidUiInfo.class);
			client.notifyObservers(1891, 0, null);
			break;
		// gcoin is parsed as long, so observers receive a Long rather than an Integer as in the
		// other numeric cases; a JSON error sends 0L.
		case 1892:
			long gcoin = 0;
			try{
				gcoin = Long.parseLong(new JSONObject((String)msg.obj).getJSONObject("body").getString("gcoin"));
			}catch(JSONException e){
				e.printStackTrace();
			}
			client.notifyObservers(1892, 0, gcoin);
			break;
		// Both codes fill brandRenameInfo; observers are notified under whichever code arrived.
		case 1893:
		case 1894:
			client.brandRenameInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandRenameInfo.class);
			client.notifyObservers(msg.what, 0, null);
			break;
		// No parsing; the raw reply goes straight to observers.
		case 1895:
		case 1896:
			client.notifyObservers(msg.what, 0, data);
			break;
		// Both codes fill clubWarPVPInfo and also pass the raw reply.
		case 2048:
		case 2068:
			client.clubWarPVPInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubWarPVPInfo.class);
			client.notifyObservers(msg.what, 0, data);
			break;
		case 2064:
		case 2069:
			client.notifyObservers(msg.what, 0, data);
			break;
		}
		// Returns false for every code, listed or not.
		return false;
	}
	
}
