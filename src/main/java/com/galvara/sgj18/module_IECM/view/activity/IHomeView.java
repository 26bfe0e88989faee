/*
 * View contract for HomeActivity, whose showLoading implementation is empty.
 */
package com.galvara.sgj18.module_IECM.view.activity;

/**
 * 主界面底部的导航栏view
 */
public interface IHomeView {
    void showLoading();
}
