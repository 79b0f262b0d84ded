/*
 * Searches a local medicine database by brand, generic or company name and lists matches in a
 * RecyclerView, with dictionary spelling suggestions, a recent-search dropdown, reminder creation
 * for unmatched names, and an interstitial ad on leaving. onCreate wires the views and listeners,
 * shows a waiting message, and starts SearchTask, which prepares the database and dictionary off
 * the main thread and then runs any search passed in the launch intent. Every search path goes
 * through a cursor from MyDatabaseHelper.queryFirstRow into showCursorResults, which rebuilds the
 * shared results list; a null cursor leads to showNotFound instead. The static isActive flag, set
 * in onStart and cleared in onStop, guards the posted runnables that open dropdowns.
 */
package com.quatetec.mdirectory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Database.DatabaseHelper.GetDictionarySuggestion;
import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.Database.DatabaseHelper.MyDatabaseHelper;
import com.quatetec.mdirectory.NotificationDialogs.DialogFactory;
import com.quatetec.mdirectory.Utility.AdManager;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.NetworkHelper;
import com.quatetec.mdirectory.Utility.ViewAnimator;
import com.quatetec.mdirectory.medicine.MedicineSearchAdapter;
import com.quatetec.mdirectory.medicine.SearchPrescribeAdapter;
import com.quatetec.mdirectory.medicine.SearchReminderAdapter;
import com.quatetec.mdirectory.ads.InterstitialAdManager;
import com.quatetec.mdirectory.analytics.EventLogger;
import com.quatetec.mdirectory.callbacks.IntBooleanIntCallback;
import com.quatetec.mdirectory.callbacks.StateCallback;
import com.quatetec.mdirectory.db.queries.SearchQueries;
import com.quatetec.mdirectory.user.model.UserRecord;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.afollestad.materialdialogs.MaterialDialog;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

/**
 * Acts as the click listener for its own buttons and checkboxes, as the StateCallback fed by
 * watchKeyboard, and as the listener the InterstitialAdManager reports to.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, StateCallback, InterstitialAdManager.AdEventListener {

    TextView emptyText, reminderText;
    LinearLayout emptyLayout, reminderLayout;
    AutoCompleteTextView searchInput;
    CheckBox brandCheckBox, genericCheckBox, companyCheckBox;
    /**
     * Which of these lists is non-null decides what an autocomplete item click means: dictionary
     * suggestions are checked first, recent history second.
     */
    ArrayList<HashMap<String, String>> suggestions, historyList;
    /**
     * Uppercased text of the last search that found nothing; it becomes the medicine name when the
     * reminder prompt is tapped.
     */
    String upperSearchText = null;
    SimpleAdapter suggestionAdapter;
    GetDictionarySuggestion dictionarySuggestion;
    /**
     * Read from the "type_of_search" extra; showCursorResults picks the adapter from this field: 0
     * brand, 1 reminder, 2 prescribe.
     */
    int searchType = 0;
    /**
     * Rebuilt on every showCursorResults call, including inserted ad rows, so list positions
     * passed to resultListener index straight into it.
     */
    ArrayList<UserRecord> results;
    FloatingActionButton addMedicineButton;
    ImageView clearButton, backButton, historyButton;
    InterstitialAdManager adManager;
    private InterstitialAd interstitialAd;
    private RecyclerView resultsRecycler;
    /**
     * Static, so it is shared by every instance of this activity; posted dropdown runnables check
     * it so they only act between onStart and onStop.
     */
    static boolean isActive;


    /**
     * Receives row actions from the result adapters. positionInList is a position in results, ad
     * rows included, and action selects the response.
     */
    IntBooleanIntCallback resultListener = new IntBooleanIntCallback() {
        @Override
        public void onResult(int positionInList, boolean isFavorite, int action) {

            if (action == 1) {
                // The brand id must be neither null nor the literal text "null" before
                // Integer.parseInt, which would otherwise throw NumberFormatException.
                if (results.get(positionInList).getBrandId() != null && !results.get(positionInList).getBrandId().contentEquals("null")) {

                    int id = Integer.parseInt(results.get(positionInList).getBrandId());
                    Intent i = new Intent(SearchActivity.this, DetailActivity.class);
                    i.putExtra("brand_id", id);
                    i.putExtra("comes_from", true);
                    // The action number doubles as the request code; onActivityResult only reacts
                    // to code 2, so a return from this detail screen changes nothing here.
                    startActivityForResult(i, action);
                }
            } else if (action == 2) {
                // Uses the same brand id check as action 1, although only the dialog is shown and
                // the id is not read.
                if (results.get(positionInList).getBrandId() != null && !results.get(positionInList).getBrandId().contentEquals("null")) {

                    new DialogFactory(SearchActivity.this)
                            .createDownloadDialog(new DialogFactory.ActionCallback() {
                                @Override
                                public void onAction(boolean positive, String actionType, String payload, MaterialDialog dialog) {
                                    switch (actionType) {

                                        case "download":
                                            try {
                                                // The market: scheme opens the store app; when no
                                                // activity can handle it, ActivityNotFoundException
                                                // triggers the https fallback to the web store page.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.companion")));
                                            } catch (ActivityNotFoundException e) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.companion")));
                                            }
                                            break;
                                        case "close":
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                }
            } else if (action == 3) {
                // Action 3 starts a reminder for this row, passing brand id, name, form and
                // strength as extras.
                Intent i = new Intent(SearchActivity.this, ReminderAddActivity.class);
                i.putExtra("local_brand_id", results.get(positionInList).getBrandId());
                i.putExtra("local_medicine_name", results.get(positionInList).getBrandName());
                i.putExtra("local_form", results.get(positionInList).getForm());
                i.putExtra("local_strength", results.get(positionInList).getStrength());
                startActivity(i);
            }

        }
    };
    private MedicineSearchAdapter brandAdapter;
    private SearchReminderAdapter genericAdapter;
    private SearchPrescribeAdapter companyAdapter;


    /**
     * Builds one clickable Link per suggested word, to be applied to emptyText by LinkBuilder in
     * showNotFound.
     */
    private List<Link> createSuggestionLinks(String[] s) {

        List<Link> links = new ArrayList<>();

        for (int i = 0; i < s.length; i++) {
            Link textLink = new Link(s[i]);
            textLink.setTextColor(Color.parseColor("#259B24"));
            textLink.setTypeface(Typeface.DEFAULT_BOLD);

            textLink.setOnClickListener(new Link.OnClickListener() {
                @Override
                public void onClick(String s) {

                    try {
                        Log.d("Link", s);
                        // setText fires the text watcher, which in brand mode may post a
                        // showDropDown; the dismiss posted next sits behind it in the main queue,
                        // so the dropdown ends up closed.
                        searchInput.setText(s);
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (searchInput.isPopupShowing()) {
                                    searchInput.dismissDropDown();
                                }
                            }
                        });
                        performSearch(searchType, s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            links.add(textLink);

        }


        return links;
    }

    /**
     * SHOW_FORCED toggles the soft keyboard on; hiding is only attempted when isKeyboardVisible
     * reports it open, because toggleSoftInput would otherwise open a closed keyboard.
     */
    public static void toggleKeyboard(Activity activity, boolean show) {

        if (show) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            if (isKeyboardVisible(activity)) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        }

    }

    /**
     * Treats the keyboard as open when the area below the visible frame exceeds 15 percent of the
     * root view height. Example: root 2000 px and r.bottom 1500 gives a difference of 500, above
     * 300, so true.
     */
    public static boolean isKeyboardVisible(Activity activity) {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        View activityRoot = activity.findViewById(android.R.id.content);
        activityRoot.getWindowVisibleDisplayFrame(r);
        int heightDiff = activityRoot.getRootView().getHeight() - r.bottom;
        return heightDiff > 0.15 * activityRoot.getRootView().getHeight();
    }

    /**
     * Uses the deprecated NetworkInfo API; a null active network means no connection.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs once from onCreate, so without a connection then, adManager stays null for the life of
     * the activity.
     */
    private void initAdManager() {
        // Initialize AdManager if Network is available.
        if (isNetworkAvailable()) {
            adManager = new InterstitialAdManager(this, this);
        }
    }

    /**
     * Watches every global layout pass of the first content child and reports only changes in
     * keyboard state to stateCallback, here onStateChanged.
     */
    private void watchKeyboard(StateCallback stateCallback) {
        final View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Minimum height difference in dp that counts as an open keyboard
            private final int threshold = 100 + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect visibleFrame = new Rect();

            // Last reported state; it starts false, so the first callback can only be for an
            // opening keyboard.
            private boolean keyboardVisible;

            @Override
            public void onGlobalLayout() {
                boolean keyboardVisibleNow;

                // The dp threshold is converted on each pass using the current display metrics.
                // Example: density 2.0 turns 148 dp into 296 px.
                int thresholdInPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        threshold,
                        content.getResources().getDisplayMetrics()
                );

                content.getWindowVisibleDisplayFrame(visibleFrame);
                // Root height minus the visible frame height; example: root 2000 px and frame 200
                // to 1400 gives a keyboardHeight of 800 px.
                int keyboardHeight = content.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);

                keyboardVisibleNow = keyboardHeight >= thresholdInPx;

                // Layout passes that keep the same state return early, so the callback fires once
                // per open and once per close.
                if (keyboardVisibleNow == keyboardVisible) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }

                keyboardVisible = keyboardVisibleNow;
                stateCallback.onStateChanged(keyboardVisibleNow);
            }
        });
    }

    /**
     * Attaches the old brandAdapter; showCursorResults calls this before making new adapters and
     * sets the final adapter itself.
     */
    private void setupRecycler() {

        resultsRecycler.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        resultsRecycler.setLayoutManager(layoutManager);
        resultsRecycler.setAdapter(brandAdapter);

    }

    /**
     * Shared by the back key and the back icon. When an interstitial is due and one has loaded, it
     * is shown and the activity finishes later through onAdStateChanged with "finish"; otherwise
     * it finishes at once.
     */
    private void handleBackPress() {

        AdManager adManager = new AdManager(this);
        if (adManager.shouldShowInterstitial()) {
            // interstitialAd is only assigned in onAdReady, so it stays null until the ad manager
            // has delivered an ad.
            if (interstitialAd != null) {
                this.adManager.show(interstitialAd, true);
                return;
            }
        }
        finish();
    }

    // Blocking Method
    public void updateHistoryVisibility() {

        MedicineRecordStore mrs = new MedicineRecordStore(this);
        mrs.open();
        Cursor cursor = mrs.getPrescribeCursor(false);
        if (cursor.getCount() > 0) {

            addMedicineButton.setVisibility(View.VISIBLE);
        }
        cursor.close();
        mrs.close();
    }

    // Blocking Method
    public void loadDictionary() {

        if (dictionarySuggestion == null) {
            dictionarySuggestion = new GetDictionarySuggestion(SearchActivity.this);
        }

        dictionarySuggestion.copyDictionary(); // load the Dictionary
        dictionarySuggestion.suggest("asdf", true);
    }

    /**
     * Undoes showLoading and showNotFound: shows the list and hides the empty and reminder panels.
     */
    public void showResults() {

        if (resultsRecycler.getVisibility() == View.GONE) {
            resultsRecycler.setVisibility(View.VISIBLE);
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (reminderLayout.getVisibility() == View.VISIBLE) {
            reminderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens and closes the database once so later searches find it ready; exceptions are only
     * printed.
     */
    public void initDatabase() {
        try {
            MyDatabaseHelper mdb = new MyDatabaseHelper(SearchActivity.this);
            mdb.openDatabase().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs one search for text against whichever checkbox is checked, shows results or the
     * not-found panel, logs the outcome, and records the text in search history. Text must be at
     * least two characters after trimming.
     */
    public void performSearch(int searchType, String text) {

        MyDatabaseHelper mdb = new MyDatabaseHelper(SearchActivity.this);
        try {
            if (text.trim().length() > 1) {

                Cursor cursor = null;
                // The database is opened and closed once before each query, the same way as in
                // initDatabase and onClick.
                mdb.openDatabase().close();
                String searchAs = "";

                String queryBuilder = "";
                if (brandCheckBox.isChecked()) {
                    queryBuilder = SearchQueries.buildBrandNameQuery(text.trim());
                    cursor = mdb.queryFirstRow(queryBuilder);
                    searchAs = "brandChecked";
                } else if (genericCheckBox.isChecked()) {
                    queryBuilder = SearchQueries.buildGenericNameQuery(text.trim());
                    cursor = mdb.queryFirstRow(queryBuilder);
                    searchAs = "generic";
                } else if (companyCheckBox.isChecked()) {
                    queryBuilder = SearchQueries.buildCompanyNameQuery(text.trim());
                    cursor = mdb.queryFirstRow(queryBuilder);
                    searchAs = "company";
                } else {
                    brandCheckBox.setChecked(true);
                    queryBuilder = SearchQueries.buildBrandNameQuery(text.trim());
                    cursor = mdb.queryFirstRow(queryBuilder);
                    searchAs = "brandNotChecked";
                }


                // A null cursor from queryFirstRow is the only signal of no match; a non-null
                // cursor is displayed and closed here.
                if (cursor != null) {

                    // The searchType argument is passed on, but showCursorResults chooses the
                    // adapter from the field.
                    showCursorResults(searchType, cursor);
                    cursor.close();
                    showResults();
                    logSearch("Found", searchAs, text.trim());
                } else {

                    showNotFound(text);
                    logSearch("NotFound", searchAs, text.trim());
                }

                // Add to Recent Search History
                MedicineRecordStore mdbh = new MedicineRecordStore(SearchActivity.this);
                mdbh.open();
                mdbh.addHistory("-1", 1, text);
                mdbh.close();

            } else {
                // Reached for text of 0 or 1 trimmed characters.
                Toast.makeText(SearchActivity.this, "Please type three letter of your medicine at least", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from querying or display ends in this toast, and mdb.close below still
            // runs.
            Toast.makeText(SearchActivity.this, "Something went wrong\nPlease type in simple word again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        mdb.close();
    }

    /**
     * Sends a search event only when the device reports a network connection; failures are printed
     * and swallowed so a search never fails because of logging.
     */
    public void logSearch(String status, String searchAs, String searchText) {

        try {

            if (NetworkHelper.isNetworkAvailable(SearchActivity.this)) {
                EventLogger eventLogger = new EventLogger(SearchActivity.this);
                eventLogger.logSearch(status, searchText, searchAs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each cursor row into a UserRecord by fixed column positions 0 to 10 and may insert ad
     * rows between them, then hands the list to the adapter chosen by the searchType field.
     */
    public void showCursorResults(int searchType, Cursor cursor) {

        results = new ArrayList<UserRecord>();
        setupRecycler();

        // All three adapters are recreated on every search, each sharing resultListener.
        brandAdapter = new MedicineSearchAdapter(this, resultListener, resultsRecycler);
        genericAdapter = new SearchReminderAdapter(this, resultListener);
        companyAdapter = new SearchPrescribeAdapter(this, resultListener);

        boolean showAds = new AdManager(this).shouldShowBanner();

        // Add data to record array
        int i = 0;
        // i counts cursor rows from 0, so it gives the position in the cursor, not in results,
        // which grows faster once ad rows are added.
        for (cursor.moveToFirst(); ((!cursor.isAfterLast())); cursor.moveToNext(), i++) {

            UserRecord ur = new UserRecord();


            ur.setBrandId(cursor.getString(0));
            ur.setGenericId(cursor.getString(1));
            ur.setCompanyId(cursor.getString(2));
            ur.setBrandName(cursor.getString(3));
            ur.setGenericName(cursor.getString(4));
            ur.setForm(cursor.getString(5));
            ur.setStrength(cursor.getString(6));
            ur.setPrice(cursor.getString(7));
            ur.setPackSize(cursor.getString(8));
            ur.setIndication(cursor.getString(9));
            ur.setCompanyName(cursor.getString(10));
            ur.setAdRow(false);
            results.add(ur);

            // With ads on, an ad row follows cursor rows 1, 3, 6, 9 and so on. Example: seven rows
            // give row0, row1, ad, row2, row3, ad, row4, row5, row6, ad.
            if (showAds && AppState.searchPageAdsAvailable) {
                if (i == 1) {
                    UserRecord adItem = new UserRecord();
                    adItem.setAdRow(AppState.searchPageAdsAvailable);
                    results.add(adItem);
                } else if (i % 3 == 0 && i != 0) {
                    UserRecord adItem = new UserRecord();
                    adItem.setAdRow(AppState.searchPageAdsAvailable);
                    results.add(adItem);
                }
            }
        }


        // For any searchType other than 0, 1 or 2, the recycler keeps the adapter setupRecycler
        // attached, which is the brandAdapter from before this call.
        if (this.searchType == 0) {
            brandAdapter.addItems(results);
            resultsRecycler.setAdapter(brandAdapter);
        } else if (this.searchType == 1) {
            genericAdapter.addItems(results);
            resultsRecycler.setAdapter(genericAdapter);
        } else if (this.searchType == 2) {
            companyAdapter.addItems(results);
            resultsRecycler.setAdapter(companyAdapter);
        }


    }

    /**
     * Shown from onCreate until SearchTask finishes; onPostExecute then replaces the message or
     * runs the passed search.
     */
    public void showLoading() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText("Please wait a while...");
        resultsRecycler.setVisibility(View.GONE);
    }

    /**
     * Hides the list and shows the empty panel with the reminder prompt. In brand mode it offers
     * clickable dictionary suggestions; otherwise, or when none exist, it shows a sorry message
     * for the active mode.
     */
    public void showNotFound(String searchText) {


        emptyLayout.setVisibility(View.VISIBLE);
        ViewAnimator.showAnimated(reminderLayout);
        reminderText.setText("ADD REMINDER FOR '" + searchText.toUpperCase() + "' ?");
        upperSearchText = searchText.toUpperCase();
        String sorry = "";

        // When no box is checked, the message names Brand Name, which matches performSearch
        // switching to brand mode in that case.
        if (genericCheckBox.isChecked()) {
            sorry = "Sorry '" + searchText + "' not found in Generic Name\nPlease search simple word";
        } else if (companyCheckBox.isChecked()) {
            sorry = "Sorry '" + searchText + "' not found in Company Name\nPlease search simple word";
        } else {
            sorry = "Sorry '" + searchText + "' not found in Brand Name\nPlease search simple word";
        }


        if (brandCheckBox.isChecked()) { // will search only in brand mode

            // Created on demand in case SearchTask has not finished loadDictionary yet.
            if (dictionarySuggestion == null) {
                dictionarySuggestion = new GetDictionarySuggestion(SearchActivity.this);
            }

            String[] suggestedWords = dictionarySuggestion.suggest(searchText, false);

            if (suggestedWords != null) {

                String didYouMean = "";
                // Each word is followed by " or ". Example: words ab and ac give "Did you mean?
                // \nab or ac or search in simple word".
                for (String s : suggestedWords) {

                    didYouMean += s + " or ";
                }
                emptyText.setText("Did you mean? \n" + didYouMean + "search in simple word");

                // Links are added after setText so LinkBuilder styles each suggested word in the
                // text already set and makes it run a search.
                LinkBuilder linkBuilder = LinkBuilder.on(emptyText);

                // adding spans
                linkBuilder.addLinks(createSuggestionLinks(suggestedWords));
                linkBuilder.build();
            } else {
                emptyText.setText(sorry);
            }

        } else {
            emptyText.setText(sorry);
        }


        resultsRecycler.setVisibility(View.GONE);

    }

    /**
     * Called by watchKeyboard on each keyboard open or close. On open, with an empty box and
     * AppState.instantHistoryPermitted set, it fills the dropdown with recent searches.
     */
    @Override
    public void onStateChanged(boolean keyboardVisible) {

        if (searchInput == null) {
            // Re-resolved in case this callback arrives before the field has been assigned.
            searchInput = (AutoCompleteTextView) findViewById(R.id.ac_search_autocomplete);
        }

        if (keyboardVisible && searchInput.getText().toString().length() == 0 && AppState.instantHistoryPermitted) {

            // History
            try {

                MedicineRecordStore mrs = new MedicineRecordStore(this);
                mrs.open();

                ArrayList<String> recentList = mrs.getRecentHistory();

                if (recentList != null) {

                    historyList = new ArrayList<HashMap<String, String>>();
                    // Clearing suggestions makes the item click listener treat the next pick as a
                    // history entry.
                    suggestions = null;
                    for (int i = 0; i < recentList.size(); i++) {
                        HashMap<String, String> hm = new HashMap<String, String>();

                        hm.put("name", recentList.get(i));
                        historyList.add(hm);
                    }

                    String[] fromWhere = {"name"};
                    int[] viewsToFill = {R.id.textViewItem};

                    suggestionAdapter = new SimpleAdapter(SearchActivity.this, historyList, R.layout.row_autocompleteview_history, fromWhere, viewsToFill);
                    searchInput.setAdapter(suggestionAdapter);
                    suggestionAdapter.notifyDataSetChanged();
                    Handler handler = new Handler();
                    // Posted so the dropdown opens after the adapter change is processed; an open
                    // popup is dismissed first and shown again to refresh it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (isActive && !isFinishing()) {
                                    if (searchInput.isPopupShowing()) {
                                        searchInput.dismissDropDown();
                                    }
                                    if (searchInput != null) {
                                        searchInput.showDropDown();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                // Only reached when no exception occurs; the catch below just prints.
                mrs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdStateChanged(boolean adsShown, long adTimeInMillis, String adEventType) {

        if (adsShown) {
            switch (adEventType) {
                case "finish":
                    finish();
                    break;

            }
        } else {
            switch (adEventType) {
                case "adsshown":
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 comes from the floating button's prescription screen; on success, the
        // button's visibility is set from whether any prescription rows exist.
        if (requestCode == 2 && resultCode == RESULT_OK) {

            MedicineRecordStore mrs = new MedicineRecordStore(this);
            mrs.open();
            Cursor cursor = mrs.getPrescribeCursor(false);
            if (cursor.getCount() > 0) {

                addMedicineButton.setVisibility(View.VISIBLE);
            } else {
                addMedicineButton.setVisibility(View.GONE);
            }
            cursor.close();
            mrs.close();
        }


        // Called for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        MyDatabaseHelper mdb = new MyDatabaseHelper(SearchActivity.this);
        try {

            mdb.openDatabase().close();
            Cursor cursor = null;
            String queryBuilder = "";

            switch (v.getId()) {

                case R.id.im_history:
                    Intent historyIntent = new Intent(SearchActivity.this, MyHistory.class);
                    startActivity(historyIntent);
                    return;


                case R.id.lin_press_new_reminder:
                    Intent newIntent = new Intent(SearchActivity.this, ReminderAddActivity.class);
                    newIntent.putExtra("local_brand_id", "-99");
                    newIntent.putExtra("local_medicine_name", upperSearchText);
                    newIntent.putExtra("local_form", "");
                    newIntent.putExtra("local_strength", "");
                    startActivity(newIntent);
                    return;

                // The back icon first clears typed text; only an empty box leads to the back flow.
                case R.id.im_back_search:
                    if (searchInput.getText().toString().length() > 0) {
                        searchInput.setText("");
                    } else {
                        handleBackPress();
                    }
                    return;

                case R.id.fab_medicine:

                    Intent preScribeIntent = new Intent(SearchActivity.this, PrescriptionSendingPage.class);
                    preScribeIntent.putExtra("single", false);
                    // Started with request code 2 so onActivityResult can refresh the button
                    // afterwards.
                    startActivityForResult(preScribeIntent, 2);
                    return;

                case R.id.im_cross_search:
                    searchInput.setText("");

                    try {
                        toggleKeyboard(SearchActivity.this, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;

                // The three checkboxes behave as a single choice: each click unchecks the other
                // two, then queries the input if it has at least two trimmed characters.
                case R.id.checkBoxBrand:
                    companyCheckBox.setChecked(false);
                    genericCheckBox.setChecked(false);
                    if (searchInput.getText().toString().trim().length() > 1) {
                        queryBuilder = SearchQueries.buildBrandNameQuery(searchInput.getText().toString().trim());
                        cursor = mdb.queryFirstRow(queryBuilder);
                    }
                    break;
                case R.id.checkBoxGeneric:
                    companyCheckBox.setChecked(false);
                    brandCheckBox.setChecked(false);
                    if (searchInput.getText().toString().trim().length() > 1) {
                        queryBuilder = SearchQueries.buildGenericNameQuery(searchInput.getText().toString().trim());
                        cursor = mdb.queryFirstRow(queryBuilder);
                    }
                    break;
                case R.id.checkBoxCompany:
                    brandCheckBox.setChecked(false);
                    genericCheckBox.setChecked(false);
                    if (searchInput.getText().toString().trim().length() > 1) {

                        queryBuilder = SearchQueries.buildCompanyNameQuery(searchInput.getText().toString().trim());
                        cursor = mdb.queryFirstRow(queryBuilder);
                    }
                    break;


            }

            // A non-empty queryBuilder with a null cursor means a query ran and matched nothing;
            // an empty one means the text was too short, so the screen is left unchanged.
            if (cursor != null) {
                showCursorResults(searchType, cursor);
                cursor.close();
                showResults();
            } else if (queryBuilder.length() > 0) {
                showNotFound(searchInput.getText().toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        mdb.close();
    }

    /**
     * Binds the views and listeners, reads the launch extras, then starts background preparation,
     * checks prescription history, begins keyboard watching and sets up ads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.GONE);

        searchInput = (AutoCompleteTextView) findViewById(R.id.ac_search_autocomplete);
        clearButton = (ImageView) findViewById(R.id.im_cross_search);
        backButton = (ImageView) findViewById(R.id.im_back_search);
        historyButton = (ImageView) findViewById(R.id.im_history);
        // The dropdown filters only after two typed characters; the text watcher itself only
        // fetches suggestions after three.
        searchInput.setThreshold(2);
        genericCheckBox = (CheckBox) findViewById(R.id.checkBoxGeneric);
        brandCheckBox = (CheckBox) findViewById(R.id.checkBoxBrand);
        companyCheckBox = (CheckBox) findViewById(R.id.checkBoxCompany);
        resultsRecycler = (RecyclerView) findViewById(R.id.recyclerview_grid_for_search);
        addMedicineButton = (FloatingActionButton) findViewById(R.id.fab_medicine);
        emptyLayout = (LinearLayout) findViewById(R.id.lin_empty);
        reminderLayout = (LinearLayout) findViewById(R.id.lin_press_new_reminder);
        emptyText = (TextView) findViewById(R.id.textViewEmpty);
        reminderText = findViewById(R.id.tv_reminder_text);
        addMedicineButton.setOnClickListener(this);
        genericCheckBox.setOnClickListener(this);
        brandCheckBox.setOnClickListener(this);
        companyCheckBox.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);

        reminderLayout.setOnClickListener(this);

        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {

                    // A dictionary suggestion is searched, after which suggestions is cleared so a
                    // later empty-box history dropdown is handled by the next branch.
                    if (suggestions != null && suggestions.size() > 0) {
                        searchInput.setText(suggestions.get(position).get("name"));
                        suggestions.clear();
                        Log.e("===Data Hash=====>>", searchInput.getText().toString());
                        performSearch(searchType, searchInput.getText().toString());
                        try {
                            toggleKeyboard(SearchActivity.this, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (historyList != null && historyList.size() > 0) {
                        switch (historyList.get(position).get("name")) {
                            // This fixed history entry opens the history screen instead of
                            // searching.
                            case "Medicine History":
                                searchInput.setText("");

                                Intent historyIntent = new Intent(SearchActivity.this, MyHistory.class);
                                startActivity(historyIntent);
                                break;

                            default:
                                searchInput.setText(historyList.get(position).get("name"));
                                Log.e("===Data Hash=====>>", searchInput.getText().toString());
                                performSearch(searchType, searchInput.getText().toString());
                                try {
                                    toggleKeyboard(SearchActivity.this, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                        }

                    }
                } catch (Exception e) {

                    // Fall back to the value part of a "{name=...}" map text
                    String textField = searchInput.getText().toString();
                    String split = textField.substring(textField.indexOf("=") + 1, textField.length() - 1);
                    searchInput.setText(split);

                    performSearch(searchType, split);

                    try {
                        toggleKeyboard(SearchActivity.this, false);
                    } catch (Exception f) {
                        f.printStackTrace();
                    }
                    e.printStackTrace();
                }
                // Posted after any dropdown show queued by setText, so the popup stays closed
                // after a pick.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (searchInput.isPopupShowing()) {
                            searchInput.dismissDropDown();
                        }
                    }
                });
            }
        });


        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is handled. Empty text skips the search, but the
                // event is still consumed and the keyboard hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (searchInput.getText().toString().length() > 0) {
                        performSearch(searchType, searchInput.getText().toString());
                    }
                    handled = true;
                    try {
                        toggleKeyboard(SearchActivity.this, false);
                        if (searchInput.isPopupShowing()) {
                            searchInput.dismissDropDown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return handled;
            }
        });


        if (getIntent() != null) {
            searchType = getIntent().getIntExtra("type_of_search", 0);

            // With no search_key passed, the input takes focus and the keyboard opens; with a key,
            // onPostExecute runs the search instead.
            if (getIntent().getStringExtra("search_key") == null || getIntent().getStringExtra("search_key").length() == 0) {
                searchInput.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                if (searchInput.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    historyButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                    historyButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (brandCheckBox.isChecked()) {

                    // Suggestions are fetched only in brand mode and for three or more characters,
                    // using a new suggestion object each time instead of the shared field.
                    if (editable.length() > 2) {
                        String[] suggestedWords = new GetDictionarySuggestion(SearchActivity.this).suggest(searchInput.getText().toString(), false);

                        if (suggestedWords != null) {

                            try {

                                // Assigning suggestions here makes item clicks use the dictionary
                                // branch instead of history.
                                suggestions = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < suggestedWords.length; i++) {
                                    HashMap<String, String> hm = new HashMap<String, String>();
                                    hm.put("name", suggestedWords[i]);
                                    suggestions.add(hm);
                                }

                                String[] from = {"name"};
                                int[] to = {R.id.textViewItem};

                                suggestionAdapter = new SimpleAdapter(SearchActivity.this, suggestions, R.layout.row_autocompleteview, from, to);
                                searchInput.setAdapter(suggestionAdapter);
                                suggestionAdapter.notifyDataSetChanged();
                                Handler handler = new Handler();
                                // Posted, and guarded by isActive and isFinishing, so the dropdown
                                // only opens while the activity is visible and not closing.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            if (isActive && !isFinishing()) {
                                                if (searchInput.isPopupShowing()) {
                                                    searchInput.dismissDropDown();
                                                }
                                                if (searchInput != null) {
                                                    searchInput.showDropDown();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Log.d("type_result", editable.length() + " le");
                    }
                }
            }
        });


        Log.d("directory path", getApplicationInfo().dataDir);
        showLoading();
        // Runs initDatabase and loadDictionary in the background; searches passed in the intent
        // wait for it in onPostExecute.
        new SearchTask().execute();


        updateHistoryVisibility();

        // This activity is the callback, so keyboard changes arrive in onStateChanged.
        watchKeyboard(this);

        initAdManager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key so the default finish does not happen; handleBackPress decides
        // whether an ad comes first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("key down", "now keys down");
            handleBackPress();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Hides the keyboard when leaving the screen; errors are printed and ignored.
            toggleKeyboard(SearchActivity.this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void onAdReady(InterstitialAd ad) {
        interstitialAd = ad;
    }

    /**
     * Does the blocking preparation off the main thread, then on the main thread either searches
     * the passed key or shows the typing prompt.
     */
    public class SearchTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            initDatabase(); // db initialization

            loadDictionary();

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            if (SearchActivity.this.getIntent() != null) {
                String key = SearchActivity.this.getIntent().getStringExtra("search_key");
                if (key != null && key.length() > 0) {
                    // The search runs before setText, so the text watcher fires afterwards for the
                    // same key.
                    performSearch(searchType, key);
                    searchInput.setText(key);
                } else {
                    emptyText.setText("Type above and hit SEARCH or ENTER ");
                }
            }
        }
    }


}
