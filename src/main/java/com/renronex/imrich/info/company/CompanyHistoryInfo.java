/*
 * Holds one page of company history records as public fields: the page number, the page count and
 * an array of entries.
 */
package com.renronex.imrich.info.company;

public class CompanyHistoryInfo {
    public int Page;

    public int MaxPages;

    public Detail[] Details;

    public class Detail {
        public long CreateTime;

        public String DevelopmentType;

        public String DevelopmentTypeB;

        public String DevelopmentTypeS;

        public String[] Object;
    }
}
