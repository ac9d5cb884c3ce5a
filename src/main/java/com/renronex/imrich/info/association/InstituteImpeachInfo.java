/*
 * Impeachment state holder: target and initiator identities, agree and disagree tallies as ints, a
 * countdown in seconds, and TicketInfo as a string map.
 */
package com.renronex.imrich.info.association;

import java.util.Map;

public class InstituteImpeachInfo {
	public String UserId;//被弹劾人id
	public String NickName;
	public String Photo;
	public int ImpeachAgreeNum;//支持弹劾人数 
	public int ImpeachNoAgreeNum;//不支持弹劾人数
	public String ImpeachUserId;//弹劾发起人id
	public String ImpeachUserNickName;//弹劾发起人的名字
	public int LastTime;//剩余结束时间  秒数
	public Map<String,String> TicketInfo;
}
