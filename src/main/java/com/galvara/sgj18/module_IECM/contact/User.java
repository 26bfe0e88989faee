/*
 * Immutable pair of a display name and a sort letter, both fixed by the constructor, with no
 * setters.
 */
package com.galvara.sgj18.module_IECM.contact;

/**
 * 本地联系人：名称和排序用的首字母（"@" 排最前，见 CompareSort）
 */
public class User {

    private String name;
    private String letter;

    public User(String name, String letter) {
        this.name = name;
        this.letter = letter;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }
}
