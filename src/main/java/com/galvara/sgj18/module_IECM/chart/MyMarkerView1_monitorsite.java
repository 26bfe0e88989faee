/*
 * Shows a chart marker popup with the highlighted entry's x value and the first two floats of its
 * data list, centred above the touched point. The chart calls refreshContent to fill the text,
 * then getOffset to place the marker. Both branches cast the entry's data to a List and read
 * indexes 0 and 1, so each entry charted with this marker needs a list of at least two values or
 * the cast or get throws.
 */
package com.galvara.sgj18.module_IECM.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.galvara.sgj18.R;

import java.util.List;

public class MyMarkerView1_monitorsite extends MarkerView {

    private TextView tvTime, tvContent1, tvContent2;


    public MyMarkerView1_monitorsite(Context context, int layoutResource) {
        super(context, layoutResource);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent1 = (TextView) findViewById(R.id.tv_content1);
        tvContent2 = (TextView) findViewById(R.id.tv_content2);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle and plain entries are formatted the same way, apart from the colon style after
        // 值2.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvTime.setText("时间："+ce.getX());
            tvContent1.setText("值1："+((List<Float>) ce.getData()).get(0));
            tvContent2.setText("值2: "+((List<Float>) ce.getData()).get(1));
        } else {

            tvTime.setText("时间："+e.getX());
            tvContent1.setText("值1："+((List<Float>) e.getData()).get(0));
            tvContent2.setText("值2："+((List<Float>) e.getData()).get(1));

        }

        // The superclass call comes after the text is set, so the marker is measured and laid out
        // with the new strings.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, so its bottom centre
        // sits on the point; a 200×80 marker gets offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
