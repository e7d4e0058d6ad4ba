/*
 * Contract for writing call records and clearing them again, both tied to the owning user's id.
 */
package com.vc.interfaces;

import com.vc.data.enums.CallTypes;

/** The local call history. */
public interface ICallHistoryDatabaseManager {
    void addCall(CallTypes type, String myId, String peerId, String peerDisplayName, long time, boolean read);

    void clearUserCallHistory(String myId);
}
