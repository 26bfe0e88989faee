/*
 * Shows a fixed title and the app's version name, with a back image that finishes the page; the
 * presenter comes from BaseActivity.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.PersonalCenterAboutusPresenter;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

/**
 * 关于我们：应用名称和当前版本号
 */
public class PersonalCenterAboutusActivity extends BaseActivity<IPersonalCenterAboutusView, PersonalCenterAboutusPresenter>
        implements IPersonalCenterAboutusView, View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title_name;
    private TextView tv_version;

    @Override
    protected PersonalCenterAboutusPresenter createPresenter() {
        return new PersonalCenterAboutusPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which the framework enforces by throwing afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setContentView(R.layout.activity_personal_center_aboutus);
        MyTools.initTitleState(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("关于我们");
        tv_version = (TextView) findViewById(R.id.tv_version);
        try {
            // Prefixes "V" to the versionName of the app's own package.
            tv_version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the stack trace is printed and the version text keeps its layout
            // value.
            e.printStackTrace();
        }
        // Registered after the views are found; onClick reacts only to iv_back.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
