/*
 * Builds and immediately shows four fixed-text material styled dialogs, each with a positive and a
 * negative button, using the Context given at construction. Every button handler reports back
 * through one ActionCallback. It passes true, an action string that tells the caller which button
 * was pressed, the placeholder message "none", and the open dialog so the caller can act on it.
 * Each method calls show() before returning its builder, so the dialog is already on screen when
 * the caller receives it.
 */
package com.quatetec.mdirectory.NotificationDialogs;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

import mdirectory.secapps.com.mdirectory.R;

public class DialogFactory {
    /**
     * Context used for every builder and for loading the header icons; all four methods need it
     * set by the constructor.
     */
    Context context;
    /**
     * Receives each button press. In every call here finished is true and message is "none", so
     * only action and dialog vary.
     */
    public interface ActionCallback {
        void onAction(boolean finished, String action, String message, MaterialDialog dialog);
    }
    public DialogFactory(Context c){
        this.context = c;
    }
    /**
     * The positive "Got it" button reports "close" and the negative "Contact Us" button reports
     * "contact". setCancelable(false) stops the back key and outside touches from dismissing it,
     * so one of the two buttons must be used.
     */
    public MaterialStyledDialog.Builder createWorkInProgressDialog(final ActionCallback callback){
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(context);
        builder.setTitle("Work in progress!");
        builder.setIcon(ContextCompat.getDrawable(context, R.mipmap.dgame));
        builder.setHeaderColor(R.color.primary);
        builder.setDescription("We are exited to introduce Health Games. Our work is in progress. We hope we will launch this very soon. ");
        builder.setPositiveText("Got it");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                callback.onAction(true,"close", "none", dialog);
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                callback.onAction(true,"contact", "none", dialog);
            }
        });
        builder.setNegativeText("Contact Us");
        builder.setCancelable(false);
        builder.withDialogAnimation(true);
        builder.show();

        return builder;
    }

    /**
     * Uses the same buttons, action strings and non-cancelable setting as
     * createWorkInProgressDialog, so one callback can serve both; only the title, icon and
     * description differ.
     */
    public MaterialStyledDialog.Builder createUnavailableDialog(final ActionCallback callback){
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(context);
        builder.setTitle("Work in progress! This is currently unavailable.");
        builder.setIcon(ContextCompat.getDrawable(context, R.drawable.google_ads));
        builder.setHeaderColor(R.color.primary);
        builder.setDescription("We are extremely sorry that this feature is not available right now. Our work is in progress. We hope we will restart this very soon. ");
        builder.setPositiveText("Got it");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                callback.onAction(true,"close", "none", dialog);
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                callback.onAction(true,"contact", "none", dialog);
            }
        });
        builder.setNegativeText("Contact Us");
        builder.setCancelable(false);
        builder.withDialogAnimation(true);
        builder.show();

        return builder;
    }

    /**
     * Reports "positive" for "Remove ads" and "negative" for "Close", not the close/contact pair
     * of the first two dialogs, so its callback must check for these strings instead.
     */
    public MaterialStyledDialog.Builder createAdsFreeDialog(final ActionCallback callback){
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(context);
        builder.setTitle("Enjoy ads free");
        builder.setIcon(ContextCompat.getDrawable(context, R.drawable.google_ads));
        builder.setHeaderColor(R.color.primary);
        builder.setDescription("When you subscribe, no ads will show. To make you more medicine informative, we are working hard. Help us by subscribe into ads free version. ");
        builder.setPositiveText("Remove ads");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                callback.onAction(true,"positive", "none", dialog);
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                callback.onAction(true,"negative", "none", dialog);
            }
        });
        builder.setNegativeText("Close");
        // This dialog is the only one here that passes true to setCancelable(); the other three pass false.
        builder.setCancelable(true);
        builder.withDialogAnimation(true);
        builder.show();

        return builder;
    }

    /**
     * The button labels are swapped compared with the other dialogs: the positive side carries the
     * dismiss label and the negative side carries the download action. Callers should dispatch on
     * the action string, not on which side was pressed. The header uses a brown colour instead of
     * the primary one.
     */
    public MaterialStyledDialog.Builder createDownloadDialog(final ActionCallback callback){
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(context);
        builder.setTitle("Download Nobo Health (ads)");
        builder.setIcon(ContextCompat.getDrawable(context, R.drawable.nobo_logos));
        builder.setHeaderColor(R.color.c_circle_brown);
        builder.setDescription("We recommend to consult doctor using Nobo Health. Would you like to download Nobo Health?");
        builder.setPositiveText("Close");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                callback.onAction(true,"close", "none", dialog);
            }
        });

        // Reports "download"; the handler passed to onPositive() above reports "close".
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                callback.onAction(true,"download", "none", dialog);
            }
        });
        builder.setNegativeText("Download Now");
        builder.setCancelable(false);
        builder.withDialogAnimation(true);
        builder.show();

        return builder;
    }

}
