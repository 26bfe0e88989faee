/*
 * Before each test it logs in as the second user. The first test answers two questions, enters
 * text padded with spaces and commits. It waits for the screen to finish and checks the newly
 * stored suggestion's tags, trimmed content and type, and that the toast equals the stored reply.
 * The second test commits blank text with no answers and checks that a toast appears, the screen
 * stays open and nothing is stored. StubServer.state counts the user's suggestions before and
 * after, so earlier records don't affect the checks.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.widget.EditText;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Complaint/suggestion feedback, started from the user center with no extras. */
@RunWith(RobolectricTestRunner.class)
public class UserComplaintSuggestActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.loginAs(AppTestSupport.USER2_ID, AppTestSupport.USER2_CODE, AppTestSupport.USER2_PASSWORD);
    }

    @Test
    public void submitsAnswersAndTextForTheUser() {
        UserComplaintSuggestActivity a = Robolectric.buildActivity(UserComplaintSuggestActivity.class).setup().get();
        int before = StubServer.state("suggestions", "userid", AppTestSupport.USER2_ID).size();
        // Answering yes to question 1 and no to question 2 is expected to store tag1 "1" and tag2
        // "0". The unanswered question 3 is stored as "0" too.
        a.findViewById(R.id.arb_01_yes).performClick();
        a.findViewById(R.id.arb_02_no).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText("  配电房夜间照明不足  ");
        a.findViewById(R.id.btn_commit).performClick();

        // Submitting is asynchronous, so the test waits for the screen to finish before reading
        // the stored records.
        assertTrue(AppTestSupport.waitFor(a::isFinishing));
        JsonArray stored = StubServer.state("suggestions", "userid", AppTestSupport.USER2_ID);
        assertEquals(before + 1, stored.size());
        // The newest suggestion is the last element of the user's list.
        JsonObject s = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("1", s.get("tag1").getAsString());
        assertEquals("0", s.get("tag2").getAsString());
        assertEquals("0", s.get("tag3").getAsString());
        // The surrounding spaces must be trimmed before storing.
        assertEquals("配电房夜间照明不足", s.get("content").getAsString());
        assertEquals("2", s.get("type").getAsString());
        assertEquals(s.get("reply").getAsString(), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("李四"));
    }

    @Test
    public void nothingAnsweredSendsNothing() {
        UserComplaintSuggestActivity a = Robolectric.buildActivity(UserComplaintSuggestActivity.class).setup().get();
        int before = StubServer.state("suggestions", "userid", AppTestSupport.USER2_ID).size();
        ((EditText) a.findViewById(R.id.et_content)).setText("   ");
        a.findViewById(R.id.btn_commit).performClick();

        // A fixed idle is used instead of a wait, because the expected outcome is that nothing is
        // sent and the screen stays open.
        AppTestSupport.idleFor(500);
        assertEquals("您还未做任何操作", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(before, StubServer.state("suggestions", "userid", AppTestSupport.USER2_ID).size());
    }
}
