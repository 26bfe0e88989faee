/*
 * Checks the power-quality hub after a login with companies. The activity is started with
 * stationId 2001, and its header must show that station's company and station name. Each of four
 * entry rows must then start its own screen carrying the same stationId. The open helper clicks an
 * entry, idles briefly, and takes the next started Intent from the Robolectric shadow, so each
 * click yields one Intent to check.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The power-quality hub, opened from the home drawer with the selected station. (Picking
 * another company or station here: CompanyPickerTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PowerMonitorActivityTest {

    @Test
    public void entriesOpenTheirScreensWithTheStation() {
        AppTestSupport.loginWithCompanies();
        PowerMonitorActivity a = Robolectric.buildActivity(PowerMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PowerMonitorActivity.class).putExtra("stationId", "2001")).setup().get();
        assertEquals("东城精密机械有限公司", ((TextView) a.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("东城一号配电房", ((TextView) a.findViewById(R.id.tv_station_name)).getText().toString());

        // entries and screens are parallel arrays, so row i must open screens[i]; reordering one
        // without the other breaks the loop.
        int[] entries = {R.id.ll_sanxiang, R.id.ll_dianya_piancha, R.id.ll_dianliu, R.id.ll_dianyalv};
        Class<?>[] screens = {SanXiangNoBalanceActivity.class, VolOffActivity.class, IXieBoActivity.class, VXieBoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Intent it = open(a, entries[i]);
            assertEquals(screens[i].getName(), it.getComponent().getClassName());
            assertEquals("2001", it.getStringExtra("stationId"));
        }
    }

    static Intent open(PowerMonitorActivity a, int entry) {
        a.findViewById(entry).performClick();
        // The idle lets work the click posts reach startActivity before the queue is read; if
        // nothing started, getNextStartedActivity returns null and the caller's getComponent would
        // throw.
        AppTestSupport.idleFor(20);
        return shadowOf(a).getNextStartedActivity();
    }
}
