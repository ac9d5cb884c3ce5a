/*
 * Holds search results as a list of entries, each with an id and a name.
 */
package com.renronex.imrich.info;

import java.util.ArrayList;

/**
 * 商业街搜索
 *
 */
public class CityAreaSearchInfo 
{
    public class Complete
    {
    	public String Id;
    	public String Name;
    }

    public ArrayList<Complete> Data;
}
