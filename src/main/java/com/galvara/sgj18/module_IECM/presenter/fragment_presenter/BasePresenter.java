/*
 * Keeps the attached view only through a weak reference, so the presenter does not hold it alive;
 * getView() returns null before attachView, after detachView, or once the view is collected, so
 * callers must check it.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import java.lang.ref.WeakReference;

/**
 * Title: BasePresenter
 * Description:管理 View 的生命周期
 */
public abstract class BasePresenter<F> {

    //创建一个弱引用
    protected WeakReference<F> mFragRef;

    /**
     * 关联创建弱引用
     *
     * @param frag
     */
    public void attachView(F frag) {
        mFragRef = new WeakReference<F>(frag);
    }

    /**
     * 解除弱引用
     */
    public void detachView() {
        if (mFragRef != null) {
            mFragRef.clear();
            mFragRef = null;
        }
    }

    /**
     * 得到view
     *
     * @return
     */
    public F getView() {
        // Both the null field and a cleared or collected reference give null.
        return mFragRef == null ? null : mFragRef.get();
    }


}
