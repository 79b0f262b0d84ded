/*
 * Lists the medicines saved as favourites. loadFavourites reads the favourite ids from
 * MedicineRecordStore, and if there are any it queries the bundled database for them. populateList
 * then turns each row into a UserRecord for both the list and the adapter, while an empty id
 * string shows the empty state instead. The favourites list and the adapter rows are kept at the
 * same positions, because itemListener indexes favourites by the adapter position. It uses that
 * position to open details, open the prescription screen or remove the favourite.
 */
package com.quatetec.mdirectory;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Database.DatabaseHelper.MedicineRecordStore;
import com.quatetec.mdirectory.Database.DatabaseHelper.MyDatabaseHelper;
import com.quatetec.mdirectory.medicine.MedicineAdapter;
import com.quatetec.mdirectory.callbacks.IntBooleanIntCallback;
import com.quatetec.mdirectory.db.queries.SearchQueries;
import com.quatetec.mdirectory.user.model.UserRecord;

import java.util.ArrayList;

import mdirectory.secapps.com.mdirectory.R;

public class MyFavourite extends AppCompatActivity
{
    /**
     * Opened only around each use and closed again right after, both in loadFavourites and when a
     * row is removed.
     */
    MedicineRecordStore dbHelper;
    private MedicineAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds the same records in the same order as the adapter, so each removal must drop the same
     * index from both.
     */
    ArrayList<UserRecord> favourites;
    LinearLayout emptyLayout;
    TextView emptyText;

    /**
     * populateList calls this before it creates its new adapter, so the adapter set here is the
     * earlier one (null on the first load); populateList sets the new one itself at the end.
     */
    private void setupRecyclerView()
    {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public void showList()
    {
        // Each visibility changes only if it is not already in the wanted state, which undoes
        // showEmptyState.
        if (recyclerView.getVisibility() == View.GONE)
            recyclerView.setVisibility(View.VISIBLE);
        if (emptyLayout.getVisibility() == View.VISIBLE)
            emptyLayout.setVisibility(View.GONE);
    }

    IntBooleanIntCallback itemListener = new IntBooleanIntCallback()
    {
        @Override
        public void onResult(int position, boolean userExpanded, int action)
        {
            // The action value also becomes the request code: 1 opens the detail screen, 2 the
            // prescription screen, and 3 removes the favourite.
            if (action == 1)
            {
                Intent intent = new Intent(MyFavourite.this, DetailActivity.class);
                // The stored id is a string and is parsed to int here. comes_from true makes
                // DetailActivity read this extra instead of a deep link.
                intent.putExtra("brand_id", Integer.parseInt(favourites.get(position).getBrandId()));
                intent.putExtra("comes_from", true);
                startActivityForResult(intent, action);
            }
            else if (action == 2)
            {
                Intent intent = new Intent(MyFavourite.this, PrescriptonActivity.class);
                intent.putExtra("brand_id", Integer.parseInt(favourites.get(position).getBrandId()));
                intent.putExtra("brand_name", favourites.get(position).getBrandName());
                intent.putExtra("generic_name", favourites.get(position).getGenericName());
                intent.putExtra("form", favourites.get(position).getForm());
                intent.putExtra("strength", favourites.get(position).getStrength());
                intent.putExtra("company_name", favourites.get(position).getCompanyName());
                startActivityForResult(intent, action);
            }
            else if (action == 3)
            {
                // The store row, the adapter row and the list entry are removed at the same
                // position, with the adapter first, so both collections stay aligned.
                dbHelper.open();
                dbHelper.removeFavourite(favourites.get(position).getBrandId());
                adapter.removeItem(position);
                favourites.remove(position);
                dbHelper.close();

                // Removing the last row switches to the empty message without reloading.
                if (adapter.getItemCount() == 0)
                    showEmptyState();
            }
        }
    };

    public void loadFavourites()
    {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview_grid_for_search);
        emptyLayout = (LinearLayout)findViewById(R.id.lin_empty);
        emptyText = (TextView)findViewById(R.id.textViewEmpty);

        dbHelper = new MedicineRecordStore(this);
        dbHelper.open();

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Saved Medicine");
        }

        // A zero-length id string means nothing is saved and leads straight to the empty state.
        String ids = dbHelper.getFavouriteIds();
        dbHelper.close();

        if (ids.length() > 0)
        {
            MyDatabaseHelper myDatabaseHelper = new MyDatabaseHelper(MyFavourite.this);
            try
            {
                // The list is made visible before the query runs, so it stays shown (possibly
                // empty) even if the query or binding throws.
                showList();
                myDatabaseHelper.openDatabase().close();
                Cursor cursor = myDatabaseHelper.queryFirstRow(SearchQueries.buildBrandIdQuery(ids));
                populateList(cursor);
                cursor.close();
            }
            catch (Exception ex)
            {
                // Any exception from the query or binding is caught here, and the helper is still
                // closed just after.
                ex.printStackTrace();
            }
            myDatabaseHelper.close();
        }
        else
        {
            showEmptyState();
        }
    }

    /**
     * The column indexes follow the SQL from SearchQueries.buildBrandIdQuery, so changing that
     * query means updating these reads. Rows are added in cursor order.
     */
    public void populateList(Cursor cursor)
    {
        // A fresh list replaces any earlier one, so it matches the new adapter built just below.
        favourites = new ArrayList<UserRecord>();
        setupRecyclerView();
        adapter = new MedicineAdapter(MyFavourite.this, itemListener);

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false)
        {
            UserRecord record = new UserRecord();
            record.setBrandId(cursor.getString(0));
            record.setGenericId(cursor.getString(1));
            record.setCompanyId(cursor.getString(2));
            record.setBrandName(cursor.getString(3));
            record.setGenericName(cursor.getString(4));
            record.setForm(cursor.getString(5));
            record.setStrength(cursor.getString(6));
            record.setPrice(cursor.getString(7));
            record.setPackSize(cursor.getString(8));
            record.setIndication(cursor.getString(9));
            record.setCompanyName(cursor.getString(10));
            favourites.add(record);
            cursor.moveToNext();
        }

        // The adapter receives the same list instance that itemListener later indexes by position.
        adapter.addItems(favourites);
        recyclerView.setAdapter(adapter);
    }

    public void showEmptyState()
    {
        // Hides the list and shows the fixed empty message; showList reverses both.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText("Your medicine list is empty");
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);

        loadFavourites();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            case android.R.id.home:
                Intent returnIntent = new Intent();
                // An empty result intent goes with RESULT_CANCELED before closing, the same as in
                // the idea screen.
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
