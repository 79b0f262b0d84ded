/*
 * Holds the views of one notification row and fills them on request. It draws a colored circle
 * behind a letter, sets the title and detail text, and wires the delete and learn-more buttons.
 * Both buttons report the bound position to the IntBooleanCallback passed in by the adapter, with
 * false for delete and true for learn more. The handlers are replaced each time the set methods
 * are called, so a reused holder reports its latest position.
 */
package com.quatetec.mdirectory.notification;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.CircleDrawables;
import com.quatetec.mdirectory.callbacks.IntBooleanCallback;

import mdirectory.secapps.com.mdirectory.R;

/**
 * Kept separate from the adapter and given the callback as an argument, rather than reading it
 * from an enclosing class.
 */
public class NotificationViewHolder extends RecyclerView.ViewHolder {
    private TextView letterView;
    private TextView titleView;
    private TextView detailView;

    Button deleteButton;
    Button learnMoreButton;


    public NotificationViewHolder(View itemView) {
        super(itemView);
        letterView = (TextView) itemView.findViewById(R.id.tv_noti_letter);
        titleView = (TextView) itemView.findViewById(R.id.tv_notification_title);
        detailView = (TextView) itemView.findViewById(R.id.tv_notification_detail);

        deleteButton = (Button) itemView.findViewById(R.id.bt_delete_notification);
        learnMoreButton = (Button) itemView.findViewById(R.id.bt_learn_more_noti);

    }

    /**
     * Passes 60 for both sizes to CircleDrawables.createCircle and sets the result as the letter's
     * background. In the adapter the color comes from Book.getBackgroundColor and the letter from
     * Book.getLetter.
     */
    public void bindLetter(int color, String letter){
        int size = 60;
        // setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to
        // setBackgroundDrawable, which does the same job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            letterView.setBackground(CircleDrawables.createCircle(size, size, color));
        } else {
            letterView.setBackgroundDrawable(CircleDrawables.createCircle(size, size, color));
        }
        letterView.setText(letter);

    }
    /**
     * The position and listener are final so the anonymous handler can capture them.
     */
    public void setDeleteClickListener(final int position, final IntBooleanCallback listener){
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false marks a delete. The callback runs before the log line, so a throwing
                // callback skips the log.
                listener.onResult(position,false);
                Log.d("Click position"," "+position);

            }
        });
    }
    public void setLearnMoreClickListener(final int position, final IntBooleanCallback listener){
        learnMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true marks learn more, which is the only way the listener tells this button from
                // delete.
                listener.onResult(position,true);
                Log.d("Click position"," "+position);

            }
        });
    }




    /**
     * Detail and title text come straight from the Book with no formatting.
     */
    public void setDetail(String detail) {
        detailView.setText(detail);
    }

    public void setTitle(String title) {

        titleView.setText(title);
    }
}
