/*
 * Empty message-centre screen. onCreate only calls the superclass and sets no layout.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;

/**
 * 消息中心
 */

public class NewsActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
