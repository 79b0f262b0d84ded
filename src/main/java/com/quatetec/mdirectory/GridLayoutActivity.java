/*
 * Shows a RecyclerView as a three-column grid with spacing between cells, backed by a
 * LetterAdapter built with the value 30. Nothing changes after onCreate.
 */
package com.quatetec.mdirectory;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.SpacingItemDecoration;
import com.quatetec.mdirectory.adapter.LetterAdapter;

import mdirectory.secapps.com.mdirectory.R;

public class GridLayoutActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_selection);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration(GridLayoutActivity.this));
        // Promises that adapter changes never resize the RecyclerView itself, so it can skip
        // measuring itself again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(GridLayoutActivity.this, 3));

        LetterAdapter adapter = new LetterAdapter(30);
        recyclerView.setAdapter(adapter);
    }
}
