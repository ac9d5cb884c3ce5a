/*
 * Carries configuration values as plain strings: a user id, several service, resource and help
 * URLs, a resource version, a log name and one extra string. It also holds a force-update code and
 * a new-package URL. Every member is a bare getter or setter with no validation.
 */
package com.renronex.imrich.info;

/**
 * 管理服务器配置信息
 *
 */
public class ManageCfgInfo 
{
	private String uid;
	private String AMFURL;
	private String RESVERSION;
	private String RESURL;
	private String RESLOADURL;
	private String HELPURL;
	private String RESLOGNAME;
	private String PSTR1;
	/**
	 * 0 means no forced update, 1 forces one, and 2 means a newer version exists but updating is
	 * optional; an unset value therefore means no forced update.
	 */
	private int FORCEUPDATE = 0;		// 0不需要强制更新   1需要   2有新版本不用强制更新
	/**
	 * Starts as an empty string rather than null, so it can be read before it is set; every other
	 * string field starts as null.
	 */
	private String NEWAPKURL="";

	public String getRESLOADURL() 
	{
		return RESLOADURL;
	}
	
	public void setRESLOADURL(String rESLOADURL) 
	{
		RESLOADURL = rESLOADURL;
	}
	
	public String getHELPURL() 
	{
		return HELPURL;
	}
	
	public void setHELPURL(String hELPURL) 
	{
		HELPURL = hELPURL;
	}
	
	public String getRESLOGNAME() 
	{
		return RESLOGNAME;
	}
	
	public void setRESLOGNAME(String rESLOGNAME) 
	{
		RESLOGNAME = rESLOGNAME;
	}
	
	public String getAMFURL() 
	{
		return AMFURL;
	}
	
	public String getRESVERSION() 
	{
		return RESVERSION;
	}
	
	public void setRESVERSION(String rESVERSION) 
	{
		RESVERSION = rESVERSION;
	}
	
	public void setAMFURL(String aMFURL) 
	{
		AMFURL = aMFURL;
	}
	
	public String getUid()
	{
		return uid;
	}
	
	public void setUid(String uid) 
	{
		this.uid = uid;
	}
	
	public String getRESURL() 
	{
		return RESURL;
	}
	
	public void setRESURL(String rESURL) 
	{
		RESURL = rESURL;
	}
	
	public String getPSTR1() 
	{
		return PSTR1;
	}
	
	public void setPSTR1(String pSTR1) 
	{
		PSTR1 = pSTR1;
	}

	public int getFORCEUPDATE() 
	{
		return FORCEUPDATE;
	}

	public void setFORCEUPDATE(int fORCEUPDATE) 
	{
		FORCEUPDATE = fORCEUPDATE;
	}

	public String getNEWAPKURL() 
	{
		return NEWAPKURL;
	}

	public void setNEWAPKURL(String nEWAPKURL) 
	{
		NEWAPKURL = nEWAPKURL;
	}
}
