package com.quatetec.mdirectory.firebaseNotification;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.quatetec.apistub.ApiStubServer;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.testing.TestSupport;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new messaging token is registered with the app's API under the device's id (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {
    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    @Test
    public void aNewTokenReachesTheServerWithTheDeviceId() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");

        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("token-1");
        TestSupport.waitFor(() -> !api.server.received("register_device").isEmpty());
        List<ApiStubServer.Received> registered = api.server.received("register_device");
        assertEquals("device-42", registered.get(0).fields.get("device_id"));
        assertEquals("token-1", registered.get(0).fields.get("token"));
        assertEquals("token-1", AppState.sessionToken);
    }
}
