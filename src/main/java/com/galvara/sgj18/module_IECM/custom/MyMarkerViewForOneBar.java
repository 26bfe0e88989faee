package com.galvara.sgj18.module_IECM.custom;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;

/**
 * 单条数据的标记：时间一行、数值一行，由 listener 填写。第三个 TextView 传 null。
 */
public class MyMarkerViewForOneBar extends MarkerView {

    private TextView tvTime = (TextView) findViewById(R.id.tv_time);
    private TextView tvContent1 = (TextView) findViewById(R.id.tv_content1);

    private OnMutiBarListener listener;

    public MyMarkerViewForOneBar(Context context, int layoutResource, OnMutiBarListener listener) {
        super(context, layoutResource);
        this.listener = listener;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            listener.click(ce.getX(), tvTime, tvContent1, null);
        } else {
            listener.click(e.getX(), tvTime, tvContent1, null);
        }
        // 文字改完再测量布局
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // 水平居中，显示在点的上方
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
