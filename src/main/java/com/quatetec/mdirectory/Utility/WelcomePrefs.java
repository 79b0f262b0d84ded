/*
 * Keeps a first-launch flag in the private "androidhive-welcome" preferences file.
 */
package com.quatetec.mdirectory.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePrefs {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int pageIndex=0;

    public WelcomePrefs(Context context) {
        this._context = context;
        int PRIVATE_MODE = 0;
        pref = _context.getSharedPreferences("androidhive-welcome", PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        // commit writes synchronously, so the flag is saved before this returns.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true when nothing is stored, so a fresh install counts as a first launch.
        return pref.getBoolean("IsFirstTimeLaunch", true);
    }
}
