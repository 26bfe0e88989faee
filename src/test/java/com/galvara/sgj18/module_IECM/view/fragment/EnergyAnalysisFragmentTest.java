/*
 * Tests the analysis-report list that TempActivity shows for tag "fenxi". setUp points external
 * storage at the storage that holds Constants.WORD_DIR, empties FileProvider's cached roots and
 * logs in with company 0 and station 0 selected. Expected rows come from the stub Data store: docs
 * keeps the station's documents for a year that are already uploaded, latest month first, and rows
 * formats them the way the list should read. shown reads the same three texts back from the
 * adapter's rows. The tests change the year and download a report, switch to a station with no
 * reports, leave mid-download, and use a user without companies.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.TempActivity;
import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.StubServer;
import com.galvara.sgj18.stub.Readings;
import com.galvara.sgj18.stub.ReportEndpoints;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The analysis report documents of the selected station and year, downloaded and opened (TempActivity tag "fenxi"). */
@RunWith(RobolectricTestRunner.class)
public class EnergyAnalysisFragmentTest {

    /**
     * Station id used for Data lookups and in the downloaded file's name.
     */
    private static final String STATION = "2001";

    @Before
    public void setUp() throws Exception {
        // Constants.WORD_DIR and FileProvider's roots are static, each taken from the external
        // storage of an earlier test of this sandbox: give this test WORD_DIR's storage and let
        // FileProvider read its roots again.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.WORD_DIR).getParentFile().getParentFile().toPath());
        // sCache is FileProvider's private static map of path strategies, so it is reached by
        // reflection and cleared with the static (null) receiver.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppTestSupport.loginWithCompanies();
        MyTools.putCompanyId(0);   // 东城精密机械有限公司
        MyTools.putStationId(0);   // 东城一号配电房（2001）
    }

    @Test
    public void listsTheYearsDocumentsDownloadsOneAndAStationWithoutAnyListsNone() throws Exception {
        // open() returns only after the first list answer has been shown.
        Activity a = open();
        ListView lv = a.findViewById(R.id.lv_report);
        int year = YearMonth.now().getYear();
        assertEquals(rows(docs(year)), shown(lv));     // 今年（一月里还没有报告）

        // 去年：选择器从今年往前拨一年；去年的报告都已上传
        a.findViewById(R.id.tv_year).performClick();
        // The first number picker is the year wheel, and its current displayed value must be this
        // year.
        NumberPicker wheel = AppTestSupport.wheels().get(0);
        assertEquals(String.valueOf(year), wheel.getDisplayedValues()[wheel.getValue()]);
        // Picking one index lower selects last year; loaded() then waits for the new list.
        AppTestSupport.pick(wheel.getValue() - 1);
        loaded();
        List<JsonObject> docs = docs(year - 1);
        assertFalse("数据：去年有报告", docs.isEmpty());
        assertEquals(rows(docs), shown(lv));
        assertEquals(String.valueOf(year - 1), ((TextView) a.findViewById(R.id.tv_year)).getText().toString());

        // 下载第一份：文件写进 WORD_DIR，内容是该月的数字，随后交给查看器打开
        JsonObject doc = docs.get(0);
        // The expected download path is WORD_DIR, then "2001-", the document id and "report.doc".
        File file = new File(Constants.WORD_DIR + STATION + "-" + Data.str(doc, "id") + "report.doc");
        // The file must be absent before the click, so its existence afterwards shows this
        // download wrote it.
        assertFalse(file.exists());
        // A fresh row view from the adapter is clicked on its download area.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.rl_download_word).performClick();
        // The download ends by starting a viewer activity, so waiting for one waits for the whole
        // download.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/msword", view.getType());
        // The viewer gets a URI, not a path; only its ending is compared with the file name.
        assertTrue(view.getData().toString().endsWith(file.getName()));
        // Expected energy covers the document's month, from its first day at 00:00 up to the first
        // day of the next month.
        YearMonth m = ReportEndpoints.covered(doc, LocalDateTime.now());
        String total = PowerEnergyEndpoints.num(Readings.energy(STATION, m.atDay(1).atStartOfDay(), m.plusMonths(1).atDay(1).atStartOfDay()).total);
        // The file is read as ASCII and must be RTF that carries the month total followed by "
        // kWh".
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        assertTrue(text, text.startsWith("{\\rtf1") && text.contains(total + " kWh"));
        // The same row now reports the file as downloaded.
        assertEquals("已下载(点击查看)", text(lv.getAdapter().getView(0, null, lv), R.id.tv_load_status));

        // 东城二号配电房没有报告：列表清空
        assertTrue(Data.get().all("doc_reports", "station", "2002").isEmpty());
        a.findViewById(R.id.ll_station).performClick();
        // The station is picked by its displayed name in the latest dialog.
        AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "东城二号配电房").performClick();
        loaded();
        assertEquals(0, lv.getAdapter().getCount());
    }

    /** Leaving the screen while a report downloads: the file is still written, and no viewer opens. */
    @Test
    public void leavingWhileAReportDownloadsOpensNoViewer() throws Exception {
        ActivityController<TempActivity> c = started();
        loaded();
        ListView lv = c.get().findViewById(R.id.lv_report);
        c.get().findViewById(R.id.tv_year).performClick();
        AppTestSupport.pick(AppTestSupport.wheels().get(0).getValue() - 1);
        loaded();
        // The second document of last year is used, matching the row clicked below.
        JsonObject doc = docs(YearMonth.now().getYear() - 1).get(1);
        File file = new File(Constants.WORD_DIR + STATION + "-" + Data.str(doc, "id") + "report.doc");
        // Deleting first lets the file's appearance signal that the download has begun.
        file.delete();
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.rl_download_word).performClick();
        // one main-looper task at a time, until the download has begun
        long end = System.currentTimeMillis() + 10000;
        while (!file.exists() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        c.pause().stop().destroy();
        AppTestSupport.idleFor(1000);
        // The download outlives the activity and still writes a non-empty file.
        assertTrue(file.length() > 0);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // The file is removed so later runs start without it.
        file.delete();
    }

    /** A user without companies: searching or picking a year asks for nothing. */
    @Test
    public void withoutCompaniesSearchAndYearAskForNothing() {
        // User 3 logs in and its companies are stored, giving the screen no company to ask about.
        AppTestSupport.loginAs(AppTestSupport.USER3_ID, AppTestSupport.USER3_CODE, AppTestSupport.USER3_PASSWORD);
        AppTestSupport.storeCompanies(AppTestSupport.USER3_ID);
        Activity a = started().get();
        a.findViewById(R.id.btn_search).performClick();
        AppTestSupport.idleFor(50);   // butterknife takes one click a frame
        a.findViewById(R.id.tv_year).performClick();
        AppTestSupport.pick(AppTestSupport.wheels().get(0).getValue() - 1);
        AppTestSupport.idleFor(300);
        // Neither the search nor the year change filled the list.
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_report)).getAdapter().getCount());
    }

    /** TempActivity as the home drawer's entry starts it (tag "fenxi"), once its list has come. */
    private static Activity open() {
        Activity a = started().get();
        loaded();
        return a;
    }

    /** TempActivity as the home drawer's entry starts it (tag "fenxi"). */
    private static ActivityController<TempActivity> started() {
        Intent drawer = new Intent(RuntimeEnvironment.getApplication(), TempActivity.class).putExtra("tag", "fenxi");
        return Robolectric.buildActivity(TempActivity.class, drawer).setup();
    }

    /** Waits until the list's loading dialog has closed (the answer has been shown). */
    private static void loaded() {
        // This polls the latest dialog until it is dismissed, so it relies on the list's loading
        // dialog being the most recent one shown.
        assertTrue(AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The station's documents of a year that have been uploaded by now, the latest month first. */
    private static List<JsonObject> docs(int year) {
        LocalDateTime now = LocalDateTime.now();
        // A document counts when its upload time is not after now and its covered month lies in
        // the year; the list is sorted by covered month, newest first.
        return Data.get().all("doc_reports", "station", STATION).stream()
                .filter(d -> !ReportEndpoints.uploaded(d, now).isAfter(now) && ReportEndpoints.covered(d, now).getYear() == year)
                .sorted(Comparator.comparing((JsonObject d) -> ReportEndpoints.covered(d, now)).reversed())
                .collect(Collectors.toList());
    }

    private static List<String> rows(List<JsonObject> docs) {
        LocalDateTime now = LocalDateTime.now();
        // Each row reads as the covered month, the upload time in StubServer.TIME format and the
        // not-downloaded status, since every row is expected undownloaded.
        return docs.stream().map(d -> ReportEndpoints.covered(d, now) + " " + ReportEndpoints.uploaded(d, now)
                .format(StubServer.TIME) + " 未下载(点击下载)").collect(Collectors.toList());
    }

    private static List<String> shown(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new view for each row, so no recycled
            // view is read.
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(text(row, R.id.tv_date) + " " + text(row, R.id.tv_create_date) + " " + text(row, R.id.tv_load_status));
        }
        return out;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
