/*
 * Shows the details of one medicine brand, picked by an int id taken from an intent extra or from
 * the b_id query parameter of a deep link. onCreate binds the toolbar buttons, then initViews sets
 * up the app bar listeners, the Facebook share dialog and an in-app review request. After that,
 * loadDetails reads the brand row from the bundled database, fills the header and builds the
 * section rows for DetailAdapter. It also sets the favourite icon and records a history entry. The
 * favourite icon's tag holds its drawable id, and the click handler compares that tag to decide
 * whether to add or remove the favourite. Back presses all go through the toolbar back button,
 * which shows an interstitial if one has arrived through onAdReady and otherwise finishes.
 */
package com.quatetec.mdirectory;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.Database.DatabaseHelper.MyDatabaseHelper;
import com.quatetec.mdirectory.Utility.AdManager;
import com.quatetec.mdirectory.Utility.MyAppBarLayout;
import com.quatetec.mdirectory.Utility.NetworkHelper;
import com.quatetec.mdirectory.ads.InterstitialAdManager;
import com.quatetec.mdirectory.adapter2.DetailAdapter;
import com.quatetec.mdirectory.analytics.EventLogger;
import com.quatetec.mdirectory.db.queries.DetailQueries;
import com.quatetec.mdirectory.model.profile.Profile;
import com.quatetec.mdirectory.model.profile.QueryResult;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

/**
 * Acts as its own listener for app bar offsets, button clicks and interstitial ad events, so every
 * callback below runs on this activity's fields.
 */
public class DetailActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, InterstitialAdManager.AdEventListener {
    TextView brandNameView;
    TextView strengthView;
    TextView companyView;
    RecyclerView recyclerView;
    /**
     * Stays null until populateDetails runs, and the collapsed title, share and alarm handlers all
     * check for that.
     */
    Profile medicine;
    Toolbar toolbar;
    TextView titleView;
    TextView subtitleView;
    ImageView backButton;
    ImageView favouriteButton;
    ImageView shareButton;
    DetailAdapter adapter;
    /**
     * Set by loadDetails before any query runs, so favourite toggles use the requested id even
     * when reading the brand row fails.
     */
    int brandId;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    MyAppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    FloatingActionButton alarmFab;
    /**
     * Non-null only after onAdReady; that alone decides whether the back button shows an ad or
     * closes at once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created only by setupAds, so it stays null while offline or when AdManager turns
     * interstitials off.
     */
    InterstitialAdManager adManager;
    /**
     * The toolbar title and subtitle show only while the app bar is collapsed. They read medicine,
     * so they stay empty when loading bound no profile.
     */
    MyAppBarLayout.OnStateChangeListener stateListener = new MyAppBarLayout.OnStateChangeListener()
    {
        @Override
        public void onStateChange(MyAppBarLayout.State state)
        {
            if (state == MyAppBarLayout.State.COLLAPSED && medicine != null)
            {
                titleView.setText(medicine.getBrandName());
                subtitleView.setText(medicine.getForm() + " - " + medicine.getStrength());
            }
            else if (state == MyAppBarLayout.State.EXPANDED)
            {
                titleView.setText("");
                subtitleView.setText("");
            }
        }
    };


    /**
     * Returns true only when an active network exists and reports itself connected; having no
     * active network gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    // Launches the in-app review flow once the review info has been loaded
    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> infoLoaded)
    {
        // If the review info failed to load, no flow is launched; the completion listener ignores
        // the outcome either way.
        if (infoLoaded.isSuccessful())
            manager.launchReviewFlow(this, infoLoaded.getResult())
                    .addOnCompleteListener(none -> {});
    }

    private void setupAds()
    {
        // While offline no ad manager is built, so no interstitial can arrive and back simply
        // finishes.
        if (isNetworkConnected())
            adManager = new InterstitialAdManager(this, this);
    }

    private void setupRecyclerLayout()
    {
        // Called from bindMedicineData on each load, so the list always gets a fresh vertical
        // layout manager before its adapter is set.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    public int getBrandIdFromIntent()
    {
        Intent intent = getIntent();
        // Only the intent's data URI is read here; a missing intent or missing data gives -1, the
        // value onCreate treats as "no brand".
        if (intent != null && intent.getData() != null)
            return parseBrandId(intent.getData().toString());
        return -1;
    }

    // Reads the b_id query parameter of a deep link
    public int parseBrandId(String url)
    {
        try
        {
            // A malformed URI, or a value that is not an integer, throws and ends up in the catch,
            // which gives -1. For example "...?b_id=42" yields 42, "?B_ID=7" matches
            // case-insensitively and yields 7, and "?b_id=x" yields -1.
            URI uri = new URI(url);
            List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
            // The first pair named b_id wins; any later duplicate is never read, and a URL with no
            // such pair falls through to -1.
            for (NameValuePair param : params)
                if (param.getName().equalsIgnoreCase("b_id"))
                {
                    System.out.println(param.getName() + " : " + param.getValue());
                    return Integer.parseInt(param.getValue());
                }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return -1;
    }

    public void setupShareDialog()
    {
        // The SDK is initialised before the CallbackManager and ShareDialog are created, because
        // both are built on top of it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // onActivityResult forwards every result here without a null check, so this must run
        // during onCreate, before any result can come back.
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(this);
        // Each share outcome only shows a toast; cancel and error show the same message, so they
        // look alike to the user.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(DetailActivity.this,  "Posted", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(DetailActivity.this,  "Some one gutibazi korse", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(DetailActivity.this,  "Some one gutibazi korse", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initViews()
    {
        brandNameView = (TextView) findViewById(R.id.textViewBrandName);
        strengthView = (TextView) findViewById(R.id.textViewStrength);
        companyView = (TextView) findViewById(R.id.textViewCompanyName);

        // Must be found before loadDetails runs, because bindMedicineData sets this view's layout
        // manager and adapter.
        recyclerView = (RecyclerView) findViewById(R.id.scrollableviewREcycle);
        appBar = (MyAppBarLayout)findViewById(R.id.appbar);
        // The offset callback does nothing; the toolbar text changes only come from the state
        // listener registered next.
        appBar.addOnOffsetChangedListener(this);
        appBar.setOnStateChangeListener(stateListener);

        alarmFab = (FloatingActionButton)findViewById(R.id.fab_alarm);
        alarmFab.setOnClickListener(this);

        setupShareDialog();

        final ReviewManager manager = ReviewManagerFactory.create(this);
        // A review request is made every time this screen is created, and the flow is launched
        // from the completion callback once the info arrives.
        manager.requestReviewFlow().addOnCompleteListener(infoLoaded -> launchReviewFlow(manager, infoLoaded));
    }

    public void checkAdConsent()
    {
        AdManager adManager = new AdManager(DetailActivity.this);
        // AdManager's interstitial switch decides whether setupAds runs at all; the banner rows
        // have their own switch in bindMedicineData.
        if (adManager.shouldShowInterstitial())
            setupAds();
    }

    public int getBrandIdFromExtras()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            // MyFavourite sets comes_from to true together with an int brand_id. Without that flag
            // the id has to come from the deep link, and a missing brand_id extra falls back to
            // -1.
            if (intent.getBooleanExtra("comes_from", false))
                return intent.getIntExtra("brand_id", -1);
            return getBrandIdFromIntent();
        }
        return -1;
    }

    public void trackEvent(String method, String label)
    {
        try
        {
            // Logs the share only while a network is available; any exception from the logger is
            // swallowed, so the share itself is never interrupted.
            if (NetworkHelper.isNetworkAvailable(DetailActivity.this))
            {
                EventLogger logger = new EventLogger(DetailActivity.this);
                logger.logShareMedicine(method, label);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void populateDetails(Profile profile)
    {
        brandNameView.setText(profile.getBrandName());
        strengthView.setText(profile.getStrength());
        // The same brand name feeds the collapsing toolbar title, which onCreate makes transparent
        // while expanded.
        companyView.setText("By " + profile.getCompanyName());

        collapsingToolbar.setTitle(profile.getBrandName());
        // Assigned last, so medicine only becomes non-null once the header text has been set from
        // it.
        medicine = profile;
    }

    public void loadDetails(int id)
    {
        MyDatabaseHelper myDatabaseHelper = new MyDatabaseHelper(DetailActivity.this);
        try
        {
            // Stored into the field before anything can throw, which the favourite toggle in
            // onClick relies on.
            brandId = id;

            // The handle returned by openDatabase is closed straight away; the query below goes
            // through the helper itself.
            myDatabaseHelper.openDatabase().close();

            Cursor cursor = myDatabaseHelper.queryFirstRow(DetailQueries.buildBrandDetailSql(brandId));
            // When the query gives no cursor, nothing is bound: medicine stays null and the
            // recycler gets no adapter.
            if (cursor != null)
            {
                bindMedicineData(cursor);
                cursor.close();
            }

            MedicineRecordStore db = new MedicineRecordStore(DetailActivity.this);
            db.open();
            // Favourite state is read from the record store by the id as a string. The tag mirrors
            // the icon so that onClick can tell which state is showing.
            if (db.isFavourite(Integer.toString(brandId)))
            {
                favouriteButton.setImageResource(R.drawable.ic_fav1);
                favouriteButton.setTag(R.drawable.ic_fav1);
            }
            else
            {
                favouriteButton.setImageResource(R.drawable.ic_fav2);
                favouriteButton.setTag(R.drawable.ic_fav2);
            }
            // A history entry is added every time this point is reached, so opening the same brand
            // twice adds it twice unless the store merges duplicates.
            db.addHistory(Integer.toString(id), 2, "nop");
            db.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Runs whether or not the try block threw, since the catch swallows the exception.
        myDatabaseHelper.close();
    }

    public void bindMedicineData(Cursor cursor)
    {
        Profile profile = new Profile();
        ArrayList<QueryResult> adapterData = new ArrayList<QueryResult>();

        setupRecyclerLayout();

        // On an empty cursor moveToFirst leaves it after the last row, so the loop never runs and
        // an unfilled profile still reaches populateDetails.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false)
        {
            // The column indexes follow the column order of the SQL from DetailQueries (company
            // name is at 15, generic name at 7), so changing that query means updating these
            // reads. Each row overwrites the same profile, so with several rows the last one's
            // values remain.
            profile.setBrandId(cursor.getString(0));
            profile.setGenericId(cursor.getString(1));
            profile.setCompanyId(cursor.getString(2));
            profile.setBrandName(cursor.getString(3));
            profile.setStrength(cursor.getString(4));
            profile.setCompanyName(cursor.getString(15));
            profile.setGenericName(cursor.getString(7));
            profile.setPrice(cursor.getString(5));
            profile.setPackSize(cursor.getString(6));
            profile.setPrecaution(cursor.getString(8));
            profile.setIndication(cursor.getString(9));
            profile.setContraIndication(cursor.getString(10));
            profile.setDose(cursor.getString(11));
            profile.setSideEffect(cursor.getString(12));
            profile.setModeOfAction(cursor.getString(13));
            profile.setInteraction(cursor.getString(14));
            profile.setPregnancyName(cursor.getString(16));
            profile.setPregnancyDescription(cursor.getString(17));
            profile.setForm(cursor.getString(18));
            cursor.moveToNext();
        }

        populateDetails(profile);

        AdManager adManager = new AdManager(DetailActivity.this);
        // Read once and used for both ad slots.
        boolean showBannerAd = adManager.shouldShowBanner();

        // Thirteen slots become list rows in order. Slots 4 and 12 are ad rows that continue past
        // the add when banners are off or there is no connection, so with both dropped the list
        // has 11 rows.
        for (int i = 0; i < 13; i++)
        {
            QueryResult meta = new QueryResult();
            switch (i)
            {
                case 0:
                    meta.setGenericName(profile.getGenericName());
                    meta.setPackSize(profile.getPackSize());
                    meta.setForm(profile.getForm());
                    // The view type differs per kind of row: 1 for this first row, 4 for the
                    // generic row, 2 for text sections and 3 for ads.
                    meta.setViewType(1);
                    meta.setPrice(profile.getPrice());
                    meta.setActive(true);
                    break;
                case 1:
                    meta.setActive(false);
                    meta.setTitle("Precaution");
                    meta.setViewType(4);
                    meta.setGenericId(profile.getGenericId());

                    // The generic row carries its own cursor to the adapter. It stays null if the
                    // generic id is null or not numeric, because the resulting exception is caught
                    // here.
                    Cursor genericCursor = null;
                    MyDatabaseHelper myDatabaseHelper = new MyDatabaseHelper(DetailActivity.this);
                    try
                    {
                        myDatabaseHelper.openDatabase().close();

                        // The id is trimmed before parsing, so " 12 " becomes 12. The helper is
                        // closed right after this query while the cursor is handed on to the row.
                        genericCursor = myDatabaseHelper.queryFirstRow(DetailQueries.buildGenericDetailSql(Integer.parseInt(profile.getGenericId().trim())));
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    myDatabaseHelper.close();
                    meta.setCursor(genericCursor);
                    meta.setGenericId(profile.getGenericId());
                    meta.setDescription(profile.getPrecaution());
                    break;
                case 2:
                    meta.setActive(false);
                    meta.setTitle("Indication");
                    meta.setViewType(2);
                    meta.setDescription(profile.getIndication());
                    break;
                case 3:
                    meta.setActive(false);
                    meta.setTitle("Precaution");
                    meta.setViewType(2);
                    // Shows the same precaution text that slot 1 already carries as its
                    // description.
                    meta.setDescription(profile.getPrecaution());
                    break;
                case 4:
                    // Skipping with continue means this slot adds nothing; the rows after it shift
                    // up by one position in the adapter.
                    if (!showBannerAd || !isNetworkConnected())
                        continue;
                    meta.setActive(false);
                    meta.setTitle("Advertisement");
                    meta.setViewType(3);
                    break;
                case 5:
                    meta.setActive(false);
                    meta.setTitle("Contra Indication");
                    meta.setViewType(2);
                    meta.setDescription(profile.getContraIndication());
                    break;
                case 6:
                    meta.setActive(false);
                    meta.setViewType(2);
                    meta.setTitle("Dose");
                    meta.setDescription(profile.getDose());
                    break;
                case 7:
                    meta.setActive(false);
                    meta.setTitle("Side Effect");
                    meta.setViewType(2);
                    meta.setDescription(profile.getSideEffect());
                    break;
                case 8:
                    meta.setActive(false);
                    meta.setTitle("Mode of Action");
                    meta.setViewType(2);
                    meta.setDescription(profile.getModeOfAction());
                    break;
                case 9:
                    meta.setActive(false);
                    meta.setTitle("Interaction");
                    meta.setViewType(2);
                    meta.setDescription(profile.getInteraction());
                    break;
                case 10:
                    meta.setActive(false);
                    meta.setTitle("Pregnancy Type");
                    meta.setViewType(2);
                    meta.setDescription(profile.getPregnancyName());
                    break;
                case 11:
                    meta.setActive(false);
                    meta.setTitle("Pregnancy Type Description");
                    meta.setViewType(2);
                    meta.setDescription(profile.getPregnancyDescription());
                    break;
                case 12:
                    if (!isNetworkConnected() || !showBannerAd)
                        continue;
                    meta.setActive(false);
                    meta.setTitle("Advertisement");
                    meta.setViewType(3);
                    break;
            }
            adapterData.add(meta);
        }

        // A new adapter replaces any earlier one each time a brand is bound.
        adapter = new DetailAdapter(DetailActivity.this, adapterData, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {

    }

    @Override
    public void onAdStateChanged(boolean isShown, long chanceTime, String fromWhere)
    {
        // Only "finish" is acted on; every other value of fromWhere is ignored.
        switch (fromWhere)
        {
            case "finish":
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        Log.d("CDA", "onBackPressed Called");
        // Delegates to the back button, so the choice between showing an interstitial and
        // finishing lives only in onClick.
        backButton.performClick();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.im_share:
                // Shares only when the dialog can show link content and a profile has been bound.
                // The quote joins the brand, generic and indication text, and the event is logged
                // after the dialog opens.
                if (ShareDialog.canShow(ShareLinkContent.class) && medicine != null)
                {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("Medicine Name: " + medicine.getBrandName());
                    buffer.append("\n...Generic Name: " + medicine.getGenericName());
                    buffer.append("\n...Indication: " + medicine.getIndication());
                    buffer.append("\n...Find more in #Drugbook android app");

                    ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                    builder.setQuote(buffer.toString());
                    builder.setContentUrl(Uri.parse("https://short-link.example/medicine-app"));
                    ShareLinkContent shareLinkContent = builder.build();

                    shareDialog.show(shareLinkContent);
                    trackEvent("FromDetail", medicine.getBrandName());
                }
                break;
            case R.id.im_back:
                // With an ad ready it is shown and this screen stays open; this activity then
                // closes only when onAdStateChanged receives "finish". Without an ad it closes
                // immediately.
                if (interstitialAd != null)
                    adManager.show(interstitialAd, true);
                else finish();
                break;
            case R.id.im_fev:
                MedicineRecordStore db = new MedicineRecordStore(DetailActivity.this);
                db.open();
                // onCreate always sets the tag before this listener is attached, so the cast never
                // sees null. ic_fav2 means "not saved", so the tap saves the brand; any other tag
                // removes it.
                if ((int) favouriteButton.getTag() == R.drawable.ic_fav2)
                {
                    favouriteButton.setImageResource(R.drawable.ic_fav1);
                    favouriteButton.setTag(R.drawable.ic_fav1);
                    // Uses the brandId field, so it acts on the id requested in onCreate even if
                    // the brand row never loaded.
                    db.addFavourite(Integer.toString(brandId));
                }
                else
                {
                    favouriteButton.setImageResource(R.drawable.ic_fav2);
                    favouriteButton.setTag(R.drawable.ic_fav2);
                    db.removeFavourite(Integer.toString(brandId));
                }
                db.close();
                break;
            case R.id.fab_alarm:
                // Reads medicine, so the tap does nothing when loadDetails bound no profile.
                if (medicine == null)
                    break;
                // Hands the brand id, name, form and strength of the bound profile to the reminder
                // screen.
                Intent intent = new Intent(this, ReminderAddActivity.class);
                intent.putExtra("local_brand_id", medicine.getBrandId());
                intent.putExtra("local_medicine_name", medicine.getBrandName());
                intent.putExtra("local_form", medicine.getForm());
                intent.putExtra("local_strength", medicine.getStrength());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_test);

        toolbar = (Toolbar)findViewById(R.id.anim_toolbar);
        titleView = toolbar.findViewById(R.id.tv_toolbar_title);
        subtitleView = toolbar.findViewById(R.id.tv_toolbar_subtitle);
        backButton = toolbar.findViewById(R.id.im_back);
        backButton.setOnClickListener(this);
        favouriteButton = toolbar.findViewById(R.id.im_fev);
        // Sets the "not saved" tag up front so the favourite click always has a tag, even when
        // loadDetails fails before setting one.
        favouriteButton.setTag(R.drawable.ic_fav2);
        favouriteButton.setOnClickListener(this);
        shareButton = toolbar.findViewById(R.id.im_share);
        shareButton.setOnClickListener(this);

        setSupportActionBar(toolbar);

        collapsingToolbar = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
        // A transparent expanded title means the brand name only shows once the toolbar collapses.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbar.setCollapsedTitleTextColor(Color.rgb(1,1,1));

        // Must run before loadDetails, because it finds the recycler view that bindMedicineData
        // fills.
        initViews();

        // This local variable shadows the field; the field is only set inside loadDetails.
        int brandId = getBrandIdFromExtras();
        // Every lookup path returns -1 when it finds no id, and in that case the screen shows a
        // toast and closes without loading anything.
        if (brandId == -1)
        {
            Toast.makeText(DetailActivity.this,  "Comes intentionally. Obama will mind :P", Toast.LENGTH_SHORT).show();
            finish();
        }
        else loadDetails(brandId);

        // Runs even after finish() on the -1 path, because finish does not return from onCreate.
        checkAdConsent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Above Eclair the back key is consumed here and sent to onBackPressed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK)
        {
            Log.d("CDA", "onKeyDown Called");
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook callback manager so that the share dialog's success,
        // cancel or error callback fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAdReady(InterstitialAd interstitialAd) {
        // Storing the ad is what switches the back button from finishing to showing the
        // interstitial.
        this.interstitialAd = interstitialAd;
    }
}
