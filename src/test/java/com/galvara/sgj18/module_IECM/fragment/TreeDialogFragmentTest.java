/*
 * Opens SanXiangNoBalanceActivity for a station, waits for its default device, and taps
 * tv_dev_name to open TreeDialogFragment. The test checks each row's text colour: grey for the
 * station, accent for the current device, default black for another device. It then checks that
 * long-pressing the station row only shows a toast.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.SanXiangNoBalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The station's device tree as the power-quality screens open it from tv_dev_name: the station
 * level is shown grey and can't be picked, the current device is marked. (Picking a device: the
 * power-quality tests.)
 */
@RunWith(RobolectricTestRunner.class)
public class TreeDialogFragmentTest {

    @Test
    public void theStationIsRefusedAndTheCurrentDeviceMarked() {
        AppTestSupport.loginAs();
        SanXiangNoBalanceActivity a = Robolectric.buildActivity(SanXiangNoBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SanXiangNoBalanceActivity.class).putExtra("stationId", "2001")).setup().get();
        TextView dev = a.findViewById(R.id.tv_dev_name);
        // The device name comes from an asynchronous load, and tapping it earlier would open the
        // tree for no current device.
        assertTrue(AppTestSupport.waitFor(() -> "1#进线".equals(dev.getText().toString())));
        dev.performClick();
        AppTestSupport.idleFor(20);
        // The screen shows the dialog under an empty tag, so it is looked up by that tag.
        TreeDialogFragment d = (TreeDialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
        // The tree's rows are built after their data arrives, so the test waits for a known node
        // before reading colours.
        assertTrue(AppTestSupport.waitFor(() -> node(d, "中央空调") != null));

        assertEquals(ContextCompat.getColor(a, R.color.l_gray), node(d, "东城一号配电房").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(a, R.color.colorAccent), node(d, "1#进线").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(a, R.color.text_color_default_black), node(d, "2#变压器").getCurrentTextColor());

        View v = node(d, "东城一号配电房");
        while (!v.isLongClickable()) v = (View) v.getParent();
        v.performLongClick();
        AppTestSupport.idleFor(20);
        assertEquals("当前无法选择", ShadowToast.getTextOfLatestToast());
        // A refused pick leaves the dialog open and the current device unchanged.
        assertTrue(d.isAdded());
        assertEquals("1#进线", dev.getText().toString());
    }

    private static TextView node(TreeDialogFragment d, String text) {
        return (TextView) AppTestSupport.find(d.getDialog().getWindow().getDecorView(), text);
    }
}
