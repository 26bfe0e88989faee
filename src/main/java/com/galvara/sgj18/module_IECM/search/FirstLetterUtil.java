/*
 * Builds a search key from the first letter of each character's first pinyin reading; null gives
 * "".
 */
package com.galvara.sgj18.module_IECM.search;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 取字符串每个汉字拼音的首字母（小写，多音字取第一个读音），非汉字原样保留，如 "南湖A区" → "nhaq"。
 */
public class FirstLetterUtil {

    public static String getFirstLetter(String s) {
        StringBuilder sb = new StringBuilder();
        if (s == null) {
            return "";
        }
        for (char c : s.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            // The default format appends a tone digit, as in "nan2", but only the first character
            // is taken.
            if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                sb.append(pinyin[0].charAt(0));
            } else {
                // Non-Chinese characters are lowercased, which is why "A" becomes "a".
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
