/*
 * Converts a string to pinyin on a single shared instance through pinyin4j. The text is stored by
 * setResource and read by getSpelling, so the two calls must be made as a pair, with no other
 * caller in between.
 */
package com.galvara.sgj18.module_IECM.search;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转全拼（小写、不带声调，多音字取第一个读音），由 pinyin4j 完成。非汉字原样保留。
 * 共享一个实例：先 setResource 再 getSpelling。
 */
public class ChineseSpelling {

    private static ChineseSpelling instance;

    /**
     * Built once per instance and reused for every character.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    private String resource = "";

    private ChineseSpelling() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v", so the result stays within ASCII letters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized so two threads calling at the same time cannot create two instances.
     */
    public static synchronized ChineseSpelling getInstance() {
        if (instance == null) {
            instance = new ChineseSpelling();
        }
        return instance;
    }

    public void setResource(String resource) {
        // Null becomes empty, so getSpelling then returns "".
        this.resource = resource == null ? "" : resource;
    }

    public String getSpelling() {
        StringBuilder sb = new StringBuilder();
        for (char c : resource.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j returns null for characters that are not Chinese, which the else branch
                // below keeps as is.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings uses the first one, e.g. for a polyphone only
                // its first reading is appended.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
