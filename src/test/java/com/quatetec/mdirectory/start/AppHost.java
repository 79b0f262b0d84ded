/*
 * Runs the app from the command line inside a Robolectric test, so it can be started and captured
 * without a device. main passes the arguments through a system property and runs the run test with
 * JUnit. run starts the API server, parses the options into remote config properties and intent
 * extras, writes the properties to a temporary file named by remoteconfig.source, then starts the
 * chosen or launcher activity. While the current activity is finishing and has started another
 * one, that activity is built next, with settle run after each. The final screen and any showing
 * dialog are drawn to a PNG.
 */
package com.quatetec.mdirectory.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.WelcomePrefs;
import com.quatetec.mdirectory.remoteconfig.keys.RemoteConfigKeys;
import com.quatetec.apistub.ApiStubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its host does, under Robolectric, with the stand-in API server running and
 * remote config pointing at it: the manifest's launcher activity (or --activity NAME with
 * --extra key=s:text|i:number|b:true), following each screen that finishes into the one it
 * started, then writes a PNG of the screen (and of a dialog showing over it) to --screenshot PATH.
 * --returning starts as a user who has seen the onboarding; --config key=value adds a remote
 * config value. Run through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    public static void main(String[] argv) {
        // Robolectric loads this class again in its sandbox, so the arguments go by a property.
        System.setProperty("apphost.args", String.join(" ", argv).trim());
        Result result = JUnitCore.runClasses(AppHost.class);
        // Failure traces go to stderr, and the exit code is 0 only if the test passed.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String joined = System.getProperty("apphost.args", "");
        // The arguments were joined with spaces, so splitting on whitespace restores them, and no
        // value can contain a space. An empty property gives no arguments, because splitting an
        // empty string would give one empty argument that the switch rejects.
        String[] args = joined.isEmpty() ? new String[0] : joined.split("\\s+");
        ApiStubServer server = ApiStubServer.start(0);
        Properties config = new Properties();
        // The base URL is set before parsing, so a later --config for the same key replaces it.
        config.setProperty(RemoteConfigKeys.BASE_URL, server.baseUrl());
        String activity = null, screenshot = null;
        Intent intent = new Intent();
        // Options with a value read it with ++i, so a trailing option without one throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--activity": activity = args[++i]; break;
                case "--screenshot": screenshot = args[++i]; break;
                // Marks the onboarding as seen before any activity starts, so the first screen
                // starts as it does for a returning user.
                case "--returning": new WelcomePrefs(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false); break;
                case "--config": {
                    String[] kv = args[++i].split("=", 2);
                    config.setProperty(kv[0], kv[1]);
                    break;
                }
                case "--extra": {
                    String[] kv = args[++i].split("=", 2);
                    // The two-character type prefix is cut off; any other prefix, or none, is
                    // still cut by two and stored as a string. For example, count=i:3 stores the
                    // int 3, flag=b:true stores the boolean true, and name=s:Napa stores the
                    // string Napa.
                    String value = kv[1].substring(2);
                    if (kv[1].startsWith("i:")) intent.putExtra(kv[0], Integer.parseInt(value));
                    else if (kv[1].startsWith("b:")) intent.putExtra(kv[0], Boolean.parseBoolean(value));
                    else intent.putExtra(kv[0], value);
                    break;
                }
                default: throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        File source = File.createTempFile("remote-config", ".properties");
        try (FileWriter out = new FileWriter(source)) {
            config.store(out, null);
        }
        // Set before any activity starts so that remote config reads this file; AppState is also
        // given the server's URL directly.
        System.setProperty("remoteconfig.source", source.getPath());
        AppState.apiBaseUrl = server.baseUrl();

        // Without --activity, the launcher activity is looked up from the manifest with a
        // MAIN/LAUNCHER intent limited to the app's package.
        if (activity == null) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            activity = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name;
        }
        // Extras from --extra go to the first activity only; later activities get the intents the
        // app itself started.
        intent.setClassName(RuntimeEnvironment.getApplication(), activity);
        Activity current = Robolectric.buildActivity(Class.forName(activity).asSubclass(Activity.class), intent).setup().get();
        settle();
        Intent next;
        // Follows hand-offs. Only a finishing activity that started an explicit intent is
        // replaced; an implicit intent (no component) or an activity that stays open ends the
        // loop.
        while (current.isFinishing() && (next = shadowOf(current).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
        }
        System.out.println("screen: " + current.getClass().getName());
        if (screenshot != null) {
            View screen = current.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which follows the w411dp-h891dp
            // qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                // A dialog has its own window, so its view is drawn onto the same canvas, moved so
                // that it is centred. For example, a 600-wide dialog on a 1000-wide screen shifts
                // right by 200.
                canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + screenshot);
        }
        server.stop();
    }

    /** Lets network answers and posted work arrive, as a running app would in a moment. */
    private static void settle() throws InterruptedException {
        // Forty rounds of idling the main looper with a 25 ms sleep each, about one second in all,
        // let replies from other threads be posted and then run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
