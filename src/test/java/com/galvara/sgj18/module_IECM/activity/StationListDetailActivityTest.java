/*
 * Opens station 2004's environment-sensor screen with the extras the drawer sends, then checks it
 * against the test data. Temperature and humidity must lie within rounding of the Readings value
 * for now's slot or the previous one. The status texts are derived from each data row's state and
 * comm fields, and the door list is compared row by row. The two history rows must start their
 * activities with the sensor id, whose day fragments are polled until the statistics match.
 * Further tests drag the scroll view down to reload, and repeat the temperature check under a
 * comma-decimal locale.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.RealShiduFragment;
import com.galvara.sgj18.module_IECM.fragment.RealWenduFragment;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.Readings;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A station's environment sensors, opened from HomeActivityNew's drawer (stationName,
 * resourceId = the station), and its temperature/humidity rows opening WenDu/ShiduActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StationListDetailActivityTest {
    static final String STATION = "2004", STATION_NAME = "南湖配电房", SENSOR = "3330";

    @Test
    public void showsTheStationsSensorsAndOpensTheirDayFigures() {
        StationListDetailActivity a = open();
        // Values are read only after tv_no_data is hidden.
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.GONE));

        // the temperature/humidity sensor's latest readings (either side of a slot change)
        assertNear(text(a, R.id.tv_tem_num).replace("℃", ""), SENSOR, "AIWD");
        assertNear(text(a, R.id.tv_hum_num).replace("%RH", ""), SENSOR, "AISD");
        assertEquals("正常", text(a, R.id.tv_tem_comm_status));
        // smoke, water and the door contacts as the data file has them
        JsonObject smoke = Data.get().one("env_sensors", "station", STATION, "type", "493");
        // State "0" gives one label and any other value gives the other; for example, "1" gives
        // "动作".
        assertEquals("0".equals(Data.str(smoke, "state")) ? "复归" : "动作", text(a, R.id.tv_smoke_Intrusion_status));
        JsonObject water = Data.get().one("env_sensors", "station", STATION, "type", "490");
        assertEquals("0".equals(Data.str(water, "state")) ? "正常" : "报警", text(a, R.id.tv_inundate_Intrusion_status));
        List<String> doors = new ArrayList<>();
        // Rows are built in data order, and the list comparison below needs the same order and
        // count on screen.
        for (JsonObject d : Data.get().all("env_sensors", "station", STATION, "type", "504")) {
            doors.add(Data.str(d, "name") + ("0".equals(Data.str(d, "state")) ? " 关闭" : " 打开")
                    + ("0".equals(Data.str(d, "comm")) ? " 正常" : " 断开"));
        }
        assertEquals(doors, rows(a.findViewById(R.id.lv_red)));
        // The data must include this open, connected door, so the labels for a non-zero state are
        // exercised too.
        assertTrue(doors.toString(), doors.contains("低压室门 打开 正常"));

        // the temperature row opens WenDuActivity for the sensor, the humidity row ShiduActivity
        a.findViewById(R.id.rl_his_1).performClick();
        Intent wendu = shadowOf(a).getNextStartedActivity();
        assertEquals(WenDuActivity.class.getName(), wendu.getComponent().getClassName());
        assertEquals(SENSOR, wendu.getStringExtra("stationId"));
        WenDuActivity w = Robolectric.buildActivity(WenDuActivity.class, wendu).setup().get();
        // A supplier is passed because the fragment may not be attached yet; it is looked up again
        // on every poll.
        assertDayFigures(() -> PowerQualityTestSupport.fragment(w, RealWenduFragment.class), "AIWD");

        AppTestSupport.enableClicks();
        a.findViewById(R.id.rl_his_2).performClick();
        Intent shidu = shadowOf(a).getNextStartedActivity();
        assertEquals(ShiduActivity.class.getName(), shidu.getComponent().getClassName());
        assertEquals(SENSOR, shidu.getStringExtra("stationId"));
        ShiduActivity s = Robolectric.buildActivity(ShiduActivity.class, shidu).setup().get();
        assertDayFigures(() -> PowerQualityTestSupport.fragment(s, RealShiduFragment.class), "AISD");
    }

    @Test
    public void pullingDownReloadsTheSensorsWithoutRepeatingDoors() {
        StationListDetailActivity a = open();
        ListView doors = a.findViewById(R.id.lv_red);
        // The expected door count comes straight from the data file.
        int n = Data.get().all("env_sensors", "station", STATION, "type", "504").size();
        assertTrue(AppTestSupport.waitFor(() -> doors.getAdapter().getCount() == n));

        View pull = a.findViewById(R.id.scrollView);
        long t = android.os.SystemClock.uptimeMillis();
        // All events share the down time t at x 50, while y goes 10, 60, 300, 400. That is a 390
        // px downward drag ending in ACTION_UP, which the test expects to trigger the refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 50, e[1], 0);
            pull.dispatchTouchEvent(ev);
            // Each obtained event is returned to the pool once it has been dispatched.
            ev.recycle();
        }
        // the refresh empties the door list and fills it again from the new answer
        assertEquals(0, doors.getAdapter().getCount());
        assertTrue(AppTestSupport.waitFor(() -> doors.getAdapter().getCount() == n));
        // After the count matches, a further idle catches any late answer that would append a
        // second copy of the doors.
        AppTestSupport.idleFor(500);
        assertEquals(n, rows(doors).size());
    }

    @Test
    public void readingsUnderADecimalCommaLocale() {
        Locale before = Locale.getDefault();
        // Germany's locale writes decimals with a comma, which Double.parseDouble in assertNear
        // rejects. The check therefore fails if the screen formats with the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            StationListDetailActivity a = open();
            assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.GONE));
            assertNear(text(a, R.id.tv_tem_num).replace("℃", ""), SENSOR, "AIWD");
        } finally {
            // Restored in finally so later tests keep the original default locale even when an
            // assertion fails.
            Locale.setDefault(before);
        }
    }

    /** Logs in and opens the station's sensors as the drawer does. */
    private static StationListDetailActivity open() {
        AppTestSupport.loginAs();
        Intent drawer = new Intent(RuntimeEnvironment.getApplication(), StationListDetailActivity.class)
                .putExtra("stationName", STATION_NAME).putExtra("resourceId", STATION);
        return Robolectric.buildActivity(StationListDetailActivity.class, drawer).setup().get();
    }

    /** The shown value is the sensor's reading of now's slot (or the one before), to two decimals. */
    private static void assertNear(String shown, String id, String code) {
        double v = Double.parseDouble(shown);
        LocalDateTime now = Readings.now();
        // now's slot and the previous 15-minute slot are both accepted, covering a slot change
        // between display and check.
        double a = Readings.value(id, code, now), b = Readings.value(id, code, now.minusMinutes(15));
        // 0.0051 accepts two-decimal rounding; for example, 23.456 shown as "23.46" is off by
        // 0.004.
        assertTrue(code + " shown " + shown + ", Readings " + a + " / " + b, Math.abs(v - a) < 0.0051 || Math.abs(v - b) < 0.0051);
    }

    /** Max with its time, min with its time, avg and max-min of today's readings up to now. */
    private static void assertDayFigures(java.util.function.Supplier<Fragment> page, String code) {
        int[] ids = {R.id.tv_max_power, R.id.tv_max_power_occurtime, R.id.tv_min_power, R.id.tv_min_power_occurtime,
                R.id.tv_avg_power, R.id.tv_peaklow_diff};
        List<String> last = new ArrayList<>();
        boolean ok = AppTestSupport.waitFor(() -> {
            Fragment f = page.get();
            // A fragment that is not attached yet just means another poll.
            if (f == null || f.getView() == null) return false;
            // last keeps the most recent texts so the failure message shows what was on screen.
            last.clear();
            last.addAll(PowerQualityTestSupport.texts(f, ids));
            LocalDateTime now = Readings.now();
            return matches(last, code, now) || matches(last, code, now.minusMinutes(15));
        }, 20000);
        assertTrue(code + " shown " + last, ok);
    }

    private static boolean matches(List<String> shown, String code, LocalDateTime now) {
        // "-" or an empty text means the page has not loaded yet.
        if (shown.contains("-") || shown.contains("")) return false;
        LocalDateTime day = LocalDate.now().atStartOfDay();
        // The statistics run from midnight to now plus 15 minutes, so the slot that now falls in
        // is counted.
        Readings.Stats s = Readings.stats(SENSOR, code, day, now.plusMinutes(15), Readings.SLOT_MINUTES);
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        return near(shown.get(0), s.max) && hm.format(s.maxTime).equals(shown.get(1))
                && near(shown.get(2), s.min) && hm.format(s.minTime).equals(shown.get(3))
                && near(shown.get(4), s.avg) && Math.abs(Double.parseDouble(shown.get(5)) - (s.max - s.min)) < 0.0101;
    }

    private static boolean near(String shown, double v) {
        return Math.abs(Double.parseDouble(shown) - v) < 0.0051;
    }

    private static String text(StationListDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The door rows as "name state comm". */
    private static List<String> rows(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every index.
            View row = ad.getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_intru_status)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_comm_status)).getText());
        }
        return out;
    }
}
