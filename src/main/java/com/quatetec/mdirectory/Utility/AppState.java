package com.quatetec.mdirectory.Utility;

import android.graphics.Bitmap;
import android.os.PowerManager;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.UnsupportedEncodingException;

import org.apache.lucene.search.spell.SpellChecker;

/**
 * Holder for application-wide state, flags, and resources.
 * All members are static so they can be accessed from anywhere in the app.
 */
public class AppState {
    public static boolean reminderUploadPermitted = true;
    public static boolean instantHistoryPermitted = true;
    public static boolean flagL, flagM, flagN, flagO;
    public static boolean showNoboHealthInHome = true;
    public static boolean prescriptionAvailable = true;
    public static boolean meetDoctorAvailable = true;
    public static boolean showNoboHealthInList = true;
    public static boolean showAdsOnHome = true;
    public static boolean searchPageAdsAvailable;
    public static Bitmap logoBitmap;
    public static Bitmap placeholderBitmap;
    public static String apiBaseUrl = "http://api.example/mobile-api/app_api/api/";
    /**
     * Written asynchronously by NetworkHelper.fetchPublicIp. It is null until a response arrives
     * and after any failure.
     */
    public static String ipAddress;
    public static boolean isDirty;
    /** Count thresholds passed to the ad frequency checks. */
    public static int bannerThreshold = 1;
    public static int interstitialThreshold = 2;
    public static int rewardThreshold = 3;
    /** AdManager reads this flag to decide whether ads are enabled. */
    public static boolean adsEnabled = true;
    public static PowerManager.WakeLock wakeLock;
    public static com.quatetec.mdirectory.model.medicine.Medicine selectedPlace;
    /** Shared spell checker instance. */
    public static SpellChecker spellChecker;
    public static String sessionToken;

    /** Builds a StringEntity from the given params with a form-urlencoded Content-Type header. */
    public static StringEntity buildFormEntity(RequestParams form) {
        // Returns null if the entity cannot be built. The body is the text of form.toString().
        StringEntity entity = null;
        try {
            entity = new StringEntity(form.toString());
            entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
