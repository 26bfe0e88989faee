package com.galvara.sgj18.module_IECM.bean;

/**
 * HomeFragment1 轮播的一页。页面内容由 item_banner_use 布局决定，没有字段。
 */
public class HomeBean {
}
