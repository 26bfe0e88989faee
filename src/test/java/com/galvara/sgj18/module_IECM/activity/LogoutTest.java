/*
 * Checks that logging out, through the home drawer's exit item or through
 * PersonalCenterExitActivity, wipes the login state. setUp builds a logged-in user with stored
 * companies, PV tables, a picked station and a push count of 5. assertLoggedOut checks that prefs,
 * company tables, PV data and the push count are empty and that the jpush alias reads "a". The
 * drawer path must then start LoginNewActivity. The exit screen starts SplashActivity, which is
 * run to confirm that it forwards to FirstActivity.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.LaunchTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.SplashActivity;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.view.activity.LoginNewActivity;
import com.galvara.sgj18.module_IECM.view.activity.PersonalCenterExitActivity;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the home drawer (and the legacy exit screen): tables and prefs are emptied. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private Context ctx;
    private MyDB db;

    /** A logged-in user as login leaves it, with a picked station, PV tables and an unread badge. */
    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        AppTestSupport.loginAs();
        // isFirst false marks the intro as seen, so an empty login file later proves that isFirst
        // was cleared as well.
        ctx.getSharedPreferences("login", 0).edit().putBoolean("isFirst", false).commit();
        AppTestSupport.storeCompanies(AppTestSupport.USER_ID);
        db = MyDB.getInstance(ctx);
        // The PV tables are emptied before savePv so they hold only what is derived from the
        // companies just stored.
        db.clearTableContent("companypv");
        db.clearTableContent("stationpv");
        db.savePv(db.loadAllCompanys());
        MyTools.putCompanyId(0);
        MyTools.putStationId(1);
        // A nonzero push count, so getPushNum returning 0 shows that logout reset it.
        ctx.getSharedPreferences("push", 0).edit().putInt("num", 5).commit();
    }

    private void assertLoggedOut() {
        assertTrue(ctx.getSharedPreferences("login", 0).getAll().isEmpty());
        assertTrue(ctx.getSharedPreferences("stationInfo", 0).getAll().isEmpty());
        assertTrue(db.isCompanyEmpty());
        assertTrue(db.loadAllCompanys().isEmpty());
        assertTrue(db.isCompanyPvEmpty());
        assertTrue(db.getPvData().isEmpty());
        assertEquals(0, MyTools.getPushNum());
        // The default passed here is empty, so reading "a" proves a value was written rather than
        // a missing key.
        assertEquals("a", ctx.getSharedPreferences("jpush_local", 0).getString("alias", ""));
    }

    @Test
    public void homeDrawerExitEmptiesEverythingAndReturnsToLogin() {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class, new Intent()).setup().get();
        // Lets the home screen run its startup tasks before the drawer is used.
        AppTestSupport.idleFor(500);
        // Drops activities started during startup, so getNextStartedActivity afterwards returns
        // the one that logout starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        NavigationView nav = home.findViewById(R.id.navigation_view);
        // The exit item opens a confirmation dialog, whose positive button then performs the
        // logout.
        nav.getMenu().performIdentifierAction(R.id.id_exit, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleFor(100);

        assertLoggedOut();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void legacyExitScreenEmptiesEverythingAndRestartsTheApp() {
        PersonalCenterExitActivity exit = Robolectric.buildActivity(PersonalCenterExitActivity.class, new Intent()).setup().get();
        exit.findViewById(R.id.btn_confirm_exit).performClick();
        AppTestSupport.idleFor(100);

        assertLoggedOut();
        assertTrue(exit.isFinishing());
        // 回到入口：它把已退出的用户（login 连 isFirst 一起清了）送去介绍页，再去登录
        Intent next = shadowOf(exit).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Builds the splash screen from the started intent to follow the chain one step further,
        // then waits up to 10 seconds for its next start.
        Robolectric.buildActivity(SplashActivity.class, next).setup();
        assertEquals(FirstActivity.class.getName(), LaunchTestSupport.nextStarted(10000).getComponent().getClassName());
    }
}
