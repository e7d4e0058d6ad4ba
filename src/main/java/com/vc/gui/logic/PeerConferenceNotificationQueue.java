/*
 * Holds pending per-peer call notifications as Bundles in first-in, first-out order, in one shared
 * instance. The add methods append entries keyed by "peer_id" and "dialog_type", the ordinal of
 * Call.NotificationType, removeNotificationIfNeed drops matching entries, and
 * getLastNotificationsData takes them out oldest first.
 */
package com.vc.gui.logic;

import android.os.Bundle;

import com.vc.gui.activities.call.Call;

import java.util.Iterator;
import java.util.LinkedList;

public class PeerConferenceNotificationQueue {
    private final LinkedList<Bundle> queue = new LinkedList<>();
    private static PeerConferenceNotificationQueue instance;

    public static PeerConferenceNotificationQueue getInstance() {
        if (instance == null) {
            instance = new PeerConferenceNotificationQueue();
        }
        return instance;
    }

    /**
     * Removes every entry that matches both type and peer: e.g. two ENTRY_REQUEST entries for peer
     * "a" both go, while a ROLE_REQUEST for "a" stays.
     */
    public void removeNotificationIfNeed(String peerID, int dialogType) {
        Iterator<Bundle> iterator = queue.iterator();
        while (iterator.hasNext()) {
            Bundle data = iterator.next();
            if (data.getInt("dialog_type") == dialogType
                    && data.getString("peer_id").equals(peerID)) {
                iterator.remove();
            }
        }
    }

    public void addNotification(Bundle data) {
        queue.add(data);
    }

    public void addRecordRequest(String peerID) {
        Bundle data = new Bundle();
        data.putString("peer_id", peerID);
        data.putInt("dialog_type", Call.NotificationType.RECORD_REQUEST.ordinal());
        queue.add(data);
    }

    public void addEntryRequest(String peerID) {
        Bundle data = new Bundle();
        data.putString("peer_id", peerID);
        data.putInt("dialog_type", Call.NotificationType.ENTRY_REQUEST.ordinal());
        queue.add(data);
    }

    public void addRoleRequest(final String peerID, final int role) {
        Bundle data = new Bundle();
        data.putString("peer_id", peerID);
        data.putInt("dialog_type", Call.NotificationType.ROLE_REQUEST.ordinal());
        // Role requests also carry the requested role under "role".
        data.putInt("role", role);
        queue.add(data);
    }

    public void addRoleOffer(String peerID) {
        Bundle data = new Bundle();
        data.putString("peer_id", peerID);
        data.putInt("dialog_type", Call.NotificationType.ROLE_INVITATION.ordinal());
        queue.add(data);
    }

    /**
     * Removes and returns the head, which is the earliest added entry; returns null when the queue
     * is empty.
     */
    public Bundle getLastNotificationsData() {
        if (queue.size() >= 1) {
            return queue.removeFirst();
        }
        return null;
    }
}
