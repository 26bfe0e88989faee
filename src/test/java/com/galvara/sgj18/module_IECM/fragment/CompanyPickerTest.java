package com.galvara.sgj18.module_IECM.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompanyPickerTest {

    private final List<Object[]> picks = new ArrayList<>();

    @Test
    public void companyDialogReportsCompanyNameAndStationIndex() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyDB db = MyDB.getInstance(activity);
        db.clearTableContent("company");
        db.clearTableContent("station");
        db.save(Arrays.asList(company(1, "甲公司", "甲一站", "甲二站"), company(2, "乙公司", "乙一站", "乙二站"),
                company(3, "丙公司")));

        CompanyDialogFragment2 d = open(activity);
        ExpandableListView elv = (ExpandableListView) d.getDialog().findViewById(R.id.elv_company);
        click(elv, 1);                        // 展开乙公司
        View row = click(elv, 3);             // 乙公司的第二个站
        assertEquals("乙二站", ((TextView) row.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals(Arrays.asList("乙公司", 1), Arrays.asList(picks.get(0)));
        assertFalse(d.isAdded());

        // 没有电站的公司：站序号为 -1
        d = open(activity);
        click((ExpandableListView) d.getDialog().findViewById(R.id.elv_company), 2);
        assertEquals(Arrays.asList("丙公司", -1), Arrays.asList(picks.get(1)));
    }

    @Test
    public void actionSheetPassesOneBasedPosition() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] which = {0};
        ActionSheetDialog sheet = new ActionSheetDialog(activity).builder();
        sheet.setTitle("请选择变电站");
        for (String name : new String[]{"一号站", "二号站"}) {
            sheet.addSheetItem(name, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int w) {
                    which[0] = w;
                }
            });
        }
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "二号站").performClick();
        assertEquals(2, which[0]);
        assertFalse(dialog.isShowing());
    }

    private CompanyDialogFragment2 open(FragmentActivity activity) {
        CompanyDialogFragment2 d = new CompanyDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("tag", "1");
        d.setArguments(bundle);
        d.setOnSelectedListener(new OnSelectetGListener() {
            @Override
            public void onSelected(String company, int id) {
                picks.add(new Object[]{company, id});
            }
        });
        d.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    private static View click(ExpandableListView elv, int flatPosition) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = elv.getChildAt(flatPosition - elv.getFirstVisiblePosition());
        elv.performItemClick(row, flatPosition, elv.getItemIdAtPosition(flatPosition));
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CompanyStationsInfoBean company(long id, String name, String... stations) {
        CompanyStationsInfoBean c = new CompanyStationsInfoBean();
        c.setCID(id);
        c.setCName(name);
        List<StationInfoBean> list = new ArrayList<>();
        for (int i = 0; i < stations.length; i++) {
            StationInfoBean s = new StationInfoBean();
            s.setID(id * 10 + i);
            s.setName(stations[i]);
            s.setCID(id);
            s.setCName(name);
            s.setResource_type_id("1");
            list.add(s);
        }
        c.setStations(list);
        return c;
    }
}
