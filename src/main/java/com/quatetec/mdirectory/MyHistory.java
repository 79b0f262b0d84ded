/*
 * Shows the user's medicine search history as one list that mixes brand rows looked up in the
 * medicine database with stored history text rows, and lets each row be opened or deleted. Every
 * onResume rebinds the views and reloads the history. The stored history maps come from
 * MedicineRecordStore, and either the brand query result with the texts, or the cached texts
 * alone, are placed into a list of slots by their saved positions. The click callback built in the
 * constructor reads the shared items list and adapter at click time, so deletes update the store,
 * the adapter and the list together. A native ad is loaded after each reload when AdManager allows
 * it.
 */
package com.quatetec.mdirectory;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.Database.DatabaseHelper.MyDatabaseHelper;
import com.quatetec.mdirectory.Utility.AdManager;
import com.quatetec.mdirectory.medicine.SearchAdapter;
import com.quatetec.mdirectory.callbacks.IntBooleanIntCallback;
import com.quatetec.mdirectory.model.schedule.ScheduleEntry;
import com.quatetec.mdirectory.db.queries.SearchQueries;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mdirectory.secapps.com.mdirectory.R;

public class MyHistory extends AppCompatActivity {
    /**
     * Built in the constructor and handed to every SearchAdapter created here. Its arguments are
     * the row position, a flag, and an action type from 1 to 4 that selects the branch below.
     */
    IntBooleanIntCallback itemClickListener;
    TextView emptyText;
    LinearLayout emptyLayout;
    /**
     * Rows currently shown, in slot order. Click positions index straight into it, so it must stay
     * aligned with the adapter.
     */
    ArrayList<ScheduleEntry> items;

    /**
     * Result of getHistoryData, read by index. Index 0 is the last searched brand id as a String.
     * Index 1 maps brand id to list position. Index 2 maps slot index text to history text. Index
     * 3 maps "RID" plus the slot index to the history row id.
     */
    ArrayList<Object> savedData;
    MedicineRecordStore historyDb;
    private RecyclerView recyclerView;
    private AdLoader adLoader;
    TemplateView templateView;
    /**
     * Set once a native ad has been placed. showAd uses it to choose between showing the template
     * and asking for another ad.
     */
    private boolean adLoaded;
    private SearchAdapter adapter;


    public MyHistory(){
        this.itemClickListener = new IntBooleanIntCallback() {
            public void onResult(int position, boolean isJustClicked, int type)
            {
                // Type 1 opens the brand's detail screen. The brand id must be numeric text
                // because it is parsed to an int for the extra. Rows without a brand id, such as
                // history text rows, only get a toast.
                if (type == 1) {
                    if (items.get(position).getBrandId() != null) {
                        Intent intent = new Intent(MyHistory.this, DetailActivity.class);
                        intent.putExtra("brand_id", Integer.parseInt(items.get(position).getBrandId()));
                        intent.putExtra("comes_from", true);
                        startActivityForResult(intent, type);
                    }
                    else {
                        Toast.makeText(MyHistory.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else if (type == 2) {
                    if (items.get(position).getBrandId() != null) {
                        // The ScheduleEntry getters return the brand columns they are named for.
                        Intent intent = new Intent(MyHistory.this, PrescriptonActivity.class);
                        intent.putExtra("brand_id", Integer.parseInt(items.get(position).getBrandId()));
                        intent.putExtra("brand_name", items.get(position).getBrandName());
                        intent.putExtra("generic_name", items.get(position).getGenericName());
                        intent.putExtra("form", items.get(position).getForm());
                        intent.putExtra("strength", items.get(position).getStrength());
                        intent.putExtra("company_name", items.get(position).getCompanyName());
                        startActivityForResult(intent, type);
                    }
                    else {
                        Toast.makeText(MyHistory.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else if (type == 3) {
                    // Type 3 deletes every stored history entry for this brand. It then drops the
                    // row from the adapter and from items at the same position, so later click
                    // positions still match. The store is open only around the delete.
                    if (items.get(position).getBrandId() != null) {
                        historyDb.open();
                        historyDb.removeHistoryByBrand(items.get(position).getBrandId());
                        adapter.removeItem(position);
                        items.remove(position);
                        historyDb.close();
                        if (adapter.getItemCount() == 0) {
                            showEmptyState();
                        }
                    }
                        else {
                        Toast.makeText(MyHistory.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (type == 4) {
                    // Type 4 deletes one text entry by its history row id, where -1 marks a row
                    // with no id. When the last row goes, the empty message replaces the list.
                    if (items.get(position).getHistoryId() != -1) {
                        historyDb.open();
                        historyDb.removeHistory(Integer.toString(items.get(position).getHistoryId()));
                        adapter.removeItem(position);
                        items.remove(position);
                        historyDb.close();
                        if (adapter.getItemCount() == 0) {
                            showEmptyState();
                        }
                    }
                    else {
                        Toast.makeText(MyHistory.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }
    /**
     * Sends a fresh request through the loader built in loadNativeAd, so that method must have run
     * first or adLoader is null.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adLoader.loadAd(adRequest);
        List<String> testingDeviceIds = Arrays.asList("A88A4A00530FACA871C031792E63E4B5");
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testingDeviceIds).build());
    }

    private void loadNativeAd() {
        // Each call builds a new loader. When an ad arrives, it is styled with a white background,
        // placed in the layout's template view and made visible.
        this.adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000").forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                NativeTemplateStyle.Builder styleBuilder = new NativeTemplateStyle.Builder();
                styleBuilder.withMainBackgroundColor(colorDrawable);
                NativeTemplateStyle styles = styleBuilder.build();
                TemplateView templateView = (TemplateView) MyHistory.this.findViewById(R.id.nativeTemplateView);
                MyHistory.this.templateView = templateView;
                MyHistory.this.templateView.setStyles(styles);
                MyHistory.this.templateView.setNativeAd(nativeAd);
                MyHistory.this.adLoaded = true;
                MyHistory.this.templateView.setVisibility(View.VISIBLE);
                // adLoaded is already true at this point, so showAd only keeps the template
                // visible and does not request again.
                MyHistory.this.showAd();
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadError) {
                // A failed load reaches only the base listener, and nothing is retried from here.
                super.onAdFailedToLoad(loadError);
            }
        }).build();
        requestAd();
    }


    /**
     * Binds the layout manager and whatever adapter the field holds at that moment. Callers create
     * their new SearchAdapter after this and attach it at the end, so this first attach may use an
     * older adapter or null.
     */
    private void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void showAd() {
        if (this.adLoaded) {
            this.templateView.setVisibility(View.VISIBLE);
        } else {
            requestAd();
        }
    }

    public void showRecyclerView() {
        if(this.recyclerView.getVisibility() == View.GONE)
            this.recyclerView.setVisibility(View.VISIBLE);
        if(this.emptyLayout.getVisibility() == View.VISIBLE)
            this.emptyLayout.setVisibility(View.GONE);


    }
    /**
     * Only the layout is set here. The views, the store and the list are all bound in loadHistory,
     * which runs from onResume.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_native_ads);
    }

    /**
     * Only the home item is handled here. It reports RESULT_CANCELED with an empty intent to the
     * caller, then finishes.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        setResult(RESULT_CANCELED, new Intent());
        finish();
        return true;
    }

    protected void onResume()
    {
        super.onResume();
        // Reloading on every resume rebuilds the list, so it reflects the store each time this
        // screen returns to the front.
        loadHistory();

    }
    /**
     * Chooses the data source from the last searched brand id. A non-empty id queries the medicine
     * database and places brand rows plus text rows into slots. An empty id shows only the cached
     * texts, or the empty message when there are none. Any exception while querying or laying out
     * rows is caught and shown as a toast.
     */
    public void loadHistory() {
        String lastSearchedBrandID;
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview_grid_for_search);
        this.emptyLayout = (LinearLayout) findViewById(R.id.lin_empty);
        this.emptyText = (TextView) findViewById(R.id.textViewEmpty);
        this.historyDb = new MedicineRecordStore(this);
        this.historyDb.open();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getString(R.string.history_title));
        }
        savedData = this.historyDb.getHistoryData();
            lastSearchedBrandID = (String) savedData.get(0);
            historyDb.close();
            if (lastSearchedBrandID.length() > 0) {
                MyDatabaseHelper myDbHelper = new MyDatabaseHelper(this);
                try {
                    showRecyclerView();
                    myDbHelper.openDatabase().close();
                    // The query is built from the last searched brand id. showHistoryFromCursor
                    // reads the result's columns by index, so their order must stay fixed.
                    Cursor mCur = myDbHelper.queryFirstRow(SearchQueries.buildBrandIdQuery(lastSearchedBrandID));
                    showHistoryFromCursor(mCur);
                    mCur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.please_try_again, Toast.LENGTH_SHORT).show();
                }
                myDbHelper.close();
            } else {
                Map<String, String> historyTexts = (HashMap<String, String>) savedData.get(2);
                if (historyTexts != null && historyTexts.size() != 0) {
                    showCachedHistory();
                    showRecyclerView();
                } else {
                    showEmptyState();
                }
            }
            // Ad loading runs whichever branch ran above, including the empty state.
            if (new AdManager(this).shouldShowBanner()) {
            loadNativeAd();
        }
    }

    /**
     * Fills the list by index rather than by appending. Every slot first holds a blank
     * ScheduleEntry. Each brand row then goes to its saved position, and each text goes to the
     * slot named by its numeric key.
     */
    public void showHistoryFromCursor(Cursor cursor) {
        this.items = new ArrayList<>();
        setupRecyclerView();
        this.adapter = new SearchAdapter(this, this.itemClickListener);
        Map<String, Integer> positionInList = (HashMap<String, Integer>) savedData.get(1);
        Map<String, String> historyTexts = (HashMap<String, String>) savedData.get(2);
        Map<String, String> rowIds = (HashMap<String, String>) savedData.get(3);
        // one spare slot beyond the stored entries; it is dropped again once the list is filled
        int slotCount = positionInList.size() + historyTexts.size() + 1;
        // With 2 brand positions and 3 texts, slotCount is 6, so indices 0 to 5 exist and any
        // saved position or slot from 0 to 5 can be set. A larger index throws, and the catch in
        // loadHistory turns that into a toast.
        for (int i = 0; i < slotCount; i++) {
            this.items.add(new ScheduleEntry());
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ScheduleEntry entry = new ScheduleEntry();
            // Columns 0 to 10 are read in query order: brand id, generic id, company id, brand
            // name, generic name, form, strength, price, pack size, indication and company name.
            entry.setBrandId(cursor.getString(0));
            entry.setGenericId(cursor.getString(1));
            entry.setCompanyId(cursor.getString(2));
            entry.setBrandName(cursor.getString(3));
            entry.setGenericName(cursor.getString(4));
            entry.setForm(cursor.getString(5));
            entry.setStrength(cursor.getString(6));
            entry.setPrice(cursor.getString(7));
            entry.setPackSize(cursor.getString(8));
            entry.setIndication(cursor.getString(9));
            entry.setCompanyName(cursor.getString(10));
            // Brand rows carry row kind 2 and text rows carry kind 1, which is how the adapter
            // receives the two kinds of entry.
            entry.setRowKind(2);
            // A brand id missing from the position map yields null, and unboxing it throws, which
            // ends the fill.
            int pos = positionInList.get(cursor.getString(0)).intValue();
            this.items.set(pos, entry);
            cursor.moveToNext();
        }
        Iterator it2 = historyTexts.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry<String, String> pair = (Map.Entry) it2.next();
            String slot = (String) pair.getKey();
            String historyText = (String) pair.getValue();
            ScheduleEntry historyEntry = new ScheduleEntry();
            historyEntry.setRowKind(1);
            historyEntry.setHistoryText(historyText);
            // The row id is looked up under "RID" plus the slot key, so slot "4" reads "RID4". A
            // missing or non-numeric id throws.
            historyEntry.setHistoryId(Integer.parseInt(rowIds.get("RID" + slot)));
            this.items.set(Integer.parseInt(slot), historyEntry);
        }
        // Removes the spare last slot. In the 6-slot example, 5 rows reach the adapter.
        this.items.remove(this.items.size() - 1);
        this.adapter.addItems(this.items);
        // Attaching here replaces the adapter bound in setupRecyclerView.
        this.recyclerView.setAdapter(this.adapter);
    }

    public void showEmptyState() {
        this.emptyLayout.setVisibility(View.VISIBLE);
        String emptyMessage = getString(R.string.empty_my_medicine_search_history);
        this.emptyText.setText(emptyMessage);
        this.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Uses the same slot filling as showHistoryFromCursor, without brand rows or a spare slot. The
     * slot keys must therefore be exactly 0 to size minus 1; with 3 texts, the keys are 0, 1 and
     * 2. A larger key throws, and a skipped key leaves a blank entry.
     */
    public void showCachedHistory() {
        this.items = new ArrayList<>();
        setupRecyclerView();
        this.adapter = new SearchAdapter(this, this.itemClickListener);
        Map<String, String> historyTexts = (HashMap<String, String>) savedData.get(2);
        Map<String, String> rowIds = (HashMap<String, String>) savedData.get(3);
        int slotCount = historyTexts.size();
        for (int i = 0; i < slotCount; i++) {
            this.items.add(new ScheduleEntry());
        }
        Iterator it2 = historyTexts.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry<String, String> pair = (Map.Entry) it2.next();
            String slot = (String) pair.getKey();
            String historyText = (String) pair.getValue();
            ScheduleEntry historyEntry = new ScheduleEntry();
            historyEntry.setRowKind(1);
            historyEntry.setHistoryText(historyText);
            historyEntry.setHistoryId(Integer.parseInt(rowIds.get("RID" + slot)));
            this.items.set(Integer.parseInt(slot), historyEntry);
        }
        this.adapter.addItems(this.items);
        this.recyclerView.setAdapter(this.adapter);
    }

}
