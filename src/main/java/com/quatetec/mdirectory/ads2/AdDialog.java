/*
 * Shows a remote-configured ad in an AlertDialog built from one of three layouts: image only,
 * image with text, or text only. Each show method inflates its layout and shows the dialog first.
 * When config is present, it then fills the image, texts, button labels and colours from Firebase
 * Remote Config; otherwise it sets plain Learn More and Close labels. The image and the positive
 * button share clickListener, which reads the click type from config, dismisses the dialog, and
 * opens either a browser URL or a store page.
 */
package com.quatetec.mdirectory.ads2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quatetec.mdirectory.remoteconfig.keys.RemoteConfigKeys;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import mdirectory.secapps.com.mdirectory.R;

public class AdDialog {
    Activity activity;
    /**
     * Each show call replaces this field, and the negative-button handlers and clickListener read
     * it when clicked, so they dismiss whichever dialog was shown last.
     */
    AlertDialog dialog;

    public AdDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Looks the config up through a new RemoteConfigManager each time; callers check it for null
     * before each use.
     */
    FirebaseRemoteConfig getConfig() {
        return new com.quatetec.mdirectory.remoteconfig.RemoteConfigManager().getRemoteConfig();
    }

    /**
     * Tries Chrome's googlechrome scheme first, then the plain URL if no app handles that scheme.
     * Any other exception, and any failure of the fallback, is swallowed so a click never throws
     * out of here.
     */
    void openInBrowser(String url){
        try {
            String customTabURL="googlechrome://navigate?url=" + url;
            Intent tab = new Intent(Intent.ACTION_VIEW, Uri.parse(customTabURL));
            // NEW_TASK starts the browser in its own task, apart from this activity's task.
            tab.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(tab);
        }catch (ActivityNotFoundException e){
            // Chrome is not installed, fall back to any browser
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }catch (Exception ignored){}
        }catch (Exception ignored){}
    }

    public void showImageDialog(){
        dialog= new AlertDialog.Builder(activity).create();
        View view = activity.getLayoutInflater().inflate(R.layout.ads_image, null);
        dialog.setView(view);
        // A window feature must be requested before the dialog is shown, which happens on the next
        // line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is already on screen while the image loads and the labels below are set.
        dialog.show();
        if (getConfig()!=null){
            ProgressBar progressBar= view.findViewById(R.id.progressBar);
            ImageView im_ads_image= view.findViewById(R.id.im_ads_image);
            // Tapping the image triggers the same action as the positive button.
            im_ads_image.setOnClickListener(clickListener);
            // DiskCacheStrategy.DATA keeps the downloaded source bytes on disk, and dontAnimate
            // drops the fade-in when the image arrives.
            RequestBuilder<Drawable> request=Glide.with(activity).load(getConfig().getString(RemoteConfigKeys.ADS_IMAGE_URL_KEY)).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate();
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide continue its normal handling; this listener only
                    // hides the spinner, on both success and failure.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(im_ads_image);

        }

        // The buttons are looked up whether or not config exists, so the close button works in
        // both cases.
        Button button= view.findViewById(R.id.button_positive);
        Button button_negative= view.findViewById(R.id.button_negative);

        button_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Without config, the positive button gets no listener, so tapping it does nothing, and
        // only the default labels are set.
        if (getConfig()!=null){
            button.setText(getConfig().getString(RemoteConfigKeys.ADS_POSITIVE_BUTTON_TEXT_KEY));
            // Color.parseColor throws IllegalArgumentException for text it cannot parse; it
            // accepts forms such as #RRGGBB or #AARRGGBB.
            button.setTextColor(Color.parseColor(getConfig().getString(RemoteConfigKeys.ADS_POSITIVE_BUTTON_TEXT_COLOR_KEY)));
            button.setOnClickListener(clickListener);
            button_negative.setText(getConfig().getString(RemoteConfigKeys.ADS_NEGATIVE_BUTTON_TEXT_KEY));
            button_negative.setTextColor(Color.parseColor(getConfig().getString(RemoteConfigKeys.ADS_NEGATIVE_BUTTON_TEXT_COLOR_KEY)));
        }else {
            button.setText("Learn More");
            button_negative.setText("Close");

        }

    }

    /**
     * Same flow as showImageDialog, but on the ads_image_text layout, and the header and body
     * texts are also filled from config.
     */
    public void showImageTextDialog(){
        dialog= new AlertDialog.Builder(activity).create();
        View view = activity.getLayoutInflater().inflate(R.layout.ads_image_text, null);
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        if (getConfig()!=null){
            ProgressBar progressBar= view.findViewById(R.id.progressBar);
            ImageView im_ads_image= view.findViewById(R.id.im_ads_image);
            TextView tv_title_info= view.findViewById(R.id.tv_title_info);
            TextView tv_detail_info= view.findViewById(R.id.tv_detail_info);
            im_ads_image.setOnClickListener(clickListener);
            RequestBuilder<Drawable> request=Glide.with(activity).load(getConfig().getString(RemoteConfigKeys.ADS_IMAGE_URL_KEY)).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate();
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(im_ads_image);
            // These texts are set only when config exists; otherwise the layout's own text
            // remains.
            tv_title_info.setText(getConfig().getString(RemoteConfigKeys.ADS_HEADER_TEXT_KEY));
            tv_detail_info.setText(getConfig().getString(RemoteConfigKeys.ADS_BODY_TEXT_KEY));
        }

        Button button= view.findViewById(R.id.button_positive);
        Button button_negative= view.findViewById(R.id.button_negative);

        button_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (getConfig()!=null){
            button.setText(getConfig().getString(RemoteConfigKeys.ADS_POSITIVE_BUTTON_TEXT_KEY));
            button.setTextColor(Color.parseColor(getConfig().getString(RemoteConfigKeys.ADS_POSITIVE_BUTTON_TEXT_COLOR_KEY)));
            button.setOnClickListener(clickListener);
            button_negative.setText(getConfig().getString(RemoteConfigKeys.ADS_NEGATIVE_BUTTON_TEXT_KEY));
            button_negative.setTextColor(Color.parseColor(getConfig().getString(RemoteConfigKeys.ADS_NEGATIVE_BUTTON_TEXT_COLOR_KEY)));
        }else {
            button.setText("Learn More");
            button_negative.setText("Close");

        }
    }

    /**
     * Same flow as showImageTextDialog, but on the ads_text layout, and the image request here
     * keeps Glide's default animation because dontAnimate is not applied.
     */
    public void showTextDialog(){
        dialog= new AlertDialog.Builder(activity).create();
        View view = activity.getLayoutInflater().inflate(R.layout.ads_text, null);
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        if (getConfig()!=null){
            ProgressBar progressBar= view.findViewById(R.id.progressBar);
            ImageView im_ads_image= view.findViewById(R.id.im_ads_image);
            TextView tv_title_info= view.findViewById(R.id.tv_title_info);
            TextView tv_detail_info= view.findViewById(R.id.tv_detail_info);
            im_ads_image.setOnClickListener(clickListener);
            Glide.with(activity).load(getConfig().getString(RemoteConfigKeys.ADS_IMAGE_URL_KEY)).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(im_ads_image);
            tv_title_info.setText(getConfig().getString(RemoteConfigKeys.ADS_HEADER_TEXT_KEY));
            tv_detail_info.setText(getConfig().getString(RemoteConfigKeys.ADS_BODY_TEXT_KEY));
        }

        Button button= view.findViewById(R.id.button_positive);
        Button button_negative= view.findViewById(R.id.button_negative);

        button_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (getConfig()!=null){
            button.setText(getConfig().getString(RemoteConfigKeys.ADS_POSITIVE_BUTTON_TEXT_KEY));
            button.setTextColor(Color.parseColor(getConfig().getString(RemoteConfigKeys.ADS_POSITIVE_BUTTON_TEXT_COLOR_KEY)));
            button.setOnClickListener(clickListener);
            button_negative.setText(getConfig().getString(RemoteConfigKeys.ADS_NEGATIVE_BUTTON_TEXT_KEY));
            button_negative.setTextColor(Color.parseColor(getConfig().getString(RemoteConfigKeys.ADS_NEGATIVE_BUTTON_TEXT_COLOR_KEY)));
        }else {
            button.setText("Learn More");
            button_negative.setText("Close");

        }

    }

    /**
     * Shared by every image view and positive button. It reads the remote click type each time it
     * fires, so the action follows the config current at the time of the tap.
     */
    View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getConfig()!=null){
                // Only url and play do anything; any other type leaves the dialog open and starts
                // nothing.
                switch (getConfig().getString(RemoteConfigKeys.ADS_POSITIVE_CLICK_TYPE_KEY)){
                    case "url":{
                        // Dismissing before leaving the app means the dialog is no longer showing
                        // when the user returns.
                        dialog.dismiss();
                        openInBrowser(getConfig().getString(RemoteConfigKeys.ADS_POSITIVE_CLICK_URL_KEY));
                        break;
                    }
                    case "play":{
                        dialog.dismiss();
                        // For play, the same click URL key holds a package name, not a URL.
                        final String appPackageName = getConfig().getString(RemoteConfigKeys.ADS_POSITIVE_CLICK_URL_KEY);
                        try {
                            // The market scheme opens the store app. If no store app is installed,
                            // the web page opens instead; if that also has no handler, the
                            // exception is not caught here.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        break;
                    }
                }

            }

        }
    };
}
