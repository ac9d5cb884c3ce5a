/*
 * Wraps one city-news record kept in a private inner object and exposes its fields through
 * read-only getters. The title and content fields are filled only by dressSelf, so it must run
 * before getTitle or getContent return anything useful. It looks up the title in the language
 * table by titlemid and the title parameters. It builds the content as a font-wrapped block: a
 * fixed string resource, a line break, then the localized content text.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

/**
 * 城市发现信息
 *
 */
public class CityNewsInfo 
{
	/**
	 * Never assigned in this class, yet every getter and dressSelf dereference it, so it must be
	 * set before any call.
	 */
	private tagCityNews citynewsinfo;
	
	public int getCitynewsid() 
	{
		return citynewsinfo.citynewsid;
	}
	
	public String getTitlemid() 
	{
		return citynewsinfo.titlemid;
	}
	
	public String[] getTitleparameter() 
	{
		return citynewsinfo.titleparameter;
	}
	
	public String[] getContentparameter() 
	{
		return citynewsinfo.contentparameter;
	}
	
	public long getTime() 
	{
		return citynewsinfo.time;
	}
	
	public int getUp()
	{
		return citynewsinfo.up;
	}

	public int getDown() 
	{
		return citynewsinfo.Down;
	}

	public String getTitle() 
	{
		return citynewsinfo.title;
	}

	public String getContent() 
	{
		return citynewsinfo.content;
	}

	public void dressSelf() 
	{
		citynewsinfo.dressSelf();
	}

	/**
	 * 城市发现
	 *
	 */
	private class tagCityNews 
	{
		private int citynewsid;
		private String titlemid;
		private String[] titleparameter;
		private String[] contentparameter;
		private long time;
		private int up;
		private int Down;
		private String title;
		private String content;

		public void dressSelf() 
		{
			// Both lookups use the same table with the path id, titlemid, then title or content,
			// and fill its placeholders from the matching parameter array.
			title = LanguageXmlMgr.getContent("lan_mail_records_record" ,
	                new String[]{"id" , titlemid, "title"} , titleparameter);
	        
			// 265 is only the starting capacity; the buffer grows if the text is longer.
			StringBuffer sb = new StringBuffer(265);
	        sb.append("<font>");
	        sb.append(ResMgr.getInstance().getString(R.string.New_Interactive_09));
	        sb.append("<br>");
	        sb.append(LanguageXmlMgr.getContent("lan_mail_records_record" , 
	        		new String[]{"id" , titlemid, "content"} , contentparameter));
	        sb.append("</font>");
	        
	        content = sb.toString();
		}
	}
}
