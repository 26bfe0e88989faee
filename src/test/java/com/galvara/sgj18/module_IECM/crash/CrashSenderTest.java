/*
 * Writes an ACRA crash report by hand into ACRA's folder for approved reports and runs ACRA's
 * SenderService once over it. It then waits until the stub server's bug_reports entries of type
 * "0" grow by one. The newest entry's msg must hold the report fields and the logged-in user's
 * code, and the report file must be gone afterwards.
 */
package com.galvara.sgj18.module_IECM.crash;

import android.content.Intent;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.file.CrashReportPersister;
import org.acra.file.ReportLocator;
import org.acra.sender.SenderService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A crash report that ACRA (set up by MyApplication) sends goes to writebug with the user code. */
@RunWith(RobolectricTestRunner.class)
public class CrashSenderTest {

    @Test
    public void acraSendsTheReportThroughCrashSender() throws Exception {
        AppTestSupport.loginAs(AppTestSupport.USER2_ID, AppTestSupport.USER2_CODE, AppTestSupport.USER2_PASSWORD);
        // Counting before sending lets the later check demand exactly one new entry, whatever the
        // stub already holds.
        int before = StubServer.state("bug_reports", "type", "0").size();

        // 一份待发送的报告，放在 ACRA 存放已批准报告的目录里，再由 ACRA 的 SenderService 发送
        CrashReportData report = new CrashReportData();
        // Each field set here shows up in the expected msg in a fixed order: crash date, Android
        // version, app version code, model, brand, product, then the stack trace.
        report.putString(ReportField.USER_CRASH_DATE, "2026-03-05T10:20:30.000+08:00");
        report.putString(ReportField.ANDROID_VERSION, "8.1.0");
        report.putString(ReportField.APP_VERSION_CODE, "1");
        report.putString(ReportField.PHONE_MODEL, "M1");
        report.putString(ReportField.BRAND, "B1");
        report.putString(ReportField.PRODUCT, "P1");
        report.putString(ReportField.STACK_TRACE, "java.lang.NullPointerException\n\tat com.galvara.sgj18.X.y(X.java:1)");
        // The file goes into the folder that ReportLocator names as approved, which is where
        // SenderService looks for reports to send.
        File file = new File(new ReportLocator(RuntimeEnvironment.getApplication()).getApprovedFolder(),
                System.currentTimeMillis() + "-approved.stacktrace");
        new CrashReportPersister().store(report, file);
        // handleIntent runs the service's work on the test thread, and the config extra hands it
        // ACRA's setup. The upload to the stub can still finish later, which is why the result is
        // polled.
        Robolectric.buildIntentService(SenderService.class,
                new Intent().putExtra(SenderService.EXTRA_ACRA_CONFIG, ACRA.getConfig())).handleIntent();

        assertTrue(AppTestSupport.waitFor(() -> StubServer.state("bug_reports", "type", "0").size() == before + 1));
        JsonArray stored = StubServer.state("bug_reports", "type", "0");
        String msg = ((JsonObject) stored.get(stored.size() - 1)).get("msg").getAsString();
        // The message starts with a newline, and its last line carries the code of the user logged
        // in at the start of the test.
        assertEquals("\n2026-03-05T10:20:30.000+08:00\nAndroid版本：8.1.0\nAPP版本：1\nMODEL:M1\n手机厂商：B1\n产品信息：P1\n"
                + "java.lang.NullPointerException\n\tat com.galvara.sgj18.X.y(X.java:1)\n用户名：" + AppTestSupport.USER2_CODE, msg);
        // The sender deletes the report file once it has been sent.
        assertFalse(file.exists());
    }
}
