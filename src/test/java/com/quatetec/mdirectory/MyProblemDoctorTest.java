/*
 * Tests the meet-a-doctor form against the stub API server held by the TestSupport.ApiServer rule,
 * with AppState.meetDoctorAvailable set true before each test. The first test walks validation:
 * each empty field sets an error on its TextInputLayout and a missing image raises a toast; filled
 * fields lose their errors, and a complete form with an image posts a consult request and starts
 * PresSentSuccess. The other two tests call onActivityResult directly: once with request code 2
 * and a content Uri whose provider gives no file path, and once with request code 1 after the form
 * was recreated while the camera was open. Both expect the image row to become visible.
 */
package com.quatetec.mdirectory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.quatetec.apistub.ApiStubServer;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.testing.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The meet-a-doctor form: its checks and sending it with the image to the app's API. */
@RunWith(RobolectricTestRunner.class)
public class MyProblemDoctorTest {
    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    @Before
    public void setUp() throws Exception {
        AppState.meetDoctorAvailable = true;
    }

    @Test
    public void missingFieldsAreFlaggedAndAFullFormReachesTheServer() throws Exception {
        MyProblemDoctor form = Robolectric.buildActivity(MyProblemDoctor.class).setup().get();
        form.findViewById(R.id.bt_send_now).performClick();
        // All four field errors and the image toast appear on one send, so validation does not
        // stop at the first missing field.
        assertEquals("Please enter name", error(form, R.id.til_name));
        assertEquals("Please enter age", error(form, R.id.til_age));
        assertEquals("Please enter email", error(form, R.id.til_email));
        assertEquals("Please enter Details", error(form, R.id.til_detail));
        assertEquals("Please upload image of the problem", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.tie_name)).setText("Ann");
        ((EditText) form.findViewById(R.id.tie_email)).setText("ann@mail.example");
        form.findViewById(R.id.bt_send_now).performClick();
        // A send after filling a field clears that field's error, while the still-empty fields
        // keep theirs.
        assertNull(error(form, R.id.til_name));
        assertNull(error(form, R.id.til_email));
        assertEquals("Please enter age", error(form, R.id.til_age));
        assertEquals("Please enter Details", error(form, R.id.til_detail));

        ((EditText) form.findViewById(R.id.tie_age)).setText("40");
        ((EditText) form.findViewById(R.id.tie_detail)).setText("A rash on the arm");
        File image = new File(form.getCacheDir(), "rash.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // Request code 2 with a file Uri hands the form a picked image whose three bytes can be
        // checked on the server side.
        form.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        form.findViewById(R.id.bt_send_now).performClick();
        // The upload completes asynchronously; the form finishes only after a successful send.
        TestSupport.waitFor(form::isFinishing);

        List<ApiStubServer.Received> sent = api.server.received("consult");
        assertEquals(1, sent.size());
        assertEquals("Ann", sent.get(0).fields.get("name"));
        assertEquals("A rash on the arm", sent.get(0).fields.get("details"));
        // The multipart image part holds exactly the three bytes written above.
        assertEquals(3, sent.get(0).files.get("image").length);
        // PresSentSuccess is started with the exact intent the form launched, so its title is the
        // message the user would see next.
        PresSentSuccess success = Robolectric.buildActivity(PresSentSuccess.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("Details information sent successful", ((TextView) success.findViewById(R.id.id_title)).getText().toString());
    }

    /** A gallery whose rows carry no "_data" file path, as many providers answer today. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query, whatever the Uri or columns, with one row that has an id and a
         * display name but no _data column.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_display_name"});
            rows.addRow(new Object[]{7, "rash.jpg"});
            return rows;
        }
        /**
         * Reports every Uri as a JPEG image.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void anImagePickedFromAGalleryWithoutFilePathsIsShown() throws Exception {
        // Registers Gallery under the authority gallery.example, the one the content Uri below
        // names, so the form's resolver reaches it.
        Robolectric.buildContentProvider(Gallery.class).create("gallery.example");
        MyProblemDoctor form = Robolectric.buildActivity(MyProblemDoctor.class).setup().get();
        form.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/images/7")));
        assertEquals(View.VISIBLE, form.findViewById(R.id.lin_img).getVisibility());
    }

    @Test
    public void aPhotoTakenWhileTheFormWasRecreatedIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera path is followed only with this permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "camera.example.Camera";
        // With a camera activity registered for ACTION_IMAGE_CAPTURE the capture intent resolves,
        // so the form can start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // On a device the public Pictures folder lies in external storage, where the provider's paths reach.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The photo file goes into Pictures, so the folder must exist before the camera tile is
        // clicked.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();

        ActivityController<MyProblemDoctor> controller = Robolectric.buildActivity(MyProblemDoctor.class).setup();
        controller.get().findViewById(R.id.tx_upload).performClick();
        ViewGroup sheet = controller.get().findViewById(R.id.bottomsheet);
        // The picker is the first child of the sheet's last child, and its grid is the picker's
        // second child; this walk breaks if that view layout changes.
        ViewGroup picker = (ViewGroup) ((ViewGroup) sheet.getChildAt(sheet.getChildCount() - 1)).getChildAt(0);
        ((GridView) picker.getChildAt(1)).performItemClick(null, 0, 0); // the camera tile
        // Request code 1 marks the camera request, the code passed back to the recreated form
        // below.
        assertEquals(1, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);

        // recreate destroys the activity and builds a new instance, so the form must carry the
        // pending photo across instances.
        MyProblemDoctor form = controller.recreate().get();
        // The camera returns no data Intent, so the form must locate the photo from what it kept,
        // not from the result.
        form.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, form.findViewById(R.id.lin_img).getVisibility());
    }

    private static String error(Activity form, int layout) {
        // getError is null when the layout shows no error, and error passes that null through.
        CharSequence error = ((TextInputLayout) form.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }
}
