/*
 * An adapter that shows a flat list of ReminderSettings in a RecyclerView, mixing two card kinds
 * in one list. getItemViewType maps each entry's isHeader flag to type 1 (header) or 2 (row),
 * onCreateViewHolder inflates the matching layout and holder for that type, and onBindViewHolder
 * casts the holder back to fill it. Headers show the entry's day; rows show medicine name and
 * strength, form, a coloured status word and letter, and the taken time. The adapter keeps the
 * list it was given and reads it by position in every callback.
 */
package com.quatetec.mdirectory.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.model.reminder.ReminderSettings;

import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

/**
 * One list mixes date headers and report rows. isHeader marks a header.
 */
public class DailyReportAdapter extends RecyclerView.Adapter<DailyReportAdapter.DailyReportBaseViewHolder> {

    /**
     * The caller's list, read by index in getItemCount, getItemViewType and onBindViewHolder; this
     * class never changes it, so whoever changes it must notify the adapter.
     */
    List<ReminderSettings> reports;
    /**
     * Used to inflate layouts and resolve colours and drawables; the inner holder classes are
     * non-static and read it through the enclosing adapter.
     */
    Context context;

    public DailyReportAdapter(Context context, List<ReminderSettings> reports) {
        this.reports = reports;
        this.context = context;
    }

    @Override
    public int getItemCount() {

        // Headers count as items, so the count is list size, not number of reports.
        return reports.size();
    }

    @Override
    public void onBindViewHolder(DailyReportAdapter.DailyReportBaseViewHolder holder, int position) {

        // Each branch binds only when isHeader agrees with its type, mirroring getItemViewType. A
        // holder whose entry does not match keeps its previous text.
        if (holder.getItemViewType() == 1) {
            // The cast holds because type 1 is produced only for entries whose isHeader is true.
            DailyReportAdapter.DailyReportHeaderViewHolder headerHolder = (DailyReportAdapter.DailyReportHeaderViewHolder) holder;
            ReminderSettings date = reports.get(position);

            if (date.isHeader())
                bindHeaderDate(headerHolder, date);

        } else {
            DailyReportAdapter.DailyReportRowViewHolder rowHolder = (DailyReportAdapter.DailyReportRowViewHolder) holder;
            ReminderSettings reminder = reports.get(position);

            if (!reminder.isHeader()) {
                // Rows show medicine name and strength joined by " - ", e.g. "Aspirin - After lunch".
                rowHolder.setNameText(reminder.getMedicineName() + " - " + reminder.getMedicineStrength());
                rowHolder.setFormText(reminder.getMedicineForm());

                // 1 = taken, 2 = later, anything else = missed
                int status = reminder.getTakenStatus();
                // For example, a status of 0 or 3 falls to the last branch and shows a red "M".
                if (status == 1) {

                    rowHolder.setStatusText("Taken", R.color.c_circle_green);
                    rowHolder.setStatusLetter("T", ContextCompat.getDrawable(context, R.drawable.circle_green));

                } else if (status == 2) {

                    rowHolder.setStatusText("Later", R.color.c_circle_brown);
                    rowHolder.setStatusLetter("L", ContextCompat.getDrawable(context, R.drawable.circle_brown));

                } else {

                    rowHolder.setStatusText("Missed", R.color.c_circle_red);
                    rowHolder.setStatusLetter("M", ContextCompat.getDrawable(context, R.drawable.circle_red));
                }

                // The taken time is shown exactly as stored, with no formatting here.
                rowHolder.setTimeText(reminder.getTakenTime());
            }
        }
    }

    // 1 is a date header, 2 a report row
    @Override
    public int getItemViewType(int position) {

        // Any list change must keep isHeader consistent with this mapping, or the casts in
        // onBindViewHolder fail.
        return (reports.get(position).isHeader() ? 1 : 2);
    }

    /**
     * A shared base type lets the adapter be declared over one holder class while creating two
     * kinds; it adds nothing to ViewHolder.
     */
    public class DailyReportBaseViewHolder extends RecyclerView.ViewHolder {

        public DailyReportBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class DailyReportHeaderViewHolder extends DailyReportBaseViewHolder {

        TextView dateView;

        public DailyReportHeaderViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_time_date);
        }

        public void setDateText(String text) {
            dateView.setText(text);
        }
    }

    /**
     * Looks up its five TextViews once when created, so each rebind only sets text, colour and
     * background.
     */
    public class DailyReportRowViewHolder extends DailyReportBaseViewHolder {

        TextView nameView, formView, statusView, timeView, statusLetterView;

        public DailyReportRowViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_medicine_name);
            formView = itemView.findViewById(R.id.tv_form);
            statusView = itemView.findViewById(R.id.tv_taken_status);
            timeView = itemView.findViewById(R.id.tv_taken_time);
            statusLetterView = itemView.findViewById(R.id.tv_status_letter);
        }

        public void setFormText(String text) {
            formView.setText(text);
        }

        public void setNameText(String text) {
            nameView.setText(text);
        }

        /**
         * The colour argument is a resource id such as R.color.c_circle_green, turned into a
         * colour value through the adapter's context.
         */
        public void setStatusText(String text, int color) {
            statusView.setText(text);
            statusView.setTextColor(ContextCompat.getColor(context, color));
        }

        /**
         * The drawable is set as the letter's background, so the coloured circle comes from the
         * drawable and not from the text colour.
         */
        public void setStatusLetter(String letter, Drawable background) {

            statusLetterView.setText(letter);
            // setBackground exists only from Jelly Bean. Older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                statusLetterView.setBackgroundDrawable(background);

            } else {
                statusLetterView.setBackground(background);
            }
        }

        public void setTimeText(String text) {
            timeView.setText(text);
        }
    }

    /**
     * Headers use only getDay; the other ReminderSettings fields are ignored for them.
     */
    private void bindHeaderDate(DailyReportAdapter.DailyReportHeaderViewHolder holder, ReminderSettings reminder) {

        holder.setDateText(reminder.getDay());
    }

    // Create new views (invoked by the Manager)
    @Override
    public DailyReportAdapter.DailyReportBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // viewType comes from getItemViewType, which yields only 1 or 2, so the null default is
        // not reached through it.
        switch (viewType) {

            case 1:
                return new DailyReportAdapter.DailyReportHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.header_time_days, viewGroup, false));
            case 2:
                return new DailyReportAdapter.DailyReportRowViewHolder(LayoutInflater.from(context).inflate(R.layout.row_daily_report, viewGroup, false));
            default:
                return null;
        }
    }
}
