/*
 * Checks the three-phase imbalance screen for station 2001, opened as the hub opens it. It first
 * shows a default device, then a device is picked in the tree. The day, month and year fragments
 * must then show the IUR statistics that PowerQualityTestSupport.assertStats computes for that
 * device. A second test passes devId and type extras and expects the month page of that device
 * straight away.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.MonthSXFragment;
import com.galvara.sgj18.module_IECM.fragment.RealSXFragment;
import com.galvara.sgj18.module_IECM.fragment.YearSXFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galvara.sgj18.module_IECM.activity.PowerQualityTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Three-phase current imbalance (IUR) of a device, per day, month and year. */
@RunWith(RobolectricTestRunner.class)
public class SanXiangNoBalanceActivityTest {

    /**
     * Order matters: assertStats compares these views position by position with max, max time,
     * min, min time and avg.
     */
    static final int[] STATS = {R.id.tv_max_power, R.id.tv_max_power_occurtime, R.id.tv_min_power,
            R.id.tv_min_power_occurtime, R.id.tv_avg_power};

    @Test
    public void showsImbalanceOfTheDevicePickedInTheTree() {
        SanXiangNoBalanceActivity a = Robolectric.buildActivity(SanXiangNoBalanceActivity.class,
                fromHub(SanXiangNoBalanceActivity.class)).setup().get();
        TextView dev = a.findViewById(R.id.tv_dev_name);
        // The test waits for the default device's name so the tree pick starts from a screen that
        // has finished its first load.
        assertTrue(AppTestSupport.waitFor(() -> "1#进线".equals(dev.getText().toString())));
        pickInTree(a, DEVICE_NAME, STATS, RealSXFragment.class, MonthSXFragment.class, YearSXFragment.class);
        assertEquals(DEVICE_NAME, dev.getText().toString());

        // 11 makes times "HH:mm" for the day page; 5 makes them "MM-dd HH:mm" for month and year.
        // false compares raw values rather than percent deviation from the nominal voltage.
        assertStats(fragment(a, RealSXFragment.class), "IUR", day(), 11, false, STATS);
        assertStats(fragment(a, MonthSXFragment.class), "IUR", month(), 5, false, STATS);
        assertStats(fragment(a, YearSXFragment.class), "IUR", year(), 5, false, STATS);
    }

    /** The health check (ImproveActivity, item VUR) names the device and type "2": month page of that device. */
    @Test
    public void healthCheckOpensTheMonthOfItsDevice() {
        SanXiangNoBalanceActivity a = Robolectric.buildActivity(SanXiangNoBalanceActivity.class,
                fromHub(SanXiangNoBalanceActivity.class).putExtra("devId", DEVICE).putExtra("type", "2")).setup().get();
        TextView dev = a.findViewById(R.id.tv_dev_name);
        assertTrue(AppTestSupport.waitFor(() -> DEVICE_NAME.equals(dev.getText().toString())));
        // Type "2" selects page index 1, the month page, and tv_time must show "yyyy-MM".
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_main_power)).getCurrentItem());
        assertEquals(java.time.LocalDate.now().toString().substring(0, 7), ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        assertStats(fragment(a, MonthSXFragment.class), "IUR", month(), 5, false, STATS);
    }
}
