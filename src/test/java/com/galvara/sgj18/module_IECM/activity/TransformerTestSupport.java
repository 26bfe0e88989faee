package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.stub.PowerEnergyEndpoints;
import com.galvara.sgj18.stub.Readings;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import static org.junit.Assert.assertTrue;

/** Shared steps of the transformer tests: station 2001 with its transformers 3010 and 3020. */
final class TransformerTestSupport {
    static final String STATION = "2001", FIRST = "3010", SECOND = "3020";

    private TransformerTestSupport() {
    }

    /** The Intent TransFormActivity sends for an entry: the station id as a long. */
    static Intent fromTransForm(Class<?> screen) {
        AppTestSupport.loginAs();
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("stationId", Long.parseLong(STATION));
    }

    /**
     * Waits until shown() equals what expected gives for the slot of now (the readings end there;
     * at a slot change during the wait either slot counts).
     */
    static void assertShown(String what, Supplier<List<String>> shown, Function<LocalDateTime, List<String>> expected) {
        Map<LocalDateTime, List<String>> want = new HashMap<>();
        want.put(Readings.now(), expected.apply(Readings.now()));
        boolean ok = AppTestSupport.waitFor(() -> {
            want.computeIfAbsent(Readings.now(), expected);
            return want.containsValue(shown.get());
        }, 30000);
        assertTrue(what + ": shown " + shown.get() + ", stand-in " + want.values(), ok);
    }

    static Supplier<List<String>> texts(Supplier<Fragment> f, int... ids) {
        return () -> {
            List<String> out = new ArrayList<>();
            View root = f.get() == null ? null : f.get().getView();
            for (int id : ids) out.add(root == null ? "" : ((TextView) root.findViewById(id)).getText().toString());
            return out;
        };
    }

    /** End of the readings of [from, to) as the stand-in takes them: the slot of now included. */
    static LocalDateTime cut(LocalDateTime to, LocalDateTime now) {
        return to.isAfter(now.plusMinutes(15)) ? now.plusMinutes(15) : to;
    }

    static String two(double v) {
        return PowerEnergyEndpoints.num(v);
    }
}
