/*
 * Declares one load taking a User that reports only loadSucc or loadFailed, with no loading hook.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.User;

public interface IPersonalCenterChangepwModel {
    interface OnloadListener{
        void loadSucc();
        void loadFailed();
    }
    void loadChangepwInfo(User user, OnloadListener onLoadListener);
}
