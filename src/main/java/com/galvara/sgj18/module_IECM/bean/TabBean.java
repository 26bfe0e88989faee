/*
 * Groups one LinearLayout with two TextViews, tv_desc and tv_value, so the three views of a tab
 * can be handed around as one object. The setters store whatever views they receive, and nothing
 * checks that the text views sit inside ll.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分类实体类
 */
public class TabBean {
    private LinearLayout ll;
    private TextView tv_desc;
    private TextView tv_value;

    public LinearLayout getLl() {
        return ll;
    }

    public void setLl(LinearLayout ll) {
        this.ll = ll;
    }

    public TextView getTv_desc() {
        return tv_desc;
    }

    public void setTv_desc(TextView tv_desc) {
        this.tv_desc = tv_desc;
    }

    public TextView getTv_value() {
        return tv_value;
    }

    public void setTv_value(TextView tv_value) {
        this.tv_value = tv_value;
    }

}
