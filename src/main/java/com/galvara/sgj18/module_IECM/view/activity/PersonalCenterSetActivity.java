/*
 * Settings screen with two rows. Change password opens ResetPasswordActivity and passes the user
 * code from MyTools as "account". Exit logs out locally, with no presenter call: it empties four
 * cached database tables, clears the "login" preferences, replaces the push alias, resets the push
 * count, opens LoginNewActivity, finishes itself and posts a "finish" FirstEvent. The back icon
 * only closes the screen.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;
import cn.jpush.android.api.JPushInterface;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.ResetPasswordActivity;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.PersonalCenterSetPresenter;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterSetActivity extends BaseActivity <IPersonalCenterSetView, PersonalCenterSetPresenter>
        implements IPersonalCenterSetView, View.OnClickListener {

    private RelativeLayout rlChangepw;
    private RelativeLayout rlExit;
    private BGABanner mContentBanner;
    private ImageView iv_back;
    private TextView tv_title_name;

    @Override
    protected PersonalCenterSetPresenter createPresenter() {
        return new PersonalCenterSetPresenter();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setContentView(R.layout.activity_personal_center_set);
        MyTools.initTitleState(this);
        initViews();
        initOnclicks();
    }

    private void initOnclicks() {
        iv_back.setOnClickListener(this);
        rlChangepw.setOnClickListener(this);
        rlExit.setOnClickListener(this);
    }

    private void initViews() {
        iv_back= (ImageView) findViewById(R.id.iv_back);
        tv_title_name= (TextView) findViewById(R.id.tv_title_name);
        // The title text is set in code rather than in the layout.
        tv_title_name.setText("设置");
        rlChangepw = (RelativeLayout)findViewById(R.id.rl_change_pw);
        rlExit = (RelativeLayout)findViewById(R.id.rl_exit);
        mContentBanner = (BGABanner) findViewById(R.id.banner_guide_content);
        List<View> views = new ArrayList<>();
        // Unlike the other personal-center screens, this banner shows only the second and third
        // images.
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.usercenter_pic2));
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.usercenter_pic3));
        mContentBanner.setData(views);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_change_pw:
                Intent intent = new Intent(PersonalCenterSetActivity.this, ResetPasswordActivity.class);
                // The receiving screen reads the user code under the "account" extra key.
                intent.putExtra("account", MyTools.getIECMUserCode());
                startActivity(intent);
                break;
            case R.id.rl_exit:
                /***用户退出登录时，清空所有本地数据缓存***/
                {
                    // The braces limit db to this cleanup. The four tables are emptied so that no
                    // cached company or station data carries over to the next login.
                    MyDB db = MyDB.getInstance(this);
                    db.clearTableContent("company");
                    db.clearTableContent("station");
                    db.clearTableContent("companypv");
                    db.clearTableContent("stationpv");
                }

                //清除所有登录缓存
                SharedPreferences sp = MyApplication.getContext().getSharedPreferences("login", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.clear();
                // apply clears the in-memory values at once and writes to disk in the background,
                // so reads in this process already see empty values.
                editor.apply();

                //清除极光推送数据
                JPushInterface.setAlias(MyApplication.getContext(), "a", null);
                MyTools.setPushNum0();

                // The login screen is started before this activity finishes, so the app never has
                // no activity showing.
                Intent intent1 = new Intent(this, LoginNewActivity.class);
                startActivity(intent1);
                finish();
                // Posted last on the default EventBus; every subscriber to FirstEvent receives it
                // carrying the text "finish".
                EventBus.getDefault().post(new FirstEvent("finish"));
                break;
        }
    }
}
