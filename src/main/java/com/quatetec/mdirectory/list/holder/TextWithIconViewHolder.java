/*
 * Holds one row's TextView, found by R.id.text_with_icon once at construction, so binding code can
 * set its text without repeated lookups.
 */
package com.quatetec.mdirectory.list.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mdirectory.secapps.com.mdirectory.R;

public class TextWithIconViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public TextWithIconViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.text_with_icon);
    }
}
