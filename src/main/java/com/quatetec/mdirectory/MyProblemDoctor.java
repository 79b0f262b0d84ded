/*
 * Collects a patient's name, age, sex, email, problem details and one image, then uploads them
 * with ProfileUploader and finishes once the server confirms. When AppState reports the service
 * unavailable, onCreate shows a dialog that either closes the screen or opens an email chooser,
 * and no form handlers are set. The image comes from a bottom sheet that offers gallery tiles, a
 * camera tile and a picker tile. Camera and picker results return through onActivityResult, and
 * every path ends in setImage, which records imagePath, the value the send check requires. The
 * camera photo's Uri is kept in cameraUri and carried through the saved instance state.
 */
package com.quatetec.mdirectory;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.quatetec.mdirectory.NotificationDialogs.DialogFactory;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.LoginPrefs;
import com.quatetec.mdirectory.callbacks.JsonApiCallback;
import com.quatetec.mdirectory.model.consult.UserProfile;
import com.quatetec.mdirectory.network.ProfileUploader;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONObject;

public class MyProblemDoctor extends AppCompatActivity implements TextWatcher
{

    protected BottomSheetLayout bottomSheet;
    LinearLayout imageContainer;
    ImageView imagePreview,deleteImageButton;
    /**
     * Path of the chosen image. Null means no image, which blocks sending; the delete button
     * resets it to null.
     */
    private String imagePath = null;
    /**
     * File Uri of the temp file the camera writes to. It is set when that file is created and read
     * back for request code 1.
     */
    private Uri cameraUri = null;
    Spinner sexSpinner;
    Button sendButton;
    TextView uploadText;
    TextInputLayout detailLayout, emailLayout, ageLayout, nameLayout;
    TextInputEditText nameInput, emailInput, ageInput, detailInput;

    /**
     * Shown while an upload runs and dismissed by the upload callback.
     */
    private ProgressDialog progressDialog;

    /**
     * Returns true when storage write permission is not granted, on API 16 and up; below API 16 it
     * returns false. When it returns true, the upload click asks for the permission instead of
     * opening the picker.
     */
    private boolean hasStoragePermission()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Returns null when no installed app handles image capture, which also hides the camera tile
     * in the sheet.
     */
    private Intent createCameraIntent()
    {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            return cameraIntent;
        }
        return null;
    }
    /**
     * Creates an empty, uniquely named file in the public Pictures directory. The name is JPEG_
     * plus the current time in yyyyMMdd_HHmmss form, then a random part, then .jpg. Its file Uri
     * is recorded in cameraUri before the file is returned.
     */
    private File createImageFile() throws IOException
    {
        File file = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_", ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        this.cameraUri = Uri.fromFile(file);
        return file;
    }

    /**
     * Returns null when no app can pick from external images, which hides the picker tile.
     */
    private Intent createPickIntent()
    {

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickIntent.resolveActivity(getPackageManager()) != null) {
            return pickIntent;
        }
        return null;
    }
    /**
     * Gives the camera a FileProvider content Uri for a new temp file and starts it with request
     * code 1. If the file cannot be created, a toast is shown instead of launching.
     */
    private void launchCamera()
    {
        Intent cameraIntent = createCameraIntent();
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (cameraIntent != null) {
            try {
                // The authority must match a provider configured for the app, or getUriForFile
                // throws and the toast shows.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "mdirectory.secapps.com.mdirectory.provider", createImageFile()));
                startActivityForResult(cameraIntent, 1);
            } catch (Exception e) {
                showToast("Could not create imageFile for camera");
            }
        }
    }
    private void showError()
    {
        showToast(null);
    }
    /**
     * A null message shows the generic text.
     */
    private void showToast(String message)
    {
        Toast.makeText(this, message == null ? "Something went wrong." : message, Toast.LENGTH_SHORT).show();
    }
    private String getPathFromUri(Uri uri) {
        // Content Uris are resolved to a path through the "_data" column. When the resolver
        // returns no cursor, no row or no such column, the Uri's own path is used.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String imgString;
        if (cursor == null) {
            imgString = uri.getPath();
        } else {
            int column = cursor.getColumnIndex("_data");
            imgString = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : uri.getPath();
            cursor.close();
        }
        return imgString;
    }
    /**
     * Falls back to a new View when nothing has focus, so there is always a view to ask for a
     * window token.
     */
    public static void hideKeyboard(Activity activity)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Convenience launcher callable from any activity.
     */
    public static void start(Activity myProblemActivity)
    {
        myProblemActivity.startActivity(new Intent(myProblemActivity, MyProblemDoctor.class));
    }




    /**
     * Request code 0 is the code onRequestPermissionsResult looks for before opening the picker
     * once permission is granted.
     */
    private void requestStoragePermission()
    {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] permissionRequestString = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(this, permissionRequestString, 0);
        } else {
            ActivityCompat.requestPermissions(this, permissionRequestString, 0);
        }
    }


    /**
     * Loads the full bitmap into the shared AppState.placeholderBitmap, resolves the file path
     * into imagePath, and shows the image through Glide. A failed bitmap load is only logged; the
     * path and preview are still set.
     */
    private void setImage(Uri uri) {
        try
        {
            AppState.placeholderBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        this.imagePath = getPathFromUri(uri);
        // Clears the old drawable first so a previous image does not stay on screen while Glide
        // loads the new one.
        this.imagePreview.setImageDrawable(null);
        Glide.with(this).load(uri).fitCenter().into(this.imagePreview);
        this.imageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a sheet with up to 30 image tiles, plus camera and picker tiles that appear only when
     * an app can handle them.
     */
    private void showImagePicker()
    {
        com.flipboard.bottomsheet.commons.ImagePickerSheetView.Builder builder = new com.flipboard.bottomsheet.commons.ImagePickerSheetView.Builder(this);
        builder.setMaxItems(30);
        builder.setShowCameraOption(createCameraIntent() != null);
        builder.setShowPickerOption(createPickIntent() != null);
        builder.setImageProvider(new com.flipboard.bottomsheet.commons.ImagePickerSheetView.ImageProvider() {
            @Override
            public void onProvideImage(ImageView iv, Uri imageUri, int size) {
                Glide.with(MyProblemDoctor.this).load(imageUri).centerCrop().into(iv);
            }
        });
        builder.setOnTileSelectedListener(new com.flipboard.bottomsheet.commons.ImagePickerSheetView.OnTileSelectedListener() {
            @Override
            public void onTileSelected(com.flipboard.bottomsheet.commons.ImagePickerSheetView.ImagePickerTile selectedTile) {
                MyProblemDoctor.this.bottomSheet.dismissSheet();
                if (selectedTile.isCameraTile()) {
                    MyProblemDoctor.this.launchCamera();
                } else if (selectedTile.isPickerTile()) {
                    startActivityForResult(createPickIntent(), 2);
                } else if (selectedTile.isImageTile()) {
                    MyProblemDoctor.this.setImage(selectedTile.getImageUri());
                } else {
                    MyProblemDoctor.this.showError();
                }
            }
        });
        builder.setTitle("Choose an image or Use Camera...");
        com.flipboard.bottomsheet.commons.ImagePickerSheetView sheetView = builder.create();
        this.bottomSheet.showWithSheetView(sheetView);
    }

    /**
     * Must run before any listener is set or any field is used, which is why onCreate calls it
     * first. Every field input reports edits to afterTextChanged on this activity.
     */
    public void initViews()
    {
        this.nameLayout = (TextInputLayout) findViewById(R.id.til_name);
        this.ageLayout = (TextInputLayout) findViewById(R.id.til_age);
        this.emailLayout = (TextInputLayout) findViewById(R.id.til_email);
        this.detailLayout = (TextInputLayout) findViewById(R.id.til_detail);
        this.nameInput = (TextInputEditText) findViewById(R.id.tie_name);
        this.ageInput = (TextInputEditText) findViewById(R.id.tie_age);
        this.emailInput = (TextInputEditText) findViewById(R.id.tie_email);
        this.detailInput = (TextInputEditText) findViewById(R.id.tie_detail);
        this.nameInput.addTextChangedListener(this);
        this.ageInput.addTextChangedListener(this);
        this.emailInput.addTextChangedListener(this);
        this.detailInput.addTextChangedListener(this);
        this.sexSpinner = (Spinner) findViewById(R.id.spinnerSex);
        this.imageContainer = (LinearLayout) findViewById(R.id.lin_img);
        this.imagePreview = (ImageView) findViewById(R.id.imageView11);
        this.deleteImageButton = (ImageView) findViewById(R.id.im_delete);
        RelativeLayout subContainer = (RelativeLayout) findViewById(R.id.lin_submit);
        this.sendButton = (Button) findViewById(R.id.bt_send_now);
        this.uploadText = (TextView) findViewById(R.id.tx_upload);
        this.bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        this.bottomSheet.setPeekOnDismiss(true);
        // Cancelable, so back can hide the dialog; nothing here stops the upload when that
        // happens.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Your information is sending\nPlease wait dear :)");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(true);
    }

    /**
     * An edit in any of the four fields clears the errors on all four, not only on the edited one.
     */
    public void afterTextChanged(Editable s) {
        this.nameLayout.setError(null);
        this.ageLayout.setError(null);
        this.emailLayout.setError(null);
        this.detailLayout.setError(null);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    /**
     * Only RESULT_OK results are handled. Request 1 takes the stored camera Uri and request 2
     * takes the picked data Uri. Anything else with no Uri shows the generic error.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri selectedImageUri = null;
            // Request 2 with data goes to the branches below. Request 1, or request 2 with no
            // data, lands here, and only request 1 takes cameraUri. So request 2 with null data
            // stays null and shows the error below.
            if (requestCode != 2 || data == null) {
                if (requestCode == 1) {
                    selectedImageUri = this.cameraUri;
                }
            } else if (data.getData() != null) {
                selectedImageUri = data.getData();
            } else {
                showError();
                return;
            }
            if (selectedImageUri != null) {
                setImage(selectedImageUri);
            } else {
                showError();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_main);
        initViews();
        // The camera may outlive this instance; its photo's Uri comes back with the saved state.
        if (savedInstanceState != null) {
            this.cameraUri = savedInstanceState.getParcelable("cameraUri");
        }


        // When the service is off, the dialog handles closing. Returning early leaves the delete,
        // send and upload handlers and the action bar unset.
        if (!AppState.meetDoctorAvailable){

            new DialogFactory(this).createUnavailableDialog(new DialogFactory.ActionCallback() {
                public void onAction(boolean finished, String action, String message, com.afollestad.materialdialogs.MaterialDialog dialog) {
                    char c;
                   // The switch branches on the string's hash, and each case still checks equals,
                   // so only the exact texts "close" and "contact" act. For any other text, c
                   // stays 65535 and nothing happens.
                   switch (action.hashCode()) {
                        case 94756344:
                            if (action.equals("close")) {
                                c = 0;
                                break;
                            }
                            c = 65535;
                            break;
                        case 951526432:
                            if (action.equals("contact")) {
                                c = 1;
                                break;
                            }
                            c = 65535;
                            break;
                        default:
                            c = 65535;
                            break;
                    }
                    if (c == 0) {
                        MyProblemDoctor.this.finish();
                    } else if (c == 1) {
                        // For "contact", the screen finishes and an email chooser opens with a
                        // fixed recipient and subject.
                        MyProblemDoctor.this.finish();
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Drugbook Information");
                        MyProblemDoctor.this.startActivity(Intent.createChooser(intent, "Email via..."));
                    }
                }
            });
            return;

        }
        else {
                this.deleteImageButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Hiding the preview and clearing imagePath is enough to make the next
                        // send require a new image.
                        MyProblemDoctor.this.imageContainer.setVisibility(View.GONE);
                        MyProblemDoctor.this.imagePath = null;
                    }
                });
                this.sendButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Every check runs even after one fails, so all missing fields show their
                        // errors at once. A missing image shows a toast instead of a field error.
                        boolean canSend = true;
                        if (MyProblemDoctor.this.nameInput.getText().toString().length() == 0) {
                            canSend = false;
                            MyProblemDoctor.this.nameLayout.setError("Please enter name");
                        }
                        if (MyProblemDoctor.this.ageInput.getText().toString().length() == 0) {
                            canSend = false;
                            MyProblemDoctor.this.ageLayout.setError("Please enter age");
                        }
                        if (MyProblemDoctor.this.emailInput.getText().toString().length() == 0) {
                            canSend = false;
                            MyProblemDoctor.this.emailLayout.setError("Please enter email");
                        }
                        if (MyProblemDoctor.this.detailInput.getText().toString().length() == 0) {
                            canSend = false;
                            MyProblemDoctor.this.detailLayout.setError("Please enter Details");
                        }
                        if (MyProblemDoctor.this.imagePath == null) {
                            canSend = false;
                            Toast.makeText(MyProblemDoctor.this, "Please upload image of the problem", Toast.LENGTH_SHORT).show();
                        }
                        if (canSend) {
                            LoginPrefs pref = new LoginPrefs(MyProblemDoctor.this);
                            UserProfile user = new UserProfile();
                            // The user id comes from the saved login preferences, and sex is the
                            // text of the spinner's current item.
                            user.setUserId(pref.getUserId());
                            user.setAge(MyProblemDoctor.this.ageInput.getText().toString());
                            user.setName(MyProblemDoctor.this.nameInput.getText().toString());
                            user.setSex(MyProblemDoctor.this.sexSpinner.getSelectedItem().toString());
                            user.setEmail(MyProblemDoctor.this.emailInput.getText().toString());
                            user.setDetails(MyProblemDoctor.this.detailInput.getText().toString());
                            user.setImagePath(MyProblemDoctor.this.imagePath);
                            ProfileUploader uploader = new ProfileUploader(MyProblemDoctor.this, new JsonApiCallback() {
                                public void onResult(JSONObject json, boolean isSuccess, String message) {
                                    if (isSuccess) {
                                        // Only a message of "1" counts as a sent request. It shows
                                        // the success screen and finishes; other answers are shown.
                                        if (!"1".equals(message)) {
                                            MyProblemDoctor.this.showToast(message);
                                            MyProblemDoctor.this.progressDialog.dismiss();
                                            return;
                                        }
                                        PresSentSuccess.show(MyProblemDoctor.this, "Details information sent successful", "Thank you for choosing drugbook");
                                        MyProblemDoctor.this.finish();
                                    } else {
                                        // On failure the message is shown as a toast, and the
                                        // dialog is dismissed below.
                                        Toast.makeText(MyProblemDoctor.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                    MyProblemDoctor.this.progressDialog.dismiss();
                                }
                            });
                            // The dialog shows before the upload starts, and only the callback
                            // dismisses it.
                            MyProblemDoctor.this.progressDialog.show();
                            uploader.uploadProfile(user);
                        }
                    }
                });
                this.uploadText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MyProblemDoctor.hideKeyboard(MyProblemDoctor.this);
                        // True means the permission is missing. The request is made first, and the
                        // picker opens from onRequestPermissionsResult if the permission is
                        // granted.
                        if (MyProblemDoctor.this.hasStoragePermission()) {
                            MyProblemDoctor.this.requestStoragePermission();
                        } else {
                            MyProblemDoctor.this.showImagePicker();
                        }
                    }
                });
            }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Meet your doctor");
        }

    }

    /**
     * Saved under the key that onCreate reads, so the photo from a camera started before the
     * activity was recreated can still be found for request code 1.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", this.cameraUri);
    }

    /**
     * Up navigation only finishes the screen; no result is set.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
    /**
     * Only code 0 is handled here. Exactly one granted result opens the picker. Anything else
     * shows a toast, including the empty result of a cancelled request.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showImagePicker();
        } else {
            Toast.makeText(this, "Sheet is useless without access to external storage :/", Toast.LENGTH_SHORT).show();
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
