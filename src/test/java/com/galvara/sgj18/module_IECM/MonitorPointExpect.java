package com.galvara.sgj18.module_IECM;

import android.content.Context;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.MonitorPointEndpoints;
import com.galvara.sgj18.stub.Readings;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** What the monitoring-point screens should show, from the stand-in's Readings (J26, J27 tests). */
public final class MonitorPointExpect {
    private MonitorPointExpect() {
    }

    /** MyDB's company/station tables as login leaves them for the user, in the data file's order. */
    public static void storeCompanies(Context ctx, String userId) {
        List<CompanyStationsInfoBean> list = new ArrayList<>();
        for (JsonObject c : Data.get().companiesOf(userId)) {
            CompanyStationsInfoBean b = new CompanyStationsInfoBean();
            b.setCID(Long.parseLong(Data.str(c, "id")));
            b.setCName(Data.str(c, "name"));
            List<StationInfoBean> stations = new ArrayList<>();
            for (JsonObject s : Data.get().stationsOf(Data.str(c, "id"))) {
                StationInfoBean sb = new StationInfoBean();
                sb.setID(Long.parseLong(Data.str(s, "id")));
                sb.setName(Data.str(s, "name"));
                sb.setResource_type_id(Data.str(s, "resource_type_id"));
                sb.setCID(b.getCID());
                sb.setCName(b.getCName());
                stations.add(sb);
            }
            b.setStations(stations);
            list.add(b);
        }
        MyDB db = MyDB.getInstance(ctx);
        db.clearTableContent("company");
        db.clearTableContent("station");
        db.save(list);
    }

    /** A reading as the server rounds it. */
    public static float num(String code, double v) {
        return (float) MonitorPointEndpoints.num(code, v);
    }

    /** Readings at 0:00, 1:00, ... of the day that have happened ("-" on the server, so not plotted). */
    public static List<Float> hourly(String id, String code, LocalDate d) {
        List<Float> out = new ArrayList<>();
        for (int h = 0; h <= 24 && !d.atStartOfDay().plusHours(h).isAfter(Readings.now()); h++) {
            out.add(num(code, Readings.value(id, code, d.atStartOfDay().plusHours(h))));
        }
        return out;
    }

    /** Energies of consecutive spans from start (step "h", "d" or "m"), up to the span now is in. */
    public static List<Float> energies(String id, LocalDateTime start, int count, String step) {
        List<Float> out = new ArrayList<>();
        LocalDateTime now = Readings.now();
        for (LocalDateTime a = start; out.size() < count && !a.isAfter(now); a = next(a, step)) {
            LocalDateTime b = next(a, step);
            out.add(num("", Readings.energy(id, a, b.isAfter(now) ? now : b).total));
        }
        return out;
    }

    private static LocalDateTime next(LocalDateTime a, String step) {
        return "h".equals(step) ? a.plusHours(1) : "d".equals(step) ? a.plusDays(1) : a.plusMonths(1);
    }

    /** Max, min, avg of [from, to) up to the latest reading, as the server takes them. */
    public static Readings.Stats stats(String id, String code, LocalDateTime from, LocalDateTime to) {
        LocalDateTime end = Readings.now().plusMinutes(Readings.SLOT_MINUTES);
        return Readings.stats(id, code, from, to.isAfter(end) ? end : to, Readings.SLOT_MINUTES);
    }

    /** The y values of a chart's data set. */
    public static List<Float> ys(Chart<?> chart, int set) {
        List<Float> out = new ArrayList<>();
        IDataSet<? extends Entry> ds = chart.getData().getDataSetByIndex(set);
        for (int i = 0; i < ds.getEntryCount(); i++) out.add(ds.getEntryForIndex(i).getY());
        return out;
    }
}
