/*
 * Builds a navigation drawer list whose first row is a user header and whose remaining rows are
 * title-and-icon entries. getItemViewType marks position 0 as type 0 and every other position as
 * type 1. onCreateViewHolder inflates nav_header or nav_item_row to match, and NavHolder records
 * the type so onBindViewHolder knows which views exist. Item taps go to itemListener, while header
 * taps go to navListener only while LoginPrefs reports the user as logged out.
 */
package com.quatetec.mdirectory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.LoginPrefs;
import com.quatetec.mdirectory.callbacks.BooleanIntCallback;
import com.quatetec.mdirectory.callbacks.IntBooleanCallback;

import mdirectory.secapps.com.mdirectory.R;

public class NavAdapter extends RecyclerView.Adapter<NavAdapter.NavHolder> {

    public Context context;
    private String[] titles;
    /**
     * Read with the same index as titles, so it needs at least as many entries or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] icons;
    private String userName;
    private String userEmail;
    /**
     * Drawable resource id shown in the header's circle image.
     */
    private int avatar;

    BooleanIntCallback itemListener;
    IntBooleanCallback navListener;


    public NavAdapter(Context context, String[] titles, int[] icons, String userName, String userEmail, int avatar, BooleanIntCallback itemListener, IntBooleanCallback navListener) {
        this.titles = titles;
        this.icons = icons;
        this.userName = userName;
        this.userEmail = userEmail;
        this.avatar = avatar;
        this.itemListener = itemListener;
        this.navListener = navListener;
        this.context = context;
    }

    private boolean isHeader(int pos) {
        return pos == 0;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so five titles give six rows.
        return titles.length + 1;
    }

    @Override
    public int getItemViewType(int pos) {
        if (isHeader(pos))
            return 0; //0 is header
        else
            return 1;
    }


    public class NavHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView icon;
        TextView name;
        TextView email;
        ImageView avatar;
        LinearLayout navLayout;

        /**
         * Set to 1 for item rows and 0 for the header; onBindViewHolder checks this field rather
         * than the view type.
         */
        int type;


        /**
         * viewType 1 wires the item row and any other value wires the header. Only the fields for
         * that layout are set, and the rest stay null.
         */
        public NavHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) {
                //Item holder
                navLayout = (LinearLayout) itemView.findViewById(R.id.nav_lin);
                title = itemView.findViewById(R.id.rowText);
                icon = itemView.findViewById(R.id.rowIcon);
                type = 1;
            } else {
                //Header Holder
                name = itemView.findViewById(R.id.name);
                email = itemView.findViewById(R.id.email);
                avatar = itemView.findViewById(R.id.circleView);
                type = 0;

                avatar.setOnClickListener(this);
                email.setOnClickListener(this);
                name.setOnClickListener(this);

            }

        }

        @Override
        public void onClick(View v) {

            // The three header views share this one listener, and this check limits the action to
            // taps on them.
            if (v == email || v ==avatar || v == name) {

                // Notify the listener only when the user is not logged in
                LoginPrefs loginPrefs = new LoginPrefs(context);
                // Reads the login state on every tap, so a login or logout after binding still
                // changes the outcome.
                if (!loginPrefs.isLoggedIn()) {
                    navListener.onResult(1, true);

                }
            }

        }
    }

    /**
     * In the header branch, the bare avatar is the adapter's int resource id, while holder.avatar
     * is the holder's ImageView of the same name.
     */
    @Override
    public void onBindViewHolder(NavHolder holder, int position) {

        //for navigation drawer item
        if (holder.type == 1) {
            // Positions are shifted by one for the header, so position 1 shows titles[0] and
            // icons[0].
            holder.title.setText(titles[position - 1]);
            holder.icon.setImageResource(icons[position - 1]);

          holder.navLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Reports the adapter position, which includes the header offset, so the first
                  // title is reported as 1.
                  itemListener.onResult(true, position);

              }
          });

        } else {
            //for header
            holder.avatar.setImageResource(avatar);
            holder.name.setText(userName);
            holder.email.setText(userEmail);
        }

    }

    @Override
    public NavHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only returns 0 or 1, so the two inflating branches cover every type this
        // adapter produces.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_item_row, parent, false);
            return new NavHolder(v, viewType);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header, parent, false);
            return new NavHolder(v, viewType);
        } else return null;

    }

}
