/*
 * Ballot counts are held as strings while the per-ticket costs are ints, so the counts must be
 * parsed before combining them with the rates.
 */
package com.renronex.imrich.info.association;

public class InstituteBallotInfo {
	public String CountTicket; //票数
	public String SysTicket; //系统赠送
	public String SCoinTicket; //通过钻石获取的票数
	public String CCoinTicket; //赠送选票需要金币数
	public int CCoinEachTicket;
	public int SCoinEachTicket; //钻石换票每票需要多少个钻石
	public int LastSCoinTicket; //每天最多通过钻石换取多少张会员票
	public String SCoinTicketCount; //一场会长选举中共用了多少张选票
}
