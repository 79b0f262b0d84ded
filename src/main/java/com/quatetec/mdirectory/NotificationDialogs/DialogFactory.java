package com.quatetec.mdirectory.NotificationDialogs;

import android.content.Context;

import androidx.core.content.ContextCompat;

import f.a.a.f_2;
import f.d.a.a.b;

import mdirectory.secapps.com.mdirectory.R;

/**
 * Every dialog reports through ActionCallback with finished true and message "none". Only the
 * action string tells the caller which choice was made.
 */
public class DialogFactory {
    Context context;
    /**
     * The action values used here are "close", "contact", "positive", "negative" and "download".
     * Callers compare them as strings, so a renamed value goes unmatched without any error.
     */
    public interface ActionCallback {
        void onAction(boolean finished, String action, String message, f_2 dialog);
    }
    public DialogFactory(Context c){
        this.context = c;
    }
    /**
     * The icon is loaded from the constructor's context, so that context has to be able to resolve
     * app resources.
     */
    public b.b_2 createWorkInProgressDialog(final ActionCallback callback){
        b.b_2 builder = new b.b_2(context);
        builder.l("Work in progress!");
        builder.g(ContextCompat.getDrawable(context, R.mipmap.dgame));
        builder.f(R.color.primary);
        builder.e("We are exited to introduce Health Games. Our work is in progress. We hope we will launch this very soon. ");
        builder.j("Got it");
        builder.c(new f_2.n_2() {
            @Override
            public void a(f_2 dialog, f.a.a.b which) {
                callback.onAction(true,"close", "none", dialog);
            }
        });

        builder.b(new f_2.n_2() {
            @Override
            public void a(f_2 dialog, f.a.a.b which) {
                callback.onAction(true,"contact", "none", dialog);
            }
        });
        builder.i("Contact Us");
        builder.d(false);
        builder.n(true);
        builder.m();

        return builder;
    }

    public b.b_2 createUnavailableDialog(final ActionCallback callback){
        b.b_2 builder = new b.b_2(context);
        builder.l("Work in progress! This is currently unavailable.");
        builder.g(ContextCompat.getDrawable(context, R.drawable.google_ads));
        builder.f(R.color.primary);
        builder.e("We are extremely sorry that this feature is not available right now. Our work is in progress. We hope we will restart this very soon. ");
        builder.j("Got it");
        builder.c(new f_2.n_2() {
            @Override
            public void a(f_2 dialog, f.a.a.b which) {
                callback.onAction(true,"close", "none", dialog);
            }
        });

        builder.b(new f_2.n_2() {
            @Override
            public void a(f_2 dialog, f.a.a.b which) {
                callback.onAction(true,"contact", "none", dialog);
            }
        });
        builder.i("Contact Us");
        builder.d(false);
        builder.n(true);
        builder.m();

        return builder;
    }

    /**
     * This dialog reports "positive" and "negative" instead of "close". A handler shared with the
     * other dialogs has to check for both sets.
     */
    public b.b_2 createAdsFreeDialog(final ActionCallback callback){
        b.b_2 builder = new b.b_2(context);
        builder.l("Enjoy ads free");
        builder.g(ContextCompat.getDrawable(context, R.drawable.google_ads));
        builder.f(R.color.primary);
        builder.e("When you subscribe, no ads will show. To make you more medicine informative, we are working hard. Help us by subscribe into ads free version. ");
        builder.j("Remove ads");
        builder.c(new f_2.n_2() {
            @Override
            public void a(f_2 dialog, f.a.a.b which) {
                callback.onAction(true,"positive", "none", dialog);
            }
        });

        builder.b(new f_2.n_2() {
            @Override
            public void a(f_2 dialog, f.a.a.b which) {
                callback.onAction(true,"negative", "none", dialog);
            }
        });
        builder.i("Close");
        // This dialog is the only one here that passes true to d(); the other three pass false.
        builder.d(true);
        builder.n(true);
        builder.m();

        return builder;
    }

    public b.b_2 createDownloadDialog(final ActionCallback callback){
        b.b_2 builder = new b.b_2(context);
        builder.l("Download Nobo Health (ads)");
        builder.g(ContextCompat.getDrawable(context, R.drawable.nobo_logos));
        builder.f(R.color.c_circle_brown);
        builder.e("We recommend to consult doctor using Nobo Health. Would you like to download Nobo Health?");
        builder.j("Close");
        builder.c(new f_2.n_2() {
            @Override
            public void a(f_2 dialog, f.a.a.b which) {
                callback.onAction(true,"close", "none", dialog);
            }
        });

        // Reports "download"; the handler passed to c() above reports "close".
        builder.b(new f_2.n_2() {
            @Override
            public void a(f_2 dialog, f.a.a.b which) {
                callback.onAction(true,"download", "none", dialog);
            }
        });
        builder.i("Download Now");
        builder.d(false);
        builder.n(true);
        builder.m();

        return builder;
    }

}
