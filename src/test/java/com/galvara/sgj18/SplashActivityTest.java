/*
 * Tests that SplashActivity, started with a launcher Intent under Robolectric against the stub
 * server, routes to the first-run intro, to login or to home, keeps the company tables in line
 * with the login state, and offers an update. Each test sets the login prefs and MyDB rows it
 * needs before calling launch(). It then drives the main looper through
 * LaunchTestSupport.nextStarted, so the splash's delayed routing fires and the next started Intent
 * can be checked.
 */
package com.galvara.sgj18;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.galvara.sgj18.module_IECM.activity.FirstActivity;
import com.galvara.sgj18.module_IECM.activity.HomeActivityNew;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.dialog.UpdateDialogFragment;
import com.galvara.sgj18.module_IECM.view.activity.LoginNewActivity;
import com.galvara.sgj18.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher checks the version, offers an update, and routes to home, first run or login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The application context; the "login" prefs are read and written through it.
     */
    private Context ctx;
    /**
     * Taken from MyDB.getInstance, so rows left by an earlier test are still there until setUp
     * clears them.
     */
    private MyDB db;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        AppTestSupport.enableClicks();
        ctx = RuntimeEnvironment.getApplication();
        db = MyDB.getInstance(ctx);
        // Empties the four company and station tables, so each test starts with no cached
        // companies unless it stores some itself.
        for (String t : new String[]{"company", "station", "companypv", "stationpv"}) db.clearTableContent(t);
    }

    @After
    public void tearDown() {
        // Runs after every test, so changes a test made on the stub server do not carry into the
        // next one.
        StubServer.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, so its launch work has begun by
     * the time the test looks at it.
     */
    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void firstLaunchShowsTheIntroOnceThenLoginAndClearsTheTables() {
        // 未登录却留着上个账号的公司表：启动时清空
        AppTestSupport.storeCompanies(AppTestSupport.USER_ID);
        // The tables were filled but no login prefs were written, so this launch sees a user who
        // is not logged in.
        SplashActivity splash = launch();
        Intent next = LaunchTestSupport.nextStarted(10000);
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The default passed is true, so this passes only if the splash wrote isFirst as false.
        assertFalse(ctx.getSharedPreferences("login", 0).getBoolean("isFirst", true));
        // The companies stored at the start of the test must be gone once the intro is routed to.
        assertTrue(db.isCompanyEmpty());

        // A second launch in the same test sees isFirst already false and still no login, so it
        // goes to login and not to the intro.
        launch();
        next = LaunchTestSupport.nextStarted(10000);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesHomeWithItsCompaniesRefreshed() {
        // Writes the login prefs, so the splash treats this launch as a logged-in user's.
        AppTestSupport.loginAs();
        // 表里是旧数据（只有一个公司、改过名）：启动时按 getcom_user 整表替换
        CompanyStationsInfoBean old = new CompanyStationsInfoBean();
        // One stale row (company 1002, renamed, no stations), so only a full replacement of the
        // table matches the data file afterwards.
        old.setCID(1002);
        old.setCName("旧公司名");
        old.setStations(Collections.emptyList());
        db.save(Collections.singletonList(old));

        launch();
        Intent next = LaunchTestSupport.nextStarted(10000);
        assertEquals(HomeActivityNew.class.getName(), next.getComponent().getClassName());
        // Built from the data file in the same text form used for db.loadAllCompanys(), so the two
        // strings can be compared directly.
        String expected = LaunchTestSupport.text(AppTestSupport.companies(AppTestSupport.USER_ID));
        // Waits because the refreshed tables can arrive after the home Intent has already been
        // started.
        assertTrue(AppTestSupport.waitFor(() -> expected.equals(LaunchTestSupport.text(db.loadAllCompanys()))));
    }

    @Test
    public void newerVersionOffersTheUpdateAndAnApkOfAnotherSignatureIsDeleted() throws Exception {
        // Two lines of notes; the dialog is expected to show one child per line, with the second
        // line's text in its tv_content.
        String notes = "1.1\n新增光伏结算";
        // Asks the stub server to report version 2 with these notes; reading one byte makes sure
        // the request has been answered before the app launches.
        try (InputStream in = new URL(System.getProperty(StubServer.URL_PROPERTY) + "stub/app_version?APP_VERSION=2&APP_VERSIONNAME="
                + URLEncoder.encode(notes, "UTF-8")).openStream()) {
            in.read();
        }
        // With isFirst false the route after the update is login and not the intro.
        ctx.getSharedPreferences("login", 0).edit().putBoolean("isFirst", false).commit();
        // Mounted external storage and the write permission are set so the app can save the
        // downloaded APK there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashActivity splash = launch();
        // A one-element array, because the lambda below can only capture effectively final locals.
        UpdateDialogFragment[] dialog = new UpdateDialogFragment[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
                // Only a fragment whose view exists is taken, so findViewById on it below does not
                // hit a null view.
                if (f instanceof UpdateDialogFragment && f.getView() != null) dialog[0] = (UpdateDialogFragment) f;
            }
            return dialog[0] != null;
        }));
        LinearLayout lines = dialog[0].getView().findViewById(R.id.ll_content);
        assertEquals(2, lines.getChildCount());
        assertEquals("新增光伏结算", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        // 没确认前不走
        assertNull(LaunchTestSupport.nextStarted(500));

        // Confirming the dialog starts the download; routing waits on this.
        dialog[0].getView().findViewById(R.id.btn_ok).performClick();
        // 下载完（进度 100），签名不是本应用的：删掉文件、提示失败，照常进入登录
        Intent next = LaunchTestSupport.nextStarted(15000);
        // The longer timeout leaves room for the download to finish before the next screen starts.
        assertNotNull(next);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        NumberProgressBar bar = splash.findViewById(R.id.number_progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(100, bar.getProgress());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The file name carries the version 2 that the stub server reported.
        File apk = new File(Environment.getExternalStorageDirectory(), "android_sgj_2.apk");
        assertFalse(apk.exists());
    }
}
