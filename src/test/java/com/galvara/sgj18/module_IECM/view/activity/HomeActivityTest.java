/*
 * Drives the legacy HomeActivity under Robolectric with a user logged in and a station selected,
 * and checks the power-use overview that forms its first fragment. The first test compares the
 * grid tiles with HomeEndpoints figures, checks the power-cut dialog that the first load opens,
 * switches tabs, and follows the load tile into PowerActivity. The second test walks the company
 * picker dialog, first to another station and then to a company with no stations, whose tiles then
 * start nothing. The third test posts refresh events while the home is stopped, checks that the
 * cut dialog appears on resume, and reads the overview's private handler to see that the timed
 * reload is dropped on destroy.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import static com.galvara.sgj18.AppTestSupport.waitFor;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.atServerNow;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.text;
import static com.galvara.sgj18.module_IECM.pv.PvTestSupport.two;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.fragment.CompanyPickerTest;
import com.galvara.sgj18.module_IECM.fragment.PowerCutFragment;
import com.galvara.sgj18.module_IECM.pv.PvTestSupport;
import com.galvara.sgj18.module_IECM.view.fragment.EnergyUsingInfoFragment;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.HomeEndpoints;
import com.galvara.sgj18.stub.Readings;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.List;

/** Legacy home: the home a push opens, its five tabs and the power-use overview of the first. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * PV is the photovoltaic point passed to HomeEndpoints.site next to the station.
     */
    private static final String STATION = "2001", PV = "2003";

    @Test
    public void showsTheOverviewTabAndSwitchesTabs() {
        AppTestSupport.loginAs();
        PvTestSupport.selectStation(AppTestSupport.USER_ID, STATION);
        // t0 is taken before the home starts and is handed to atServerNow together with the
        // expected figures' time.
        LocalDateTime t0 = Readings.now();
        // JPushReceiver（extrasparam "4"）：不带参数
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // The overview is the first fragment of the activity's fragment manager.
        EnergyUsingInfoFragment overview = (EnergyUsingInfoFragment) a.getSupportFragmentManager().getFragments().get(0);
        View root = overview.getView();
        GridView gv = root.findViewById(R.id.gv);
        // 站内有光伏：14 格
        assertTrue(waitFor(() -> gv.getAdapter().getCount() == 14 && !"--".equals(text(root, R.id.tv_primary_transformer_counts))));
        assertEquals("2", text(root, R.id.tv_primary_transformer_counts));
        assertEquals(Data.str(Data.get().company("1001"), "user_number"), text(root, R.id.tv_user_number));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_pv).getVisibility());
        atServerNow(t0, now -> {
            LocalDateTime day = now.toLocalDate().atStartOfDay();
            // site returns rows of figures for the day up to now; the checks below read the first
            // column of rows 0, 1 and 3.
            double[][] site = HomeEndpoints.site(STATION, PV, day, day.plusDays(1), now);
            assertEquals(two(site[0][0]), gv.getAdapter().getItem(0));     // 今日实际用电量
            assertEquals(two(site[1][0]), gv.getAdapter().getItem(2));     // 今日购电量
            assertEquals(two(site[3][0]), gv.getAdapter().getItem(8));     // 今日光伏发电量
        });
        // 首次加载弹出该站未结束的停电通知
        DialogFragment cuts = (DialogFragment) overview.getChildFragmentManager().findFragmentByTag("t");
        assertTrue(cuts instanceof PowerCutFragment);
        // One list row is expected for each open notice of the station.
        assertEquals(HomeEndpoints.notices(STATION).size(), ((ListView) cuts.getDialog().findViewById(R.id.lv)).getAdapter().getCount());

        a.findViewById(R.id.tab_application_center).performClick();
        // The application center is the fifth page of the pager, index 4.
        assertEquals(4, ((ViewPager) a.findViewById(R.id.main_content_viewpager)).getCurrentItem());

        // 负荷情况：旧入口只传 type，负荷页按全站打开
        root.findViewById(R.id.rl_load_01).performClick();
        // The tile click only records the started intent, so PowerActivity is built from that
        // intent by hand.
        Intent load = shadowOf(a).getNextStartedActivity();
        assertEquals("EnergyUsingInfo", load.getStringExtra("type"));
        PowerActivity power = Robolectric.buildActivity(PowerActivity.class, load).setup().get();
        // With only the type extra, the device name stays hidden and the pager holds three pages.
        assertEquals(View.GONE, power.findViewById(R.id.tv_dev_name).getVisibility());
        assertEquals(3, ((ViewPager) power.findViewById(R.id.vp_main_power)).getAdapter().getCount());
    }

    /** The company box: another station of a company, then a company without stations, whose tiles open nothing. */
    @Test
    public void theCompanyBoxShowsThePickedStationAndACompanyWithoutStationsOpensNoTile() {
        AppTestSupport.loginAs();
        PvTestSupport.selectStation(AppTestSupport.USER_ID, STATION);
        // The companies are read before the stationless company is stored, so the list does not
        // include it.
        List<CompanyStationsInfoBean> companies = AppTestSupport.companies(AppTestSupport.USER_ID);
        AppTestSupport.storeCompanyWithoutStations("无电站公司");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        EnergyUsingInfoFragment overview = (EnergyUsingInfoFragment) a.getSupportFragmentManager().getFragments().get(0);
        View root = overview.getView();
        // Waiting for the cut dialog ensures the first load has finished before the picker is
        // used.
        assertTrue(waitFor(() -> overview.getChildFragmentManager().findFragmentByTag("t") != null));

        root.findViewById(R.id.rl_company).performClick();
        ExpandableListView elv = companyBox();
        // Clicking position 0 and then position 2 ends on the first company's second station, as
        // the label check confirms.
        CompanyPickerTest.click(elv, 0);
        CompanyPickerTest.click(elv, 2);
        assertEquals(companies.get(0).getStations().get(1).getName(), text(root, R.id.tv_station));

        root.findViewById(R.id.rl_company).performClick();
        // Position companies.size() picks the stationless company, as the company label check
        // below confirms.
        CompanyPickerTest.click(companyBox(), companies.size());
        assertEquals("无电站公司", text(root, R.id.tv_company));
        assertEquals("", text(root, R.id.tv_station));
        // Earlier starts are cleared, so the null check below sees only what the tile click
        // starts.
        shadowOf(a).clearNextStartedActivities();
        root.findViewById(R.id.rl_load_01).performClick();
        assertEquals("该设备暂无数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * The companies come while the home is stopped: their first load's power cuts show once it
     * starts again. The timed reload ends with the view.
     */
    @Test
    public void powerCutsComingWhileStoppedShowOnReturnAndTheReloadEndsWithTheView() throws Exception {
        AppTestSupport.loginAs();
        // USER3 has no companies stored, so the first load finds nothing to show.
        AppTestSupport.storeCompanies(AppTestSupport.USER3_ID);   // none yet
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        EnergyUsingInfoFragment overview = (EnergyUsingInfoFragment) c.get().getSupportFragmentManager().getFragments().get(0);
        // Everything from here to the resume happens while the activity is stopped.
        c.pause().stop();
        PvTestSupport.selectStation(AppTestSupport.USER_ID, STATION);
        EventBus.getDefault().post(new FirstEvent("re"));
        EventBus.getDefault().post(new FirstEvent("refresh0"));
        // The posted events are given a second to run before the home comes back.
        AppTestSupport.idleFor(1000);
        c.start().resume();
        assertTrue(waitFor(() -> overview.getChildFragmentManager().findFragmentByTag("t") instanceof PowerCutFragment));
        // The dialog must be both added and actually showing after the resume.
        assertTrue(((DialogFragment) overview.getChildFragmentManager().findFragmentByTag("t")).getDialog().isShowing());

        // The reload handler is a private field, so reflection is used to reach it; message code 1
        // is the pending timed reload.
        Field field = EnergyUsingInfoFragment.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler reload = (Handler) field.get(overview);
        assertTrue(reload.hasMessages(1));
        c.pause().stop().destroy();
        // Destroying the activity must remove the pending reload message.
        assertFalse(reload.hasMessages(1));
    }

    private static ExpandableListView companyBox() {
        // The dialog opened by the click appears only after the main looper runs its queued work.
        shadowOf(getMainLooper()).idle();
        return (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.elv_company);
    }
}
