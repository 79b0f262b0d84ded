/*
 * Shows a list of UserRecord items as medicine rows in a RecyclerView. Each row is inflated from
 * row_fev_medicine. onBindViewHolder copies the record's fields into the holder's text views,
 * adding fixed prefixes and a price suffix. It then attaches three button handlers, and each calls
 * the shared IntBooleanIntCallback with the row's bound position and a code: 1 for the detail
 * button, 2 for prescribe and 3 for delete. The list grows only through addItems and shrinks only
 * through removeItem. Both redraw the whole list, which rebinds visible rows so that the positions
 * captured by the handlers stay current.
 */
package com.quatetec.mdirectory.medicine;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.callbacks.IntBooleanIntCallback;
import com.quatetec.mdirectory.user.model.UserRecord;

import java.util.ArrayList;
import java.util.Objects;

import mdirectory.secapps.com.mdirectory.R;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.MedicineViewHolder> {
    Context context;
    /**
     * Starts empty in the constructor and is owned by the adapter. addItems appends to it and
     * removeItem deletes from it, so getItemCount and onBindViewHolder always read this same list.
     */
    ArrayList<UserRecord> items;
    IntBooleanIntCallback listener;

    public MedicineAdapter(Context context, IntBooleanIntCallback listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * ArrayList.remove(int) shifts later items down by one and throws IndexOutOfBoundsException
     * for a position outside 0..size-1. A full notifyDataSetChanged makes visible rows rebind, so
     * their handlers pick up the shifted positions; for example, after removing position 1, the
     * row that was at 2 is rebound with position 1.
     */
    public void removeItem(int position){
        this.items.remove(position);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Appends to the current list rather than replacing it, and duplicate records are kept. A null
     * argument fails fast with a NullPointerException carrying the given message, before any
     * change is made.
     */
    public void addItems(ArrayList<UserRecord> items) {
        Objects.requireNonNull(items, "The items cannot be null");
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(MedicineViewHolder myViewHolder, int i) {

        // i is the adapter position, so it indexes straight into items.
        UserRecord model = this.items.get(i);


        myViewHolder.setName(model.getBrandName());
        myViewHolder.setDosage(model.getStrength());
        myViewHolder.setManufacturer("By "+model.getCompanyName());
        myViewHolder.setGenericName(model.getGenericName());
        myViewHolder.setPackSize(model.getPackSize());
        // The price is joined as text; a price of 12.50 shows as "12.50 TK (Approx.)".
        myViewHolder.setUnitPrice(model.getPrice()+" TK (Approx.)");
        myViewHolder.setMedicineType(model.getForm());
        myViewHolder.setIndication("Indication: "+model.getIndication());

        // Handlers are set again on every bind because RecyclerView reuses holders for other rows.
        // Without this, a recycled row would report the position of the item it showed before.
        myViewHolder.setDetailClickListener(i);
        myViewHolder.setPrescribeClickListener(i);

        myViewHolder.setDeleteClickListener(i);

    }


    @Override
    public MedicineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's own size parameters apply.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_fev_medicine, viewGroup, false);

        return new MedicineViewHolder(view);
    }

    /**
     * Declared as an inner, non-static class so the click handlers can reach the adapter's
     * listener field directly.
     */
    public class MedicineViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView dosageView;
        private TextView manufacturerView;
        private TextView genericNameView;
        private TextView packSizeView;
        private TextView unitPriceView;
        private TextView medicineTypeView;
        private TextView indicationView;

        Button prescribeButton;
        Button detailButton;
        Button deleteButton;
        public MedicineViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_Full_Medicin_Name);
            dosageView = itemView.findViewById(R.id.tv_mg);
            manufacturerView = itemView.findViewById(R.id.tv_manufecture);
            genericNameView = itemView.findViewById(R.id.tv_generic_name);
            packSizeView = itemView.findViewById(R.id.tv_pack_size);
            unitPriceView = itemView.findViewById(R.id.tv_unit_price);
            medicineTypeView = itemView.findViewById(R.id.tv_medicine_type);
            indicationView = itemView.findViewById(R.id.tv_indication);


            prescribeButton = itemView.findViewById(R.id.bt_presctibe);
            detailButton = itemView.findViewById(R.id.bt_see_detail);
            deleteButton = itemView.findViewById(R.id.button_delete);



        }

        /**
         * The boolean sent to the listener is always true in this adapter; only the int code tells
         * the three buttons apart.
         */
        public void setDeleteClickListener(final int position){
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("Position",position+" ");

                    // Sends the position captured at bind time, not a fresh position read at click
                    // time.
                    listener.onResult(position,true,3);

                }
            });
        }

        public void setPrescribeClickListener(final int position){
            prescribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("Position",position+" ");
                    // Code 2 is this row's prescribe action.
                    listener.onResult(position,true,2);

                }
            });
        }
        public void setDetailClickListener(final int position){
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Position",position+" ");
                    // Code 1 is this row's detail action.
                    listener.onResult(position,true,1);
                }
            });
        }

        public void setGenericName(String name) {
            genericNameView.setText(name);
        }

        public void setIndication(String name) {
            indicationView.setText(name);
        }

        public void setManufacturer(String name) {
            manufacturerView.setText(name);
        }

        public void setMedicineType(String name) {
            medicineTypeView.setText(name);
        }

        public void setPackSize(String name) {
            packSizeView.setText(name);
        }

        public void setUnitPrice(String name) {
            unitPriceView.setText(name);
        }

        /**
         * The setters only put ready-made text into their views; all formatting is done in
         * onBindViewHolder.
         */
        public void setName(String name) {
            nameView.setText(name);
        }

        public void setDosage(String name) {
            dosageView.setText(name);
        }
    }
}
