/*
 * Shows short-lived text notifications, newest first. Each added string goes to the top and is
 * removed again five seconds later through VCEngine's handler, and every change redraws the whole
 * list.
 */
package com.vc.gui.logic.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.model.VCEngine;

import java.util.LinkedList;

public class NotificationsRecyclerAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    private final LinkedList<String> notificationList = new LinkedList<>();

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        holder.bind(notificationList.get(position));
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }


    public void addNotification(String text) {
        notificationList.addFirst(text);
        notifyDataSetChanged();
        VCEngine.getHandler().postDelayed(() -> {
            removeNotification(text);
        }, 5000);
    }

    public void removeNotification(String text) {
        // remove(Object) drops only the first equal string. If "a" is added twice, each of its two
        // timers removes one copy. A string that is already gone only triggers a redraw.
        notificationList.remove(text);
        notifyDataSetChanged();
    }
}
