/*
 * Tests FishMainActivity as the home drawer's fish item starts it for a company, which comes in
 * the Intent as resourceId and resourceName. Keeper and pond lists come from the data file through
 * Data, and the expected readings and curves come from FishEndpoints. State shared across starts
 * includes MyDB's user and loca tables, which setUp empties, the login prefs, and the location
 * index in MyTools.getId2. Each test waits until the keepers have arrived and the real-data page
 * shows a time before it touches the pickers or the pages, because the pages are built only then.
 */
package com.galvara.sgj18.fish;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.HomeActivityNew;
import com.galvara.sgj18.module_IECM.activity.HomeActivityNewTest;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.fragment.CompanyPickerTest;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.StubServer;
import com.galvara.sgj18.stub.FishEndpoints;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fish-pond water monitoring, opened from the home drawer (鱼塘监测) with the selected company,
 * the resource whose pond keepers it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FishMainActivityTest {

    /** The company whose keepers are shown, and its station the home is on. */
    private static final String OWNER = "1002", OWNER_NAME = "南湖食品有限公司", OWNER_STATION = "2004";
    /**
     * Field codes read from a reading row, paired by index with the view ids that show them (CG
     * with CG_IDS, DL with DL_IDS); each pair of arrays must keep the same length and order.
     */
    private static final String[] CG = {"RJY", "SW", "PH"};
    private static final int[] CG_IDS = {R.id.tv_rjy, R.id.tv_sw, R.id.tv_ph};
    private static final String[] DL = {"AD", "YXSY", "ZL", "ZD", "GMSJ"};
    private static final int[] DL_IDS = {R.id.tv_ad, R.id.tv_yxsy, R.id.tv_zl, R.id.tv_zd, R.id.tv_gmsj};

    /**
     * The owner's keepers in data-file order. Tests use their indexes as picker positions, so they
     * rely on the app listing keepers in this same order.
     */
    private List<JsonObject> keepers;

    @Before
    public void setUp() {
        AppTestSupport.loginAs();
        // MyDB is a process-wide singleton that outlives each test's app: start with no cached keepers
        MyDB db = MyDB.getInstance(RuntimeEnvironment.getApplication());
        // Removes cached keepers and locations that an earlier test left in the shared database.
        db.clearTableContent("user");
        db.clearTableContent("loca");
        keepers = Data.get().all("fish_users", "owner", OWNER);
    }

    @Test
    public void showsTheLatestReadingAndTheRowsBetweenTwoTimes() {
        // Starts through the home and its drawer, so the Intent carries the extras the app itself
        // builds.
        FishMainActivity a = start(OWNER_STATION);
        String pond = ponds(0).get(0);
        // the pages exist once the keepers have arrived
        assertTrue(AppTestSupport.waitFor(() -> a.realDataFragment != null
                && !text(a.realDataFragment.getView(), R.id.tv_time1).isEmpty()));
        // With nothing picked yet, the first keeper is the one shown.
        assertEquals(Data.str(keepers.get(0), "name"), a.tvUsername.getText().toString());
        // Every keeper of the owner is cached in MyDB's user table.
        assertEquals(keepers.size(), MyDB.getInstance(a).getUserInfo().size());

        View real = a.realDataFragment.getView();
        // The shown time is parsed with the stub server's own time format; the test fails here if
        // the two formats differ.
        LocalDateTime shownAt = LocalDateTime.parse(text(real, R.id.tv_time1), StubServer.TIME);
        // The latest reading must not be in the future and must be less than 16 minutes old.
        assertTrue(!shownAt.isAfter(LocalDateTime.now()) && shownAt.isAfter(LocalDateTime.now().minusMinutes(16)));
        assertShows(real, FishEndpoints.row(pond, shownAt), true);
        // tv_time2 shows the dltime of the same row as the probe values.
        assertEquals(FishEndpoints.row(pond, shownAt).get("dltime").getAsString(), text(real, R.id.tv_time2));

        View his = a.hisDataFragment.getView();
        ListView lv = (ListView) his.findViewById(R.id.lv);
        // Waits for the default history rows first, so the first-row check below cannot pass on an
        // empty list.
        assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter().getCount() > 0));
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Clamps to the 28th, so the day wheel position (day − 1) exists whatever the month;
        // yesterday the 31st becomes the 28th.
        LocalDate day = yesterday.getDayOfMonth() > 28 ? yesterday.withDayOfMonth(28) : yesterday;
        LocalDateTime from = day.atTime(7, 50), to = day.atTime(11, 5, 30);
        his.findViewById(R.id.ll_start_time).performClick();
        pickTime(from);
        // The start of 7:50 is not a reading time; the first row shown is the 8:00 reading.
        assertTrue(AppTestSupport.waitFor(() -> rowText(lv, 0, R.id.tv_time).equals(StubServer.TIME.format(day.atTime(8, 0)))));
        his.findViewById(R.id.ll_end_time).performClick();
        pickTime(to);
        List<JsonObject> rows = FishEndpoints.rows(pond, from, to);
        // From 8:00 to 11:05:30 the stub server gives 13 rows, which is what readings 15 minutes
        // apart give through 11:00 (3 × 4 + 1).
        assertEquals(13, rows.size());
        assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter().getCount() == rows.size()));
        // Checks only the first and the last row.
        for (int i : new int[]{0, rows.size() - 1}) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(rows.get(i).get("cgtime").getAsString(), text(row, R.id.tv_time));
            assertShows(row, rows.get(i), true);
        }
        // tv_dl switches the list to the DL fields, so a row is taken again from the adapter after
        // the switch.
        his.findViewById(R.id.tv_dl).performClick();
        View row = lv.getAdapter().getView(rows.size() - 1, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_dl).getVisibility());
        // In this mode the time column shows the row's dltime instead of its cgtime.
        assertEquals(rows.get(rows.size() - 1).get("dltime").getAsString(), text(row, R.id.tv_time));
        assertShows(row, rows.get(rows.size() - 1), false);
    }

    @Test
    public void pickedLocationAndKeeperReachEveryPageAndStayForTheNextStart() {
        // The same drawer Intent is used for both starts, so the second start can only know the
        // earlier pick from what was stored.
        Intent fromDrawer = drawerIntent(HomeActivityNewTest.start(OWNER_STATION));
        FishMainActivity a = start(fromDrawer);
        // the pages exist once the keepers have arrived
        assertTrue(AppTestSupport.waitFor(() -> a.realDataFragment != null
                && !text(a.realDataFragment.getView(), R.id.tv_time1).isEmpty()));

        // the second pond of the first keeper
        String pond2 = ponds(0).get(1);
        a.llLocation.performClick();
        // Position 1 on the location wheel is the keeper's second pond.
        AppTestSupport.pick(1);
        assertEquals(Data.str(Data.get().one("fish_ponds", "id", pond2), "name"), a.tvLocation.getText().toString());
        // The picked location index is kept in MyTools.
        assertEquals(1, MyTools.getId2());
        assertTrue(AppTestSupport.waitFor(() -> showsReadingOf(a, pond2)));
        LocalDate y = LocalDate.now().minusDays(1);
        JsonObject curves = FishEndpoints.curves(pond2, y.atStartOfDay(), y.atTime(23, 59, 59));
        LineChart cg = (LineChart) a.hisLineFragment.getView().findViewById(R.id.linechart1);
        // The chart is ready once its first data set ends with the last of the 96 RJY points for
        // yesterday (index 95).
        assertTrue(AppTestSupport.waitFor(() -> cg.getData() != null
                && lastY(cg, 0) == curves.getAsJsonArray("RJY").get(95).getAsFloat()));
        assertEquals(96, cg.getData().getDataSetByIndex(0).getEntryCount());
        LineChart dl = (LineChart) a.hisLineFragment.getView().findViewById(R.id.linechart2);
        JsonArray gmsj = curves.getAsJsonArray("GMSJ");
        // Data set 4 of the second chart is GMSJ, the fifth DL field.
        assertEquals(gmsj.get(gmsj.size() - 1).getAsFloat(), lastY(dl, 4), 0f);

        // the second keeper: its first pond
        a.llUser.performClick();
        AppTestSupport.pick(1);
        String pond3 = ponds(1).get(0);
        assertEquals(Data.str(keepers.get(1), "name"), a.tvUsername.getText().toString());
        // Picking another keeper resets the location index to its first pond.
        assertEquals(0, MyTools.getId2());
        assertTrue(AppTestSupport.waitFor(() -> showsReadingOf(a, pond3)));

        // Not waited on: the stored keeper must be shown as soon as setup() returns.
        FishMainActivity again = start(fromDrawer);
        assertEquals(Data.str(keepers.get(1), "name"), again.tvUsername.getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> again.realDataFragment != null && again.realDataFragment.getView() != null
                && showsReadingOf(again, pond3)));
    }

    @Test
    public void aKeeperWithoutPondsAndAReloadKeepThePagesWhole() throws Exception {
        FishMainActivity a = start(OWNER_STATION);
        assertTrue(AppTestSupport.waitFor(() -> a.realDataFragment != null
                && !text(a.realDataFragment.getView(), R.id.tv_time1).isEmpty()));
        // the last keeper has no pond: its name, and no location
        int last = keepers.size() - 1;
        // The data file must give the last keeper no pond, or this test checks nothing.
        assertTrue(ponds(last).isEmpty());
        a.llUser.performClick();
        AppTestSupport.pick(last);
        assertEquals(Data.str(keepers.get(last), "name"), a.tvUsername.getText().toString());
        assertEquals("", a.tvLocation.getText().toString());

        // the reload event builds the four pages and their four tabs again; the shown pages take the next pick
        EventBus.getDefault().post(new FirstEvent("re"));
        // Lets the event's handling run on the main looper.
        AppTestSupport.idleFor(50);
        // Reads the bar's private item list by reflection; 4 shows the tabs were built again
        // rather than added to the old ones.
        Field tabs = BottomNavigationBar.class.getDeclaredField("mBottomNavigationItems");
        tabs.setAccessible(true);
        assertEquals(4, ((List<?>) tabs.get(a.bottomNavigationBar)).size());
        AppTestSupport.idleFor(50);   // butterknife takes one click a frame
        a.llUser.performClick();
        AppTestSupport.pick(0);
        String pond = ponds(0).get(0);
        // The getView check allows for the pages having just been built again.
        assertTrue(AppTestSupport.waitFor(() -> a.realDataFragment.getView() != null && showsReadingOf(a, pond)));
    }

    @Test
    public void theDrawerOpensThePondsOfTheCompanyPickedInTheHomeHeader() {
        HomeActivityNew home = HomeActivityNewTest.start(OWNER_STATION);
        Intent first = drawerIntent(home);
        // The drawer passes the company of the station the home is on.
        assertEquals(OWNER, first.getStringExtra("resourceId"));
        assertEquals(OWNER_NAME, first.getStringExtra("resourceName"));

        // 公司框：展开第一个公司，选它的第一个站
        home.findViewById(R.id.ll_company).performClick();
        // Lets the company dialog show before it is looked up.
        shadowOf(getMainLooper()).idle();
        ExpandableListView elv = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.elv_company);
        // Position 0 is the first company's header; once it is expanded, position 1 is its first
        // station.
        CompanyPickerTest.click(elv, 0);
        CompanyPickerTest.click(elv, 1);
        // A new drawer Intent, taken after the pick, carries the newly picked company.
        FishMainActivity a = start(drawerIntent(home));
        JsonObject other = Data.get().company("1001");
        assertEquals(Data.str(other, "name"), a.getIntent().getStringExtra("resourceName"));
        JsonObject keeper = Data.get().all("fish_users", "owner", "1001").get(0);
        // Waits because the keepers of company 1001 arrive after the screen starts.
        assertTrue(AppTestSupport.waitFor(() -> Data.str(keeper, "name").equals(a.tvUsername.getText().toString())));
    }

    @Test
    public void aResourceWithoutKeepersShowsNothingToPick() {
        // Resource 2001 has no keepers in the data file, so the keeper list comes back empty.
        FishMainActivity a = start(new Intent(RuntimeEnvironment.getApplication(), FishMainActivity.class)
                .putExtra("resourceId", "2001").putExtra("resourceName", OWNER_NAME));
        // There is no answer to wait for here, so the looper runs for a fixed second instead.
        AppTestSupport.idleFor(1000);
        assertTrue(MyDB.getInstance(a).isUserEmpty());
        // Without keepers the pages are never built.
        assertNull(a.realDataFragment);
        a.llUser.performClick();
        AppTestSupport.idleFor(50);   // butterknife takes one click a frame
        a.llLocation.performClick();
        AppTestSupport.idleFor(50);
        // Neither tap opens a picker when there is nothing to pick.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ------------------------------------------------------------------ helpers

    /** The home on a station of the company, then its drawer item 鱼塘监测: the fish screen the app starts. */
    private static FishMainActivity start(String station) {
        // Starts the home on the station, then follows its drawer item to the fish screen.
        return start(drawerIntent(HomeActivityNewTest.start(station)));
    }

    private static FishMainActivity start(Intent intent) {
        return Robolectric.buildActivity(FishMainActivity.class, intent).setup().get();
    }

    /**
     * Taps the drawer's fish item and returns the Intent the home starts; it fails if any other
     * screen is started.
     */
    private static Intent drawerIntent(HomeActivityNew home) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.id_fish, 0);
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(FishMainActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * The ids of the ponds owned by the keeper at this index, in data-file order.
     */
    private List<String> ponds(int keeper) {
        List<String> out = new ArrayList<>();
        for (JsonObject p : Data.get().all("fish_ponds", "user", Data.str(keepers.get(keeper), "id"))) out.add(Data.str(p, "id"));
        return out;
    }

    /** The real-data page shows the stand-in's reading of the pond at the time it shows. */
    private static boolean showsReadingOf(FishMainActivity a, String pond) {
        // Checks all eight fields against the stub server's row for the time shown, not just the
        // time.
        View v = a.realDataFragment.getView();
        String t = text(v, R.id.tv_time1);
        // An empty time means the page has no reading yet, so there is no row to compare.
        if (t.isEmpty()) return false;
        JsonObject r = FishEndpoints.row(pond, LocalDateTime.parse(t, StubServer.TIME));
        for (int k = 0; k < CG.length; k++) if (!r.get(CG[k]).getAsString().equals(text(v, CG_IDS[k]))) return false;
        for (int k = 0; k < DL.length; k++) if (!r.get(DL[k]).getAsString().equals(text(v, DL_IDS[k]))) return false;
        return true;
    }

    private static void assertShows(View v, JsonObject r, boolean probe) {
        // Probe rows check the CG fields and their views; otherwise the DL fields; the field code
        // is the message of each failed assertion.
        String[] codes = probe ? CG : DL;
        int[] ids = probe ? CG_IDS : DL_IDS;
        for (int k = 0; k < codes.length; k++) assertEquals(codes[k], r.get(codes[k]).getAsString(), text(v, ids[k]));
    }

    private static float lastY(LineChart chart, int set) {
        // The last entry of the data set; it throws if the set is empty.
        ILineDataSet s = chart.getData().getDataSetByIndex(set);
        return s.getEntryForIndex(s.getEntryCount() - 1).getY();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView lv, int i, int id) {
        ListAdapter ad = lv.getAdapter();
        // Gives an empty string while the list has fewer than i + 1 rows, so waitFor can keep
        // polling instead of failing.
        return ad.getCount() > i ? text(ad.getView(i, null, lv), id) : "";
    }

    private static void pickTime(LocalDateTime t) {
        // Wheel positions from a time: year Y gives Y − 1900, month 3 gives 2, day 5 gives 4, and
        // 7:50:00 gives 7, 50, 0.
        AppTestSupport.pick(t.getYear() - 1900, t.getMonthValue() - 1, t.getDayOfMonth() - 1, t.getHour(), t.getMinute(), t.getSecond());
    }
}
