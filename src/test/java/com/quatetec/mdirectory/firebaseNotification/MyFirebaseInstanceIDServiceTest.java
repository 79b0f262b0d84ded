/*
 * Checks that a new messaging token is sent to the API's register_device endpoint together with
 * the device's Android id. The test sets ANDROID_ID, builds the NEW_TOKEN intent and confirms that
 * the manifest resolves it to MyFirebaseInstanceIDService. It then starts the service through
 * Robolectric and polls the API rule until a register_device request is recorded, and reads that
 * request's fields back.
 */
package com.quatetec.mdirectory.firebaseNotification;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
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

/** A new messaging token, resolved by its action, is registered with the app's API under the device's id. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {
    /**
     * Runs the API server around each test; requests the service sends are recorded there and read
     * back by endpoint name.
     */
    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    @Test
    public void aNewTokenReachesTheServerWithTheDeviceId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");

        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").setPackage(app.getPackageName());
        token.putExtra("token", "token-1");
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                app.getPackageManager().resolveService(token, 0).serviceInfo.name);
        Robolectric.buildService(MyFirebaseInstanceIDService.class, token).create().startCommand(0, 1);
        // Polls until the request is recorded, since it may arrive after startCommand returns.
        TestSupport.waitFor(() -> !api.server.received("register_device").isEmpty());
        List<ApiStubServer.Received> registered = api.server.received("register_device");
        assertEquals("device-42", registered.get(0).fields.get("device_id"));
        assertEquals("token-1", registered.get(0).fields.get("token"));
        // Besides going to the server, the new token is kept in AppState.sessionToken.
        assertEquals("token-1", AppState.sessionToken);
    }
}
