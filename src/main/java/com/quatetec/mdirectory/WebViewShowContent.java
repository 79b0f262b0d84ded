/*
 * Shows the page named by the "url" extra in a WebView and keeps navigation inside it: links load
 * in the same view, the back key steps through its history, and up finishes the activity. A
 * WebChromeClient reports loading progress in the window title, while ContentWebClient hides the
 * progress bar when a page finishes.
 */
package com.quatetec.mdirectory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import mdirectory.secapps.com.mdirectory.R;

public class WebViewShowContent extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_content);


        this.webView = (WebView) findViewById(R.id.webView);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);

        this.webView.setWebViewClient(new ContentWebClient());

        this.webView.setWebChromeClient(new WebChromeClient() {

            // The title reads "Loading..." on every progress step and returns to the app name only
            // when progress reaches 100.
            public void onProgressChanged(WebView view, int progress) {

                WebViewShowContent.this.setTitle("Loading...");

                WebViewShowContent.this.setProgress(progress * 100); // window progress runs from 0 to 10000

                if (progress == 100) {

                    WebViewShowContent.this.setTitle(R.string.app_name); // restore the title once the page is loaded
                }
            }
        });



        if(getIntent()!=null) {
            String url  = this.getIntent().getStringExtra("url");
            // Settings are applied and a page loaded only when the extra is present; otherwise the
            // WebView stays blank. File access is turned off and JavaScript is turned on for the
            // pages loaded.
            if (url != null) {
                WebSettings webSettings = this.webView.getSettings();
                webSettings.setAllowFileAccess(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setJavaScriptEnabled(true);
                webView.loadUrl(url);
            }
        }

        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes to the previous page while the WebView has history, and only after that falls
        // through to the default handling, which leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public class ContentWebClient extends WebViewClient {
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            // The bar is hidden after the first finished page, and nothing here shows it again.
            WebViewShowContent.this.progressBar.setVisibility(View.GONE);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Every link is loaded into this same WebView and true is returned, so no other app is
            // asked to open it.
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
