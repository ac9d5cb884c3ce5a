/*
 * Holds one page of city-news entries plus paging counters, and builds each entry's display title
 * on demand. dressSelf walks the array and has each entry look up its title in the language table
 * by titlemid and titleparameter. Until that runs, an entry's getTitle and toString both return
 * null.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;

/**
 * 城市发现列表信息
 *
 */
public class CityNewsListInfo 
{
	private int count;
	private int allcount;
	private int pagecount;
	private int nowpage;
	private tagCityNewsList[] citynewslist;

	public void dressSelf()
	{
		// A null or empty list is skipped, so dressSelf does nothing on a page with no entries.
		if (this.citynewslist != null && this.citynewslist.length > 0) 
		{
			for (int key = 0; key < this.citynewslist.length; key++) 
			{
				this.citynewslist[key].dressSelf();
			}
		}
	}

	public int getCount() 
	{
		return this.count;
	}

	public int getAllcount() 
	{
		return this.allcount;
	}

	public int getPagecount() 
	{
		return this.pagecount;
	}

	public int getNowpage() 
	{
		return this.nowpage;
	}

	public CityNewsListInfo.tagCityNewsList[] getCitynewslist() 
	{
		return this.citynewslist;
	}

	/**
	 * A non-static inner class, so every entry belongs to an enclosing list instance.
	 */
	public class tagCityNewsList 
	{
		int citynewsid;
		String titlemid;
		String[] titleparameter;
		String[] contentparameter;
		long time;
		private String title;

		public void dressSelf() 
		{
			title = LanguageXmlMgr.getContent("lan_mail_records_record" , 
					new String[] { "id" , this.titlemid, "title" } ,
					this.titleparameter);
		}

		/**
		 * String conversion yields the dressed title, which is null before dressSelf.
		 */
		public String toString() 
		{
			return title;
		}

		public int getCitynewsid() 
		{
			return citynewsid;
		}

		public String getTitlemid() 
		{
			return titlemid;
		}

		public String[] getTitleparameter() 
		{
			return titleparameter;
		}

		public String[] getContentparameter() 
		{
			return contentparameter;
		}

		public long getTime() 
		{
			return time;
		}

		public String getTitle()
		{
			return title;
		}
		
	}
}
