package com.galvara.sgj18.module_IECM.pv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.Readings;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the PV tests (issue 11) share: the stored station list, expected energies, the pickers. */
public final class PvTestSupport {
    public static final String PV_STATION = "2003";

    private PvTestSupport() {
    }

    /**
     * Fills MyDB with the user's companies and stations as the login stores them (getcom_user), and
     * selects company/station (indexes) as the home screen does, for the consumption and PV pages.
     */
    public static void selectStation(String userId, String stationId) {
        Data data = Data.get();
        List<CompanyStationsInfoBean> list = new ArrayList<>();
        int ci = 0, si = 0;
        for (JsonObject c : data.companiesOf(userId)) {
            CompanyStationsInfoBean company = new CompanyStationsInfoBean();
            company.setCID(Long.parseLong(Data.str(c, "id")));
            company.setCName(Data.str(c, "name"));
            List<StationInfoBean> stations = new ArrayList<>();
            for (JsonObject s : data.stationsOf(Data.str(c, "id"))) {
                StationInfoBean st = new StationInfoBean();
                st.setID(Long.parseLong(Data.str(s, "id")));
                st.setName(Data.str(s, "name"));
                st.setResource_type_id(Data.str(s, "resource_type_id"));
                st.setCID(company.getCID());
                st.setCName(company.getCName());
                if (stationId.equals(Data.str(s, "id"))) {
                    ci = list.size();
                    si = stations.size();
                }
                stations.add(st);
            }
            company.setStations(stations);
            list.add(company);
        }
        MyDB db = MyDB.getInstance(RuntimeEnvironment.getApplication());
        for (String t : new String[]{"company", "station", "companypv", "stationpv"}) db.clearTableContent(t);
        db.save(list);
        db.savePv(list);
        MyTools.putCompanyId(ci);
        MyTools.putStationId(si);
        MyTools.putPvCompanyId(ci);
        MyTools.putPvStationId(si);
    }

    /** Energy (kWh) of [from, to) cut at now, as the stand-in reports generation. */
    public static double gen(String id, LocalDateTime from, LocalDateTime to, LocalDateTime now) {
        LocalDateTime end = to.isAfter(now) ? now : to;
        return from.isBefore(end) ? Readings.energy(id, from, end).total : 0;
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

    /** In the latest picker dialog: turns its first wheel to the item shown as text and confirms. */
    public static void pick(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(d.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(text));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the first view under v showing exactly this text. */
    public static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
