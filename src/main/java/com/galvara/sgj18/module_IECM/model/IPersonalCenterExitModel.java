/*
 * Declares one load for a userCode that reports only loadSucc or loadFailed.
 */
package com.galvara.sgj18.module_IECM.model;

public interface IPersonalCenterExitModel {
    interface OnLoadListener{
        void loadSucc();
        void loadFailed();
    }

    void loadData(String userCode, OnLoadListener onLoadListener);
}
