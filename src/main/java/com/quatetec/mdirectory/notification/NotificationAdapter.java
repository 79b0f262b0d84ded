/*
 * Shows Book items as notification rows in a RecyclerView, using NotificationViewHolder for each
 * row. Each bind draws the book's letter on a colored circle, sets the title and detail, and
 * passes the shared IntBooleanCallback to the holder. The delete button reports false and the
 * learn-more button reports true. addItems appends and clearItems empties the list, and both
 * redraw every row.
 */
package com.quatetec.mdirectory.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.callbacks.IntBooleanCallback;
import com.quatetec.mdirectory.model.book.Book;

import java.util.ArrayList;
import java.util.Objects;

import mdirectory.secapps.com.mdirectory.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
    Context context;
    ArrayList<Book> items;
    IntBooleanCallback listener;

    public NotificationAdapter(Context context, IntBooleanCallback listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_notification, viewGroup, false);

        return new NotificationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Appends to the current list; a null argument throws NullPointerException and leaves the list
     * unchanged.
     */
    public void addItems(ArrayList<Book> items) {
        Objects.requireNonNull(items, "The items cannot be null");
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws it, leaving no rows until addItems is called again.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder myViewHolder, int i) {

        final Book book = this.items.get(i);

        myViewHolder.bindLetter(book.getBackgroundColor(), book.getLetter());
        myViewHolder.setTitle(book.getTitle());
        myViewHolder.setDetail(book.getDetails());

        // The listener is passed on each bind, so a recycled holder always reports its current
        // position.
        myViewHolder.setDeleteClickListener(i, listener);

        myViewHolder.setLearnMoreClickListener(i, listener);

    }

}
