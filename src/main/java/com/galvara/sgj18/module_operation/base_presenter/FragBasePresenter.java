/*
 * Base for presenters holding their fragment through a WeakReference, so a presenter never keeps a
 * destroyed fragment alive.
 */
package com.galvara.sgj18.module_operation.base_presenter;

import java.lang.ref.WeakReference;

public abstract class FragBasePresenter<F> {
    protected WeakReference<F> mFragRef;

    public void attachView(F frag) {
        mFragRef = new WeakReference<F>(frag);
    }

    public void detachView() {
        if (mFragRef != null) {
            mFragRef.clear();
            mFragRef = null;
        }
    }

    public F getView() {
        // Callers must handle null, both before attachView or after detachView and after the
        // fragment is collected.
        return mFragRef == null ? null : mFragRef.get();
    }


}
