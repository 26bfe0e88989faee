/*
 * Callbacks a splash screen implements to receive the version-check result, the APK download's
 * start, progress, file or failure, and the company station list.
 */
package com.galvara.sgj18.view;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;

import java.io.File;
import java.util.List;

public interface ISplashView {

    void showResult(String data);

    void loading(long max, long progress);

    void startLoading();

    void onFailure();

    void showResulFile(File file);

    void failure();

    void onLoadingCom();

    void onSuccessCom(List<CompanyStationsInfoBean> list);

    void onFailureCom();
}
