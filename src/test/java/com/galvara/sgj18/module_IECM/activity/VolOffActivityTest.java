/*
 * Opens VolOffActivity with the hub's intent, waits for the default device name, then picks
 * DEVICE_NAME in the station tree. For that device it checks the day, month and year fragments for
 * each of the three line-to-line voltage codes against the shared expected rows.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.MonthVolOffFragment;
import com.galvara.sgj18.module_IECM.fragment.RealVolOffFragment;
import com.galvara.sgj18.module_IECM.fragment.YearVolOffFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galvara.sgj18.module_IECM.activity.PowerQualityTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Deviation of the line voltages from the nominal one, per day, month and year. */
@RunWith(RobolectricTestRunner.class)
public class VolOffActivityTest {

    @Test
    public void showsVoltageDeviationOfThePickedDevice() {
        VolOffActivity a = Robolectric.buildActivity(VolOffActivity.class, fromHub(VolOffActivity.class)).setup().get();
        TextView dev = a.findViewById(R.id.tv_dev_name);
        // The name arrives after an asynchronous load, so the test polls for it. The tree pick
        // must not start before the default device is shown.
        assertTrue(AppTestSupport.waitFor(() -> "1#进线".equals(dev.getText().toString())));
        pickInTree(a, DEVICE_NAME, IXieBoActivityTest.ROWS[2], RealVolOffFragment.class, MonthVolOffFragment.class, YearVolOffFragment.class);
        assertEquals(DEVICE_NAME, dev.getText().toString());

        // codes[i] is checked against IXieBoActivityTest.ROWS[i], so this array's order must
        // follow the order of those rows.
        String[] codes = {"Uab", "Ubc", "Uca"};
        for (int i = 0; i < 3; i++) {
            // The count argument is 11 for the day fragment and 5 for month and year; assertStats
            // receives it unchanged.
            assertStats(fragment(a, RealVolOffFragment.class), codes[i], day(), 11, true, IXieBoActivityTest.ROWS[i]);
            assertStats(fragment(a, MonthVolOffFragment.class), codes[i], month(), 5, true, IXieBoActivityTest.ROWS[i]);
            assertStats(fragment(a, YearVolOffFragment.class), codes[i], year(), 5, true, IXieBoActivityTest.ROWS[i]);
        }
    }
}
