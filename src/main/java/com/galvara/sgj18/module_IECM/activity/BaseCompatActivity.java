package com.galvara.sgj18.module_IECM.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 不带 Presenter 的 Activity 基类
 */
public class BaseCompatActivity extends AppCompatActivity {
}
