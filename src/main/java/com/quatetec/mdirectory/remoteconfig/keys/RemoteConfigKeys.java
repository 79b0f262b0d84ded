/*
 * Holds the parameter names used to look up values in Firebase Remote Config, grouped by feature.
 * Lookups match by exact key, so a string must equal the parameter name in the console and in the
 * defaults XML. A mismatch silently returns the default instead.
 */
package com.quatetec.mdirectory.remoteconfig.keys;

/**
 * Fields are public static but not final. Any code can reassign a key at runtime, and every later
 * reader sees the new name.
 */
public class RemoteConfigKeys {
    //Remote Config parameter
    public static String ADS_SHOW_ON_HOME_KEY = "adsShowOnHome";

    public static String ADS_THRESHOLD_BANNER_KEY = "adsThresholdNumberBanner";
    public static String ADS_THRESHOLD_INTERSTITIAL_KEY = "adsThresholdNumberInterstisial";
    public static String ADS_THRESHOLD_REWARD_KEY = "adsThresholdNumberReward";
    public static String BASE_URL = "http://api.example/mobile-api/drugsin_api/api/";

    //Local Ad Key
    public static String LOCAL_AD_KEY = "LOCAL_AD";

    //Update Key
    public static String UPDATE_SHOW_KEY = "UPDATE_isUdateShow";
    public static String UPDATE_LATER_VISIBLE_KEY = "UPDATE_isLaterVisible";
    public static String UPDATE_TEXT_KEY = "UPDATE_updateText";
    public static String UPDATE_VERSION_KEY = "UPDATE_updateVersion";

    public static String ADS_SERVE_TERRITORY_KEY = "ADS_SERVE_TERETORY";

    //Common Ad Key
    public static String ADS_SHOW_ADS_KEY = "ADS_isShowAds";
    public static String ADS_TYPE_KEY = "ADS_TYPE";
    public static String ADS_ID_KEY = "ADS_ID";
    public static String ADS_HEADER_TEXT_KEY = "ADS_headerText";
    public static String ADS_BODY_TEXT_KEY = "ADS_bodyText";
    public static String ADS_POSITIVE_BUTTON_TEXT_KEY = "ADS_positiveButtonText";
    public static String ADS_POSITIVE_BUTTON_TEXT_COLOR_KEY = "ADS_positiveButtonTextColor";
    public static String ADS_NEGATIVE_BUTTON_TEXT_KEY = "ADS_NegativeButtonText";
    public static String ADS_NEGATIVE_BUTTON_TEXT_COLOR_KEY = "ADS_NegativeButtonTextColor";
    public static String ADS_POSITIVE_CLICK_TYPE_KEY = "ADS_positiveButtonClickType";
    public static String ADS_POSITIVE_CLICK_URL_KEY = "ADS_positiveButtonClickTypeGoURL";
    public static String ADS_IMAGE_URL_KEY = "ADS_imageURL";


    // Nobo State
    public static String SHOW_NOBO_HEALTH_IN_HOME_KEY = "show_nobo_health_in_home";
    public static String SHOW_NOBO_HEALTH_IN_LIST_KEY = "show_nobo_health_in_list";

    /**
     * These three are read with getBoolean in RemoteConfigManager.applyRemoteConfig and copied
     * into AppState.searchPageAdsAvailable, reminderUploadPermitted and instantHistoryPermitted.
     */
    public static String IS_SEARCH_PAGE_ADS_AVAILABLE_KEY = "isSearchPageAdsAvailable";
    public static String IS_REMINDER_UPLOAD_PERMIT_KEY = "isReminderUpdloadPermit";
    public static String IS_PERMIT_SHOW_INSTANT_HISTORY_KEY = "isPermitShowInstantHistory";
    public static String MEET_DOCTOR_AVAILABLE_KEY = "meetDoctorAvailable";
    public static String PRESCRIPTION_AVAILABLE_KEY = "prescriptoinAvailable";

}
