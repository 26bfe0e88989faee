/*
 * Starts TransFormActivity for station 2001 and checks that it shows the transformer count and the
 * total rated capacity computed from the data file. It then clicks each of the six entries in turn
 * and checks the started screen, the long "stationId" extra and the "tag" extra. Next it picks
 * 东城二号配电房 from the station sheet and checks that the summary and an entry's station id follow the
 * pick. assertSummary polls, because the two texts are filled after loading. open clicks an entry,
 * idles briefly and returns the Intent that the click started.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.view.activity.EnergyActivity;
import com.galvara.sgj18.module_IECM.view.activity.PowerActivity;
import com.galvara.sgj18.stub.Data;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The station's transformer count and total capacity, and the six entries with their extras.
 */
@RunWith(RobolectricTestRunner.class)
public class TransFormActivityTest {

    @Test
    public void showsCountAndCapacityAndStartsTheEntriesWithTheStation() {
        AppTestSupport.loginWithCompanies();
        // The station id goes in as a long extra, while the data file's keys are strings, which is
        // why assertSummary takes "2001".
        TransFormActivity a = Robolectric.buildActivity(TransFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransFormActivity.class).putExtra("stationId", 2001L)).setup().get();
        assertSummary(a, "2001");
        assertEquals("东城一号配电房", ((TextView) a.findViewById(R.id.tv_station_name)).getText().toString());

        // The two arrays are parallel: entries[i] must start screens[i], so reordering one without
        // the other breaks the loop.
        int[] entries = {R.id.ll_power, R.id.ll_fuhe, R.id.ll_gonglv, R.id.ll_wendu, R.id.ll_fuzhailv, R.id.ll_biansun};
        Class<?>[] screens = {EnergyActivity.class, PowerActivity.class, PowerFactoryDMYActivity.class,
                TransWenDuActivity.class, FuzaiActivity.class, BianSunActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Intent it = open(a, entries[i]);
            assertEquals(screens[i].getName(), it.getComponent().getClassName());
            assertEquals(2001L, it.getLongExtra("stationId", 0));
            // Only the first three entries (i = 0, 1, 2) carry tag "2". For i = 3 to 5 the extra
            // is absent, so getStringExtra returns null.
            assertEquals(i < 3 ? "2" : null, it.getStringExtra("tag"));
        }

        // 换一个变电站：概况与入口随之改变
        a.findViewById(R.id.ll_station).performClick();
        // This is the sheet that the click on ll_station just opened, so it must be read before
        // any other dialog appears.
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppTestSupport.find(sheet.getWindow().getDecorView(), "东城二号配电房").performClick();
        assertSummary(a, "2002");
        // Only the ll_fuzhailv entry is rechecked, to show that the id sent by the entries follows
        // the newly picked station.
        assertEquals(2002L, open(a, R.id.ll_fuzhailv).getLongExtra("stationId", 0));
    }

    /** The count and total rated capacity of the station's transformers in the data file. */
    private static void assertSummary(TransFormActivity a, String station) {
        List<JsonObject> list = Data.get().devicesOf(station, "transformer");
        int cap = 0;
        // Each rated_kva is cast to int before it is added, so fractions drop per transformer, and
        // a missing value counts as 0. For example, 630 and 800 give "1430".
        for (JsonObject t : list) cap += (int) Data.num(t, "rated_kva", 0);
        String count = String.valueOf(list.size()), total = String.valueOf(cap);
        TextView tvCount = a.findViewById(R.id.tv_zhu_count), tvCap = a.findViewById(R.id.tv_zhu_cap);
        // Polls until both texts match at once. The station id serves as the failure message, so
        // it shows which station's summary failed.
        assertTrue(station, AppTestSupport.waitFor(() -> count.equals(tvCount.getText().toString())
                && total.equals(tvCap.getText().toString())));
    }

    private static Intent open(TransFormActivity a, int entry) {
        a.findViewById(entry).performClick();
        // Idling lets the click's posted work run. getNextStartedActivity consumes the Intent, so
        // each call sees only the screen started by this click.
        AppTestSupport.idleFor(20);
        return shadowOf(a).getNextStartedActivity();
    }
}
