/*
 * Gives each subclass a presenter from createPresenter, attached to the activity in onCreate and
 * detached in onDestroy.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galvara.sgj18.module_IECM.presenter.activity_presenter.BasePresenter;

/**
 * MVP 的 Activity 基类：创建 Presenter 并关联 View
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The cast is unchecked, so a subclass must implement V itself. mPresenter is ready as
        // soon as super.onCreate returns to the subclass.
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    protected abstract T createPresenter();
}
