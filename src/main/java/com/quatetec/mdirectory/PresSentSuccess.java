/*
 * Shows a confirmation screen whose title and text come from the intent extras that show sets;
 * both the close button and the Up button just finish it.
 */
package com.quatetec.mdirectory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mdirectory.secapps.com.mdirectory.R;

public class PresSentSuccess extends AppCompatActivity {
    TextView detailView;
    TextView titleView;
    Button closeButton;

    /**
     * Starts the screen from source without asking for a result. The "id_title" and "detail" keys
     * must match the ones onCreate reads.
     */
    public static void show(Activity source, String title, String message) {
        Intent host = new Intent(source, PresSentSuccess.class);
        host.putExtra("id_title", title);
        host.putExtra("detail", message);
        source.startActivity(host);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_send);
        detailView = (TextView) findViewById(R.id.tx_detail);
        titleView = (TextView) findViewById(R.id.id_title);
        closeButton = (Button) findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Success");
        }
        // A missing extra gives null, which TextView displays as empty text.
        if (getIntent() != null) {
            titleView.setText(getIntent().getStringExtra("id_title"));
            detailView.setText(getIntent().getStringExtra("detail"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
