/*
 * Shows medicine search results in a RecyclerView, mixing medicine rows with banner ad rows.
 * addItems is the only way records enter, and each call redraws the whole list. onCreateViewHolder
 * inflates search_row or ads_smart_banner by view type, and onBindViewHolder fills only medicine
 * rows with the record's fields. Taps on the see-detail or prescribe controls report the row
 * position to the IntBooleanIntCallback. Ad rows hook their own scroll listener into the
 * RecyclerView given to the constructor while attached, and request a banner each time scrolling
 * stops.
 */
package com.quatetec.mdirectory.medicine;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.IntBooleanIntCallback;
import com.quatetec.mdirectory.user.model.UserRecord;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Objects;

import mdirectory.secapps.com.mdirectory.R;

/**
 * Adapter for medicine search results. Records with isAdRow() true become ad banner rows (view
 * type 1); all others become medicine rows (type 0). The list starts empty and only grows through
 * addItems.
 */
public class MedicineSearchAdapter extends RecyclerView.Adapter<MedicineSearchAdapter.MedicineViewHolder>{



    /**
     * Only appended to by addItems; nothing here removes or replaces records, so positions stay
     * stable.
     */
    ArrayList<UserRecord> items;
    Context context;
    /**
     * Must be the RecyclerView that shows this adapter, because ad rows register their scroll
     * listeners on it.
     */
    RecyclerView recyclerView;
    /**
     * Receives (position, true, 1) for see-detail taps and (position, true, 2) for prescribe taps.
     */
    IntBooleanIntCallback listener;

    public MedicineSearchAdapter(Context context, IntBooleanIntCallback listener,RecyclerView recyclerView) {

        this.context = context;
        this.items = new ArrayList<>();
        this.listener=listener;
        this.recyclerView=recyclerView;
    }



    @Override public int getItemCount() {
        // The count includes ad rows, so positions sent to the listener index the full list, ads
        // included.
        return items.size();



    }


    /**
     * The view type comes only from isAdRow(). That is why a record marked as an ad row shows as
     * a banner rather than a medicine row.
     */
    @Override public int getItemViewType(int position) {
        if (items.get(position).isAdRow())
            return 1;
        else
            return 0;
    }

    public void addItems(ArrayList<UserRecord> items) {
        // A null list throws NullPointerException before anything is added; notifyDataSetChanged
        // then redraws every row, not just the new range.
        this.items.addAll(Objects.requireNonNull(items, "The items cannot be null"));
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MedicineViewHolder holder, final int position) {

        // Only medicine rows are bound; ad rows load themselves
        switch (holder.getItemViewType()) {
            case 0:

                // Appends never shift earlier records, so the position captured in the click
                // listeners keeps naming this record.
                UserRecord medicineRecord = items.get(position);


                // Each field is shown as stored, except that manufacturer and indication get a "By
                // " and an "Indication: " prefix.
                holder.setMedicineName(medicineRecord.getBrandName());
                holder.setStrength(medicineRecord.getStrength());
                holder.setManufacturer("By " + medicineRecord.getCompanyName());
                holder.setGenericName(medicineRecord.getGenericName());
                holder.setPackSize(medicineRecord.getPackSize());
                // The price is shown with a suffix, so a price of 12.5 appears as "12.5 TK
                // (Approx.)".
                holder.setUnitPrice(medicineRecord.getPrice() + " TK (Approx.)");
                holder.setMedicineType(medicineRecord.getForm());
                holder.setIndication("Indication: " + medicineRecord.getIndication());
                holder.setSeeDetailClickListeners(position);
                holder.setPrescribeClickListeners(position);

                // Read from global AppState on every bind; INVISIBLE keeps the buttons' space so
                // the row layout does not shift.
                if(!AppState.prescriptionAvailable){
                    holder.hidePrescribeButtons();
                }
                break;
        }
    }


    /**
     * An ad row listens to the list's scrolling only while it is attached, so rows scrolled off,
     * dropped or left by an older adapter neither stay referenced nor ask for ads.
     */
    @Override
    public void onViewAttachedToWindow(MedicineViewHolder holder) {
        // Only ad holders carry a scroll listener; medicine rows are left alone.
        if (holder instanceof AdViewHolder)
            recyclerView.addOnScrollListener(((AdViewHolder) holder).scrollListener);
    }

    @Override
    public void onViewDetachedFromWindow(MedicineViewHolder holder) {
        // Removing on detach pairs with the add on attach, so a row that is off screen no longer
        // receives scroll events.
        if (holder instanceof AdViewHolder)
            recyclerView.removeOnScrollListener(((AdViewHolder) holder).scrollListener);
    }

    @Override
    public MedicineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        // Only 0 and 1 come from getItemViewType; the default case falls back to a medicine row.
        switch (viewType) {
            case 1:
                // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
                itemView = LayoutInflater.from(context).inflate(R.layout.ads_smart_banner, parent, false);
                return new AdViewHolder(itemView);
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.search_row, parent, false);
                return new MedicineViewHolder(itemView);
            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.search_row, parent, false);
                return new MedicineViewHolder(itemView);
        }
    }


    /**
     * Extends MedicineViewHolder so the adapter can return it; onBindViewHolder binds only type 0
     * rows, so no medicine setter is ever called on an ad holder.
     */
    public class AdViewHolder extends MedicineViewHolder {
        private final AdView adView;
        /**
         * Created once per holder and kept final, so the same instance is added on attach and
         * removed on detach.
         */
        final RecyclerView.OnScrollListener scrollListener;


        LinearLayout adContainer;
        public AdViewHolder(final View view) {
            super(view);
            adContainer=(LinearLayout) view.findViewById(R.id.lin_smart_ads);
            adView = (AdView) view.findViewById(R.id.adView);
            // The listener only logs; it neither changes visibility nor retries after a failure.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.i("AndroidBash", "onAdClosed");
                }


                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i("AndroidBash", "onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.i("AndroidBash", "onAdOpened");
                }
            });




            // Each ad holder has its own listener on the shared RecyclerView while its row is
            // attached, so every attached ad row asks for a new ad whenever scrolling goes idle.
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        // Dragging and settling only print, so no ad is requested while the list
                        // moves.
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            System.out.println("Scrolling now");
                            break;

                        case RecyclerView.SCROLL_STATE_SETTLING:
                            System.out.println("Scroll Settling");
                            break;

                        case RecyclerView.SCROLL_STATE_IDLE:
                            // The container is made visible right before the first load and stays
                            // visible afterwards.
                            adContainer.setVisibility(View.VISIBLE);
                            System.out.println("The RecyclerView is not scrolling");
                            // A fresh request on every idle state means each stop of scrolling
                            // reloads every attached banner.
                            AdRequest adRequest= new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            break;
                    }

                }
            };



        }

    }

    public class MedicineViewHolder extends RecyclerView.ViewHolder{
        private TextView manufacturer;
        private TextView strength;

        private TextView medicineName;
        private TextView genericName;
        private TextView packSize;
        private TextView unitPrice;
        private TextView medicineType;
        private TextView indication;
        Button prescribeButton;
        Button seeDetailButton;
        ImageView prescribeImage;
        ImageView seeMoreImage;

        /**
         * Hides both prescribe targets, since either one sends code 2.
         */
        public void hidePrescribeButtons(){

            prescribeButton.setVisibility(View.INVISIBLE);
            prescribeImage.setVisibility(View.INVISIBLE);
        }



        /**
         * The button and the image send the same result, so either tap prescribes the record at
         * position.
         */
        public void setPrescribeClickListeners(final int position) {

            prescribeButton.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            Log.d( "Position" ,position+" ");
                            listener.onResult(position,true,2);
                        }
                    }
            );

            prescribeImage.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            Log.d( "Position" ,position+" ");
                            listener.onResult(position,true,2);
                        }
                    }
            );
        }


        /**
         * Same pattern as the prescribe listeners, with code 1 for see-detail.
         */
        public void setSeeDetailClickListeners(final int position) {
            seeDetailButton.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            Log.d( "Position" ,position+" ");
                            listener.onResult(position,true,1);
                        }
                    }
            );

            seeMoreImage.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            Log.d( "Position" ,position+" ");
                            listener.onResult(position,true,1);
                        }
                    }
            );



        }

        public MedicineViewHolder(View itemView) {
            super(itemView);
            // Every view is looked up once here, so binding a recycled holder only sets text.
            medicineName = (TextView)itemView.findViewById(R.id.tv_Full_Medicin_Name);
            strength =(TextView) itemView.findViewById(R.id.tv_mg);
            manufacturer =(TextView)itemView.findViewById(R.id.tv_manufecture);
            genericName=(TextView)itemView.findViewById(R.id.tv_generic_name);
            packSize=(TextView)itemView.findViewById(R.id.tv_pack_size);
            unitPrice=(TextView)itemView.findViewById(R.id.tv_unit_price);
            medicineType=(TextView)itemView.findViewById(R.id.tv_medicine_type);
            indication=(TextView)itemView.findViewById(R.id.tv_indication);
            prescribeButton=(Button)itemView.findViewById(R.id.bt_presctibe);
            seeDetailButton=(Button)itemView.findViewById(R.id.bt_see_detail);


            prescribeImage=(ImageView)itemView.findViewById(R.id.im_presctibe);
            seeMoreImage=(ImageView)itemView.findViewById(R.id.im_seemore);
        }

        public void setGenericName(String genericNameText) {
            this.genericName.setText(genericNameText);
        }
        public void setIndication(String indicationText) {
            this.indication.setText(indicationText);
        }
        public void setManufacturer(String manufacturerText) {
            this.manufacturer.setText(manufacturerText);
        }

        public void setMedicineType(String medicineTypeText) {

            this.medicineType.setText(medicineTypeText);
        }


        public void setPackSize(String packSizeText) {
            this.packSize.setText(packSizeText);
        }

        public void setUnitPrice(String unitPriceText) {
            this.unitPrice.setText(unitPriceText);
        }

        public void setMedicineName(String medicineName) {
            this.medicineName.setText(medicineName);
        }
        public void setStrength(String strengthText) {
            this.strength.setText(strengthText);
        }
    }
}
