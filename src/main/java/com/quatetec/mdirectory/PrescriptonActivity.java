/*
 * Collects a morning, midday and night dose count and a course length in days for one medicine
 * whose details arrive as intent extras, then stores them as a Dose through MedicineRecordStore.
 * onCreate inflates the layout, wires the views in init, then fills the header in
 * populateFromIntent; that order matters because the header code writes to views that init looks
 * up. The three count TextViews are the only form state: onClick changes their text and
 * savePrescription parses it back. The send button stores the dose and opens
 * PrescriptionSendingPage, whose RESULT_OK closes this screen, while the add-more button stores it
 * and returns RESULT_OK to the caller at once.
 */
package com.quatetec.mdirectory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.model.dose.Dose;

import mdirectory.secapps.com.mdirectory.R;

public class PrescriptonActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each count view holds its dose count as decimal text, which is both what the user sees and
     * what savePrescription reads, so any text written to it must stay parseable by parseCount.
     */
    TextView morningPlusButton;
    TextView morningMinusButton;
    TextView morningCountView;

    TextView middayPlusButton;
    TextView middayMinusButton;
    TextView middayCountView;

    TextView nightPlusButton;
    TextView nightMinusButton;
    TextView nightCountView;

    TextView brandNameView;
    TextView genericNameView;
    TextView formView;

    EditText courseDurationInput;

    Button sendButton;
    Button addMoreButton;

    /**
     * Empty input counts as no duration and gives 0, which savePrescription treats as missing;
     * otherwise the text is parsed as a decimal int, e.g. "7" gives 7.
     */
    public int parseCourseDuration(EditText view) {
        if (view.getText().toString().length() == 0) {
            return 0;
        }

        return Integer.parseInt(view.getText().toString());
    }
    /**
     * Relies on the view text being a plain integer, as onClick writes it with Integer.toString.
     */
    public int parseCount(TextView view) {
        return Integer.parseInt(view.getText().toString());
    }

    public void populateFromIntent() {
        if (getIntent() != null) {

            Intent intent = getIntent();

            // Only the brand, generic, form and strength extras are read here; the brand id and
            // company name are read again when saving.
            String brandName = intent.getStringExtra("brand_name");
            String genericName = intent.getStringExtra("generic_name");
            String formName = intent.getStringExtra("form");
            String strength = intent.getStringExtra("strength");

//            Update dialog header data from intent
            if(getSupportActionBar()!=null) {
                // With an action bar, the brand goes in the title and "form - strength" in the
                // subtitle, and the three in-layout header views are hidden, so the generic name
                // is not shown at all.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(brandName);
                getSupportActionBar().setSubtitle(formName + " - " + strength);
                brandNameView.setVisibility(View.GONE);
                genericNameView.setVisibility(View.GONE);
                formView.setVisibility(View.GONE);
            }else {
                // Without an action bar, the header views show brand, generic name and form, and
                // the strength is not shown.
                brandNameView.setText(brandName);
                genericNameView.setText(genericName);
                formView.setText(formName);

            }

        }
    }

    /**
     * Validates the form, builds a Dose from the intent extras and the current counts, stores it,
     * then branches on taskCode: 1 opens the sending page under request 11, and any other value
     * returns RESULT_OK with success = 1 and finishes. Checks run in order, so a missing duration
     * is reported before all-zero counts; e.g. duration 5 with counts 0/0/0 shows the second
     * toast, while 5 with 1/0/1 saves.
     */
    public void savePrescription(int taskCode) {
        // save

        if (parseCourseDuration(courseDurationInput) == 0) {

            Toast.makeText(this, "Please suggest course duration", Toast.LENGTH_SHORT).show();

        }else if (parseCount(morningCountView) == 0 && parseCount(middayCountView) == 0 && parseCount(nightCountView) == 0) {

            Toast.makeText(this, "Not looks realtime suggestion\nPlease give instruction of each dose per day ", Toast.LENGTH_SHORT).show();

//            Plot the data into object
        }else {
            // The dose is only built and stored when getIntent() returns non-null; otherwise a
            // click that passes validation does nothing.
            Intent intent = getIntent();


            if (intent != null) {
                // brand_id falls back to 0 when the extra is absent, and absent string extras come
                // back null and are passed to the Dose as null.
                int brandId = intent.getIntExtra("brand_id", 0);
                String brandName = intent.getStringExtra("brand_name");
                String genericName = intent.getStringExtra("generic_name");
                String companyName = intent.getStringExtra("company_name");
                String formName = intent.getStringExtra("form");
                String strength = intent.getStringExtra("strength");

                Dose dose = new Dose();
                dose.setBrandId(brandId);
                dose.setBrandName(brandName);
                dose.setGenericName(genericName);
                dose.setCompanyName(companyName);
                dose.setBrandStrength(strength);
                dose.setForm(formName);
                dose.setMorningDose(parseCount(morningCountView));
                dose.setMiddleDose(parseCount(middayCountView));
                dose.setNightDose(parseCount(nightCountView));
                dose.setContinueDay(parseCourseDuration(courseDurationInput));

                // The store is opened, written once and closed in this order on every save;
                // taskCode is passed through to addPrescribeMedicine as well as choosing the next
                // screen below.
                MedicineRecordStore medicineRecordStore = new MedicineRecordStore(this);
                medicineRecordStore.open();
                medicineRecordStore.addPrescribeMedicine(dose, taskCode);
                medicineRecordStore.close();

                if (taskCode == 1) {

                    Intent sendPres = new Intent(this, PrescriptionSendingPage.class);
                    sendPres.putExtra("single", true);
                    // Request code 11 is the value onActivityResult checks to close this screen
                    // after sending.
                    startActivityForResult(sendPres, 11);

                }else {
                    Intent intentResult = new Intent();
                    intentResult.putExtra("success", 1);
                    setResult(RESULT_OK, intentResult);
                    finish();

                }



            }
        }

    }
    /**
     * Must run after setContentView, because every findViewById here searches the inflated
     * dialog_prescribe layout. All buttons, including the six +/- TextViews, share this activity
     * as click listener, and onClick tells them apart by view id.
     */
    public void init() {

        morningPlusButton = findViewById(R.id.tv_plus_morning);
        morningCountView = findViewById(R.id.tv_number_morning);
        morningMinusButton = findViewById(R.id.tv_minus_morning);


        middayPlusButton = findViewById(R.id.tv_plus_middle);
        middayCountView = findViewById(R.id.tv_number_middle);
        middayMinusButton = findViewById(R.id.tv_minus_middle);

        nightPlusButton = findViewById(R.id.tv_plus_night);
        nightCountView = findViewById(R.id.tv_number_night);
        nightMinusButton = findViewById(R.id.tv_minus_night);

        brandNameView = findViewById(R.id.tv_brand_name);
        genericNameView = findViewById(R.id.tv_generic_name);
        formView = findViewById(R.id.tv_form);

//        Global input
        courseDurationInput = findViewById(R.id.et_cource);

        sendButton = findViewById(R.id.bt_send_prescribe);
        addMoreButton = findViewById(R.id.bt_add_more_prescribe);
        sendButton.setOnClickListener(this);
        addMoreButton.setOnClickListener(this);

        morningPlusButton.setOnClickListener(this);
        morningMinusButton.setOnClickListener(this);
        middayPlusButton.setOnClickListener(this);
        middayMinusButton.setOnClickListener(this);
        nightPlusButton.setOnClickListener(this);
        nightMinusButton.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Only a RESULT_OK from the send page closes this screen. Any other result keeps it
            // open so the doses can be edited and sent again. The success screen is shown by the
            // details form that sent the prescription.
            if (requestCode == 11) {
                Intent intentResult = new Intent();
                intentResult.putExtra("success", 1);
                // The caller receives RESULT_CANCELED, with success = 1 carried as an extra,
                // rather than RESULT_OK.
                setResult(RESULT_CANCELED, intentResult);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A count that would leave the valid range is reset to zero
        switch (v.getId()) {
            case R.id.bt_send_prescribe:
//                Send to the patient
                savePrescription(1);
                break;

            case R.id.bt_add_more_prescribe:
//                Save and return to the caller
                savePrescription(0);
                break;
            // A plus tap writes count + 1; the >= 0 test holds for any non-negative count, so plus
            // simply increments, e.g. 2 becomes 3.
            case R.id.tv_plus_morning:
                if ((Integer.parseInt(morningCountView.getText().toString()) + 1) >= 0) {
                    morningCountView.setText(Integer.toString((Integer.parseInt(morningCountView.getText().toString()) + 1)));
                } else {
                    morningCountView.setText(Integer.toString(0));
                }
                break;
            // A minus tap at 0 would give -1, so the count is written as 0 instead; at 3 it
            // becomes 2. The midday and night cases below repeat this pattern on their own view.
            case R.id.tv_minus_morning:
                if ((Integer.parseInt(morningCountView.getText().toString()) - 1) >= 0) {
                    morningCountView.setText(Integer.toString((Integer.parseInt(morningCountView.getText().toString()) - 1)));
                } else {
                    morningCountView.setText(Integer.toString(0));
                }
                break;
            case R.id.tv_plus_middle:
                if ((Integer.parseInt(middayCountView.getText().toString()) + 1) >= 0) {
                    middayCountView.setText(Integer.toString((Integer.parseInt(middayCountView.getText().toString()) + 1)));
                } else {
                    middayCountView.setText(Integer.toString(0));
                }
                break;
            case R.id.tv_minus_middle:
                if ((Integer.parseInt(middayCountView.getText().toString()) - 1) >= 0) {
                    middayCountView.setText(Integer.toString((Integer.parseInt(middayCountView.getText().toString()) - 1)));
                } else {
                    middayCountView.setText(Integer.toString(0));
                }
                break;
            case R.id.tv_plus_night:
                if ((Integer.parseInt(nightCountView.getText().toString()) + 1) >= 0) {
                    nightCountView.setText(Integer.toString((Integer.parseInt(nightCountView.getText().toString()) + 1)));
                } else {
                    nightCountView.setText(Integer.toString(0));
                }
                break;
            case R.id.tv_minus_night:
                if ((Integer.parseInt(nightCountView.getText().toString()) - 1) >= 0) {
                    nightCountView.setText(Integer.toString((Integer.parseInt(nightCountView.getText().toString()) - 1)));
                } else {
                    nightCountView.setText(Integer.toString(0));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prescribe);
        init();
        populateFromIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case android.R.id.home:
                // Up navigation cancels with an empty result intent, so the caller sees
                // RESULT_CANCELED without the success extra.
                setResult(RESULT_CANCELED, (new Intent()));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
