package com.galvara.sgj18.module_IECM.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.Expect;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Shared steps of the power-quality tests: the tree pick and the expected statistics. */
public final class PowerQualityTestSupport {
    /** Station 2001 and one of its loads, as the tree shows it. */
    static final String STATION = "2001", DEVICE = "3014", DEVICE_NAME = "空压机房";

    private PowerQualityTestSupport() {
    }

    /** The Intent PowerMonitorActivity sends for an entry. */
    static Intent fromHub(Class<?> screen) {
        AppTestSupport.loginAs();
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("stationId", STATION);
    }

    /**
     * Waits until the fragments show the first device's figures (answers that came later would
     * overwrite the picked device's), then opens the device tree from tv_dev_name and
     * long-presses the node with this name.
     */
    static void pickInTree(FragmentActivity a, String name, int[] ids, Class<?>... fragments) {
        for (Class<?> type : fragments) {
            assertTrue(type.getSimpleName() + " loaded", AppTestSupport.waitFor(() -> {
                Fragment f = fragment(a, type.asSubclass(Fragment.class));
                return f != null && f.getView() != null && !texts(f, ids).contains("");
            }, 20000));
        }
        a.findViewById(R.id.tv_dev_name).performClick();
        final View[] node = new View[1];
        assertTrue("tree shown", AppTestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            node[0] = d == null ? null : AppTestSupport.find(d.getWindow().getDecorView(), name);
            return node[0] != null;
        }));
        View v = node[0];
        while (!v.isLongClickable()) v = (View) v.getParent();
        v.performLongClick();
        AppTestSupport.idleFor(100);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    static List<String> texts(Fragment f, int... ids) {
        assertNotNull(f);
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) f.getView().findViewById(id)).getText().toString());
        return out;
    }

    /** Today, this month, this year as [from, to). */
    static LocalDateTime[] day() {
        return Expect.span(LocalDate.now(), ChronoUnit.HOURS);
    }

    static LocalDateTime[] month() {
        return Expect.span(LocalDate.now(), ChronoUnit.DAYS);
    }

    static LocalDateTime[] year() {
        return Expect.span(LocalDate.now(), ChronoUnit.MONTHS);
    }

    /**
     * Waits until the views show the statistics of Readings for the device, quantity and period
     * (readings up to the slot of now; at a slot change during the wait either slot counts):
     * max, max time, min, min time, avg. timeFrom: 11 shows "HH:mm", 5 shows "MM-dd HH:mm".
     */
    static void assertStats(Fragment f, String code, LocalDateTime[] period, int timeFrom, boolean deviation, int... ids) {
        TransformerTestSupport.assertShown(code + " " + period[0], () -> texts(f, ids), now -> expected(code, period, now, timeFrom, deviation));
    }

    private static List<String> expected(String code, LocalDateTime[] period, LocalDateTime now, int timeFrom, boolean deviation) {
        Readings.Stats s = Readings.stats(DEVICE, code, period[0], TransformerTestSupport.cut(period[1], now), Readings.SLOT_MINUTES);
        DateTimeFormatter tf = DateTimeFormatter.ofPattern(timeFrom == 11 ? "HH:mm" : "MM-dd HH:mm");
        return Arrays.asList(two(s.max, deviation), tf.format(s.maxTime), two(s.min, deviation), tf.format(s.minTime),
                two(s.avg, deviation));
    }

    private static String two(double v, boolean deviation) {
        if (deviation) {
            double un = Data.num(Data.get().object("power_quality"), "nominal_line_voltage", 0);
            v = (v - un) / un * 100;
        }
        return PowerEnergyEndpoints.num(v);
    }
}
