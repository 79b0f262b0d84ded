package com.quatetec.mdirectory.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Manages user login state and profile data in SharedPreferences.
 * Persists email, name, phone, userId, and login flag.
 */
public class LoginPrefs {
    SharedPreferences pref;

    public LoginPrefs(Context context) {
        pref = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public void setPhone(String phone) {
        // The phone is stored under the key "setPhone", not "phone"; any reader must use that key.
        SharedPreferences.Editor editor = pref.edit();

        // Storing phone
        editor.putString("setPhone", phone);

        // commit changes
        editor.commit();
    }

    public void setEmail(String email) {
        SharedPreferences.Editor editor = pref.edit();

        // Storing email
        editor.putString("email", email);

        // commit changes
        editor.commit();
    }

    public String getEmail() {
        // Returns a placeholder guest address until an email is saved, so a value here does not
        // mean a user is set.
        return pref.getString("email", "guest@mail.example");
    }

    public void setName(String name) {
        SharedPreferences.Editor editor = pref.edit();

        // Storing name
        editor.putString("name", name);

        // commit changes
        editor.commit();
    }

    public String getName() {
        return pref.getString("name", "Drugbook");
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor editor = pref.edit();

        // Storing user id
        editor.putString("userid", userId);

        // commit changes
        editor.commit();
    }

    public String getUserId() {
        // Returns "0" when no user id has been saved.
        return pref.getString("userid", "0");
    }

    public void setLoggedIn(boolean isLogin) {
        SharedPreferences.Editor editor = pref.edit();

        // Storing login flag
        editor.putBoolean("islogin", isLogin);

        // commit changes
        editor.commit();
    }

    public boolean isLoggedIn() {
        // False until setLoggedIn(true) has been saved.
        return pref.getBoolean("islogin", false);
    }
}
