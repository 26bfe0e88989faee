/*
 * Relays splash-screen requests from the view to a model and passes each asynchronous model
 * callback back to the view. Each public method gives the model a listener whose callbacks call
 * the matching ISplashView method. Every forward is guarded by a getView() null check, so a result
 * that arrives while getView() returns null is dropped. The constructor creates the one model that
 * all three requests share.
 */
package com.galvara.sgj18.presenter;

import com.galvara.sgj18.model.ISplashModel;
import com.galvara.sgj18.model.SplashModelImpl;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.BasePresenter;
import com.galvara.sgj18.view.ISplashView;

import java.io.File;
import java.util.List;

public class SplashPresenter extends BasePresenter<ISplashView> {

    ISplashModel model;
    /**
     * The model is built here rather than passed in, so each presenter owns its own
     * SplashModelImpl.
     */
    public SplashPresenter() {
        model = new SplashModelImpl();
    }


    public void getAppVersion(String channel, String platform) {
        model.getAppVersion(channel, platform, new ISplashModel.OnGetAppVersionListener() {
            // The version check's loading callback is ignored, so the view only hears of success
            // or failure.
            @Override
            public void loading() {

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showResult(result);
                }
            }

            @Override
            public void onFailure() {
                if (getView() != null) {
                    getView().onFailure();
                }
            }
        });

    }

    /**
     * Max and progress are passed through exactly as the model reports them, so any percentage is
     * left to the view.
     */
    public void downloadApk(String url, String apkPath) {
        model.downloadApk(url, apkPath, new ISplashModel.OnDownloadApkListener() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().startLoading();
                }
            }

            @Override
            public void loading(long max, long progress) {
                if (getView() != null) {
                    getView().loading(max, progress);
                }
            }


            @Override
            public void onSuccess(File file) {
                if (getView() != null) {
                    getView().showResulFile(file);
                }
            }

            @Override
            public void onFailure() {
                if (getView() != null) {
                    getView().failure();
                }
            }
        });

    }

    /**
     * Company station loading reports through its own Com view callbacks, kept apart from the
     * version and download ones.
     */
    public void getComData() {
        model.loadComData(new ISplashModel.OnLoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().onLoadingCom();
                }
            }

            @Override
            public void loadSuccess(List<CompanyStationsInfoBean> list) {
                if (getView() != null) {
                    getView().onSuccessCom(list);
                }
            }

            @Override
            public void loadFailed() {
                if (getView() != null) {
                    getView().onFailureCom();
                }
            }
        });
    }
}
