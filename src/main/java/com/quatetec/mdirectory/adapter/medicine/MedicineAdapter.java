/*
 * Shows a list of UserRecord brands as rows with brand name, strength, company and generic name.
 * The caller hands over the list, and later may register a MedicineClickListener. Each row's
 * holder reads that listener when a click happens and forwards the view and the row's adapter
 * position.
 */
package com.quatetec.mdirectory.adapter.medicine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.quatetec.mdirectory.user.model.UserRecord;

import mdirectory.secapps.com.mdirectory.R;

public class MedicineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read straight from this list, so changes to it show only after the caller notifies
     * the adapter.
     */
    private ArrayList<UserRecord> items;
    private MedicineClickListener listener;

    public MedicineAdapter(ArrayList<UserRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return (items == null ) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds MedicineViewHolder, so this cast always matches.
        MedicineViewHolder viewHolder = (MedicineViewHolder) holder;
        viewHolder.nameView.setText(items.get(position).getBrandName());
        viewHolder.mgView.setText(items.get(position).getStrength());
        viewHolder.manufacturerView.setText(items.get(position).getCompanyName());
        viewHolder.genericNameView.setText(items.get(position).getGenericName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gen_horizontal_medicine, parent, false);

        return new MedicineViewHolder(view);
    }

    public interface MedicineClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Holders read the listener field at click time, so a listener set after rows exist still
     * receives their clicks; passing null silences them.
     */
    public void setOnItemClickListener(MedicineClickListener listener){
        this.listener = listener;
    }

    /**
     * Inner class, not static, so it can reach the adapter's current listener.
     */
    private class MedicineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView nameView, mgView, manufacturerView, genericNameView;
        LinearLayout detailButton;

        public MedicineViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_Full_Medicin_Name);
            mgView = (TextView) itemView.findViewById(R.id.tv_mg);
            manufacturerView = (TextView) itemView.findViewById(R.id.tv_manufecture);
            genericNameView = (TextView) itemView.findViewById(R.id.tv_generic_name);
            detailButton = (LinearLayout) itemView.findViewById(R.id.bt_see_detail);
            // Only the detail button forwards taps; touching elsewhere on the row reports nothing.
            detailButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null){
                // The position is passed as getAdapterPosition returns it, which is
                // RecyclerView.NO_POSITION (-1) while the row is pending removal.
                listener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null){
                listener.onItemLongClick(v, getAdapterPosition());
                // Returning true consumes the long press; with no listener, false lets the view
                // handle it normally.
                return true;
            }
            return false;
        }
    }
}
