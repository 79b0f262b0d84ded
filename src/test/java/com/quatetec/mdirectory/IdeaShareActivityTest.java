package com.quatetec.mdirectory;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.quatetec.apistub.ApiStubServer;
import com.quatetec.mdirectory.testing.TestSupport;

import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing an idea with the app's API (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class IdeaShareActivityTest {
    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    @Test
    public void anEmptyIdeaIsNotSentAWrittenOneIsAndTheScreenCloses() throws Exception {
        IdeaShareActivity screen = Robolectric.buildActivity(IdeaShareActivity.class).setup().get();
        screen.findViewById(R.id.bt_send).performClick();
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_idea_box)).setText("Add a dark theme");
        screen.findViewById(R.id.bt_send).performClick();
        TestSupport.waitFor(screen::isFinishing);
        List<ApiStubServer.Received> ideas = api.server.received("idea");
        assertEquals(1, ideas.size());
        assertEquals("Add a dark theme", ideas.get(0).fields.get("idea"));
    }
}
