/*
 * Carries a transfer's uniqueId, its TorrentStatus and an int progress in public final fields set
 * once by the constructor.
 */
package com.vc.events.chat;

import com.vc.jnilib.FileTransferJni.TorrentStatus;

/** A file transfer's state changed. */
public class EventOnUpdateTransferState {
    public final String uniqueId;
    public final TorrentStatus status;
    public final int progress;

    public EventOnUpdateTransferState(String uniqueId, TorrentStatus status, int progress) {
        this.uniqueId = uniqueId;
        this.status = status;
        this.progress = progress;
    }
}
