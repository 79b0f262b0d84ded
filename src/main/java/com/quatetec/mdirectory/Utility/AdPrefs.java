package com.quatetec.mdirectory.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Manages ad frequency tracking and one-time flags in SharedPreferences.
 * Tracks impression counts per ad type and whether a one-time flag has
 * already been seen.
 */
public class AdPrefs {
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public AdPrefs(Context context) {
        int PRIVATE_MODE = 0;
        // The counter keys, "homeNobo" and every flag name passed to checkAndMarkSeen share this
        // file, so flag names must not reuse those keys.
        pref = context.getSharedPreferences("obscure", PRIVATE_MODE);
        editor = pref.edit();
    }

    /** Returns the stored "homeNobo" flag, true by default. */
    public boolean isHomeNobo() {
        return pref.getBoolean("homeNobo", true);
    }

    /**
     * Returns true on every (frequency + 1)th call and resets the counter. A frequency of 0 or
     * less returns true every time. Example: frequency 1 gives false, true, false, true.
     */
    public boolean checkBannerFrequency(int frequency) {
        Log.d("banner_count", pref.getInt("ins_banner", 0) + "");
        if (pref.getInt("ins_banner", 0) >= frequency) {
            editor.putInt("ins_banner", 0);
            editor.commit();
            return true;
        } else {
            editor.putInt("ins_banner", pref.getInt("ins_banner", 0) + 1);
            editor.commit();
            return false;
        }
    }

    /**
     * Same scheme as checkBannerFrequency under its own key. Frequency 2 gives true on the third,
     * sixth and later such calls.
     */
    public boolean checkInterstitialFrequency(int frequency) {
        Log.d("intersticial_count", pref.getInt("ins_frequency", 0) + "");
        if (pref.getInt("ins_frequency", 0) >= frequency) {
            editor.putInt("ins_frequency", 0);
            editor.commit();
            return true;
        } else {
            editor.putInt("ins_frequency", pref.getInt("ins_frequency", 0) + 1);
            editor.commit();
            return false;
        }
    }

    /** Checks and marks a one-time instruction flag. */
    public boolean checkAndMarkSeen(String instructionFlag) {
        // Returns false the first time a flag is checked and marks it, then true on every later
        // call. apply updates memory at once, so an immediate repeat already returns true.
        if (!pref.getBoolean(instructionFlag, false)) {
            editor.putBoolean(instructionFlag, true);
            editor.apply();
            return false;
        } else return true;
    }

    /** Stores the "homeNobo" flag. */
    public void setHomeNobo(boolean isNoobo) {
        editor.putBoolean("homeNobo", isNoobo);
        editor.commit();
        editor.apply();
    }


}
