/*
 * Login screen: it reads the account and password, MD5-hashes a non-empty password, and, when a
 * network is available, passes a User to LoginPresenter.fetch. Results come back through the
 * ILoginView callbacks. showLoading locks the button, and showFailedError unlocks it.
 * showLoginSuccess keeps the user id and hands the bean to fetchData. storeData saves stations to
 * MyDB, writes the login preferences, sets the push alias and opens HomeActivityNew. Station
 * preferences are cleared on every create, and a dialog offers a phone call guarded by the
 * CALL_PHONE permission.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.HomeActivityNew;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.LoginInfoBean;
import com.galvara.sgj18.module_IECM.bean.User;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.LoginPresenter;
import com.galvara.sgj18.module_IECM.utils.Utility;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Set;

public class LoginNewActivity extends BaseActivity<ILoginView, LoginPresenter> implements ILoginView {

    @BindView(R.id.et_username)
    MaterialEditText etAccount;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.button_login)
    Button btnLogin;

    /**
     * Singleton station store obtained in initData; storeData writes the fetched station list into
     * it.
     */
    private MyDB myDB;
    /**
     * Filled on each login tap with the trimmed account and the hashed password; storeData reads
     * both back, so it relies on a tap having happened first.
     */
    private User user = new User();
    /**
     * Empty until showLoginSuccess copies the id from the login result; storeData persists
     * whatever value it holds at that point.
     */
    String userId="";
    /**
     * Request code passed to requestPermissions when CALL_PHONE has not been granted.
     */
    public static final int REQUEST_CALL_PERMISSION=10111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        MyTools.initTitleState(this);
        initOnclick();
        initData();
    }

    private void initData() {
        myDB = MyDB.getInstance(this);
        /**每次进入先清空站点信息**/

        SharedPreferences sp1 = getSharedPreferences("stationInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp1.edit();
        // apply writes asynchronously, so clearing does not block onCreate.
        editor.clear().apply();
    }

    private void initOnclick() {

    }

    @Override
    public void showLoading() {
        // Disabling the button blocks repeated submits until toHomeActivity, showFailedError or
        // storeData enables it again.
        btnLogin.setEnabled(false);
        btnLogin.setText("登录中...");
    }

    @Override
    public void showLoginSuccess(LoginInfoBean bean) {
        userId = bean.getUser_id();
        // Keeps the id for storeData, then passes the same bean back to the presenter for the
        // follow-up fetch.
        mPresenter.fetchData(bean);
    }

    @Override
    public void toHomeActivity() {
        btnLogin.setEnabled(true);
        btnLogin.setText("登录");
        // Opens HomeActivity, while storeData opens HomeActivityNew; finish removes the login
        // screen from the back stack.
        Intent intent=new Intent(LoginNewActivity.this,HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showFailedError() {
        Toast.makeText(LoginNewActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
        btnLogin.setEnabled(true);
        btnLogin.setText("登录");
    }

    @Override
    public void storeData(List<CompanyStationsInfoBean> data) {
        myDB.save(data);

        SharedPreferences sp2 = MyApplication.getContext().getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sp2.edit();
        editor2.putString("usercode", etAccount.getText().toString().trim()); // 用户账号名称
        editor2.putString("password", user.getPassword()); // 密码的MD5，不存明文
        editor2.putString("userId", userId);
        editor2.putString("temp10", "1"); //是否登录，1代表登录
        // Stored in whole seconds: the millisecond clock divided by 1000, so 1500 ms becomes 1.
        editor2.putLong("loginTime", System.currentTimeMillis() / 1000);
        editor2.apply();

        // Registers the push alias as "sgj_" followed by the account code held in user; the result
        // callback ignores the outcome.
        JPushInterface.setAlias(MyApplication.getContext(), "sgj_" + user.getUsercode(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        btnLogin.setEnabled(true);
        btnLogin.setText("登录");

        // Only after stations are saved and preferences written does it open HomeActivityNew and
        // close this screen.
        Intent intent=new Intent(LoginNewActivity.this,HomeActivityNew.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * MD5加密
     */
    private String stringToMD5(String s) {
        // Stays null if the MD5 algorithm or UTF-8 encoding is unavailable, since both catch
        // blocks only print the trace.
        String md5 = null;
        MessageDigest algorithm;
        try {
            byte[] temp;
            algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(s.getBytes("UTF-8"));
            temp = algorithm.digest();

            // Each digest byte becomes two hex digits, so the 16-byte MD5 digest yields 32
            // characters.
            StringBuilder hexString = new StringBuilder(temp.length * 2);

            for (byte b : temp) {
                // Integer.toHexString drops leading zeros, so small values are padded: byte 0x0a
                // gives "a", written as "0a", and byte -1 masked to 255 gives "ff".
                if ((b & 0xff) < 0x10) hexString.append("0");

                hexString.append(Integer.toHexString(b & 0xff));
            }

            md5 = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return md5;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.button_login,R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                // Nothing is read or sent without a network; otherwise only a toast is shown.
                if (Utility.getNetworkStatus(LoginNewActivity.this)) {
                    user.setUsercode(etAccount.getText().toString().trim());
                    String password = "";
                    // An empty field stays empty so the check below can reject it, whereas the MD5
                    // of an empty string is a non-empty hex string.
                    if ("".equals(etPassword.getText().toString()))
                        password = etPassword.getText().toString();
                    else
                        //MD5加密
                        password = stringToMD5(etPassword.getText().toString().trim());

                    user.setPassword(password);

                    // Both values must be non-empty before the presenter is asked to log in with
                    // user.
                    if ("".equals(user.getUsercode()) || "".equals(user.getPassword())) {
                        Utils.showTs("请输入账号和密码");
                    } else {
                        mPresenter.fetch(user);
                    }
                } else {
                    Toast.makeText(LoginNewActivity.this, "当前在无网络环境", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_phone:
                call();
                break;
        }
    }

    private void call() {

        // The positive button checks CALL_PHONE first; without the permission it only triggers the
        // request and places no call.
        new AlertDialog.Builder(this)
                .setTitle("4001234567")
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean check = checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION);
                        if (check) {
                            // 直接拨打电话
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                            startActivity(intent);
                        }
                    }
                }).setNegativeButton("取消", null)
                .show();
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts the system
     * request with requestCode and returns false.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission}, requestCode);
        }
        return flag;

    }

}
