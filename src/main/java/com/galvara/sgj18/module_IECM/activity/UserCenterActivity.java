/*
 * Shows a user-center menu with three entries, each opening another activity. The click handler
 * switches on the clicked view's id. The password-reset entry also passes the current IECM user
 * code as the "account" extra.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

public class UserCenterActivity extends BaseCompatActivity {

    @BindView(R.id.ll_company_info)
    LinearLayout llCompanyInfo;
    @BindView(R.id.ll_suggestion)
    LinearLayout llSuggestion;
    @BindView(R.id.ll_change_pwd)
    LinearLayout llChangePwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);

        ToolbarTool.configToolbar(this,"用户中心");

        // Binding after setContentView is required, because ButterKnife looks the rows up in the
        // layout just inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_company_info, R.id.ll_change_pwd, R.id.ll_suggestion})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_company_info://企业信息
                intent = new Intent(this , CompanyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_suggestion://投诉反馈建议
                intent = new Intent(this, UserComplaintSuggestActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_change_pwd://修改密码
                intent = new Intent(this , ResetPasswordActivity.class);
                // ResetPasswordActivity receives the logged-in account under the "account" key
                // instead of asking the user for it.
                intent.putExtra("account", MyTools.getIECMUserCode());
                startActivity(intent);
                break;
        }
    }
}
