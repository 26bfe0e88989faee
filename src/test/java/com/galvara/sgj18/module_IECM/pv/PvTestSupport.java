package com.galvara.sgj18.module_IECM.pv;

import android.view.View;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.PvEndpoints;
import com.galvara.sgj18.stub.Readings;

import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.List;
import java.util.function.Consumer;

/** What the PV tests share: the stored station list, expected energies, the pickers. */
public final class PvTestSupport {
    public static final String PV_STATION = "2003";

    private PvTestSupport() {
    }

    /**
     * Fills MyDB with the user's companies and stations as the login stores them (getcom_user), and
     * selects company/station (indexes) as the home screen does, for the consumption and PV pages.
     */
    public static void selectStation(String userId, String stationId) {
        List<CompanyStationsInfoBean> list = AppTestSupport.storeCompanies(userId);
        MyDB db = MyDB.getInstance(RuntimeEnvironment.getApplication());
        db.clearTableContent("companypv");
        db.clearTableContent("stationpv");
        db.savePv(list);
        int ci = 0, si = 0;
        for (int c = 0; c < list.size(); c++) {
            List<StationInfoBean> stations = list.get(c).getStations();
            for (int i = 0; i < stations.size(); i++) {
                if (stationId.equals(String.valueOf(stations.get(i).getID()))) {
                    ci = c;
                    si = i;
                }
            }
        }
        MyTools.putCompanyId(ci);
        MyTools.putStationId(si);
        MyTools.putPvCompanyId(ci);
        MyTools.putPvStationId(si);
    }

    /** Energy (kWh) of [from, to) metered up to now, as the stand-in reports generation. */
    public static double gen(String id, LocalDateTime from, LocalDateTime to, LocalDateTime now) {
        return PvEndpoints.gen(id, from, to, now);
    }

    /** A figure as the screens show it ("0.00"). */
    public static String two(double v) {
        return new DecimalFormat("0.00").format(v);
    }

    /**
     * Runs the checks at the reading slot the server used: the current one, or t0's when the slot
     * turned over after t0 (taken before the screen asked).
     */
    public static void atServerNow(LocalDateTime t0, Consumer<LocalDateTime> check) {
        LocalDateTime t1 = Readings.now();
        try {
            check.accept(t1);
        } catch (AssertionError e) {
            if (t0.equals(t1)) throw e;
            check.accept(t0);
        }
    }

    /** Waits (10 s at most) until the checks hold as {@link #atServerNow} runs them, then runs them once more. */
    public static void eventually(LocalDateTime t0, Consumer<LocalDateTime> check) {
        AppTestSupport.waitFor(() -> {
            try {
                atServerNow(t0, check);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        atServerNow(t0, check);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
