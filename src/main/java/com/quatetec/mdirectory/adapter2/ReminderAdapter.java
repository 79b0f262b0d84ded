/*
 * Shows DoseEntry items as cards in a RecyclerView: an active entry gets a header card with
 * "taken" and "later" buttons, any other entry a generic card with up to three dose times, the
 * time remaining and a popup menu. The two buttons write status 1 or 2 plus a formatted time
 * difference through ReminderStore, then drop the card from the list. Deleting is split across two
 * calls: showMoreMenu stores the card's doses, position and reminder id in adapter fields, and
 * onMenuItemClick later reads them to cancel each dose's alarm, remove the entry and delete the
 * reminder from the store. showMoreMenu must therefore run before onMenuItemClick, and the fields
 * always describe the last card whose menu was opened.
 */
package com.quatetec.mdirectory.adapter2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quatetec.mdirectory.Database.DatabaseHelper.ReminderStore;
import com.quatetec.mdirectory.Utility.DateUtil;
import com.quatetec.mdirectory.reminder.keys.ReminderKeys;
import com.quatetec.mdirectory.reminder.model.DoseEntry;
import com.quatetec.mdirectory.reminder.model.ReminderDose;
import com.quatetec.mdirectory.schedule.loader.ReminderLoader;
import com.quatetec.mdirectory.schedule.alarm.ReminderAlarmHelper;
import com.google.firebase.crash.FirebaseCrash;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderBaseViewHolder> implements PopupMenu.OnMenuItemClickListener {

    /**
     * The caller's list; the button listeners and the delete path remove from it directly, so the
     * caller's list shrinks too.
     */
    List<DoseEntry> reminders;
    Context context;
    /**
     * Doses of the card whose menu was opened last, set only by showMoreMenu and read by
     * onMenuItemClick.
     */
    ArrayList<ReminderDose> doseTimes;
    /**
     * Position and reminder id of that same card, also set by showMoreMenu and used for removal
     * and deletion on delete.
     */
    int position, reminderId;

    public ReminderAdapter(Context context, List<DoseEntry> reminders) {
        this.reminders = reminders;
        this.context = context;
    }

    // Provide a reference to the views for each data item
    public class ReminderBaseViewHolder extends RecyclerView.ViewHolder {

        public ReminderBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Card for active entries. Its buttons act on the entry at the position captured when the card
     * was bound.
     */
    public class ReminderHeaderViewHolder extends ReminderBaseViewHolder {

        TextView nameView, strengthView, formView, dosesView;
        CircleImageView imageView;
        Button takenButton, laterButton;

        public ReminderHeaderViewHolder(View itemView) {

            super(itemView);
            nameView = itemView.findViewById(R.id.tv_Full_Medicin_Name);
            strengthView = itemView.findViewById(R.id.tv_mg);
            formView = itemView.findViewById(R.id.tv_form);
            dosesView = itemView.findViewById(R.id.textView_doses);
            imageView = itemView.findViewById(R.id.imageView_block);
            takenButton = itemView.findViewById(R.id.taken);
            laterButton = itemView.findViewById(R.id.later);
        }

        public void setFormText(String text) {
            formView.setText(text);
        }

        public void setNameText(String text) {
            nameView.setText(text);
        }

        public void setStrengthText(String text) {
            strengthView.setText(text);
        }

        public void setDosesText(String text) {
            dosesView.setText(text);
        }

        // Marks the dose with status 2 (later) and removes the card
        public void bindLaterButton(final int position) {
            laterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is looked up at tap time with the bound position. After each
                    // removal notifyDataSetChanged rebinds the visible cards, so their captured
                    // positions follow the shifted list.
                    final DoseEntry reminderEntry = reminders.get(position);
                    try {
                        final int hour, minutes;
                        Calendar cal = Calendar.getInstance();

                        // The current clock hour and minute are compared with the dose's scheduled
                        // hour and minute from the entry.
                        hour = cal.get(Calendar.HOUR_OF_DAY);
                        minutes = cal.get(Calendar.MINUTE);
                        long result[];
                        try {
                            // Stored hour and minute are strings; if either is not numeric,
                            // parseInt throws and the catch below still saves the status.
                            result = DateUtil.getTimeDifference(Integer.parseInt(reminderEntry.getOriginalHour()),
                                    Integer.parseInt(reminderEntry.getOriginalMinute()),
                                    hour, minutes);

                            // A store is opened and closed around this single update rather than
                            // kept open by the adapter.
                            final ReminderStore store = new ReminderStore(context);
                            store.open();
                            store.updateMedicineTaken(reminderEntry.getMedicineTakenId(), 2, DateUtil.formatLater(result));
                            store.close();

                        } catch (NumberFormatException e) {
                            e.printStackTrace();

                            final ReminderStore store = new ReminderStore(context);
                            store.open();
                            // Same update as above, but formatLater gets null in place of a time
                            // difference.
                            store.updateMedicineTaken(reminderEntry.getMedicineTakenId(), 2, DateUtil.formatLater(null));
                            store.close();
                        }

                        // Reached only if the update succeeded, so a failed write leaves the card
                        // on screen.
                        reminders.remove(position);
                        notifyDataSetChanged();

                    } catch (final Exception e) {
                        try {
                            FirebaseCrash.log(reminderEntry.toString());
                            FirebaseCrash.report(e);

                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong please try again.", Toast.LENGTH_SHORT).show();

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            FirebaseCrash.report(e1);

                        }
                    }
                }
            });
        }

        // Marks the dose with status 1 (taken) and removes the card
        public void bindTakenButton(final int position) {

            takenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same flow as the later button, differing only in the status written, which
                    // is 1 here.
                    final DoseEntry reminderEntry = reminders.get(position);
                    try {
                        final int hour, minutes;
                        Calendar cal = Calendar.getInstance();

                        hour = cal.get(Calendar.HOUR_OF_DAY);
                        minutes = cal.get(Calendar.MINUTE);
                        long result[];

                        try {
                            result = DateUtil.getTimeDifference(Integer.parseInt(reminderEntry.getOriginalHour()),
                                    Integer.parseInt(reminderEntry.getOriginalMinute()),
                                    hour, minutes);

                            final ReminderStore store = new ReminderStore(context);
                            store.open();
                            store.updateMedicineTaken(reminderEntry.getMedicineTakenId(), 1, DateUtil.formatLater(result));
                            store.close();

                        } catch (NumberFormatException e) {
                            e.printStackTrace();

                            final ReminderStore store = new ReminderStore(context);
                            store.open();
                            store.updateMedicineTaken(reminderEntry.getMedicineTakenId(), 1, DateUtil.formatLater(null));
                            store.close();
                        }

                        reminders.remove(position);
                        notifyDataSetChanged();
                    } catch (final Exception e) {
                        try {
                            e.printStackTrace();
                            FirebaseCrash.log(reminderEntry.toString());
                            FirebaseCrash.report(e);

                            Toast.makeText(context, "Something went wrong please try again.", Toast.LENGTH_SHORT).show();

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            FirebaseCrash.report(e1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Card for inactive entries, with three time-slot rows that are shown or hidden according to
     * the number of doses.
     */
    public class ReminderGenericViewHolder extends ReminderBaseViewHolder {

        View rootView;
        TextView nameView, strengthView, formView, timeOneText, timeTwoText, timeThreeText;
        TextView remainingTimeView;
        RelativeLayout moreLayout;
        LinearLayout timeOneLayout, timeTwoLayout, timeThreeLayout;
        ImageView takeOneIcon, takeTwoIcon, takeThreeIcon;

        public ReminderGenericViewHolder(View itemView) {

            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.tv_Full_Medicin_Name);
            strengthView = itemView.findViewById(R.id.tv_mg);
            formView = itemView.findViewById(R.id.tv_form);
            remainingTimeView = itemView.findViewById(R.id.tv_reminder_show_remain_time);
            moreLayout = itemView.findViewById(R.id.rel_my_more);

            timeOneLayout = itemView.findViewById(R.id.lin_time_one);
            timeTwoLayout = itemView.findViewById(R.id.lin_time_two);
            timeThreeLayout = itemView.findViewById(R.id.lin_time_three);

            takeOneIcon = itemView.findViewById(R.id.iv_take_time_one);
            takeTwoIcon = itemView.findViewById(R.id.iv_take_time_two);
            takeThreeIcon = itemView.findViewById(R.id.iv_take_time_three);

            timeOneText = itemView.findViewById(R.id.tv_time_one);
            timeTwoText = itemView.findViewById(R.id.tv_time_two);
            timeThreeText = itemView.findViewById(R.id.tv_time_three);
        }

        public void setFormText(String text) {
            formView.setText(text);
        }

        public void setStrengthText(String text) {
            strengthView.setText(text);
        }

        public void setNameText(String text) {
            nameView.setText(text);
        }

        /**
         * The doses, position and reminder id are captured now and handed to showMoreMenu only
         * when the "more" area is tapped.
         */
        public void bindMoreClick(final ArrayList<ReminderDose> doses, final int position, final int reminderId) {

            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreMenu(moreLayout, doses, position, reminderId);
                }
            });
        }

        /**
         * Hides slots two and three and fills slot one only when timeSlot is 1. beforeOrAfter 1
         * picks the take_before icon; any other value picks take_after.
         */
        public void bindOneTimeSlot(String time, int beforeOrAfter, int timeSlot) {

            timeOneLayout.setVisibility(View.VISIBLE);
            timeTwoLayout.setVisibility(View.GONE);
            timeThreeLayout.setVisibility(View.GONE);

            if (timeSlot == 1) {

                timeOneText.setText(time);
                if (beforeOrAfter == 1)
                    takeOneIcon.setImageResource(R.drawable.take_before);
                else
                    takeOneIcon.setImageResource(R.drawable.take_after);
            }
        }

        /**
         * Called once per slot; each call makes all three rows visible and then fills only the row
         * named by timeSlot, leaving the other rows' text as it was.
         */
        public void bindThreeTimeSlots(String time, int beforeOrAfter, int timeSlot) {

            timeOneLayout.setVisibility(View.VISIBLE);
            timeTwoLayout.setVisibility(View.VISIBLE);
            timeThreeLayout.setVisibility(View.VISIBLE);

            switch (timeSlot) {
                case 1:
                    timeOneLayout.setVisibility(View.VISIBLE);
                    timeOneText.setText(time);
                    if (beforeOrAfter == 1)
                        takeOneIcon.setImageResource(R.drawable.take_before);
                    else
                        takeOneIcon.setImageResource(R.drawable.take_after);
                    break;

                case 2:
                    timeTwoLayout.setVisibility(View.VISIBLE);
                    timeTwoText.setText(time);
                    if (beforeOrAfter == 1)
                        takeTwoIcon.setImageResource(R.drawable.take_before);
                    else
                        takeTwoIcon.setImageResource(R.drawable.take_after);
                    break;

                case 3:
                    timeThreeLayout.setVisibility(View.VISIBLE);
                    timeThreeText.setText(time);
                    if (beforeOrAfter == 1)
                        takeThreeIcon.setImageResource(R.drawable.take_before);
                    else
                        takeThreeIcon.setImageResource(R.drawable.take_after);
                    break;
            }
        }

        /**
         * Each call hides the third row and fills row 1 or 2; a timeSlot of 3 only changes
         * visibility.
         */
        public void bindTwoTimeSlots(String time, int beforeOrAfter, int timeSlot) {

            timeOneLayout.setVisibility(View.VISIBLE);
            timeTwoLayout.setVisibility(View.VISIBLE);
            timeThreeLayout.setVisibility(View.GONE);

            switch (timeSlot) {
                case 1:
                    timeOneLayout.setVisibility(View.VISIBLE);
                    timeOneText.setText(time);
                    if (beforeOrAfter == 1)
                        takeOneIcon.setImageResource(R.drawable.take_before);
                    else
                        takeOneIcon.setImageResource(R.drawable.take_after);
                    break;

                case 2:
                    timeTwoLayout.setVisibility(View.VISIBLE);
                    timeTwoText.setText(time);
                    if (beforeOrAfter == 1)
                        takeTwoIcon.setImageResource(R.drawable.take_before);
                    else
                        takeTwoIcon.setImageResource(R.drawable.take_after);
                    break;
            }
        }

        public void setRemainingText(String text) {
            remainingTimeView.setText(text);
        }

        // Remembers the selected card for onMenuItemClick and opens its popup menu
        public void showMoreMenu(View view, ArrayList<ReminderDose> doses, int position, int reminderId) {
            doseTimes = doses;
            ReminderAdapter.this.position = position;
            ReminderAdapter.this.reminderId = reminderId;

            // The adapter itself is the listener, so the chosen item reaches onMenuItemClick,
            // which reads the fields set just above.
            PopupMenu popup = new PopupMenu(context, view);
            popup.inflate(R.menu.reminder_view_popup);
            popup.setOnMenuItemClickListener(ReminderAdapter.this);
            popup.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Only the delete item is handled; any other item just returns false.
        if (menuItem.getItemId() == R.id.delete_menu) {

            Log.d("Deleted log position", " " + doseTimes);
            // The helper and loader are built once and reused for every dose in the loop.
            ReminderAlarmHelper helper = new ReminderAlarmHelper(context);
            ReminderLoader loader = new ReminderLoader(context);

            // Cancel the alarm of every dose time before removing the reminder
            for (int i = 0; i < doseTimes.size(); i++) {

                // Each dose's time id (its alarm's id) must parse as an int, or NumberFormatException
                // leaves this method before anything is removed. The columns are loaded first
                // because cancelReminder takes them.
                ReminderKeys reminderColumns = loader.loadReminder(Integer.parseInt(doseTimes.get(i).getId()), reminderId);
                helper.cancelReminder(Integer.parseInt(doseTimes.get(i).getId()), reminderColumns);
            }

            // Removes the entry at the position saved by showMoreMenu before deleting the reminder
            // row from the store.
            reminders.remove(position);

            ReminderStore store = new ReminderStore(context);
            store.open();
            store.deleteReminder(reminderId);
            store.close();

            // A full refresh rebinds every visible card, so the positions captured in their
            // listeners match the shortened list.
            notifyDataSetChanged();
        }

        // Returns false even after a delete, which tells PopupMenu that the click was not
        // consumed.
        return false;
    }

    /**
     * Fills the active card and wires its buttons. For getTimesADay 3 the text reads "Must take 3
     * dose".
     */
    private void bindHeaderCard(ReminderHeaderViewHolder holder, DoseEntry reminder, int position) {

        holder.setNameText(reminder.getMedicineName());
        holder.setStrengthText(reminder.getStrength());
        holder.setFormText(reminder.getForm());
        holder.setDosesText("Must take " + reminder.getTimesADay() + " dose");

        // With a null path Glide is not called, and the image view is left as it was.
        if (reminder.getImagePath() != null) {
            Glide.with(context)
                    .load(reminder.getImagePath())
                    .centerCrop()
                    .into(holder.imageView);
        }

        holder.bindLaterButton(position);
        holder.bindTakenButton(position);
    }

    /**
     * Fills an inactive card. The reminder id must parse as an int, since it goes to the delete
     * menu and from there to the alarm and store calls.
     */
    private void bindGenericCard(ReminderGenericViewHolder holder, DoseEntry reminder, int position) {

        ArrayList<ReminderDose> doses = reminder.getDoses();

        holder.setNameText(reminder.getMedicineName());
        holder.setStrengthText(reminder.getStrength());
        holder.setFormText(reminder.getForm());
        holder.bindMoreClick(doses, position, Integer.parseInt(reminder.getReminderId()));


        // Each dose's hour and minute are turned into a millisecond value through
        // DateUtil.getMillisUntil and wrapped in a Timestamp, so that indexOfLatest can compare
        // them.
        ArrayList<Timestamp> times = new ArrayList<>();
        for (int i = 0; i < doses.size(); i++) {

            String hour = doses.get(i).getHour();
            String minutes = doses.get(i).getMinute();

            long timeLong = DateUtil.getMillisUntil(Integer.parseInt(hour), Integer.parseInt(minutes));

            Timestamp clock = new Timestamp(timeLong);
            times.add(clock);
        }

        // The chosen index selects which dose's hour and minute feed the remaining-time text
        // below.
        int latestIndex = DateUtil.indexOfLatest(times);

        String beforeOrAfterFood, hourString, minuteString, timeString;
        long[] timeUntil;

        hourString = doses.get(latestIndex).getHour();
        minuteString = doses.get(latestIndex).getMinute();
        timeUntil = DateUtil.getTimeUntil(Integer.parseInt(hourString), Integer.parseInt(minuteString));

        holder.setRemainingText(DateUtil.formatRemaining(timeUntil));

        // One dose fills one slot and two doses fill two slots. Any larger list takes the else
        // branch and shows only its first three doses. For a dose with hour "8" and minute "30",
        // the string "8:30" is built before formatTime12h.
        if (doses.size() == 1) {

            hourString = (doses.get(0).getHour());
            minuteString = (doses.get(0).getMinute());

            beforeOrAfterFood = doses.get(0).getBeforeOrAfterFood();
            timeString = DateUtil.formatTime12h(hourString + ":" + minuteString);
            holder.bindOneTimeSlot(timeString, Integer.parseInt(beforeOrAfterFood), 1);

        } else if (doses.size() == 2) {

            hourString = (doses.get(0).getHour());
            minuteString = (doses.get(0).getMinute());

            beforeOrAfterFood = doses.get(0).getBeforeOrAfterFood();
            timeString = DateUtil.formatTime12h(hourString + ":" + minuteString);
            holder.bindTwoTimeSlots(timeString, Integer.parseInt(beforeOrAfterFood), 1);

            hourString = (doses.get(1).getHour());
            minuteString = (doses.get(1).getMinute());

            beforeOrAfterFood = doses.get(1).getBeforeOrAfterFood();
            timeString = DateUtil.formatTime12h(hourString + ":" + minuteString);
            holder.bindTwoTimeSlots(timeString, Integer.parseInt(beforeOrAfterFood), 2);

        } else {

            hourString = (doses.get(0).getHour());
            minuteString = (doses.get(0).getMinute());

            beforeOrAfterFood = doses.get(0).getBeforeOrAfterFood();
            timeString = DateUtil.formatTime12h(hourString + ":" + minuteString);
            holder.bindThreeTimeSlots(timeString, Integer.parseInt(beforeOrAfterFood), 1);

            hourString = (doses.get(1).getHour());
            minuteString = (doses.get(1).getMinute());

            beforeOrAfterFood = doses.get(1).getBeforeOrAfterFood();
            timeString = DateUtil.formatTime12h(hourString + ":" + minuteString);
            holder.bindThreeTimeSlots(timeString, Integer.parseInt(beforeOrAfterFood), 2);

            hourString = (doses.get(2).getHour());
            minuteString = (doses.get(2).getMinute());

            beforeOrAfterFood = doses.get(2).getBeforeOrAfterFood();
            timeString = DateUtil.formatTime12h(hourString + ":" + minuteString);
            holder.bindThreeTimeSlots(timeString, Integer.parseInt(beforeOrAfterFood), 3);
        }
    }

    // Return the size of the dataset
    @Override
    public int getItemCount() {

        // Every entry, active or not, is one card.
        return reminders.size();
    }

    // Replace the contents of a view (invoked by the Manager)
    @Override
    public void onBindViewHolder(ReminderBaseViewHolder holder, int position) {

        // Each branch binds the entry at its position, and only when isActive matches its card
        // type.
        if (holder.getItemViewType() == 1) {
            // The cast holds because getItemViewType returns 1 only for active entries.
            ReminderHeaderViewHolder holder1 = (ReminderHeaderViewHolder) holder;
            DoseEntry reminder = reminders.get(position);

            if (reminder.isActive())
                bindHeaderCard(holder1, reminder, position);

        } else {
            ReminderGenericViewHolder holder2 = (ReminderGenericViewHolder) holder;
            DoseEntry reminder = reminders.get(position);
            if (!reminder.isActive())
                bindGenericCard(holder2, reminder, position);
        }
    }

    // Create new views (invoked by the Manager)
    @Override
    public ReminderBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // viewType comes from getItemViewType, which returns only 1 or 2.
        switch (viewType) {

            case 1:
                return new ReminderHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.reminder_card_view_header, viewGroup, false));
            case 2:
                return new ReminderGenericViewHolder(LayoutInflater.from(context).inflate(R.layout.reminder_card_view_generic, viewGroup, false));
            default:
                return null;
        }
    }

    // 1 is the header card, 2 a generic reminder card
    @Override
    public int getItemViewType(int position) {

        // Type is taken from isActive alone; changing an entry's isActive without notifying the
        // adapter breaks the casts in onBindViewHolder.
        return (reminders.get(position).isActive() ? 1 : 2);
    }
}
