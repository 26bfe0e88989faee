/*
 * Starts the first-run introduction with an empty intent and checks that its OK button opens
 * LoginNewActivity and finishes the introduction.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.view.activity.LoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run introduction (started by SplashActivity with no extras) goes on to the login. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void buttonGoesOnToLogin() {
        FirstActivity a = Robolectric.buildActivity(FirstActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.btn_ok).performClick();
        // Robolectric records the activities that were started; this reads the one the button
        // started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        // The introduction must close once it has started the login.
        assertTrue(a.isFinishing());
    }
}
