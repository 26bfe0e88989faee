/*
 * Orders company entries by their index letter: "@" entries come first, then entries whose letter
 * matches [A-z]+ in string order, then all others, which compare as equal to each other.
 */
package com.galvara.sgj18.module_IECM.search2;

import java.util.Comparator;

public class CompareSortCompany implements Comparator<CompanyInfo> {

    @Override
    public int compare(CompanyInfo user1, CompanyInfo user2) {
        // -1 is the default result, covering a "@" user1 against a non-"@" user2, and a letter
        // user1 against a non-letter user2.
        int i = -1;

        //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (user1.getLetter().equals("@")
                || user2.getLetter().equals("@")) {
            if(!user1.getLetter().equals("@")){
                i = 1;
            } else if (user2.getLetter().equals("@")) {
                i = 0;
            }
        }else {
            //先排英文字母
            if (!user1.getLetter().matches("[A-z]+")) {
                i = user2.getLetter().matches("[A-z]+") ? 1 : 0;
            }else {
                //都是英文字母
                if (user2.getLetter().matches("[A-z]+")) {
                    i=user1.getLetter().compareTo(user2.getLetter());
                }
            }
        }
        return i;
    }

}
