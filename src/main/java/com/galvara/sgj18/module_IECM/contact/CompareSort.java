/*
 * Orders User objects by getLetter() for a contact list: "@" first, then letter strings in
 * String.compareTo order, then all other strings, which compare equal among themselves.
 */
package com.galvara.sgj18.module_IECM.contact;

import java.util.Comparator;

/**
 * 排序时的比较类
 */
public class CompareSort implements Comparator<User> {
    @Override
    public int compare(User user1, User user2) {
        //排序的规则：@ 排在最前，字母按顺序排列，非字母排在最后
        int result=-1;
        // Examples: "B" vs "#" gives -1, "#" vs "B" gives 1, "#" vs "%" gives 0, "A" vs "C" gives
        // a negative value.
        if (!user1.getLetter().equals("@")&&!user2.getLetter().equals("@")){
            if (!user1.getLetter().matches("[A-z]+")){
                result=user2.getLetter().matches("[A-z]+")?1:0;
            }else {
                if (user2.getLetter().matches("[A-z]+")){
                    result=user1.getLetter().compareTo(user2.getLetter());
                }
            }
        }else {
            // At least one side is "@": a non-@ first user gives 1, two @ give 0, and an @ first
            // user keeps -1.
            if (!user1.getLetter().equals("@")){
                result=1;
            }else if (user2.getLetter().equals("@")){
                result=0;
            }
        }

        return result;
    }
}
