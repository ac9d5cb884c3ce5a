/*
 * Walks through a list of candidate card ids, with curIdx marking the current one.
 */
package com.renronex.imrich.info.headhunting;

/**
 * 卡搜索信息
 */
public class HeadHuntingSearchInfo {
	/**所有有可能的卡id列表*/
	public int[] cardId;
	/**每个搜索次数*/
	public int num;
	/**当前搜寻的是第几个所有有可能的卡id列表*/
	public int curIdx;
	
	/**每一卡的信息*/
	public tagCardInfo[] cardInfo;
	
	public class tagCardInfo{
		public int id;
		public int num;
	}
	
	public int getCurCardId(){
		int id = -1;
		if (cardId !=null && curIdx < cardId.length) {
			id = cardId[curIdx];
		}
		return id;
	}
	/**
	 * Advances only when another id exists; at the last id, curIdx stays put and -1 is returned.
	 */
	public int searchNext(){
		int id = -1;
		if (cardId !=null && curIdx + 1 < cardId.length) {
			curIdx++;
			id = cardId[curIdx];
		}
		return id;
	}
}
