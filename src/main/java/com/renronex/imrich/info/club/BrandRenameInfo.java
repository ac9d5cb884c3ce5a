/*
 * Brand rename settings: counts as strings, a button value and a length array.
 */
package com.renronex.imrich.info.club;

public class BrandRenameInfo {
    
    public String RenewNum;
    public String  MaxNum;
    public int btn_ModifyName;
    public int[] Length;

}
