// Stand-in for MPAndroidChart's CombinedData (not served by any registry): a line part and a bar part shown in
// one chart; its data sets are those of both parts, line sets first.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) mLineData.notifyDataChanged();
        if (mBarData != null) mBarData.notifyDataChanged();
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mLineData != null) sets.addAll(mLineData.getDataSets());
        if (mBarData != null) sets.addAll(mBarData.getDataSets());
        mDataSets = sets;
        calcMinMax();
    }
}
