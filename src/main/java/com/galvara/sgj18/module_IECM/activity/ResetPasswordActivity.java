/*
 * Changes the password of the account passed in. onClick checks the three fields locally, disables
 * the confirm button and starts the chain. The chain has two server calls. The second runs only if
 * the first reply carries code "1". isCodeOne decides every reply the same way. restoreButton runs
 * on each reply and on each network failure, so the button is never left disabled. A successful
 * change shows a toast and closes the screen.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.utils.Utility;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码：extra "account" 为账号。先用 checkpwd 核对原密码，再用 updatepwd_phone 提交新密码，
 * 上传的密码都是 MD5（与登录一致）。改的是当前登录账号时，login 中保存的密码 MD5 一并更新。
 */
public class ResetPasswordActivity extends BaseCompatActivity implements View.OnClickListener {

    private TextView tvAccount;
    private EditText etCurPw;
    private EditText etNewPw;
    private EditText etNewPwConf;
    private Button btnConfirm;

    /**
     * Never null after onCreate: a missing extra becomes an empty string, so the equals calls
     * below cannot throw.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ToolbarTool.configToolbar(this, "修改密码");

        account = getIntent().getStringExtra("account");
        if (account == null) {
            account = "";
        }
        tvAccount = (TextView) findViewById(R.id.tv_account);
        etCurPw = (EditText) findViewById(R.id.et_cur_pw);
        etNewPw = (EditText) findViewById(R.id.et_new_pw);
        etNewPwConf = (EditText) findViewById(R.id.et_new_pw_confirm);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        tvAccount.setText(account);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener, but the id check keeps any other view
        // from starting a request.
        if (v.getId() != R.id.btn_confirm) {
            return;
        }
        // Input is trimmed, so leading and trailing spaces are never part of the password, and a
        // whitespace-only entry counts as empty.
        String curPw = etCurPw.getText().toString().trim();
        String newPw = etNewPw.getText().toString().trim();
        String newPwConf = etNewPwConf.getText().toString().trim();
        if (curPw.equals("")) {
            Utils.showTs("请输入原密码");
        } else if (newPw.equals("")) {
            Utils.showTs("请输入新密码");
        } else if (!newPw.equals(newPwConf)) {
            Utils.showTs("两次输入的新密码不一致");
        } else {
            // Disabling the button stops a second tap from starting another request pair while
            // this one is in flight.
            btnConfirm.setText("数据提交中...");
            btnConfirm.setEnabled(false);
            checkPassword(curPw, newPw);
        }
    }

    /**
     * 核对原密码，正确才提交新密码
     */
    private void checkPassword(final String curPw, final String newPw) {
        // newPw is not sent in this call. It is only carried through to modifyPassword.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .checkPassword(account, Utility.stringToMD5(curPw))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Any reply without code "1" is reported as a wrong current password,
                        // including an error response whose body is null.
                        if (isCodeOne(response)) {
                            modifyPassword(curPw, newPw);
                        } else {
                            restoreButton();
                            Utils.showTs("原密码错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        restoreButton();
                        Utils.showRequestErrorTs();
                    }
                });
    }

    private void modifyPassword(String curPw, final String newPw) {
        // The current password is sent again as MD5 together with the new one.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .modifyPassword(account, Utility.stringToMD5(curPw), Utility.stringToMD5(newPw))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The button is restored before the outcome is checked, so a failed change
                        // can be retried straight away.
                        restoreButton();
                        if (isCodeOne(response)) {
                            // 登录信息里存的是密码的 MD5
                            if (account.equals(MyTools.getIECMUserCode())) {
                                SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
                                // apply() writes in the background, and finish() below does not
                                // wait for it.
                                sp.edit().putString("password", Utility.stringToMD5(newPw)).apply();
                            }
                            Utils.showTs("密码修改成功");
                            finish();
                        } else {
                            Utils.showTs("密码修改失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        restoreButton();
                        Utils.showRequestErrorTs();
                    }
                });
    }

    /**
     * Returns true only when the body's "code" field reads as the string "1". A null body, a
     * missing field or a parse error gives false.
     */
    private boolean isCodeOne(Response<JsonObject> response) {
        if (response.body() == null) {
            return false;
        }
        Utils.print(response.body().toString());
        try {
            // The Gson JsonObject is turned back into text and parsed again with org.json to read
            // the field.
            return new JSONObject(response.body().toString()).getString("code").equals("1");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void restoreButton() {
        // Puts back the idle caption replaced by "数据提交中..." in onClick and re-enables the button.
        btnConfirm.setText("确认修改");
        btnConfirm.setEnabled(true);
    }
}
