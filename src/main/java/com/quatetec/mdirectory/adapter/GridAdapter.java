/*
 * Shows a list of Session objects as grid cells, each with a label, an image and a coloured
 * background. Callers add sessions through addItems, which appends to the shared list and triggers
 * a redraw. RecyclerView then calls onCreateViewHolder to inflate grid_row, and onBindViewHolder
 * looks up the session by position and hands it to bindItem. GridHolder finds its three views
 * once, so each bind only sets values.
 */
package com.quatetec.mdirectory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.model.Session;

import java.util.ArrayList;
import java.util.Objects;

import mdirectory.secapps.com.mdirectory.R;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridHolder> {
    Context context;
    /**
     * Starts empty and only grows; getItemCount and onBindViewHolder both read it, so its size is
     * the number of cells shown.
     */
    ArrayList<Session> items;

    public GridAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, and with attachToRoot
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_row, parent, false);
        return new GridHolder(view);

    }

    /**
     * Maps the name to the label, the icon id to the image and the colour to the background.
     */
    public void bindItem(GridHolder holder, Session item) {
        holder.setName(item.getName());
        // the icon id is used as a drawable resource id.
        holder.setImage(item.getIconId());
        // the colour must be a colour string that Color.parseColor accepts, such as "#FF0000";
        // otherwise binding throws IllegalArgumentException.
        holder.setColor(item.getBackgroundColor());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(ArrayList<Session> models) {
        // Appends rather than replaces, so adding the same list twice shows each session twice; a
        // null list throws NullPointerException with this message before anything is added.
        items.addAll(Objects.requireNonNull(models, "The items cannot be null"));
        notifyDataSetChanged();
    }

    public class GridHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView name;
        private RelativeLayout background;

        /**
         * If grid_row lacks any of these three ids, the field stays null and the matching setter
         * throws on the first bind.
         */
        public GridHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.text);

            background = itemView.findViewById(R.id.background);
        }

        public void setColor(String color) {
            background.setBackgroundColor(Color.parseColor(color));
        }

        public void setImage(int drawable) {
            image.setImageResource(drawable);
        }

        public void setName(String name) {
            this.name.setText(name);
        }
    }

    @Override
    public void onBindViewHolder(GridHolder holder, int position) {

        Session item = items.get(position);

        bindItem(holder, item);
    }
}
