/*
 * Shows a static intro layout with the title area styled by MyTools; tapping the OK button starts
 * the login screen and closes this page.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.view.activity.LoginNewActivity;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

/**
 * 首次启动的介绍页（SplashActivity 只在 login.isFirst 未写时打开它并随即结束）：按钮进入登录
 */
public class FirstActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        MyTools.initTitleState(this);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivity.this, LoginNewActivity.class));
                // Finishing drops the intro page from the back stack, so Back on the login screen
                // does not return here.
                finish();
            }
        });
    }
}
