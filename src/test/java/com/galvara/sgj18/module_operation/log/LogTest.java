/*
 * Checks Log's two thresholds with uploading switched on. The file threshold is WARN and the
 * upload threshold is ERROR. Two warnings (one with a cause) and one error are logged. All three
 * must appear in today's file under files/log. Exactly one new type "1" bug report must reach the
 * stub server, and that report can only come from the error.
 */
package com.galvara.sgj18.module_operation.log;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** With upload on, Log saves a message to files/log at SaveFileLevel and uploads it (writebug type "1") at UploadLevel. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Test
    public void savesAtTheSaveFileLevelAndUploadsAtTheUploadLevel() throws Exception {
        AppTestSupport.loginAs();
        // Counts the reports already stored, so only those added by this test are compared.
        int uploaded = StubServer.state("bug_reports", "type", "1").size();
        LogConfig.UploadSwitch = true;
        LogConfig.SaveFileLevel = android.util.Log.WARN;
        LogConfig.UploadLevel = android.util.Log.ERROR;
        // LogConfig is static and shared, so the finally block turns uploading off again even if a
        // log call throws.
        try {
            Log.w("LogTest", "warning kept on file");
            // This is still below ERROR, so it goes to the file but should not be uploaded.
            Log.w("LogTest", "warning with its cause", new IllegalStateException("cause"));
            Log.e("LogTest", "error kept and sent");
        } finally {
            LogConfig.UploadSwitch = false;
            LogConfig.SaveFileLevel = android.util.Log.ERROR;
        }
        // Today's date as yyyyMMdd names the file, so this path matches the one Log wrote to only
        // when both ran on the same day.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log/" + day + ".log");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("warning kept on file") && text.contains("warning with its cause")
                && text.contains("error kept and sent"));
        // The upload may finish after the log call returns, so the test waits until at least one
        // new report is stored.
        assertTrue(AppTestSupport.waitFor(() -> StubServer.state("bug_reports", "type", "1").size() > uploaded));
        // Gives any further uploads 300 ms to arrive, so a warning that was wrongly uploaded would
        // raise the count above one.
        AppTestSupport.idleFor(300);
        assertEquals(uploaded + 1, StubServer.state("bug_reports", "type", "1").size());
    }
}
