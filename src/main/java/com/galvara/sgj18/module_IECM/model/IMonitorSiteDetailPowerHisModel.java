/*
 * Declares two loads over time1 to time2. The first hands three float lists to its listener's
 * loadSuccess and the second hands over one list; both listeners also expose loading and
 * loadFailed.
 */
package com.galvara.sgj18.module_IECM.model;

import java.util.List;

public interface IMonitorSiteDetailPowerHisModel {
    interface OnChart1LoadListener{
        void loading();
        void loadSuccess(List<Float> outdata1, List<Float> outdata2, List<Float> outdata3);
        void loadFailed();
    }
    void loadChart1Data(String time1, String time2, OnChart1LoadListener onLoadListener);

    interface OnChart2LoadListener{
        void loading();
        void loadSuccess(List<Float> outdata);
        void loadFailed();
    }

    void loadChart2Data(String time1, String time2, OnChart2LoadListener onLoadListener);
}
