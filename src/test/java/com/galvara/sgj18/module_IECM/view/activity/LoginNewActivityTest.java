/*
 * Tests the login screen against the stub server, with the company and station tables emptied and
 * stationInfo preset before each test. loginWith builds the activity with an empty intent, fills
 * in the user code and password and clicks login. A successful login must store the hashed
 * password, user id and login time, copy the user's companies into MyDB, start HomeActivityNew and
 * finish, and register the push id and alias. A wrong password or empty fields leave the screen
 * open and store nothing.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.LaunchTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.HomeActivityNew;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.utils.Utility;
import com.galvara.sgj18.stub.StubServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login with user code and password (MD5 checked by the stand-in), started by the splash with no extras. */
@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    /**
     * The application context, used for shared preferences and the database.
     */
    private Context ctx;
    /**
     * This database is where the login copies the companies; it is emptied in setUp.
     */
    private MyDB db;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        AppTestSupport.enableClicks();
        ctx = RuntimeEnvironment.getApplication();
        db = MyDB.getInstance(ctx);
        db.clearTableContent("company");
        db.clearTableContent("station");
        // 登录页一进来就清掉所选电站
        ctx.getSharedPreferences("stationInfo", 0).edit().putInt("id", 1).putInt("sId", 2).commit();
    }

    @After
    public void tearDown() {
        // Server state is reset so the registration id or users written by one test do not leak
        // into the next.
        StubServer.reset();
    }

    private LoginNewActivity loginWith(String usercode, String password) {
        LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText(usercode);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.button_login).performClick();
        return a;
    }

    @Test
    public void rightPasswordStoresTheLoginAndCompaniesAndOpensHome() {
        LoginNewActivity a = loginWith(AppTestSupport.USERCODE, AppTestSupport.PASSWORD);
        assertTrue(ctx.getSharedPreferences("stationInfo", 0).getAll().isEmpty());
        // The next started activity is awaited for up to 10 seconds, since the login request
        // completes asynchronously.
        Intent next = LaunchTestSupport.nextStarted(10000);
        assertEquals(HomeActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());

        SharedPreferences login = ctx.getSharedPreferences("login", 0);
        assertEquals(AppTestSupport.USERCODE, login.getString("usercode", ""));
        assertEquals(Utility.stringToMD5(AppTestSupport.PASSWORD), login.getString("password", ""));   // 不存明文
        assertEquals(AppTestSupport.USER_ID, login.getString("userId", ""));
        assertEquals("1", login.getString("temp10", ""));
        // loginTime is stored in seconds, so it is compared with the current time divided by 1000,
        // allowing up to 60 s of difference.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - login.getLong("loginTime", 0)) < 60);
        // Both company lists are turned into text so the stored companies can be compared with the
        // server's list in one assertion.
        assertEquals(LaunchTestSupport.text(AppTestSupport.companies(AppTestSupport.USER_ID)), LaunchTestSupport.text(db.loadAllCompanys()));
        // 服务器记下本机的极光注册 id（MyApplication 写入 login.registrationId），别名是 sgj_<账号>
        String rid = JPushInterface.getRegistrationID(ctx);
        assertFalse(rid.isEmpty());
        // The server's users record for this user must carry the same registration id the device
        // reports.
        assertEquals(rid, StubServer.state("users", "user_id", AppTestSupport.USER_ID).get(0).getAsJsonObject().get("registrationId").getAsString());
        assertEquals("sgj_" + AppTestSupport.USERCODE, ctx.getSharedPreferences("jpush_local", 0).getString("alias", ""));
    }

    @Test
    public void wrongPasswordOrEmptyFieldsStayOnTheLoginScreen() {
        // USER2_PASSWORD belongs to another user, so this login fails.
        LoginNewActivity a = loginWith(AppTestSupport.USERCODE, AppTestSupport.USER2_PASSWORD);
        assertTrue(AppTestSupport.waitFor(() -> "登陆失败".equals(ShadowToast.getTextOfLatestToast())));
        Button b = a.findViewById(R.id.button_login);
        // After the failure the button is enabled again and shows its normal label.
        assertTrue(b.isEnabled());
        assertEquals("登录", b.getText().toString());
        assertFalse(a.isFinishing());
        assertEquals("", ctx.getSharedPreferences("login", 0).getString("userId", ""));
        assertTrue(db.isCompanyEmpty());

        // Clicks are enabled again and old toasts cleared, so the second attempt is not judged by
        // the first attempt's toast.
        AppTestSupport.enableClicks();
        ShadowToast.reset();
        loginWith("", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // Empty fields must start nothing within 500 ms.
        assertNull(LaunchTestSupport.nextStarted(500));
    }
}
