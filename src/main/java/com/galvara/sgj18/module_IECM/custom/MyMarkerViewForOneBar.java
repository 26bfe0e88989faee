package com.galvara.sgj18.module_IECM.custom;

import android.content.Context;

import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;

/**
 * 单条数据的标记：时间一行、数值一行，由 listener 填写。布局 my_marker_view_for_one_bar 没有
 * tv_content2，第三个 TextView 传 null。
 */
public class MyMarkerViewForOneBar extends MyMarkerViewForMutiBar {

    public MyMarkerViewForOneBar(Context context, int layoutResource, OnMutiBarListener listener) {
        super(context, layoutResource, listener);
    }
}
