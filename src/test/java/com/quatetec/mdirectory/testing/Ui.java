package com.quatetec.mdirectory.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.DetailActivity;
import com.quatetec.mdirectory.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the search and detail screens, waits on the main looper, reads a list's rows as bound. */
public final class Ui {
    private Ui() {
    }

    /** Starts the search screen and waits until its database and word list are loaded. */
    public static SearchActivity openSearch(Intent intent) throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TextView empty = activity.findViewById(R.id.textViewEmpty);
        TestSupport.waitFor(() -> empty.getText().toString().startsWith("Type above"));
        return activity;
    }

    /** Types the text into the search box and presses the keyboard's search key. */
    public static void search(SearchActivity activity, String text) throws InterruptedException {
        TextView input = activity.findViewById(R.id.ac_search_autocomplete);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idle();
    }

    /** Opens the detail of a brand as the app's lists do (facebook-share needs INTERNET). */
    public static DetailActivity openDetail(int brandId) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Intent intent = new Intent().putExtra("comes_from", true).putExtra("brand_id", brandId);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** Every row of the list, bound by its adapter. */
    @SuppressWarnings("unchecked")
    public static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The text of a row's view, or null when the row has no such view (an ad row). */
    public static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The names (tv_Full_Medicin_Name) of the list's medicine rows, in order. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            String name = text(row, R.id.tv_Full_Medicin_Name);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }
}
