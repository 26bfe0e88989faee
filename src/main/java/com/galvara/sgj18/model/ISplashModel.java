/*
 * Asynchronous model contract for fetching app version data, downloading an APK file to a given
 * path, and loading company and station lists. Each operation reports its progress and its result
 * through its own nested listener interface.
 */
package com.galvara.sgj18.model;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;

import java.io.File;
import java.util.List;

public interface ISplashModel {
    void getAppVersion(String channel, String hptyp,OnGetAppVersionListener listener);
    void downloadApk(String url, String path, OnDownloadApkListener listener);
    void loadComData(OnLoadListener listener);

    interface OnGetAppVersionListener {
        void loading();
        void onFailure();
        void onSuccess(String strObj);
    }

    interface OnDownloadApkListener {
        void loading(long totalBytes, long currentBytes);
        void onFailure();
        void onSuccess(File file);
        void onStart();
    }

    interface OnLoadListener {
        void loading();

        void loadFailed();

        void loadSuccess(List<CompanyStationsInfoBean> data);
    }

}
