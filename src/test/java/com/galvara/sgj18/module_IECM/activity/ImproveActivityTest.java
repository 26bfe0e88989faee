/*
 * Drives ImproveActivity for one station through a full check and then through a reopen. setUp
 * logs in and overwrites the station's stored check in the shared MyDB with an empty one, so each
 * test starts without a recent result. The first test runs the check and compares each list row's
 * flag with ImproveEndpoints.judge. It derives the expected score by taking each flagged item's
 * deduction from 100, then reopens the screen to see the stored result offered and replayed. The
 * second test stores a check dated just over three days back and expects no offer.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.ImproveBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.stub.ImproveEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The power health check of station 2004, opened from HomeActivityNew (circle_button /
 * drawer id_improve: companyId, stationId, stationName). Its data (improve.json) keeps its power
 * factor below the station's standard today and this month and breaks no other limit.
 */
@RunWith(RobolectricTestRunner.class)
public class ImproveActivityTest {
    static final String COMPANY = "1002", STATION = "2004", STATION_NAME = "南湖配电房";

    @Before
    public void setUp() {
        AppTestSupport.loginAs();
        // MyDB is one instance per JVM: drop the station's stored check of an earlier test
        MyDB.getInstance(RuntimeEnvironment.getApplication()).addImproveInfo(STATION, "0", Collections.emptyList(), "");
    }

    /**
     * Carries the three extras the home screen sends, so both tests and the reopen all target
     * station 2004.
     */
    private static Intent fromHome() {
        return new Intent(RuntimeEnvironment.getApplication(), ImproveActivity.class)
                .putExtra("companyId", COMPANY).putExtra("stationId", STATION).putExtra("stationName", STATION_NAME);
    }

    @Test
    public void findsTheTwoBrokenLimitsScoresThemAndShowsTheStoredResultLater() {
        ImproveActivity a = Robolectric.buildActivity(ImproveActivity.class, fromHome()).setup().get();
        // With only the empty check from setUp stored, no record button is offered.
        assertEquals(View.GONE, a.findViewById(R.id.btn_record).getVisibility());
        Button btn = a.findViewById(R.id.btn);
        btn.performClick();
        // Waits up to 30 seconds for the button to be enabled again with the re-check label, which
        // marks the check as finished.
        assertTrue(AppTestSupport.waitFor(() -> btn.isEnabled() && "重新体检".equals(btn.getText().toString()), 30000));

        // every row is the stand-in's judgement of its item; the flagged ones are the findings
        int score = 100;
        List<String> findings = new ArrayList<>();
        // Together, lv1 to lv4 hold every checked item. Each flag is compared with the item's name
        // as the failure message.
        for (int lv : new int[]{R.id.lv1, R.id.lv2, R.id.lv3, R.id.lv4}) {
            for (ImproveBean b : beans(a, lv)) {
                ImproveEndpoints.Result r = ImproveEndpoints.judge(STATION, b.getItemCode(), b.getType());
                assertEquals(b.getName(), r.flag, b.getFlag());
                if ("1".equals(r.flag)) {
                    findings.add(b.getName() + " " + b.getDev_id());
                    // Example: if both power factor items are flagged with deductions d1 and d2,
                    // the expected score is 100 - d1 - d2. That number is then compared as text
                    // with tv_score.
                    score -= r.deduct;
                }
            }
        }
        // The four lists hold 23 items in all. Findings follow the order of lv1 to lv4, so today's
        // power factor comes before this month's.
        assertEquals(23, count(a, R.id.lv1) + count(a, R.id.lv2) + count(a, R.id.lv3) + count(a, R.id.lv4));
        assertEquals("[功率因数(今日) 2004, 功率因数(本月) 2004]", findings.toString());
        List<String> faults = new ArrayList<>();
        for (ImproveBean b : beans(a, R.id.lv_fault)) faults.add(b.getName() + " " + b.getDev_id());
        // The fault list must hold exactly the flagged items, in the same order.
        assertEquals(findings, faults);
        assertEquals(String.valueOf(score), text(a, R.id.tv_score));
        // Both tv_desc_fault and tv_desc1 show the number of findings, 2.
        assertEquals("2", text(a, R.id.tv_desc_fault));
        assertEquals("2", text(a, R.id.tv_desc1));
        assertEquals("体检结束，发现一些用电异常，请查看结果", text(a, R.id.tv_tip));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_todo).getVisibility());

        // a finding opens its detail screen: the power factor of the station, today's page
        ListView lvFault = a.findViewById(R.id.lv_fault);
        // performItemClick needs a row view. getView with a null convertView builds one for
        // position 0, today's power factor.
        lvFault.performItemClick(lvFault.getAdapter().getView(0, null, lvFault), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(PowerFactoryDMYActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets stationId as a long parsed from the string id, and both tag and
        // type as "1".
        assertEquals(Long.parseLong(STATION), detail.getLongExtra("stationId", 0));
        assertEquals("1", detail.getStringExtra("tag"));
        assertEquals("1", detail.getStringExtra("type"));

        // opened again within three days: the last check is offered and shown as it was
        ImproveActivity again = Robolectric.buildActivity(ImproveActivity.class, fromHome()).setup().get();
        // The tip is also the failure message, so a failure shows the actual text. Only the prefix
        // is fixed.
        assertTrue(text(again, R.id.tv_tip), text(again, R.id.tv_tip).startsWith("您最近三天有体检记录，请保持定期体检！\n上次："));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_record).getVisibility());
        // Replaying the record must restore the score, the faults and the totals as the first
        // screen showed them.
        again.findViewById(R.id.btn_record).performClick();
        assertEquals(String.valueOf(score), text(again, R.id.tv_score));
        faults.clear();
        for (ImproveBean b : beans(again, R.id.lv_fault)) faults.add(b.getName() + " " + b.getDev_id());
        assertEquals(findings, faults);
        assertEquals("2", text(again, R.id.tv_desc_fault));
        // tv_total1 of the reopened screen must equal the row count of lv1 on the first screen.
        assertEquals(String.valueOf(count(a, R.id.lv1)), text(again, R.id.tv_total1));
    }

    @Test
    public void aCheckOlderThanThreeDaysIsNotOffered() {
        ImproveBean b = new ImproveBean();
        b.setName("功率因数(今日)");
        b.setType("1");
        b.setItemCode("COS");
        b.setMessage("正常");
        b.setDev_id(STATION);
        b.setFlag("0");
        b.setTag("1");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Dated three days and 60 seconds before now, in the same pattern as the stored time, so
        // the check lies just outside the three-day window.
        MyDB.getInstance(RuntimeEnvironment.getApplication()).addImproveInfo(STATION, "100", Collections.singletonList(b),
                f.format(new Date(System.currentTimeMillis() - (3L * 24 * 3600 + 60) * 1000)));

        ImproveActivity a = Robolectric.buildActivity(ImproveActivity.class, fromHome()).setup().get();
        assertEquals("您已经很久没有体检了，建议您立即体检", text(a, R.id.tv_tip));
        assertEquals(View.GONE, a.findViewById(R.id.btn_record).getVisibility());
    }

    /**
     * Copies every adapter item of the list and casts each to ImproveBean, so a row of another
     * type makes the cast fail.
     */
    private static List<ImproveBean> beans(ImproveActivity a, int lv) {
        ListAdapter ad = ((ListView) a.findViewById(lv)).getAdapter();
        List<ImproveBean> out = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) out.add((ImproveBean) ad.getItem(i));
        return out;
    }

    private static int count(ImproveActivity a, int lv) {
        return ((ListView) a.findViewById(lv)).getAdapter().getCount();
    }

    private static String text(ImproveActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
