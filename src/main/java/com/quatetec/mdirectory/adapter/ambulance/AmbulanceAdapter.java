/*
 * Shows Medicine entries as ambulance rows with a coloured letter badge, name, address, distance
 * and a see-more button. addItems appends and triggers a redraw. onBindViewHolder passes each
 * field to AmbulanceHolder, which also wires the button to report the row's position to the
 * constructor's IntBooleanCallback.
 */
package com.quatetec.mdirectory.adapter.ambulance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.callbacks.IntBooleanCallback;
import com.quatetec.mdirectory.model.medicine.Medicine;

import java.util.ArrayList;
import java.util.Objects;

import mdirectory.secapps.com.mdirectory.R;

public class AmbulanceAdapter extends RecyclerView.Adapter<AmbulanceHolder> {

    Context context;
    ArrayList<Medicine> items;
    IntBooleanCallback itemListener;

    public AmbulanceAdapter(Context context, IntBooleanCallback itemListener) {
        this.context = context;
        items = new ArrayList<>();
        this.itemListener = itemListener;
    }

    @Override
    public AmbulanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_ambulance, parent, false);
        return new AmbulanceHolder(view);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(ArrayList<Medicine> models) {
        // Appends rather than replaces; a null list throws NullPointerException with this message.
        items.addAll(Objects.requireNonNull(models, "The items cannot be null"));
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AmbulanceHolder holder, int position) {
        Medicine item = items.get(position);
        holder.bindLetter(item.getLetterColor(), item.getLetter());
        holder.setName(item.getName());
        holder.setAddress(item.getAddress());
        holder.setDistance(item.getDistance());
        // The listener is passed again on every bind, so a recycled row reports the position it
        // was last bound to.
        holder.bindSeeMore(position, itemListener);
    }
}
