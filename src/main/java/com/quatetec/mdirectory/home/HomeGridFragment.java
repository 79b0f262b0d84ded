/*
 * Shows the home dashboard as a two-column grid of six tiles and opens a different screen for each
 * tapped tile. onViewCreated first copies the home preference into the shared
 * AppState.showNoboHealthInHome flag. loadDashboardItems then reads that flag to pick the tile
 * names and the second icon, builds one Session per tile, hands them to a GridAdapter and attaches
 * a touch listener. The click handler switches on the adapter position, so the order of names,
 * colors and icons must match the order of the switch cases.
 */
package com.quatetec.mdirectory.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.AmbulanceListActivity;
import com.quatetec.mdirectory.HomeActivity;
import com.quatetec.mdirectory.MyHistory;
import com.quatetec.mdirectory.ReminderViewActivity;
import com.quatetec.mdirectory.ReportActivity;
import com.quatetec.mdirectory.SearchActivity;
import com.quatetec.mdirectory.Utility.AdPrefs;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.adapter.GridAdapter;
import com.quatetec.mdirectory.adapter.decoration.SpacingItemDecoration;
import com.quatetec.mdirectory.model.Session;
import com.quatetec.mdirectory.touch.RecyclerItemTouchListener;

import java.util.ArrayList;

import mdirectory.secapps.com.mdirectory.R;

public class HomeGridFragment extends Fragment {
    /**
     * Column count for the GridLayoutManager; with six tiles this gives three rows.
     */
    private int spanCount = 2;
    GridAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Installs the layout manager, the current adapter field and the spacing decoration. The
     * adapter field is replaced after this runs, so the filled adapter is set on the view again
     * further down.
     */
    private void setupRecyclerView() {
        // use a grid layout manager
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.integer.offset_grid));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_home_iconic, container, false);
    }

    public void loadDashboardItems() {
        ArrayList<Session> itemList = new ArrayList<>();

        // Looked up through the host activity rather than the inflated root, so the id must be
        // reachable from getActivity().
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerview_grid);
        setupRecyclerView();

        adapter = new GridAdapter(getActivity());


        int dash_icon_array[];

        String dash_name_array[];
        // The loop indexes colors, names and icons from 0 to 5. Each array must therefore hold at
        // least six entries, or an ArrayIndexOutOfBoundsException is thrown.
        String dash_colors[] = getResources().getStringArray(R.array.dash_color);

        // The two sets differ only in the names array and in the icon of tile 1; the other five
        // icons are the same.
        if (AppState.showNoboHealthInHome) {
            dash_name_array = getResources().getStringArray(R.array.dash_name_nobo);
            dash_icon_array = new int[]{
                    R.drawable.icon_search_premium,
                    R.drawable.sm_logo,
                    R.drawable.presciption_icon,
                    R.drawable.reminder_icon,
                    R.drawable.flat_report_failure,
                    R.drawable.ambulance_icon,
            };

        } else {
            dash_name_array = getResources().getStringArray(R.array.dash_name);

            dash_icon_array = new int[]{
                    R.drawable.icon_search_premium,
                    R.mipmap.dgame,
                    R.drawable.presciption_icon,
                    R.drawable.reminder_icon,
                    R.drawable.flat_report_failure,
                    R.drawable.ambulance_icon,
            };
        }


        // The fixed bound of 6 matches the length of both icon arrays and the six cases of the
        // click switch.
        for (int i = 0; i < 6; i++) {
            Session session;
            if (i == 0) {
                session = new Session();
                session.setName(dash_name_array[i]);
                session.setIconId(dash_icon_array[i]);
                session.setState("empty");
                session.setBackgroundColor(dash_colors[i]);
            } else {
                session = new Session();
                session.setName(dash_name_array[i]);
                session.setIconId(dash_icon_array[i]);
                session.setState("empty");
                session.setBackgroundColor(dash_colors[i]);

            }
            itemList.add(session);
        }

        adapter.addItems(itemList);
        recyclerView.setAdapter(adapter);


        // Taps are reported with the adapter position of the child under the finger, which equals
        // that tile's index in itemList.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("Position", " My position " + position);

                Intent intent;
                // The position comes from getChildAdapterPosition and can be
                // RecyclerView.NO_POSITION (-1) while the layout is changing. That value falls
                // through to the default case and does nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), SearchActivity.class);
                        // Search opens with an empty key and type 0; the tile at position 2 sends
                        // the same extras with type 1.
                        intent.putExtra("search_key", "");
                        intent.putExtra("type_of_search", 0);
                        startActivity(intent);
                        break;

                    case 1:
                        // Works only when the host is a HomeActivity. Any other host throws
                        // ClassCastException, which is printed, and the tap is ignored.
                        try {
                            ((HomeActivity) getActivity()).openSecondFeature();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2:
                        intent = new Intent(getActivity(), ReminderViewActivity.class);
                        intent.putExtra("search_key", "");
                        intent.putExtra("type_of_search", 1);
                        startActivity(intent);

                        break;

                    case 3:
                        intent = new Intent(getActivity(), MyHistory.class);
                        startActivity(intent);

                        break;

                    case 4:
                        intent = new Intent(getActivity(), ReportActivity.class);
                        startActivity(intent);
                        break;

                    case 5:
                        intent = new Intent(getActivity(), AmbulanceListActivity.class);
                        startActivity(intent);

                        break;
                    default:
                        break;
                }
            }
        }));


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Read before loadDashboardItems because it picks between the two name and icon sets.
            // On failure the previous AppState.showNoboHealthInHome stays.
            AppState.showNoboHealthInHome = new AdPrefs(getActivity()).isHomeNobo();

        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDashboardItems();
    }
}
