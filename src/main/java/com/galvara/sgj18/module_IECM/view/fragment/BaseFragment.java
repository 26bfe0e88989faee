/*
 * Base for MVP fragments. onCreate builds the presenter through createPresenter() and attaches
 * this fragment as its view before the framework's onCreate runs. onDestroy detaches it again, so
 * mPresenter is usable from onCreate until onDestroy.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.BasePresenter;

/**
 * MVP 的 Fragment 基类：在 onCreate 中创建 Presenter 并关联 View
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    protected abstract T createPresenter();
}
