/*
 * Opens IXieBoActivity as the hub launches it and waits for the first device name, 1#进线. It then
 * picks DEVICE_NAME in the device tree and checks the day, month and year fragments for each of
 * the phase codes THDIa, THDIb and THDIc. Each fragment must show max, min, their times and the
 * average. ROWS supplies the view ids per phase to pickInTree and assertStats from
 * PowerQualityTestSupport.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.MonthIXieBoFragment;
import com.galvara.sgj18.module_IECM.fragment.RealIXieBoFragment;
import com.galvara.sgj18.module_IECM.fragment.YearIXieBoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galvara.sgj18.module_IECM.activity.PowerQualityTestSupport.*;
import static org.junit.Assert.assertTrue;

/** Current harmonics of a device picked in the tree, per day, month and year. */
@RunWith(RobolectricTestRunner.class)
public class IXieBoActivityTest {

    /**
     * One row per phase, A then B then C, each holding the ids for max, time of max, min, time of
     * min and average. The row index matches the codes array index in the test.
     */
    static final int[][] ROWS = {
            {R.id.tv_a_max, R.id.tv_a_max_time, R.id.tv_a_min, R.id.tv_a_min_time, R.id.tv_a_avg},
            {R.id.tv_b_max, R.id.tv_b_max_time, R.id.tv_b_min, R.id.tv_b_min_time, R.id.tv_b_avg},
            {R.id.tv_c_max, R.id.tv_c_max_time, R.id.tv_c_min, R.id.tv_c_min_time, R.id.tv_c_avg}};

    @Test
    public void showsThdiStatisticsOfThePickedDevice() {
        IXieBoActivity a = Robolectric.buildActivity(IXieBoActivity.class, fromHub(IXieBoActivity.class)).setup().get();
        TextView dev = a.findViewById(R.id.tv_dev_name);
        // The initial device must appear first, so the later name check shows that the tree pick
        // replaced it.
        assertTrue(AppTestSupport.waitFor(() -> "1#进线".equals(dev.getText().toString())));
        // Picks DEVICE_NAME in the tree, passing phase C's row ids and the three fragment classes.
        pickInTree(a, DEVICE_NAME, ROWS[2], RealIXieBoFragment.class, MonthIXieBoFragment.class, YearIXieBoFragment.class);
        assertTrue(DEVICE_NAME.equals(dev.getText().toString()));

        String[] codes = {"THDIa", "THDIb", "THDIc"};
        for (int i = 0; i < 3; i++) {
            // Row i of ROWS goes with codes[i]. The day page is checked with 11 and the month and
            // year pages with 5.
            assertStats(fragment(a, RealIXieBoFragment.class), codes[i], day(), 11, false, ROWS[i]);
            assertStats(fragment(a, MonthIXieBoFragment.class), codes[i], month(), 5, false, ROWS[i]);
            assertStats(fragment(a, YearIXieBoFragment.class), codes[i], year(), 5, false, ROWS[i]);
        }
    }
}
