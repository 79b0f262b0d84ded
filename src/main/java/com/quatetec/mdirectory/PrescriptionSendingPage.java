/*
 * Lists the doses marked for prescribing and lets the user drop rows or go on to send them. single
 * picks which cursor getPrescribeCursor returns and turns the "add more" control into Edit.
 * loadPrescriptions rebuilds the list and closes the page with RESULT_OK once no rows are left.
 * Sending stores a bitmap of the root layout in AppState and opens PrescriptionSendUserInformation
 * with request code 12; when that form returns RESULT_OK, this page finishes with RESULT_OK too.
 */
package com.quatetec.mdirectory;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.adapter.MedicineAdapter;
import com.quatetec.mdirectory.callbacks.IntBooleanCallback;
import com.quatetec.mdirectory.model.dose.Dose;

import java.util.ArrayList;

import mdirectory.secapps.com.mdirectory.R;

public class PrescriptionSendingPage extends AppCompatActivity implements View.OnClickListener {

    CoordinatorLayout rootLayout;
    LinearLayout backButton;
    LinearLayout sendButton;
    TextView addMoreText;
    ImageView addMoreIcon;

    RecyclerView recyclerView;
    ArrayList<Dose> prescriptions;
    public boolean single = false;
    /**
     * The boolean is not read. Any callback calls setPrescribeStatus on that row's dose id, the
     * same call finish uses to take rows out, and then reloads so indexes match the new list.
     */
    IntBooleanCallback itemListener = new IntBooleanCallback() {
        @Override
        public void onResult(final int index, boolean delete) {
            MedicineRecordStore store = new MedicineRecordStore(PrescriptionSendingPage.this);
            store.open();
            store.setPrescribeStatus(prescriptions.get(index).getId());
            store.close();
            loadPrescriptions();
        }
    };


    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size tells RecyclerView that adapter changes do not resize the view itself.
        recyclerView.setHasFixedSize(true);
    }


    /**
     * Rebuilds prescriptions from scratch and sets a new adapter on each call. A null or zero-row
     * cursor closes the page with RESULT_OK, and this also happens on the first load when nothing
     * is marked. Since prescriptions is then a new empty list, the single-mode loop in finish has
     * no doses to touch.
     */
    public void loadPrescriptions() {
        prescriptions = new ArrayList<>();
        MedicineRecordStore storHelp = new MedicineRecordStore(this);
        storHelp.open();
        Cursor crs = storHelp.getPrescribeCursor(single);
        if (crs != null && crs.getCount() != 0) {
            crs.moveToFirst();
            while (!crs.isAfterLast()) {
                Dose dose = new Dose();
                // These column names must match the cursor that getPrescribeCursor returns.
                dose.setId(crs.getInt(crs.getColumnIndex("id")));
                dose.setBrandId(crs.getInt(crs.getColumnIndex("brand_id")));
                dose.setBrandName(crs.getString(crs.getColumnIndex("brand_name")));
                dose.setGenericName(crs.getString(crs.getColumnIndex("generic_name")));
                dose.setCompanyName(crs.getString(crs.getColumnIndex("company_name")));
                dose.setBrandStrength(crs.getString(crs.getColumnIndex("brand_strength")));
                dose.setMorningDose(crs.getInt(crs.getColumnIndex("morning_does")));
                dose.setMiddleDose(crs.getInt(crs.getColumnIndex("middle_does")));
                dose.setNightDose(crs.getInt(crs.getColumnIndex("night_does")));
                dose.setContinueDay(crs.getInt(crs.getColumnIndex("continue_day")));
                prescriptions.add(dose);
                crs.moveToNext();
            }
            MedicineAdapter adapter = new MedicineAdapter(this, itemListener);
            adapter.addItems(prescriptions);
            recyclerView.setAdapter(adapter);
            crs.close();
            storHelp.close();

        } else {
            if (crs != null)
                crs.close();
            storHelp.close();
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.lin_back:
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
                break;
            case R.id.lin_send:
                // The layout is captured as currently drawn, before the next screen covers it, and
                // kept in the static AppState.logoBitmap. Request code 12 ties this launch to
                // onActivityResult.
                AppState.logoBitmap = captureView(rootLayout);
                Intent intent = new Intent(PrescriptionSendingPage.this, PrescriptionSendUserInformation.class);
                intent.putExtra("single", single);
                startActivityForResult(intent, 12);
                break;
        }
    }


    public void initViews() {
        rootLayout = (CoordinatorLayout) findViewById(R.id.cor_layout);
        backButton = (LinearLayout) findViewById(R.id.lin_back);
        sendButton = (LinearLayout) findViewById(R.id.lin_send);
        addMoreText = (TextView) findViewById(R.id.tv_add_more);
        addMoreIcon = (ImageView) findViewById(R.id.im_add_more);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view_for_prescribe);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Here the default is false when the extra is missing, while the form defaults to
            // true.
            single = mIntent.getBooleanExtra("single", false);
        }
        if (single) {
            addMoreText.setText("Edit");
            addMoreIcon.setImageResource(R.drawable.ic_mode_edit_black_24dp);
        }
        getSupportActionBar();

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size at 4 bytes per pixel, so a
     * 1080 by 1920 view takes about 8.3 MB. It must run after layout, since createBitmap rejects a
     * zero width or height.
     */
    public Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful send under code 12 closes this page; a cancelled form leaves the list
        // showing.
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prescribe_sending_page);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("");
        initViews();
        // The layout manager is set before loadPrescriptions attaches the adapter.
        setupRecyclerView();
        loadPrescriptions();

    }


    /**
     * The rows a single send listed leave the list when the page closes, so a dose edited after
     * Edit or back replaces them. Add-more rows are not touched.
     */
    @Override
    public void finish() {
        if (single && prescriptions != null) {
            MedicineRecordStore stor = new MedicineRecordStore(this);
            stor.open();
            for (Dose dose : prescriptions) {
                stor.setPrescribeStatus(dose.getId());
            }
            stor.close();
        }
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up returns RESULT_CANCELED, and the overridden finish still runs its single-mode loop.
        if (id == android.R.id.home) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, returnIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
