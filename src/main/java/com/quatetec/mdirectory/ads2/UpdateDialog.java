/*
 * Checks Firebase Remote Config for an app update and, when the published version is above 47,
 * shows a non-cancelable dialog that links to this app's store page. When no update dialog is
 * shown, checkUpdate instead copies remote feature flags and ad thresholds into static AppState
 * fields, and one of those flags is also stored through AdPrefs. Nothing happens without a network
 * connection or without config.
 */
package com.quatetec.mdirectory.ads2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.quatetec.mdirectory.Utility.AdPrefs;
import com.quatetec.mdirectory.Utility.NetworkHelper;
import com.quatetec.mdirectory.remoteconfig.keys.RemoteConfigKeys;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

import mdirectory.secapps.com.mdirectory.R;

public class UpdateDialog {

    Context context;
    public UpdateDialog(Context context) {
        this.context=context;
    }

    /**
     * Builds a MaterialStyledDialog. If building or showing it throws, the catch block shows a
     * plain AlertDialog with the same message and buttons, but without a title or icon.
     */
    private void showUpdateDialog(String msg, boolean cancel){
        try {

            MaterialStyledDialog.Builder updateDialog=new MaterialStyledDialog.Builder(context);
            updateDialog.setTitle(context.getString(R.string.information_top));
            updateDialog.setDescription(msg);
            updateDialog.setStyle(Style.HEADER_WITH_ICON);
            updateDialog.withIconAnimation(true);
            updateDialog.withDialogAnimation(true);
            // header icon drawable
            updateDialog.setIcon(2131230952);
            // The dialog cannot be dismissed by the back key or by tapping outside it, only
            // through its buttons.
            updateDialog.setCancelable(false);
            updateDialog.setPositiveText(context.getString(R.string.update_app));
            updateDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // The store page is for this app's own package.
                    final String appPackageName = context.getPackageName();
                    try {
                        // The market scheme opens the store app; the https page is the fallback
                        // when no store app handles it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            // cancel, which comes from the remote later-visible flag, decides whether a later
            // button exists; that button's handler does nothing beyond the click.
            if (cancel){
                updateDialog.setNegativeText(context.getString(R.string.later_update));
                updateDialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                });
            }
            updateDialog.show();
        }catch (Exception e){
            // The fallback offers the same choices through AppCompat's AlertDialog.
            e.printStackTrace();
            AlertDialog.Builder updateDialog=new AlertDialog.Builder(context);
            updateDialog.setMessage(msg);
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(context.getString(R.string.update_app), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    final String appPackageName = context.getPackageName();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            if (cancel){
                updateDialog.setNegativeButton(context.getString(R.string.later_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }
            updateDialog.show();
        }
    }

    /**
     * Returns true only when the update dialog was shown, and in that case applyRemoteSettings is
     * skipped for this call. Offline or without config, it returns false and applies nothing.
     */
    public boolean checkUpdate(){
        if (NetworkHelper.isNetworkAvailable(context)){
            if (getConfig()!=null){
                if (getConfig().getBoolean(RemoteConfigKeys.UPDATE_SHOW_KEY)){
                    // a published version newer than 47 asks for an update
                    if (getConfig().getLong(RemoteConfigKeys.UPDATE_VERSION_KEY)>47){
                        showUpdateDialog(getConfig().getString(RemoteConfigKeys.UPDATE_TEXT_KEY),getConfig().getBoolean(RemoteConfigKeys.UPDATE_LATER_VISIBLE_KEY));
                        return  true;
                    }
                }
                // Reached when the update flag is off or the version is 47 or less.
                applyRemoteSettings();
            }
        }
        return  false;
    }

    /**
     * Overwrites the static AppState fields on each call; only the home flag is also persisted
     * through AdPrefs.
     */
    public void applyRemoteSettings(){
        if (getConfig()!=null){
            // The chained assignment sets AppState.showNoboHealthInHome and stores the same flag through
            // setHomeNobo.
            new AdPrefs(context).setHomeNobo(com.quatetec.mdirectory.Utility.AppState.showNoboHealthInHome=getConfig().getBoolean(RemoteConfigKeys.SHOW_NOBO_HEALTH_IN_HOME_KEY));
            com.quatetec.mdirectory.Utility.AppState.showNoboHealthInList= getConfig().getBoolean(RemoteConfigKeys.SHOW_NOBO_HEALTH_IN_LIST_KEY);
            com.quatetec.mdirectory.Utility.AppState.prescriptionAvailable=getConfig().getBoolean(RemoteConfigKeys.PRESCRIPTION_AVAILABLE_KEY);
            com.quatetec.mdirectory.Utility.AppState.meetDoctorAvailable=getConfig().getBoolean(RemoteConfigKeys.MEET_DOCTOR_AVAILABLE_KEY);
            com.quatetec.mdirectory.Utility.AppState.showAdsOnHome= getConfig().getBoolean(RemoteConfigKeys.ADS_SHOW_ON_HOME_KEY);
            // The remote long is cast to int, which keeps only its low 32 bits: for example,
            // 4294967297 becomes 1.
            com.quatetec.mdirectory.Utility.AppState.bannerThreshold=(int) getConfig().getLong(RemoteConfigKeys.ADS_THRESHOLD_BANNER_KEY);
            com.quatetec.mdirectory.Utility.AppState.interstitialThreshold=(int) getConfig().getLong(RemoteConfigKeys.ADS_THRESHOLD_INTERSTITIAL_KEY);
            com.quatetec.mdirectory.Utility.AppState.rewardThreshold=(int) getConfig().getLong(RemoteConfigKeys.ADS_THRESHOLD_REWARD_KEY);
        }
    }

    /**
     * Creates a new RemoteConfigManager on each call; every guarded use calls this method again
     * rather than caching the result.
     */
    FirebaseRemoteConfig getConfig() {
        return new com.quatetec.mdirectory.remoteconfig.RemoteConfigManager().getRemoteConfig();
    }
}
