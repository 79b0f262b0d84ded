/*
 * Collects the patient's name, age, sex, email and phone, checks them, and mails the marked
 * prescriptions along with them. onClick gets a JSON payload from buildPayload, reads the
 * prescribe cursor chosen by singleMode, and hands both to PrescriptionMailer, whose result
 * arrives in mailListener. On success the prescribe marks are cleared, RESULT_OK goes back to the
 * caller and a success screen opens. On failure the form stays open for another try. When
 * AppState.prescriptionAvailable is false, an unavailable dialog is shown at start.
 */
package com.quatetec.mdirectory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.NotificationDialogs.DialogFactory;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.BooleanCallback;
import com.quatetec.mdirectory.network.PrescriptionMailer;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONObject;

public class PrescriptionSendUserInformation extends AppCompatActivity implements View.OnClickListener {
    EditText nameField;
    EditText ageField;
    Spinner sexSpinner;
    EditText emailField;
    EditText phoneField;
    Button sendButton;
    ProgressDialog progressDialog;
    boolean singleMode = false;
    BooleanCallback mailListener = new BooleanCallback() {
        @Override
        public void onResult(boolean sent) {
            // The progress dialog is dismissed before either outcome is handled.
            progressDialog.dismiss();
            if (sent) {
                Toast.makeText(PrescriptionSendUserInformation.this, "Sent medicine prescription by a mail.", Toast.LENGTH_SHORT).show();
                MedicineRecordStore m = new MedicineRecordStore(PrescriptionSendUserInformation.this);
                m.open();
                m.clearAllPrescribeStatus();
                m.close();
                Intent intent = new Intent();
                // This RESULT_OK reaches PrescriptionSendingPage.onActivityResult under request
                // code 12, which then closes that page with RESULT_OK too. The success screen is
                // started after finish, with this activity still passed as its source.
                setResult(Activity.RESULT_OK, intent);
                finish();
                String title = "Prescription sent successful";
                String message = "We have sent a prescription to the patient, please ask your patient to check their email inbox. Also please check spam folder.\n\nThank you for choosing drugbook.";
                PresSentSuccess.show(PrescriptionSendUserInformation.this, title, message);
            } else {
                Toast.makeText(PrescriptionSendUserInformation.this, "Can not send email. Please write a valid email address and send again.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public String textOf(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Returns null after showing a dialog when the input is unusable, and the caller stops on
     * null. Emptiness is checked before the email format, so a blank email gets the
     * mandatory-fields message rather than the invalid-address one.
     */
    public JSONObject buildPayload() {
        JSONObject object = new JSONObject();
        if (!isFilled(nameField) || !isFilled(ageField)
                || !isFilled(emailField) || !isFilled(phoneField)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please fill every mandatory field carefully.");
            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.show();
            return null;
        }
        if (!isValidEmail(emailField.getText().toString())) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Invalid email address");
            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.show();
            return null;
        }
        // The phone goes under the key "phonesender". Any exception while filling the object, such
        // as getSelectedItem returning null on an empty spinner, gives null with no dialog, so the
        // click does nothing.
        try {
            object.put("name", textOf(nameField));
            object.put("age", textOf(ageField));
            object.put("sex", sexSpinner.getSelectedItem().toString());
            object.put("email", textOf(emailField));
            object.put("phonesender", textOf(phoneField));
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any character counts, so a field holding a single space is treated as filled.
     */
    public boolean isFilled(EditText editText) {
        return editText.getText().toString().length() > 0;
    }

    public void init() {
        sendButton = (Button) findViewById(R.id.bt_send_now);
        sendButton.setOnClickListener(this);
        nameField = (EditText) findViewById(R.id.et_name);
        ageField = (EditText) findViewById(R.id.et_age);
        sexSpinner = (Spinner) findViewById(R.id.spinnerSex);
        emailField = (EditText) findViewById(R.id.et_email);
        phoneField = (EditText) findViewById(R.id.et_my_phone);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Your patient will receive this medicine by a mail.\nThank you dear :)");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Because it is cancelable, the user can dismiss it while the send goes on; mailListener
        // dismisses it again when the result arrives.
        progressDialog.setCancelable(true);
        Intent mIntent = getIntent();
        // Defaults to true when the extra is missing; PrescriptionSendingPage always puts it.
        singleMode = mIntent.getBooleanExtra("single", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_now:
                // Nothing is shown or read from the store until the payload passes every check.
                // The cursor comes from getPrescribeCursor with the same single flag the sending
                // page used for its list. The store is closed as soon as the mailer call returns.
                JSONObject patient = buildPayload();
                if (patient == null) return;
                progressDialog.show();
                MedicineRecordStore medicineRecordStore = new MedicineRecordStore(this);
                medicineRecordStore.open();
                Cursor cursor = medicineRecordStore.getPrescribeCursor(singleMode);
                new PrescriptionMailer(this, mailListener).sendPrescription(cursor, patient);
                medicineRecordStore.close();
                hideKeyboard(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.row_item_user_information);
        init();
        // Both the platform action bar and the support action bar get an Up button when present.
        if (getActionBar() != null) getActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // This is checked once, at creation, with the form already set up behind the dialog.
        // "close" only finishes, "contact" finishes and opens an email chooser with a fixed
        // subject, and any other action type does nothing.
        if (!AppState.prescriptionAvailable) {
            new DialogFactory(PrescriptionSendUserInformation.this).createUnavailableDialog(new DialogFactory.ActionCallback() {
                @Override
                public void onAction(boolean isAction, String actionType, String json, com.afollestad.materialdialogs.MaterialDialog dialog) {
                    switch (actionType) {
                        case "close":
                            finish();
                            break;
                        case "contact":
                            finish();
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"));
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Drugbook Information");
                            startActivity(Intent.createChooser(intent, "Email via..."));
                            break;
                    }
                }

            });

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up returns RESULT_CANCELED, which PrescriptionSendingPage does not act on, so that page
        // stays open.
        if (id == android.R.id.home) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
