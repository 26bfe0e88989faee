package com.galvara.sgj18.module_IECM.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.stub.Data;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J16: the power-quality hub, opened from the home drawer with the selected station. */
@RunWith(RobolectricTestRunner.class)
public class PowerMonitorActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.loginAs();
        // 公司、变电站表如登录时按 getcom_user 保存
        List<CompanyStationsInfoBean> list = new ArrayList<>();
        for (JsonObject c : Data.get().companiesOf(AppTestSupport.USER_ID)) {
            CompanyStationsInfoBean bean = new CompanyStationsInfoBean();
            bean.setCID(Long.parseLong(Data.str(c, "id")));
            bean.setCName(Data.str(c, "name"));
            List<StationInfoBean> stations = new ArrayList<>();
            for (JsonObject s : Data.get().stationsOf(Data.str(c, "id"))) {
                StationInfoBean st = new StationInfoBean();
                st.setID(Long.parseLong(Data.str(s, "id")));
                st.setName(Data.str(s, "name"));
                st.setResource_type_id(Data.str(s, "resource_type_id"));
                st.setCID(bean.getCID());
                st.setCName(bean.getCName());
                stations.add(st);
            }
            bean.setStations(stations);
            list.add(bean);
        }
        MyDB.getInstance(RuntimeEnvironment.getApplication()).save(list);
    }

    @Test
    public void entriesOpenTheirScreensWithTheStation() {
        PowerMonitorActivity a = Robolectric.buildActivity(PowerMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PowerMonitorActivity.class).putExtra("stationId", "2001")).setup().get();
        assertEquals("东城精密机械有限公司", ((TextView) a.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("东城一号配电房", ((TextView) a.findViewById(R.id.tv_station_name)).getText().toString());

        int[] entries = {R.id.ll_sanxiang, R.id.ll_dianya_piancha, R.id.ll_dianliu, R.id.ll_dianyalv};
        Class<?>[] screens = {SanXiangNoBalanceActivity.class, VolOffActivity.class, IXieBoActivity.class, VXieBoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), open(a, entries[i]).getComponent().getClassName());
            assertEquals("2001", open(a, entries[i]).getStringExtra("stationId"));
        }

        // 换一个变电站后，入口带上新站
        a.findViewById(R.id.ll_station).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        PowerQualityTestSupport.find(sheet.getWindow().getDecorView(), "东城二号配电房").performClick();
        AppTestSupport.idleFor(50);
        assertEquals("东城二号配电房", ((TextView) a.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("2002", open(a, R.id.ll_dianliu).getStringExtra("stationId"));
    }

    private static Intent open(PowerMonitorActivity a, int entry) {
        a.findViewById(entry).performClick();
        AppTestSupport.idleFor(20);
        return shadowOf(a).getNextStartedActivity();
    }
}
