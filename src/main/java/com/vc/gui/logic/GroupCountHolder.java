/*
 * Counts on one background thread how many peers of an address-book group are online, and keeps
 * the latest count per group id in a map guarded by its own lock. calculateOnlineUsers only queues
 * the work, so a read of getOnlineUsersMap straight after it may still show the earlier count or
 * none.
 */
package com.vc.gui.logic;

import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.abitems.ABGroupItem;
import com.vc.interfaces.IContactsManager;
import com.vc.model.VCEngine;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GroupCountHolder {
    private static GroupCountHolder instance;

    private final HashMap<Integer, Integer> onlineUsersMap = new HashMap<>();
    private final ExecutorService executorService;

    public static GroupCountHolder getInstance() {
        if (instance == null) {
            instance = new GroupCountHolder();
        }
        return instance;
    }

    public GroupCountHolder() {
        // A single-thread executor runs requests in submission order, so a later request for the
        // same group overwrites the earlier count.
        executorService = Executors.newSingleThreadExecutor();
    }

    public void calculateOnlineUsers(ABGroupItem item) {
        executorService.submit(() -> {
            if (item == null) return;

            Set<String> peersSet = item.getGroupInfo().GetPeers();
            // Groups without peers are skipped and keep any count stored before.
            if (peersSet == null || peersSet.isEmpty()) return;

            int onlineUsers = 0;
            for (String uidPeer: peersSet) {
                ContactInfo contactInfo = getContactsManager().GetContact(uidPeer);
                // Peers the contacts manager does not know are not counted.
                if (contactInfo == null) continue;
                if (contactInfo.GetFullStatus().IsOnline()) {
                    onlineUsers++;
                }
            }
            synchronized (onlineUsersMap) {
                onlineUsersMap.put(item.getGroupInfo().GetId(), onlineUsers);
            }
        });
    }

    private IContactsManager getContactsManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }

    /**
     * Returns a snapshot of the map that the worker thread writes to.
     */
    public HashMap<Integer, Integer> getOnlineUsersMap() {
        // Copying under the writer's lock lets callers iterate the result while the worker keeps
        // updating the live map.
        synchronized (onlineUsersMap) {
            return new HashMap<>(onlineUsersMap);
        }
    }
}
