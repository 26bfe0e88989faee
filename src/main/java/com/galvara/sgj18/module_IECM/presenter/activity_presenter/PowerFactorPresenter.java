/*
 * Loads a year of power-factor data for a device, plus transformer and ZhuBei lists for a station.
 * fetch requests the yearly line-chart bean and the per-month list for the same devId and year,
 * each with its own loading indicator. fetchTransfData and fetchZhuBeiData take a station id
 * instead and show no loading indicator. Their lists go to view methods that both store and show
 * them. All four paths share one model and pass results to the view only when getView() is not
 * null.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerfactorBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerfactorPermonthBean;
import com.galvara.sgj18.module_IECM.bean.ZhuBeiInfoBean;
import com.galvara.sgj18.module_IECM.model.IYearPowerfactorModel;
import com.galvara.sgj18.module_IECM.model.YearPowerfactorModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IPowerFactorView;

import java.util.List;

public class PowerFactorPresenter extends BasePresenter<IPowerFactorView> {

    /**
     * Shared by all four requests, whether keyed by device and year or by station id.
     */
    IYearPowerfactorModel yearPowerfactorModel = new YearPowerfactorModelImpl();

    /**
     * Both requests use devId and year, not a station id, so they do not depend on fetchTransfData
     * or fetchZhuBeiData having run.
     */
    public void fetch(String devId,String year){
        yearPowerfactorModel.loadYearLinechartData(devId, year, new IYearPowerfactorModel.OnLineChartDataCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLinechartLoading();
                }
            }

            @Override
            public void loadCompleted(YearLinechartPowerfactorBean1 yearPowerfactorData) {
                if (getView() != null) {
                    getView().showLineChartYearData(yearPowerfactorData);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
        yearPowerfactorModel.loadYearData(devId, year, new IYearPowerfactorModel.OnYearDataCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showListLoading();
                }
            }

            @Override
            public void loadCompleted(List<YearPowerfactorPermonthBean> yearPerMonDataList) {
                if (getView() != null) {
                    getView().showYearDataList(yearPerMonDataList);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
    /**
     * 加载变压器数据
     */
    public void fetchTransfData(long stationId) {
        yearPowerfactorModel.loadTransfData(stationId, new IYearPowerfactorModel.OnTransfDataCompletedListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<TransfInfoBean> data) {
                // storeAndShowTransfData both keeps and displays the list in one call, so the
                // view's stored copy changes only on a successful load.
                if (getView() != null) {
                    getView().storeAndShowTransfData(data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    /**
     * 加载主备
     */
    public void fetchZhuBeiData(long stationId) {
        yearPowerfactorModel.loadZBData(stationId, new IYearPowerfactorModel.OnZBDataCompletedListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<ZhuBeiInfoBean> zbInfoList) {
                // The ZhuBeiInfoBean list is stored and shown by the view in a single call, only
                // after a successful load.
                if (getView() != null) {
                    getView().storeAndShowZBData(zbInfoList);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

}
