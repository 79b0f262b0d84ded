/*
 * Shows a list of UserRecord medicines in rows inflated from search_prescribe_row. Each row has a
 * tappable alert area and a detail button instead of separate prescribe and delete buttons.
 * onBindViewHolder fills the text views with the same prefixes and price suffix as the other
 * medicine adapters, then calls setClickListeners with the row's position. Both tap targets report
 * code 2 to the shared IntBooleanIntCallback, so the listener gets the same call whichever one is
 * tapped. Items can only be appended; there is no removal.
 */
package com.quatetec.mdirectory.medicine;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.callbacks.IntBooleanIntCallback;
import com.quatetec.mdirectory.user.model.UserRecord;

import java.util.ArrayList;
import java.util.Objects;

import mdirectory.secapps.com.mdirectory.R;

public class SearchPrescribeAdapter extends RecyclerView.Adapter<SearchPrescribeAdapter.SearchPrescribeViewHolder> {
    Context context;
    /**
     * Starts empty and grows only through addItems; nothing here removes or clears entries.
     */
    ArrayList<UserRecord> items;
    IntBooleanIntCallback listener;

    public SearchPrescribeAdapter(Context context, IntBooleanIntCallback listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Appends to the existing list, keeping duplicates. A null argument throws
     * NullPointerException with the given message.
     */
    public void addItems(ArrayList<UserRecord> items) {
        Objects.requireNonNull(items, "The items cannot be null");
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(SearchPrescribeViewHolder myViewHolder, int i) {

        UserRecord model = this.items.get(i);


        myViewHolder.setName(model.getBrandName());
        myViewHolder.setDosage(model.getStrength());
        myViewHolder.setManufacturer("By "+model.getCompanyName());
        myViewHolder.setGenericName(model.getGenericName());
        myViewHolder.setPackSize(model.getPackSize());
        // A price of 8 is shown as "8 TK (Approx.)".
        myViewHolder.setUnitPrice(model.getPrice()+" TK (Approx.)");
        myViewHolder.setMedicineType(model.getForm());
        myViewHolder.setIndication("Indication: "+model.getIndication());

        // Called on every bind because recycled holders must report the position of the record
        // they now show.
        myViewHolder.setClickListeners(i);

    }


    @Override
    public SearchPrescribeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false so the row gets its layout parameters while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.search_prescribe_row, viewGroup, false);

        return new SearchPrescribeViewHolder(view);
    }

    /**
     * Inner class so setClickListeners can use the adapter's listener field.
     */
    public class SearchPrescribeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView dosageView;
        private TextView manufacturerView;
        private TextView genericNameView;
        private TextView packSizeView;
        private TextView unitPriceView;
        private TextView medicineTypeView;
        private TextView indicationView;

        /**
         * Looked up from rel_set_alert and used as a whole-area tap target, not as a Button.
         */
        RelativeLayout alertLayout;
        Button detailButton;
        public SearchPrescribeViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_Full_Medicin_Name);
            dosageView = itemView.findViewById(R.id.tv_mg);
            manufacturerView = itemView.findViewById(R.id.tv_manufecture);
            genericNameView = itemView.findViewById(R.id.tv_generic_name);
            packSizeView = itemView.findViewById(R.id.tv_pack_size);
            unitPriceView = itemView.findViewById(R.id.tv_unit_price);
            medicineTypeView = itemView.findViewById(R.id.tv_medicine_type);
            indicationView = itemView.findViewById(R.id.tv_indication);


            alertLayout = itemView.findViewById(R.id.rel_set_alert);
            detailButton = itemView.findViewById(R.id.bt_see_detail);



        }

        /**
         * Replaces both handlers on each call. The position is captured once and shared by the two
         * handlers.
         */
        public void setClickListeners(final int position){
            alertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("Position",position+" ");

                    // Reports code 2 with true; the detail button below sends the identical call.
                    listener.onResult(position,true,2);

                }
            });

            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Position",position+" ");
                    // Identical to the alert area's call, so the listener cannot tell these two
                    // taps apart.
                    listener.onResult(position,true,2);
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
         * Plain text setters; all formatting happens in onBindViewHolder.
         */
        public void setName(String name) {
            nameView.setText(name);
        }

        public void setDosage(String name) {
            dosageView.setText(name);
        }
    }
}
