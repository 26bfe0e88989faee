package com.galvara.sgj18;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.utils.Utility;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.StubServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the users of stubs/server/data/stub-data.json with their plain passwords,
 * a login as the login screen leaves it (with MyDB's company list), waiting for answers that
 * Retrofit/Volley deliver on the main looper, and finding views in a dialog.
 */
public final class AppTestSupport {
    /** 张三: companies 1001 (stations 2001, 2002, PV 2003) and 1002 (station 2004). */
    public static final String USER_ID = "501", USERCODE = "zhangsan", PASSWORD = "sgj123456";
    /** 李四: company 1002 only. */
    public static final String USER2_ID = "502", USER2_CODE = "lisi", USER2_PASSWORD = "lisi2024";
    /** 王五: no company. */
    public static final String USER3_ID = "503", USER3_CODE = "wangwu", USER3_PASSWORD = "ww2024";

    private AppTestSupport() {
    }

    /** Starts the stand-in and writes the "login" prefs as a successful login does. */
    public static void loginAs(String userId, String usercode, String password) {
        StubServer.ensureStarted();
        enableClicks();
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("usercode", usercode)
                .putString("password", Utility.stringToMD5(password))
                .putString("userId", userId)
                .putString("temp10", "1")
                .putLong("loginTime", System.currentTimeMillis() / 1000)
                .commit();
    }

    /**
     * ButterKnife drops a click that follows another before the main looper ran again; its flag is
     * static, so a test that ended right after a click would swallow the next test's first click.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void loginAs() {
        loginAs(USER_ID, USERCODE, PASSWORD);
    }

    /** Logs in as 张三 and fills MyDB's company/station tables as the login does. */
    public static void loginWithCompanies() {
        loginAs();
        storeCompanies(USER_ID);
    }

    /** The user's companies of the data file with their stations, as the login builds them from getcom_user. */
    public static List<CompanyStationsInfoBean> companies(String userId) {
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
        return list;
    }

    /** Fills MyDB's company/station tables with {@link #companies} of the user, as the login does; gives that list. */
    public static List<CompanyStationsInfoBean> storeCompanies(String userId) {
        List<CompanyStationsInfoBean> list = companies(userId);
        MyDB db = MyDB.getInstance(RuntimeEnvironment.getApplication());
        db.clearTableContent("company");
        db.clearTableContent("station");
        db.save(list);
        return list;
    }

    /** Adds to the stored companies one (id 1009) that has no station. */
    public static void storeCompanyWithoutStations(String name) {
        CompanyStationsInfoBean empty = new CompanyStationsInfoBean();
        empty.setCID(1009);
        empty.setCName(name);
        empty.setStations(new ArrayList<StationInfoBean>());
        MyDB.getInstance(RuntimeEnvironment.getApplication()).save(Collections.singletonList(empty));
    }

    /** The first view under v showing exactly this text; null when none. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under v of this type; null when none. */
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

    /** The wheels of the latest picker dialog, in order. */
    public static List<NumberPicker> wheels() {
        List<NumberPicker> out = new ArrayList<>();
        collect(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), out);
        return out;
    }

    /** Turns the latest picker's wheels to these positions and confirms it. */
    public static void pick(int... positions) {
        List<NumberPicker> wheels = wheels();
        for (int i = 0; i < positions.length; i++) wheels.get(i).setValue(positions[i]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
    }

    /** Turns the latest picker's first wheel to the item shown as text and confirms it. */
    public static void pick(String text) {
        pick(Arrays.asList(wheels().get(0).getDisplayedValues()).indexOf(text));
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Runs the main looper until cond holds or timeoutMs has passed; gives cond's last value. */
    public static boolean waitFor(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static boolean waitFor(BooleanSupplier cond) {
        return waitFor(cond, 10000);
    }

    /** Runs the main looper for ms: for checks that something did not happen. */
    public static void idleFor(long ms) {
        waitFor(() -> false, ms);
    }
}
