/*
 * View callbacks for the user center screen: one for loading and one for data.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

/**
 * @explain: 用户中心
 */
public interface IApplicationCenterView {

    void showLoading();

    void showData();
}
