/*
 * Checks the idea screen's three outcomes against the stub API server held by the
 * TestSupport.ApiServer rule. An empty box sends nothing and keeps the screen open; a send to a
 * failing base URL toasts and keeps the typed text; a send to the working base URL posts the text
 * under the field name idea and finishes the screen.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.quatetec.apistub.ApiStubServer;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.testing.TestSupport;

import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing an idea with the app's API. */
@RunWith(RobolectricTestRunner.class)
public class IdeaShareActivityTest {
    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    @Test
    public void anEmptyIdeaIsNotSentAFailedSendKeepsTheTextASentOneCloses() throws Exception {
        IdeaShareActivity screen = Robolectric.buildActivity(IdeaShareActivity.class).setup().get();
        screen.findViewById(R.id.bt_send).performClick();
        // An empty idea leaves the screen open with nothing sent.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_idea_box)).setText("Add a dark theme");
        // Appending down/ sends the request to a path under the stub that this test expects to
        // fail.
        AppState.apiBaseUrl = api.server.baseUrl() + "down/";
        screen.findViewById(R.id.bt_send).performClick();
        // The reply arrives asynchronously, so waitFor polls until a toast exists before its text
        // is read.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("Add a dark theme", ((EditText) screen.findViewById(R.id.et_idea_box)).getText().toString());

        AppState.apiBaseUrl = api.server.baseUrl();
        screen.findViewById(R.id.bt_send).performClick();
        TestSupport.waitFor(screen::isFinishing);
        List<ApiStubServer.Received> ideas = api.server.received("idea");
        // A single record under this name: the empty click and the failed send added none.
        assertEquals(1, ideas.size());
        assertEquals("Add a dark theme", ideas.get(0).fields.get("idea"));
    }
}
