package com.galvara.sgj18;

import android.content.Intent;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** For the launch, login, start and logout tests: the next screen started, and the company tables as text. */
public final class LaunchTestSupport {
    private LaunchTestSupport() {
    }

    /**
     * The next activity Intent the app starts, within timeoutMs; null when none. The main looper's
     * clock moves on too, so delayed messages (the splash's routing delay) are delivered.
     */
    public static Intent nextStarted(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null) return i;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /** Companies and their stations as "id 名称: id 名称 类型, ..." lines, as MyDB holds them. */
    public static String text(List<CompanyStationsInfoBean> companies) {
        StringBuilder b = new StringBuilder();
        for (CompanyStationsInfoBean c : companies) {
            b.append(c.getCID()).append(' ').append(c.getCName()).append(':');
            for (StationInfoBean s : c.getStations()) {
                b.append(' ').append(s.getID()).append(' ').append(s.getName()).append(' ').append(s.getResource_type_id()).append(',');
            }
            b.append('\n');
        }
        return b.toString();
    }
}
