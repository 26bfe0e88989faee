/*
 * Drives the energy-analysis view through the shared model: a yearly report list for a group, the
 * address of one report, and station-group data. Each method passes an anonymous listener whose
 * callbacks forward to the view only while getView() is not null. The report list and
 * single-report loads report loading, success and failure. The station-group load reports only
 * success.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyAnalysisBean;
import com.galvara.sgj18.module_IECM.model.EnergyAnalysisModelImpl;
import com.galvara.sgj18.module_IECM.model.IEnergyAnalysisModel;
import com.galvara.sgj18.module_IECM.view.fragment.IEnergyAnalysisView;

import java.util.List;

/**
 * Title: EnergyAnalysisPresenter
 * Description:能源分析界面的处理类
 */
public class EnergyAnalysisPresenter extends BasePresenter<IEnergyAnalysisView> {

    /**
     * Shared by all three loads and created with the presenter.
     */
    IEnergyAnalysisModel model = new EnergyAnalysisModelImpl();

    /**
     * 下载报表列表
     *
     * @param resource_id 集团ID
     * @param year        年份
     */
    public void loadReportList(String resource_id, String year) {

        // resource_id and year go to the model as strings with no checks here; the list reaches
        // onSuccess unchanged.
        model.getReportlist(resource_id, year, new IEnergyAnalysisModel.onGetReportListListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().onLoading();
                }
            }

            @Override
            public void onSuccess(List<EnergyAnalysisBean> list) {
                if (getView() != null)
                    getView().onSuccess(list);
            }

            @Override
            public void onFailure() {
                if (getView() != null)
                    getView().onFailure();
            }
        });
    }

    /**
     * 打开报表
     *
     * @param id
     * @param position
     */
    public void loadReport(String id, int position) {
        // The position argument goes to the model, and onSuccess forwards the url with the
        // position the model returns, so the view can tie the opened report to a list entry.
        model.getReport(id, position, new IEnergyAnalysisModel.onGetReportListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().onReportLoading();
            }

            @Override
            public void onSuccess(String url, int position) {
                if (getView() != null)
                    getView().onReportonSuccess(url, position);
            }

            @Override
            public void onFailure() {
                if (getView() != null)
                    getView().onReportFailure();
            }
        });

    }

    /**
     * The data goes to dataStore. Loading and failure are ignored, so on failure the view gets no
     * callback at all.
     */
    public void fetchCSData() {
        model.loadCompanyStationData(new IEnergyAnalysisModel.OnLoadListener() {

            // Left empty so no loading state is shown for this background load.
            @Override
            public void loading() {

            }

            @Override
            public void loadSuccess(List<CompanyStationsInfoBean> data) {
                if (getView() != null)
                    getView().dataStore(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
