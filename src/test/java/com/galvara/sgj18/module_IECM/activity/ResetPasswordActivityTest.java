/*
 * Exercises both password-change screens. Each test logs in as a known user, fills the current,
 * new and confirm fields, and clicks confirm. It then checks the toast, whether the activity
 * finishes, the MD5 that MyTools.getPwd returns, and which plain password the app's own
 * LoginModelImpl accepts afterwards. The login helper turns LoginModelImpl's callbacks into a user
 * id, or null when refused, by polling a done flag.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.widget.EditText;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.LoginInfoBean;
import com.galvara.sgj18.module_IECM.bean.User;
import com.galvara.sgj18.module_IECM.model.ILoginModel;
import com.galvara.sgj18.module_IECM.model.LoginModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.PersonalCenterChangepwActivity;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_IECM.utils.Utility;
import com.galvara.sgj18.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Changing the password; login (the app's LoginModelImpl) then takes the new one only. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @After
    public void tearDown() {
        // The tests change passwords on the server side, so the server is reset after each test to
        // keep the next one starting from the data file's passwords.
        StubServer.reset();
    }

    /** The user_id the stand-in's login answers for the plain password, hashed as the login screen does; null when refused. */
    private static String login(String usercode, String plain) throws Exception {
        User u = new User();
        u.setUsercode(usercode);
        // %032x pads the digest to 32 lowercase hex digits. BigInteger drops leading zeros, so a
        // digest whose first byte is 0x0a would otherwise print as 31 characters.
        u.setPassword(String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8)))));
        // One-element arrays let the anonymous listener hand its results back to this method after
        // the wait.
        String[] id = {null};
        boolean[] done = {false};
        new LoginModelImpl().login(u, new ILoginModel.onLoginListener() {
            public void loading() {
            }

            public void loginSuccess(LoginInfoBean data) {
                // Only success sets the id; a failure leaves it null, which is how callers detect
                // a refused password.
                id[0] = data.getUser_id();
                done[0] = true;
            }

            public void loginFailed() {
                done[0] = true;
            }
        });
        // done is set on either outcome, so the wait fails only when neither callback arrives.
        assertTrue(AppTestSupport.waitFor(() -> done[0]));
        return id[0];
    }

    private static ResetPasswordActivity submit(String cur, String newPw, String confirm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("account", MyTools.getIECMUserCode());
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_cur_pw)).setText(cur);
        ((EditText) a.findViewById(R.id.et_new_pw)).setText(newPw);
        ((EditText) a.findViewById(R.id.et_new_pw_confirm)).setText(confirm);
        // The result arrives after the click, so callers wait or idle themselves before asserting.
        a.findViewById(R.id.btn_confirm).performClick();
        return a;
    }

    @Test
    public void rightOldPasswordChangesItForLogin() throws Exception {
        AppTestSupport.loginAs(AppTestSupport.USER3_ID, AppTestSupport.USER3_CODE, AppTestSupport.USER3_PASSWORD);
        ResetPasswordActivity a = submit(AppTestSupport.USER3_PASSWORD, "wangwu-new1", "wangwu-new1");

        assertTrue(AppTestSupport.waitFor(a::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Utility.stringToMD5("wangwu-new1"), MyTools.getPwd());   // 登录信息里存 MD5
        // Both directions are checked: the new password logs in to the same id, and the old one is
        // refused.
        assertEquals(AppTestSupport.USER3_ID, login(AppTestSupport.USER3_CODE, "wangwu-new1"));
        assertNull(login(AppTestSupport.USER3_CODE, AppTestSupport.USER3_PASSWORD));
    }

    @Test
    public void wrongOldPasswordOrMismatchIsRefused() throws Exception {
        AppTestSupport.loginAs(AppTestSupport.USER3_ID, AppTestSupport.USER3_CODE, AppTestSupport.USER3_PASSWORD);
        ResetPasswordActivity a = submit("not-my-password", "wangwu-new1", "wangwu-new1");
        // This toast does not appear right after the click, so it is polled.
        assertTrue(AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        // The button is enabled again so the user can correct the input and retry.
        assertTrue(a.findViewById(R.id.btn_confirm).isEnabled());

        a = submit(AppTestSupport.USER3_PASSWORD, "wangwu-new1", "wangwu-new2");
        // After a fixed idle, the latest toast must be the mismatch message, not the earlier
        // wrong-password toast.
        AppTestSupport.idleFor(300);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Neither attempt changed anything: the stored MD5 and the server login still match the
        // original password.
        assertEquals(Utility.stringToMD5(AppTestSupport.USER3_PASSWORD), MyTools.getPwd());
        assertEquals(AppTestSupport.USER3_ID, login(AppTestSupport.USER3_CODE, AppTestSupport.USER3_PASSWORD));
        assertNull(login(AppTestSupport.USER3_CODE, "wangwu-new1"));
    }

    /** The legacy screen checks the current password against the MD5 one login stored. */
    @Test
    public void legacyChangeScreenChecksTheStoredPassword() throws Exception {
        AppTestSupport.loginAs(AppTestSupport.USER2_ID, AppTestSupport.USER2_CODE, AppTestSupport.USER2_PASSWORD);
        // Unlike ResetPasswordActivity, this screen is built without any Intent extras.
        PersonalCenterChangepwActivity a = Robolectric.buildActivity(PersonalCenterChangepwActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_cur_pw)).setText(AppTestSupport.USER2_PASSWORD);
        ((EditText) a.findViewById(R.id.et_new_pw)).setText("lisi-new1");
        ((EditText) a.findViewById(R.id.et_new_pw_confirm)).setText("lisi-new1");
        a.findViewById(R.id.btn_confirm).performClick();

        assertTrue(AppTestSupport.waitFor(a::isFinishing));
        // This screen's success toast differs from the other screen's by its trailing full-width
        // exclamation mark.
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Utility.stringToMD5("lisi-new1"), MyTools.getPwd());
        assertEquals(AppTestSupport.USER2_ID, login(AppTestSupport.USER2_CODE, "lisi-new1"));
        assertNull(login(AppTestSupport.USER2_CODE, AppTestSupport.USER2_PASSWORD));
    }
}
