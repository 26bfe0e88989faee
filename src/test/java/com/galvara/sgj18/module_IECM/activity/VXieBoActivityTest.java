/*
 * Opens VXieBoActivity with fromHub's Intent and waits for the initial device, 1#进线. It then uses
 * pickInTree to pick DEVICE_NAME on the day, month and year fragments. For THDUa, THDUb and THDUc
 * it checks the statistics that each fragment shows, through assertStats, against the rows of
 * IXieBoActivityTest.ROWS.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.MonthVXieBoFragment;
import com.galvara.sgj18.module_IECM.fragment.RealVXieBoFragment;
import com.galvara.sgj18.module_IECM.fragment.YearVXieBoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galvara.sgj18.module_IECM.activity.PowerQualityTestSupport.*;
import static org.junit.Assert.assertTrue;

/** Voltage harmonics of a device picked in the tree, per day, month and year. */
@RunWith(RobolectricTestRunner.class)
public class VXieBoActivityTest {

    @Test
    public void showsThduStatisticsOfThePickedDevice() {
        VXieBoActivity a = Robolectric.buildActivity(VXieBoActivity.class, fromHub(VXieBoActivity.class)).setup().get();
        TextView dev = a.findViewById(R.id.tv_dev_name);
        assertTrue(AppTestSupport.waitFor(() -> "1#进线".equals(dev.getText().toString())));
        pickInTree(a, DEVICE_NAME, IXieBoActivityTest.ROWS[2], RealVXieBoFragment.class, MonthVXieBoFragment.class, YearVXieBoFragment.class);
        // The name is already set once pickInTree returns, so it is asserted without waiting.
        assertTrue(DEVICE_NAME.equals(dev.getText().toString()));

        String[] codes = {"THDUa", "THDUb", "THDUc"};
        for (int i = 0; i < 3; i++) {
            // The rows of IXieBoActivityTest are reused, so this screen's text view ids for each
            // phase must match that table.
            assertStats(fragment(a, RealVXieBoFragment.class), codes[i], day(), 11, false, IXieBoActivityTest.ROWS[i]);
            assertStats(fragment(a, MonthVXieBoFragment.class), codes[i], month(), 5, false, IXieBoActivityTest.ROWS[i]);
            assertStats(fragment(a, YearVXieBoFragment.class), codes[i], year(), 5, false, IXieBoActivityTest.ROWS[i]);
        }
    }
}
