/*
 * Holds card stacks as id and count pairs for storage, combine slots and the recipe, plus the
 * resulting card id.
 */
package com.renronex.imrich.info.headhunting;

/**
 * 加工机界面信息
 */
public class HeadHuntingCombiningInfo {
	public CardCase[] storage;
	public CardCase[] combin;
	//配方
	public CardCase[] formula;
	//合成的卡id
	public int cardid;
	public class CardCase{
		public int id;
		public int num;
	}
}
