/*
 * Checks the company info screen against Data's records for company 1001 and station 2002, and
 * against what StubServer holds after a save. Before each test, setUp logs in, stores the user's
 * companies and selects company index 0 and station index 1. open waits until the station name is
 * filled. tearDown resets StubServer so that an edit saved by one test does not carry into the
 * next.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.stub.Data;
import com.galvara.sgj18.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The selected company's and station's base info, and editing their contact people. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.loginAs();
        AppTestSupport.storeCompanies(AppTestSupport.USER_ID);
        MyTools.putCompanyId(0);   // 1001
        MyTools.putStationId(1);   // 2002
    }

    @After
    public void tearDown() {
        StubServer.reset();
    }

    private static String text(CompanyInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static CompanyInfoActivity open() {
        CompanyInfoActivity a = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
        // A non-empty station name is taken as the sign that the info has loaded.
        assertTrue(AppTestSupport.waitFor(() -> !text(a, R.id.tv_station_name).isEmpty()));
        return a;
    }

    @Test
    public void showsTheStandInsBaseInfoAndReadsAnEditBack() {
        Data data = Data.get();
        JsonObject company = data.company("1001");
        JsonObject station = data.station("2002");
        // The transformer count, point count and run capacity are summed over every station of
        // company 1001, not just the selected one; e.g. stations holding 630 and 400 kVA
        // transformers give 2台 and 1030kVA.
        int transformers = 0, points = 0;
        double kva = 0;
        for (JsonObject s : data.stationsOf("1001")) {
            for (JsonObject t : data.devicesOf(Data.str(s, "id"), "transformer")) {
                transformers++;
                kva += Data.num(t, "rated_kva", 0);
            }
            points += data.devicesOf(Data.str(s, "id"), "point").size();
        }

        CompanyInfoActivity a = open();
        assertEquals(Data.str(company, "name"), text(a, R.id.tv_company_name));
        assertEquals(Data.str(company, "area"), text(a, R.id.tv_acreage));
        assertEquals(Data.str(company, "register_funds"), text(a, R.id.tv_registered_money));
        assertEquals(transformers + "台", text(a, R.id.tv_transf_num));
        assertEquals(points + "个", text(a, R.id.tv_monitorsite_num));
        assertEquals(Data.str(company, "contract_capacity") + "kVA", text(a, R.id.tv_contract_cap));
        // The cast to long drops any fraction, so 1030.5 kVA is expected as 1030kVA.
        assertEquals((long) kva + "kVA", text(a, R.id.tv_run_cap));
        assertEquals(Data.str(company, "elec_responser"), text(a, R.id.et_com_manager));
        assertEquals(Data.str(station, "name"), text(a, R.id.tv_station_name));
        assertEquals(Data.str(station, "user_number"), text(a, R.id.tv_use_num));
        assertEquals(Data.str(station, "elec_responser"), text(a, R.id.et_charger));
        assertEquals(Data.str(station, "line_in_name"), text(a, R.id.tv_line_name));

        ((EditText) a.findViewById(R.id.et_com_manager)).setText("王建国");
        ((EditText) a.findViewById(R.id.et_com_manager_phone)).setText("13911112222");
        ((EditText) a.findViewById(R.id.et_charger)).setText(" 李电工 ");
        ((EditText) a.findViewById(R.id.et_charger_phone)).setText("13733334444");
        // A successful commit finishes the activity and shows the success toast.
        a.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppTestSupport.waitFor(a::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A fresh activity reads the contacts back from StubServer; the charger name typed with
        // spaces around it must come back trimmed.
        CompanyInfoActivity b = open();
        assertEquals("王建国", text(b, R.id.et_com_manager));
        assertEquals("13911112222", text(b, R.id.et_com_manager_phone));
        assertEquals("李电工", text(b, R.id.et_charger));
        assertEquals("13733334444", text(b, R.id.et_charger_phone));
        // 同公司的其他变电站不受影响
        assertEquals(Data.str(data.station("2001"), "elec_responser"),
                StubServer.state("stations", "id", "2001").get(0).getAsJsonObject().get("elec_responser").getAsString());
    }

    @Test
    public void anEmptyContactIsNotSent() {
        CompanyInfoActivity a = open();
        ((EditText) a.findViewById(R.id.et_com_manager)).setText("王建国");
        ((EditText) a.findViewById(R.id.et_charger_phone)).setText("  ");
        // The charger phone holds only spaces, which counts as empty. The screen must show the
        // phone prompt, stay open and send nothing, so the company's manager in StubServer keeps
        // its original value even though the name field was changed.
        a.findViewById(R.id.btn_commit).performClick();

        // Gives any request started by the click time to reach StubServer before its state is
        // read.
        AppTestSupport.idleFor(300);
        assertEquals("请输入负责人电话", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(Data.str(Data.get().company("1001"), "elec_responser"),
                StubServer.state("companies", "id", "1001").get(0).getAsJsonObject().get("elec_responser").getAsString());
    }
}
