/*
 * Opens the station diagram page the way the home drawer does and checks what it shows for two
 * stations. Setup logs in with the company list and selects company 0 and station 0. The test then
 * launches TempActivity with tag "pic". It checks that the WebView loads a graph URL built from
 * the station's pic_id in the stub data, and that the station name is shown. Last, it picks a
 * second station that has no diagram from the station sheet. The WebView should then be hidden, a
 * tip shown, and the stored station id set to 1.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.TempActivity;
import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-line diagram of the selected station, opened as TempActivity opens it (tag "pic"). */
@RunWith(RobolectricTestRunner.class)
public class PrimaryFigureFragmentTest {

    /**
     * Every test starts logged in with station 0 selected. The expected name and the "2001"
     * diagram row below depend on this.
     */
    @Before
    public void setUp() {
        AppTestSupport.loginWithCompanies();
        MyTools.putCompanyId(0);   // 东城精密机械有限公司
        MyTools.putStationId(0);   // 东城一号配电房（2001）
    }

    @Test
    public void webViewShowsTheStationsDiagramAndATipWhenItHasNone() {
        Activity a = Robolectric.buildActivity(TempActivity.class, drawer("pic")).setup().get();
        WebView wv = a.findViewById(R.id.wv_primary_figure);
        // Waits for the shadow WebView to record a load, because reading the URL at once could
        // still give null.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null));
        // The expected pic id comes from the stub data row for station "2001", so the test follows
        // the fixture instead of a hard-coded id.
        String pic = Data.str(Data.get().one("diagrams", "station", "2001"), "pic_id");
        // For example, a pic_id of "p1" must give Constants.URL + "graph/?picId=p1#/graph".
        assertEquals(Constants.URL + "graph/?picId=" + pic + "#/graph", shadowOf(wv).getLastLoadedUrl());
        assertEquals("东城一号配电房", ((TextView) a.findViewById(R.id.tv_station_name)).getText().toString());

        // 换到没有一次图的站（东城二号配电房 2002）：WebView 收起，显示提示
        assertEquals(null, Data.get().one("diagrams", "station", "2002"));
        // Tapping the station row opens a dialog, and getLatestDialog returns the most recently
        // shown one.
        a.findViewById(R.id.ll_station).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Looks up the option by its visible text inside the dialog's window.
        AppTestSupport.find(sheet.getWindow().getDecorView(), "东城二号配电房").performClick();
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, wv.getVisibility());
        // The stored selection moves from 0 to 1, which is the station's position and not its code
        // 2002.
        assertEquals(1, MyTools.getStationId());
    }

    /** The Intent of the home drawer's entry: TempActivity with the page's tag. */
    private static Intent drawer(String tag) {
        // The tag extra tells TempActivity which page to show.
        return new Intent(RuntimeEnvironment.getApplication(), TempActivity.class).putExtra("tag", tag);
    }
}
