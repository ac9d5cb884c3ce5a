/*
 * Area expansion data: current and next size, plus earn and cost amounts each paired with a
 * reached flag.
 */
package com.renronex.imrich.info.club;

public class ClubAreaExtendsInfo {

    public String Size;
    public String SizeNext;
    public boolean ReachClubMapEarn;
    public long ClubMapEarn;
    public long PopulationNext;
    public boolean ReachExpandCost;
    public long ExpandCost;
    
    
}
