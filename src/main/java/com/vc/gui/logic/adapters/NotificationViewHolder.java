/*
 * Holds one notification row and writes the given string into the text view it found by id when it
 * was built.
 */
package com.vc.gui.logic.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvNotification;

    public NotificationViewHolder(@NonNull View itemView) {
        super(itemView);
        tvNotification = itemView.findViewById(R.id.text);
    }

    public void bind(String text){
        tvNotification.setText(text);
    }
}
