/*
 * A send button submits the box's text through IdeaSubmitter and shows a spinner the user cannot
 * cancel. sendCallback dismisses that spinner on every result, and the up arrow leaves with
 * RESULT_CANCELED.
 */
package com.quatetec.mdirectory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatetec.mdirectory.callbacks.JsonApiCallback;
import com.quatetec.mdirectory.network.IdeaSubmitter;

import mdirectory.secapps.com.mdirectory.R;

import org.json.JSONObject;

/**
 * Sends a free-text idea and closes once it is posted.
 */
public class IdeaShareActivity extends AppCompatActivity implements View.OnClickListener
{
    EditText messageBox;
    Button sendButton;
    private ProgressDialog progressDialog;

    /**
     * Uses the focused view's window token. When nothing has focus it builds a throwaway view, so
     * the call always has a view to ask.
     */
    public static void hideKeyboard(Activity activity)
    {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null)
            view = new View(activity);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void initViews()
    {
        progressDialog = new ProgressDialog(IdeaShareActivity.this);
        // The spinner cannot be cancelled, so only sendCallback's dismiss removes it once a
        // request has started.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);

        messageBox = (EditText)findViewById(R.id.et_idea_box);
        sendButton = (Button)findViewById(R.id.bt_send);
        sendButton.setOnClickListener(this);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Every result dismisses the spinner. A failed one asks to try again and keeps the text; a sent
     * one thanks the user and closes.
     */
    JsonApiCallback sendCallback = new JsonApiCallback()
    {
        @Override
        public void onResult(JSONObject obj, boolean status, String error)
        {
            progressDialog.dismiss();
            if (!status)
            {
                Toast.makeText(IdeaShareActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(IdeaShareActivity.this,  "Posted. Thank you", Toast.LENGTH_SHORT).show();
            IdeaShareActivity.this.finish();
        }
    };

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_send:
                // Empty text does nothing, but only the length is checked, so whitespace such as "
                // " (length 2) is still sent.
                if (messageBox.getText().toString().length() > 0)
                {
                    progressDialog.show();
                    new IdeaSubmitter(IdeaShareActivity.this, sendCallback).submitIdea(messageBox.getText().toString());

                    // The keyboard is hidden only after the submission has started, and only on
                    // this non-empty path.
                    hideKeyboard(IdeaShareActivity.this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_idea);

        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            case android.R.id.home:
                Intent returnIntent = new Intent();
                // An empty result intent goes with RESULT_CANCELED; no data is returned to the
                // caller.
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
