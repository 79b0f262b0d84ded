/*
 * Shows a fixed number of single-character cells and toasts the cell's index when one is tapped.
 * The constructor fills the list with the decimal strings "0" up to modelsCount minus one.
 * onBindViewHolder parses each string back to a number to pick the character it displays.
 */
package com.quatetec.mdirectory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetec.mdirectory.Utility.ColorUtil;
import com.quatetec.mdirectory.list.holder.TextWithIconViewHolder;

import java.util.ArrayList;
import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

public class LetterAdapter extends RecyclerView.Adapter<TextWithIconViewHolder> {
    private List<String> items;

    /**
     * A count of zero gives an empty list, and a negative count makes the ArrayList constructor
     * throw IllegalArgumentException.
     */
    public LetterAdapter(int modelsCount) {
        items = new ArrayList<>(modelsCount);
        for (int i = 0; i < modelsCount; i++) {
            items.add(String.valueOf(i));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final TextWithIconViewHolder holder, int position) {
        final String codepoint = items.get(position);
        // Shift the index into the character range starting at code 64
        final int hex = Integer.parseInt(codepoint) + 64;
        // For example, position 1 holds "1", which becomes 65, and the cast yields "A".
        char letter = (char) hex;
        holder.textView.setText(Character.toString(letter));
        holder.textView.setBackgroundColor(ColorUtil.getColor("A700"));

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast shows the stored index string, such as "1", not the displayed
                // character.
                Toast.makeText(holder.textView.getContext(), codepoint, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public TextWithIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_font_selection, parent, false);
       return new TextWithIconViewHolder(view);
    }
}
