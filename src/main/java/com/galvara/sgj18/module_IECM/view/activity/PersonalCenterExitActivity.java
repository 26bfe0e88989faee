/*
 * Asks the user to confirm logging out. Confirm sends the saved usercode to the presenter, which
 * answers through exitSucc or exitFailed. On success every key in the "login" preferences is
 * removed, the activities tracked by ActivityCollector are finished, and SplashActivity starts.
 * Back and cancel only close this screen.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.galvara.sgj18.R;
import com.galvara.sgj18.SplashActivity;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.PersonalCenterExitPresenter;
import com.galvara.sgj18.module_IECM.utils.ActivityCollector;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterExitActivity extends BaseActivity <IPersonalCenterExitView,PersonalCenterExitPresenter> implements IPersonalCenterExitView, View.OnClickListener {


    private RelativeLayout rlBack;
    private Button btnConfirmExit;
    private Button btnCancel;
    private BGABanner mContentBanner;

    @Override
    protected PersonalCenterExitPresenter createPresenter() {
        return new PersonalCenterExitPresenter();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setContentView(R.layout.activity_personal_center_exit);
        initViews();
        initOnclicks();
    }

    private void initOnclicks() {
        rlBack.setOnClickListener(this);
        btnConfirmExit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initViews() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        btnConfirmExit = (Button)findViewById(R.id.btn_confirm_exit);
        btnCancel = (Button)findViewById(R.id.btn_cancel);
        // Banner of three fixed images, shown only for display.
        mContentBanner = (BGABanner) findViewById(R.id.banner_guide_content);
        List<View> views = new ArrayList<>();
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.usercenter_pic1));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.usercenter_pic2));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.usercenter_pic3));
        mContentBanner.setData(views);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_confirm_exit:
                //请求退出登录
                SharedPreferences sp = MyApplication.getContext().getSharedPreferences("login", MODE_PRIVATE);
                // Sends an empty string when no usercode is saved; no check is made first.
                String tag = sp.getString("usercode", "");
                mPresenter.fetch(tag);

                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    public void exitSucc() {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the "login" file, including usercode and the password hash that
        // other screens compare against.
        editor.clear();
        // commit writes synchronously, so the data is gone before the splash screen can read it.
        editor.commit();
        // The tracked activities are finished first so that they are not left behind the newly
        // started splash screen.
        ActivityCollector.finishAll();
        startActivity(new Intent(this, SplashActivity.class));
    }

    @Override
    public void exitFailed() {
        // Nothing is cleared on failure, so the user stays logged in and can try again.
        Toast.makeText(this, "退出登陆失败！", Toast.LENGTH_SHORT).show();
    }
}
