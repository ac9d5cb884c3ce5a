/*
 * Holds the server-list response: a bind-status int, the bound role list, the account and the
 * last-login server. ServerList and LastLoginServerInfo are typed Object, so callers must cast
 * them to whatever shape was stored. AccountC is a non-static inner class and needs an enclosing
 * ServerListInfo instance.
 */
package com.renronex.imrich.info;

/**
 * 获取服务器列表
 */

public class ServerListInfo {
	
	private int IsBindUser ;//当前登录的用户是否为绑定了USERID的用户
	private Object ServerList;//当前账号所绑定的游戏角色信息列表
	/**
	 * Public and also exposed through getAccount and setAccount.
	 */
	public AccountC Account;//账号信息
	public Object LastLoginServerInfo ;//最后登陆的服务器
	public Object getLastLoginServerInfo() {
		return LastLoginServerInfo;
	}
	public void setLastLoginServerInfo(Object lastLoginServerInfo) {
		LastLoginServerInfo = lastLoginServerInfo;
	}
	public AccountC getAccount() {
		return Account;
	}
	public void setAccount(AccountC account) {
		Account = account;
	}

	public int getIsBindUser() {
		return IsBindUser;
	}
	public void setIsBindUser(int isBindUser) {
		IsBindUser = isBindUser;
	}
	public Object getServerList() {
		return ServerList;
	}
	public void setServerList(Object serverList) {
		ServerList = serverList;
	}
    /**
     * Non-static, so it must be created as outer.new AccountC() from an existing ServerListInfo.
     */
    public class AccountC{
    	/**
    	 * Primitive ints default to 0 and UserName to null until the setters run.
    	 */
    	private int LoginServer;
    	private int UserId;
    	private String UserName;
		public int getUserId() {
			return UserId;
		}
		public void setUserId(int userId) {
			UserId = userId;
		}
		public String getUserName() {
			return UserName;
		}
		public void setUserName(String userName) {
			UserName = userName;
		}
		public int getLoginServer() {
			return LoginServer;
		}
		public void setLoginServer(int loginServer) {
			LoginServer = loginServer;
		}
    }
}
