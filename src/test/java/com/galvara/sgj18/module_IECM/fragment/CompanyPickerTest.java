package com.galvara.sgj18.module_IECM.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.PowerMonitorActivity;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The station sheet (ActionSheetDialog) and CompanyDialogFragment2 as a screen opens them: on
 * PowerMonitorActivity ll_station lists the current company's stations and ll_company the companies
 * with their stations. The screen stores the picked indexes in the stationInfo prefs (MyTools),
 * shows the names and sends the picked station on. (Every company of the data file has stations, so
 * no screen reaches the dialog's answer for a company without any.)
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyPickerTest {

    @Test
    public void pickedStationAndCompanyAreStoredShownAndSentOn() {
        AppTestSupport.loginWithCompanies();
        List<CompanyStationsInfoBean> companies = AppTestSupport.companies(AppTestSupport.USER_ID);
        CompanyStationsInfoBean first = companies.get(0), second = companies.get(1);
        PowerMonitorActivity a = Robolectric.buildActivity(PowerMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PowerMonitorActivity.class)
                        .putExtra("stationId", String.valueOf(first.getStations().get(0).getID()))).setup().get();

        // 变电站表单：本公司的第二个站（表单从 1 数起）
        a.findViewById(R.id.ll_station).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppTestSupport.find(sheet.getWindow().getDecorView(), first.getStations().get(1).getName()).performClick();
        assertFalse(sheet.isShowing());
        assertPicked(a, 0, 1, first);

        // 公司框：展开第二个公司，选它的第一个站
        a.findViewById(R.id.ll_company).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ExpandableListView elv = (ExpandableListView) dialog.findViewById(R.id.elv_company);
        click(elv, 1);
        click(elv, 2);
        assertFalse(dialog.isShowing());
        assertPicked(a, 1, 0, second);
    }

    /** The stored indexes, the names shown, and the station an entry (ll_dianliu) is opened with. */
    private static void assertPicked(PowerMonitorActivity a, int companyIndex, int stationIndex, CompanyStationsInfoBean company) {
        StationInfoBean station = company.getStations().get(stationIndex);
        assertEquals(companyIndex, MyTools.getCompanyId());
        assertEquals(stationIndex, MyTools.getStationId());
        assertEquals(company.getCName(), ((TextView) a.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals(station.getName(), ((TextView) a.findViewById(R.id.tv_station_name)).getText().toString());
        AppTestSupport.idleFor(20);
        a.findViewById(R.id.ll_dianliu).performClick();
        AppTestSupport.idleFor(20);
        assertEquals(String.valueOf(station.getID()), shadowOf(a).getNextStartedActivity().getStringExtra("stationId"));
    }

    /** Clicks the picker's row at a flat position (a company expands, a station picks). */
    public static void click(ExpandableListView elv, int flatPosition) {
        shadowOf(getMainLooper()).idle();
        View row = elv.getChildAt(flatPosition - elv.getFirstVisiblePosition());
        elv.performItemClick(row, flatPosition, elv.getItemIdAtPosition(flatPosition));
        shadowOf(getMainLooper()).idle();
    }
}
