/*
 * Holds the view weakly between attachView and detachView, so a presenter does not keep a finished
 * view in memory.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import java.lang.ref.WeakReference;

/**
 * Title: BasePresenter
 * Description:管理 Activity 的生命周期
 */
public abstract class BasePresenter<V> {

    //创建一个弱引用
    protected WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        // Returns null before attach, after detach, or once the view has been garbage-collected,
        // so callers must check the result.
        return mViewRef == null ? null : mViewRef.get();
    }
}
