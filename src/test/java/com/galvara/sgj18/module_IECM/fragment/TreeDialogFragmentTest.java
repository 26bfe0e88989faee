package com.galvara.sgj18.module_IECM.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.impl.OnTreeSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C2: the station's device tree; the station level is shown grey and can't be picked, the current device is marked. */
@RunWith(RobolectricTestRunner.class)
public class TreeDialogFragmentTest {

    @Test
    public void onlyDevicesArePicked() {
        AppTestSupport.loginAs();
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        TreeDialogFragment d = new TreeDialogFragment();
        Bundle args = new Bundle();
        args.putString("companyId", "2001");
        args.putString("tId", "3014");
        d.setArguments(args);
        d.setOnTreeSelectListener(new OnTreeSelectListener() {
            @Override
            public void select(String name, String id, String type) {
                picked.addAll(Arrays.asList(name, id, type));
            }
        });
        d.show(a.getSupportFragmentManager(), "");
        assertTrue(AppTestSupport.waitFor(() -> node(d, "中央空调") != null));

        assertEquals(ContextCompat.getColor(a, R.color.l_gray), node(d, "东城一号配电房").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(a, R.color.colorAccent), node(d, "空压机房").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(a, R.color.text_color_default_black), node(d, "2#变压器").getCurrentTextColor());

        longPress(node(d, "东城一号配电房"));
        assertEquals("当前无法选择", ShadowToast.getTextOfLatestToast());
        assertTrue(picked.isEmpty());
        assertTrue(d.isAdded());

        longPress(node(d, "中央空调"));
        assertEquals(Arrays.asList("中央空调", "3024", "180"), picked);
        AppTestSupport.idleFor(50);
        assertFalse(d.isAdded());
    }

    private static TextView node(TreeDialogFragment d, String text) {
        return (TextView) com.galvara.sgj18.module_IECM.activity.PowerQualityTestSupport.find(d.getDialog().getWindow().getDecorView(), text);
    }

    private static void longPress(View v) {
        while (!v.isLongClickable()) v = (View) v.getParent();
        v.performLongClick();
        AppTestSupport.idleFor(20);
    }
}
