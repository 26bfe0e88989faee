/*
 * Logs in, builds UserCenterActivity and checks its toolbar title. It then clicks three entries
 * and checks the class of the screen each one starts. The password-change Intent is used to build
 * ResetPasswordActivity, to check that it shows the logged-in account.
 * PersonalCenterAboutusActivity is built with no Intent, and its version text is checked. click
 * clicks a view, runs the main looper until idle and returns the next started Intent.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.view.activity.PersonalCenterAboutusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user center's entries start their screens with what they need. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    private static Intent click(UserCenterActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the click's posted work before the started Intent is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void entriesStartTheirScreens() {
        AppTestSupport.loginAs();
        UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("用户中心", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());

        // 企业信息页本身：CompanyInfoActivityTest
        Intent i = click(a, R.id.ll_company_info);
        assertEquals(CompanyInfoActivity.class.getName(), i.getComponent().getClassName());

        i = click(a, R.id.ll_suggestion);
        assertEquals(UserComplaintSuggestActivity.class.getName(), i.getComponent().getClassName());

        i = click(a, R.id.ll_change_pwd);
        assertEquals(ResetPasswordActivity.class.getName(), i.getComponent().getClassName());
        // Reusing the started Intent means ResetPasswordActivity sees exactly the extras that the
        // user center put in.
        ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class, i).setup().get();
        assertEquals(AppTestSupport.USERCODE, ((TextView) r.findViewById(R.id.tv_account)).getText().toString());

        // 旧版用户中心的“关于我们”（不带参数）
        PersonalCenterAboutusActivity about = Robolectric.buildActivity(PersonalCenterAboutusActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
