/*
 * Parses another player's area XML into nested maps and exposes one shop's fields as strings.
 * getXMLData runs first, filling areaMapData through XmlUtils.Dom2Map; getAreaData then walks
 * datas, the first entry of its "a" list and that entry's "s" list, and copies a fixed set of keys
 * from the entry whose shopid matches into buildObj. Every accessor after getAreaData reads
 * buildObj, so they depend on an earlier getAreaData call having matched, since buildObj starts
 * null. A few accessors format their value: tax rate as a whole percent, send price with an effect
 * suffix, stock as stock/allstock, and empty shopkeeper or club names as resource text.
 */
package com.renronex.imrich.info.shop;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich.utils.XmlUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看其他玩家商户数据
 */
public class OtherShopInfo {
	/**
	 * One shop's fields, replaced with a new map by each matching getAreaData call and null until
	 * then.
	 */
	public Map buildObj;
	/**
	 * Root of the parsed XML; getXMLData replaces it and getAreaData reads its "datas" entry.
	 */
	public Map areaMapData = new HashMap();
	public Object xml_data;
	public List areaDataArray = new ArrayList();
	public List shopDataArray = new ArrayList();

	public void getXMLData(String xmldata) {
		areaMapData = XmlUtils.Dom2Map(xmldata);
	}

	public int shopnum = 0;
	public int decoratenum = 0;

	/**
	 * Searches the first area's shop list for shopid and copies the match into buildObj; with no
	 * match, or when datas is not a plain HashMap, buildObj keeps its previous value.
	 */
	public void getAreaData(String shopid) {
		List new_array = new ArrayList();
		// shopnum and decoratenum are set back to zero on each call.
		shopnum = 0;
		decoratenum = 0;
		Object temp3 = areaMapData.get("datas");
		// The class-name test accepts only an exact java.util.HashMap, not a subclass or a list.
		if (temp3.getClass().getName().equals("java.util.HashMap")) {
			List areaList = (List) ((Map) temp3).get("a");
			// Only the first element of the "a" list is searched.
			Map buildobj = (Map) areaList.get(0);
			if (buildobj.containsKey("s")) {
				List tempArr = (List) buildobj.get("s");
				for (int i = 0; i < tempArr.size(); i++) {
					Map onebuid = (Map) tempArr.get(i);
					String temshopid = (String) onebuid.get("shopid");
					if (temshopid.equals(shopid)) {
						// Each match builds a fresh map, so if several entries share the shopid
						// the last one wins.
						buildObj = new HashMap();
						// A key missing from the entry is stored with a null value, which the
						// plain accessors pass through.
						buildObj.put("shopid", onebuid.get("shopid"));// 区域内的商店编号
						buildObj.put("type", onebuid.get("type")); // 区域内的商店类型
						buildObj.put("shopname", onebuid.get("shopname")); // 商店的名称
						buildObj.put("userid", onebuid.get("userid")); // 老板的UID
						buildObj.put("staffall", onebuid.get("staffall"));
						buildObj.put("pic", onebuid.get("pic"));
						buildObj.put("shoplevel", onebuid.get("shoplevel"));
						buildObj.put("uplevel", onebuid.get("uplevel")); // 能甩壶等级
						buildObj.put("uplevel_Famous",
								onebuid.get("uplevel_Famous"));
						buildObj.put("staffhave", onebuid.get("staffhave"));
						buildObj.put("areas", onebuid.get("areas"));
						buildObj.put("actualstream",
								onebuid.get("actualstream"));
						buildObj.put("stock", onebuid.get("stock")); // 当前库存
						buildObj.put("allstock", onebuid.get("allstock")); // 总库存
						buildObj.put("addition", onebuid.get("addition"));
						buildObj.put("competitivepower",
								onebuid.get("competitivepower"));
						buildObj.put("income", onebuid.get("income")); // 收益
						buildObj.put("incomeup", onebuid.get("incomeup"));
						buildObj.put("shopkeeper", onebuid.get("shopkeeper"));
						buildObj.put("shopkeeperid", onebuid.get("shopkeeperid"));
						buildObj.put("founddate", onebuid.get("founddate"));
						buildObj.put("canuplayer",
								onebuid.get("canuplayer"));
						buildObj.put("width", onebuid.get("width"));
						buildObj.put("length", onebuid.get("length"));
						buildObj.put("radiostream",
								onebuid.get("radiostream"));
						buildObj.put("maintainablestream",
								onebuid.get("maintainablestream"));
						buildObj.put("taxrate", onebuid.get("taxrate"));
						buildObj.put("purchaserate", onebuid.get("purchaserate"));
						buildObj.put("maintaincost", onebuid.get("maintaincost"));
						buildObj.put("service", onebuid.get("service"));
						buildObj.put("cognize", onebuid.get("cognize"));
						buildObj.put("morale", onebuid.get("morale"));
						buildObj.put("cognizeall", onebuid.get("cognizeall"));
						buildObj.put("moraleall", onebuid.get("moraleall"));
						buildObj.put("serviceall", onebuid.get("serviceall"));
						buildObj.put("layer", onebuid.get("layer"));
						buildObj.put("area", onebuid.get("area"));
						buildObj.put("row", onebuid.get("row"));
						buildObj.put("col", onebuid.get("col"));
						buildObj.put("n", onebuid.get("n"));
						buildObj.put("canupname", onebuid.get("canupname"));
						buildObj.put("sendPrice", onebuid.get("sendPrice"));
						buildObj.put("priceEff", onebuid.get("priceEff"));
						buildObj.put("AssocEff", onebuid.get("AssocEff"));
						buildObj.put("areaFugai", onebuid.get("areaFugai"));
						buildObj.put("businessAreaconfig",
								onebuid.get("businessAreaconfig"));
						buildObj.put("maxareas", onebuid.get("maxareas"));
						buildObj.put("canaddlayer", onebuid.get("canaddlayer"));
						buildObj.put("Patrol", onebuid.get("Patrol"));
						buildObj.put("CompanyName", onebuid.get("CompanyName"));
						buildObj.put("CompanyLevel", onebuid.get("CompanyLevel"));
						buildObj.put("ClubName", onebuid.get("ClubName"));
						buildObj.put("HaveSameShop", onebuid.get("HaveSameShop"));
						buildObj.put("GlomId", onebuid.get("GlomId"));
					}
				}
			}
		}
	}

	/**
	 * 上传数据时对应
	 * 
	 * @return ID
	 */
	public String getShopid() {
		// This and the other plain accessors cast the stored value to String with no conversion.
		return (String) buildObj.get("shopid");
	}

	/**
	 * 店铺类型在商品的key key
	 * 
	 * @return type
	 */
	public String getType() {
		return (String) buildObj.get("type");
	}

	/**
	 * 店铺等级
	 * 
	 * @return shoplevel
	 */
	public String getShoplevel() {
		return (String) buildObj.get("shoplevel");
	}

	/**
	 * 店铺名称
	 * 
	 * @return shopname
	 */
	public String getShopname() {
		return (String) buildObj.get("shopname");
	}

	/**
	 * 接待值
	 * 
	 * @return service
	 */
	public String getService() {
		return (String) buildObj.get("service");
	}

	/**
	 * 士气程度
	 * 
	 * @return morale
	 */
	public String getMorale() {
		return (String) buildObj.get("morale");
	}

	/**
	 * 空间扩大值
	 * 
	 * @return cognize
	 */
	public String getCognize() {
		return (String) buildObj.get("cognize");
	}

	/**
	 * 店长名称，没有店长时返回提示文字
	 * 
	 * @return shopkeeper
	 */
	public String getShopkeeper() {
		String shopkeeper = (String) buildObj.get("shopkeeper");
		// Only the empty string is swapped, here for the lan_shop_type_tag_noshopkeeper text from
		// the ResMgr singleton.
		if (shopkeeper.equals("")) {
			shopkeeper = ResMgr.getInstance().getString(
					R.string.lan_shop_type_tag_noshopkeeper);
		}
		return shopkeeper;
	}

	/**
	 * 员工数量
	 * 
	 * @return staffhave
	 */
	public String getStaffhave() {
		return (String) buildObj.get("staffhave");
	}

	/**
	 * 基础人流
	 * 
	 * @return radiostream
	 */
	public String getRadiostream() {
		return (String) buildObj.get("radiostream");
	}

	/**
	 * 可维持人流
	 * 
	 * @return maintainablestream
	 */
	public String getMaintainablestream() {
		return (String) buildObj.get("maintainablestream");
	}

	/**
	 * 店铺加成
	 * 
	 * @return addition
	 */
	public String getAddition() {
		return (String) buildObj.get("addition");
	}

	/**
	 * 店铺竞争力
	 * 
	 * @return competitivepower
	 */
	public String getCompetitivepower() {
		return (String) buildObj.get("competitivepower");
	}

	/**
	 * 区域覆盖率
	 * 
	 * @return areaFugai
	 */
	public String getAreaFugai() {
		return (String) buildObj.get("areaFugai");
	}

	/**
	 * 每小时基础收益
	 * 
	 * @return income
	 */
	public String getIncome() {
		return (String) buildObj.get("income");
	}

	/**
	 * 每小时维护费
	 * 
	 * @return maintaincost
	 */
	public String getMaintaincost() {
		return (String) buildObj.get("maintaincost");
	}

	/**
	 * 当前店铺的宽度
	 * 
	 * @return width
	 */
	public String getWidth() {
		return (String) buildObj.get("width");
	}

	/**
	 * 当前店铺的长度
	 * 
	 * @return length
	 */
	public String getLength() {
		return (String) buildObj.get("length");
	}

	/**
	 * 店铺楼层
	 * 
	 * @return layer
	 */
	public String getLayer() {
		return (String) buildObj.get("layer");
	}

	/**
	 * 是否能够升层
	 * 
	 * @return canaddlayer
	 */
	public String getCanaddlayer() {
		return (String) buildObj.get("canaddlayer");
	}

	/**
	 * 品质度
	 * 
	 * @return purchaserate
	 */
	public String getPurchaserate() {
		return (String) buildObj.get("purchaserate");
	}

	/**
	 * 营业税率，以百分比显示
	 * 
	 * @return taxrate
	 */
	public String getTaxrate() {
		// taxrate is a fraction string: "0.055" parses to 0.055, moving the point two places gives
		// 5.5, and intValue truncates that to 5, so the result is "5%".
		double rate = Double.valueOf((String) buildObj.get("taxrate"));
		int percent = BigDecimal.valueOf(rate).movePointRight(2).intValue();
		return percent + "%";
	}

	/**
	 * 对店铺价格的影响%
	 * 
	 * @return sendPrice
	 */
	public String getSendPrice() {
		String str = (String) buildObj.get("sendPrice");
		String addPer = "";
		// Both effects are parsed as doubles, so their text must be numeric even when the result
		// shows neither of them.
		Double priceEff = Double.valueOf((String) buildObj.get("priceEff"));
		Double AssocEff = Double.valueOf((String) buildObj.get("AssocEff"));
		// priceEff shows only when positive; zero or a negative value adds nothing.
		if (priceEff > 0) {
			addPer = "+" + priceEff + "%";
		}
		// When both effects show, AssocEff is appended after priceEff; a negative AssocEff carries
		// its own minus sign, so "+3.0%" followed by -2 gives "+3.0%-2.0%".
		if (AssocEff != 0 && priceEff > 0) {
			if (AssocEff < 0) {
				addPer += AssocEff + "%";
			} else {
				addPer += "+" + AssocEff + "%";
			}
		} else if (AssocEff != 0) {
			if (AssocEff < 0) {
				addPer = AssocEff + "%";
			} else {
				addPer = "+" + AssocEff + "%";
			}
		}
		// Example: sendPrice "120", priceEff "3" and AssocEff "-2" return "120(+3.0%-2.0%)", since
		// Double's string form keeps the ".0"; when neither effect applies the price string comes
		// back unchanged.
		if (!addPer.equals("")) {
			str += "(" + addPer + ")";
		}
		return str;
	}

	/**
	 * 已拥有区域
	 * 
	 * @return areas
	 */
	public String getAreas() {
		return (String) buildObj.get("areas");
	}

	/**
	 * 所在区域
	 * 
	 * @return area
	 */
	public int getArea() {
		// Unlike most accessors this parses to int, so a non-numeric area string throws
		// NumberFormatException.
		return Integer.parseInt((String) buildObj.get("area"));
	}

	/**
	 * 当前布局的行
	 * 
	 * @return row
	 */
	public String getRow() {
		return (String) buildObj.get("row");
	}

	/**
	 * 当前布局的列
	 * 
	 * @return col
	 */
	public String getCol() {
		return (String) buildObj.get("col");
	}

	/**
	 * 公司名称
	 * 
	 * @return CompanyName
	 */
	public String getCompanyName() {
		return (String) buildObj.get("CompanyName");
	}

	/**
	 * 图片
	 * 
	 * @return pic
	 */
	public String getPic() {
		return (String) buildObj.get("pic");
	}

	/**
	 * @return n
	 */
	public String getN() {
		return (String) buildObj.get("n");
	}

	/**
	 * 老板的UID
	 * 
	 * @return userid
	 */
	public String getUserid() {
		return (String) buildObj.get("userid");
	}

	/**
	 * 俱乐部名称，没有时返回提示文字
	 * 
	 * @return ClubName
	 */
	public String getClubName() {
		String ClubName = (String) buildObj.get("ClubName");
		// An empty club name becomes the lan_shop_type_tag_nothing resource text.
		if (ClubName.equals("")) {
			ClubName = ResMgr.getInstance().getString(
					R.string.lan_shop_type_tag_nothing);
		}
		return ClubName;
	}

	/**
	 * 商品库存
	 * 
	 * @return stock/allstock
	 */
	public String getStock() {

		// Both values go through Utils.removeTextPoint before being joined as stock/allstock;
		// getAllstock returns the raw allstock without that step.
		String shopStock = Utils
				.removeTextPoint((String) buildObj.get("stock"));
		String shopAllStock = Utils.removeTextPoint((String) buildObj
				.get("allstock"));
		return new StringBuilder(String.valueOf(shopStock)).append("/").append(shopAllStock)
				.toString();

	}

	/**
	 * 商品总库存
	 * 
	 * @return allstock
	 */
	public String getAllstock() {
		return (String) buildObj.get("allstock");
	}

	/**
	 * 员工总数
	 * 
	 * @return staffall
	 */
	public String getStaffall() {
		return (String) buildObj.get("staffall");
	}

	/**
	 * 实际人流
	 * 
	 * @return actualstream
	 */
	public String getActualstream() {
		return (String) buildObj.get("actualstream");
	}

	/**
	 * 店长ID
	 * 
	 * @return shopkeeperid
	 */
	public String getShopkeeperid() {
		return (String) buildObj.get("shopkeeperid");
	}

	/**
	 * 连锁ID
	 * 
	 * @return GlomId
	 */
	public String getGlomId() {
		return (String) buildObj.get("GlomId");
	}

	/**
	 * 同类型店铺
	 * 
	 * @return HaveSameShop
	 */
	public String getHaveSameShop() {
		return (String) buildObj.get("HaveSameShop");
	}

}
