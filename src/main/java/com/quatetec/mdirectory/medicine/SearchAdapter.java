/*
 * Shows a mixed list of ScheduleEntry items in a RecyclerView using two row layouts and two holder
 * classes that share one base type. getItemViewType returns each entry's getRowKind. RecyclerView
 * passes that value to onCreateViewHolder to choose the layout and holder, then onBindViewHolder
 * switches on the holder's stored view type to cast it and fill it. Both holder types reach the
 * adapter's context and listener fields, so every handler uses the one callback supplied to the
 * constructor. Entries are appended by addItems and deleted by removeItem, and both redraw the
 * whole list.
 */
package com.quatetec.mdirectory.medicine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.SearchActivity;
import com.quatetec.mdirectory.callbacks.IntBooleanIntCallback;
import com.quatetec.mdirectory.model.schedule.ScheduleEntry;

import java.util.ArrayList;
import java.util.Objects;

import mdirectory.secapps.com.mdirectory.R;

/**
 * Holds two row kinds, chosen by ScheduleEntry.getRowKind(). Medicine rows report codes 1 detail, 2
 * prescribe and 3 delete. A history row's delete reports code 4, and its detail button opens
 * SearchActivity itself instead of using the listener.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.BaseViewHolder> {
    Context context;
    /**
     * Starts empty. It is the only source for the row count, the row kinds and the bound data.
     */
    ArrayList<ScheduleEntry> items;
    IntBooleanIntCallback listener;

    public SearchAdapter(Context context, IntBooleanIntCallback listener) {

        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;


    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. The full refresh rebinds
     * visible rows, so the positions captured in their click handlers match the shifted list.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1: search history text row, 2: medicine row
    @Override
    public int getItemViewType(int position) {
        // RecyclerView hands this value to onCreateViewHolder as its int argument, so a row's kind
        // decides its layout.
        return items.get(position).getRowKind();
    }

    /**
     * Appends without removing duplicates. A null list throws NullPointerException before the list
     * is changed.
     */
    public void addItems(ArrayList<ScheduleEntry> items) {
        Objects.requireNonNull(items, "The items cannot be null");
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // Guards the cast below; a null holder is skipped with nothing bound.
        if (baseViewHolder != null) {
            // getItemViewType returns the kind this holder was created for, so case 1 always
            // receives a HistoryViewHolder and case 2 a PrescribeViewHolder, which makes the casts
            // hold.
            switch (baseViewHolder.getItemViewType()) {
                case 1:
                    HistoryViewHolder myViewHolder = (HistoryViewHolder) baseViewHolder;
                    // The history text comes from getHistoryText(), and the same value becomes the
                    // search key for the detail button.
                    myViewHolder.setSearchText(items.get(i).getHistoryText());
                    myViewHolder.setDetailClickListener(i, items.get(i).getHistoryText());

                    // Set on every bind because holders are recycled and must report the position
                    // of the entry they now show.
                    myViewHolder.setDeleteClickListener(i);
                    break;
                case 2:
                    PrescribeViewHolder prescribeViewHolder = (PrescribeViewHolder) baseViewHolder;
                    // Medicine rows use the same prefixes and price suffix as the other medicine
                    // adapters; for example, a price of 40 becomes "40 TK (Approx.)".
                    ScheduleEntry model = items.get(i);

                    prescribeViewHolder.setName(model.getBrandName());
                    prescribeViewHolder.setDosage(model.getStrength());
                    prescribeViewHolder.setManufacturer("By " + model.getCompanyName());
                    prescribeViewHolder.setGenericName(model.getGenericName());
                    prescribeViewHolder.setPackSize(model.getPackSize());
                    prescribeViewHolder.setUnitPrice(model.getPrice() + " TK (Approx.)");
                    prescribeViewHolder.setMedicineType(model.getForm());
                    prescribeViewHolder.setIndication("Indication: " + model.getIndication());

                    // All three handlers capture i at bind time.
                    prescribeViewHolder.setDetailClickListener(i);
                    prescribeViewHolder.setPrescribeClickListener(i);

                    prescribeViewHolder.setDeleteClickListener(i);
                    break;

            }
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Here i is the view type from getItemViewType, not a position; 1 picks the history layout
        // and 2 picks the medicine layout.
        switch (i) {
            case 1:

                view = LayoutInflater.from(context)
                        .inflate(R.layout.row_his_txt_medicine, viewGroup, false);

                return new HistoryViewHolder(view);
            case 2:

                // Uses the same row_fev_medicine layout as MedicineAdapter, so the view ids looked
                // up in PrescribeViewHolder match those in MedicineViewHolder.
                view = LayoutInflater.from(context)
                        .inflate(R.layout.row_fev_medicine, viewGroup, false);
                return new PrescribeViewHolder(view);
            default:
                return null;

        }


    }

    /**
     * Gives both row holders one common type so the adapter can be declared over a single holder
     * class; it adds no fields or behaviour.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);


        }
    }

    /**
     * Reads the view ids from row_his_txt_medicine. The detail and delete ids carry the same names
     * as in the medicine layout.
     */
    public class HistoryViewHolder extends BaseViewHolder {
        private TextView searchTextView;

        Button detailButton;
        Button deleteButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            searchTextView = itemView.findViewById(R.id.tv_search_text);
            detailButton = itemView.findViewById(R.id.bt_see_detail);
            deleteButton = itemView.findViewById(R.id.button_delete);


        }

        /**
         * Code 4 sets this delete apart from a medicine row's delete (code 3), so the listener can
         * tell which kind of entry to remove.
         */
        public void setDeleteClickListener(final int position) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("Position", position + " ");

                    listener.onResult(position, true, 4);

                }
            });
        }


        /**
         * searchKey is captured at bind time, together with the position. The position is only
         * logged here; the key goes to the new screen.
         */
        public void setDetailClickListener(final int position, String searchKey) {
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Position", position + " ");
                    // Starts the activity from the context given to the adapter's constructor,
                    // with the key under "search_key" and 0 under "type_of_search".
                    Intent mIntent = new Intent(context, SearchActivity.class);
                    mIntent.putExtra("search_key", searchKey);
                    mIntent.putExtra("type_of_search", 0);
                    context.startActivity(mIntent);
                }
            });
        }


        /**
         * Receives the same text that bind passes as the search key, so the shown text and the
         * search that is launched always match.
         */
        public void setSearchText(String searchText) {
            searchTextView.setText(searchText);
        }

    }

    /**
     * Mirrors MedicineAdapter's holder field for field, but extends BaseViewHolder so it can share
     * this adapter with history rows.
     */
    public class PrescribeViewHolder extends BaseViewHolder {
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

        public PrescribeViewHolder(View itemView) {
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

        public void setDeleteClickListener(final int position) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("Position", position + " ");

                    // The boolean argument is always true; rows are told apart only by the int
                    // code.
                    listener.onResult(position, true, 3);

                }
            });
        }

        public void setPrescribeClickListener(final int position) {
            prescribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("Position", position + " ");
                    listener.onResult(position, true, 2);

                }
            });
        }

        /**
         * Unlike a history row's detail button, this one does not start an activity; it only
         * reports to the listener.
         */
        public void setDetailClickListener(final int position) {
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Position", position + " ");
                    listener.onResult(position, true, 1);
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

        /**
         * Receives text already formatted with the currency suffix in onBindViewHolder.
         */
        public void setUnitPrice(String name) {
            unitPriceView.setText(name);
        }

        public void setName(String name) {
            nameView.setText(name);
        }

        public void setDosage(String name) {
            dosageView.setText(name);
        }
    }
}
