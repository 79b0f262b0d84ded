/*
 * Holds the views of one ambulance row and fills them when AmbulanceAdapter asks. bindLetter
 * paints a circle behind the letter, the three setters copy text, and bindSeeMore installs the
 * button's click handler.
 */
package com.quatetec.mdirectory.adapter.ambulance;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.CircleDrawables;
import com.quatetec.mdirectory.callbacks.IntBooleanCallback;

import mdirectory.secapps.com.mdirectory.R;

public class AmbulanceHolder extends RecyclerView.ViewHolder {

    Button seeMoreButton;
    private TextView letter;
    private TextView name;
    private TextView address;
    private TextView distance;

    public AmbulanceHolder(View itemView) {
        super(itemView);
        letter = itemView.findViewById(R.id.tv_ambulance_letter);
        name = itemView.findViewById(R.id.tv_ambulance_name);
        address = itemView.findViewById(R.id.tv_ambulance_address);
        distance = itemView.findViewById(R.id.tv_ambulance_distance);
        seeMoreButton = itemView.findViewById(R.id.bt_ambulance_see_more);

    }

    /**
     * letterId is the ARGB colour of the circle drawn behind the letter.
     */
    public void bindLetter(int letterId, String letterText) {

        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable with the same circle; each bind builds a new drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            letter.setBackground(CircleDrawables.createCircle
                    (60, 60, letterId));

        } else {
            letter.setBackgroundDrawable(CircleDrawables.createCircle
                    (60, 60, letterId));

        }

        letter.setText(letterText);

    }

    public void setName(String name) {
        this.name.setText(name);

    }

    public void setAddress(String address) {

        this.address.setText(address);
    }

    public void setDistance(String distance) {
        this.distance.setText(distance);
    }


    /**
     * Replaces any earlier listener on the button, so only the latest bind's position and callback
     * are used.
     */
    public void bindSeeMore(final int position, final IntBooleanCallback callback) {
        seeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the log line, so if it throws, nothing is logged.
                callback.onResult(position, true);
                Log.d("Click position", " " + position);
            }
        });
    }
}
