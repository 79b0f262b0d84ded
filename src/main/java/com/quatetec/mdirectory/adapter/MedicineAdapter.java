/*
 * Lists prescribed doses with one row per Dose, showing name, strength, maker, the three daily
 * dose counts and how long to continue. Doses arrive through addItems, and onBindViewHolder
 * formats each field as text and pushes it through MedicineHolder's setters. The row's delete
 * button removes nothing itself. It reports the row's position to the IntBooleanCallback given to
 * the constructor, and the caller decides what to do.
 */
package com.quatetec.mdirectory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.callbacks.IntBooleanCallback;
import com.quatetec.mdirectory.model.dose.Dose;

import java.util.ArrayList;
import java.util.Objects;

import mdirectory.secapps.com.mdirectory.R;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.MedicineHolder> {
    Context context;
    ArrayList<Dose> items;
    /**
     * Receives (position, true) when a delete button is pressed; if it is null, the tap throws
     * NullPointerException.
     */
    IntBooleanCallback itemListener;

    public MedicineAdapter(Context context, IntBooleanCallback itemListener) {
        this.context = context;
        items = new ArrayList<>();
        this.itemListener = itemListener;
    }

    @Override
    public MedicineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_prescribed_medicine, parent, false);
        return new MedicineHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Zero becomes "No Need". Any other count, including a negative one, is printed followed by
     * the word, so 2 gives "2 does".
     */
    public String formatDose(int doseCount) {
        if (doseCount == 0) {
            return "No Need";
        } else {
            return doseCount + " does";
        }
    }

    public void addItems(ArrayList<Dose> medicines) {
        // Appends to the existing doses rather than replacing them; a null list throws
        // NullPointerException with this message.
        items.addAll(Objects.requireNonNull(medicines, "The items cannot be null"));
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner class so the delete listener can reach the adapter's itemListener.
     */
    public  class  MedicineHolder extends RecyclerView.ViewHolder {

        private TextView fullName;
        private TextView strength;
        private TextView manufacturer;
        private TextView morningDose;
        private TextView middayDose;
        private TextView nightDose;
        private TextView continueDose;
        Button deleteButton;

        public MedicineHolder(View itemView) {
            super(itemView);
            fullName = itemView.findViewById(R.id.tv_Full_Medicin_Name);
            strength = itemView.findViewById(R.id.tv_mg);
            manufacturer = itemView.findViewById(R.id.tv_manufecture);
            morningDose = itemView.findViewById(R.id.tv_morning_dose);
            middayDose = itemView.findViewById(R.id.tv_middle_dose);
            nightDose = itemView.findViewById(R.id.tv_night_dose);
            continueDose = itemView.findViewById(R.id.tv_continue_dose);
            deleteButton = itemView.findViewById(R.id.bt_delete);

        }

        public void setContinueDose(String continueDose) {
            this.continueDose.setText(continueDose);
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer.setText(manufacturer);
        }

        public void setMiddayDose(String middayDose) {
            this.middayDose.setText(middayDose);
        }

        public void setMorningDose(String morningDose) {
            this.morningDose.setText(morningDose);
        }

        public void setNightDose(String nightDose) {
            this.nightDose.setText(nightDose);
        }

        public void setFullName(String fullName) {
            this.fullName.setText(fullName);
        }

        public void setStrength(String strength) {
            this.strength.setText(strength);
        }

        /**
         * Installs a new listener on each bind, replacing the one left from the row's previous
         * use, and passes the position the row was bound at.
         */
        public void setDeleteAction(final int position) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onResult(position, true);
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(MedicineHolder holder, int position) {

        Dose item = items.get(position);
        // Numbering starts at 1: the row at position 0 is labelled "1: " followed by the brand name.
        holder.setFullName((position + 1) + ": " + item.getBrandName());
        holder.setStrength(item.getBrandStrength());
        // Strength is shown exactly as given, while the company name gets a "By " prefix.
        holder.setManufacturer("By " + item.getCompanyName());
        holder.setMorningDose(formatDose(item.getMorningDose()));
        holder.setMiddayDose(formatDose(item.getMiddleDose()));
        holder.setNightDose(formatDose(item.getNightDose()));
        // For a continue day of 7, this reads "Please continue does till 7 days".
        holder.setContinueDose("Please continue does till " + item.getContinueDay() + " days");

        holder.setDeleteAction(position);

    }




}
