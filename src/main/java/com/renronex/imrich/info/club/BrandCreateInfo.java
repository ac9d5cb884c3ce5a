/*
 * Holds brand-creation options keyed by brand type id and turns them into an ordered table of
 * display rows, with each type name looked up through LanguageXmlMgr.
 */
package com.renronex.imrich.info.club;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BrandCreateInfo {
    
    public int btn_Create;
    public Map<Integer,Map<Integer,String>> BrandList;
    public int[] NameLenght;
    public String[] Logo;
    
    // Rows of {type name, value 1, value 2, type id}, sorted by brand type id
    public String[][] getCanCreatList(){
        // The table has one row per map key, so an empty map gives a zero-length array.
        String[][] tem = new String[BrandList.size()][4];
        List<Integer> list = new ArrayList<Integer>();
        int i = 0;
        Iterator<Integer> iter_hash = BrandList.keySet().iterator();
        while (iter_hash.hasNext()) {
            int val = iter_hash.next();   
            list.add(val);
           System.out.println(list.get(i));
            i++;
        }
        // Keys are copied into a list and sorted so rows come out in ascending id order, whatever
        // order the map iterates in; keys {3, 1} give the row for 1 first, then the row for 3.
        Collections.sort(list);
        for (int j=0; j < list.size(); j++) {
            int temid = list.get(j);
            tem[j][0] = LanguageXmlMgr.getContent("lan_brand_type_tag_BrandType_"
                +temid, null, null);
            // Cells 1 and 2 come from inner keys 1 and 2, and an inner key that is absent leaves
            // null in its cell.
            tem[j][1] = BrandList.get(temid).get(1);
            tem[j][2] = BrandList.get(temid).get(2);
            tem[j][3] = String.valueOf(temid);
            System.out.println(list.get(j));
         
      }
     return tem;
    }
}
