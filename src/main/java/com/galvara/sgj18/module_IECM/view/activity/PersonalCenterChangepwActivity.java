/*
 * Lets a logged-in user change their password. The confirm button checks the typed current
 * password against the MD5 hex string saved under "password" in the "login" preferences. It then
 * requires a non-empty new password that matches its confirmation, and hands the presenter a User
 * holding the saved usercode and the MD5 of the new password. The presenter answers through
 * changeSucc or changeFailed. On success the saved hash is replaced, so later checks on this
 * screen expect the new password.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.User;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.PersonalCenterChangepwPresenter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PersonalCenterChangepwActivity extends BaseActivity<IPersonalCenterChangepwView, PersonalCenterChangepwPresenter> implements IPersonalCenterChangepwView, View.OnClickListener {


    private RelativeLayout rlBack;

    private EditText etCurPw;
    private EditText etNewPw;
    private EditText etNewPwConf;
    private Button btnConf;
    private BGABanner mContentBanner;
    /**
     * Plain new password, kept from a confirm click that passed validation until changeSucc hashes
     * and saves it; null before any such click.
     */
    private String mPendingPw;

    @Override
    protected PersonalCenterChangepwPresenter createPresenter() {
        return new PersonalCenterChangepwPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features requested before setContentView, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setContentView(R.layout.activity_personal_center_changepw);
        initViews();
        // Must run after initViews, because it sets listeners on the fields initViews fills.
        initOnclicks();
    }

    private void initOnclicks() {
        rlBack.setOnClickListener(this);
        btnConf.setOnClickListener(this);
    }

    private void initViews() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        etCurPw = (EditText) findViewById(R.id.et_cur_pw);
        etNewPw = (EditText) findViewById(R.id.et_new_pw);
        etNewPwConf = (EditText) findViewById(R.id.et_new_pw_confirm);
        btnConf = (Button) findViewById(R.id.btn_confirm);

        // Banner of three fixed images; it takes no part in the password logic.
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
            case R.id.btn_confirm:
                String curPw = etCurPw.getText().toString(); // 当前密码输入框内容
                if(judgeCurPw(curPw)){
                    String newPw = etNewPw.getText().toString();
                    String newPwConf = etNewPwConf.getText().toString();
                    // An empty new password and a mismatch share the mismatch toast below, because
                    // both checks sit in one condition.
                    if(judgeNewPw(newPw) && judgeNewPwConf(newPwConf, newPw)){
                        // 可对修改密码进行操作上传数据
                        SharedPreferences sp=getSharedPreferences("login", MODE_PRIVATE);
                        // Falls back to an empty usercode if login never saved one; the request is
                        // still sent.
                        User user = new User();
                        user.setUsercode(sp.getString("usercode",""));
                        String newInputPw = etNewPw.getText().toString();
                        // Keeps the plain text so changeSucc can hash the same input and save a
                        // hash equal to the one sent here.
                        mPendingPw = newInputPw;
                        String newInputPwMd5 = stringToMD5(newInputPw);
                        user.setPassword(newInputPwMd5);
                        // The outcome arrives later through changeSucc or changeFailed.
                        mPresenter.fetch(user);
                    }else {
                        Toast.makeText(this, "新密码输入不一致，请重新输入！", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "当前密码输入有误，请重新输入！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 判断输入的当前密码是否正确
     * @param curPw 当前密码的输入框内容
     * @return
     */
    private boolean judgeCurPw(String curPw){
        SharedPreferences sp=getSharedPreferences("login", MODE_PRIVATE);
        // Reads back as empty when nothing was saved at login, and no 32-character hash equals
        // that, so the check fails.
        String password=sp.getString("password","");// 登录时存的是MD5
        String newCurInputPw = stringToMD5(curPw);// 变成上传密码的MD5
        if (!"".equals(newCurInputPw) && newCurInputPw.equals(password)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 判断新输入的密码是否满足要求
     * @param newPw
     * @return
     */
    private boolean judgeNewPw(String newPw){
        // Emptiness is the only rule; any other string passes, including one of only spaces.
        if ("".equals(newPw) ){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 判断新输入的两次新密码是否正确
     * @param newPwConf
     * @param newPw
     * @return
     */
    private boolean judgeNewPwConf(String newPwConf, String newPw){
        // Exact, case-sensitive comparison of the two typed strings.
        if (newPwConf.equals(newPw)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 把密码转换成MD5
     * @param password
     * @return
     */
    private String stringToMD5(String password) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes, so the same text gives the same hash on any device.
            byte[] in = password.getBytes("UTF-8");
            byte[] out = md5.digest(in);
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte aOut : out) {
                // Pads bytes below 16 with a leading zero so each byte takes two characters; 0x0a
                // becomes "0a" rather than "a", and the 16-byte digest always yields 32 lowercase
                // hex characters.
                if ((aOut & 0xff) < 0x10) {
                    sb.append("0");
                }
                // The mask turns a negative byte such as -1 into 255, giving "ff" instead of
                // "ffffffff".
                sb.append(Integer.toHexString(aOut & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when one of the two exceptions was caught.
        return null;
    }

    @Override
    public void changeSucc() {
        SharedPreferences sp=getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("password", stringToMD5(mPendingPw)); // 与登录一致存MD5
        // commit writes synchronously, so the new hash is saved before the screen closes.
        editor.commit();
        Toast.makeText(this, "密码修改成功！", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void changeFailed() {
        // The saved hash and the input fields are left untouched, so the user can retry.
        Toast.makeText(this, "密码修改失败！", Toast.LENGTH_SHORT).show();
    }
}
