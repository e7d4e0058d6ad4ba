package com.vc.events;

import com.vc.data.chat.Files.TCFileEntry;

/** A file was picked for sending. */
public class EventFileSelected {
    public final TCFileEntry tcFileEntry;

    public EventFileSelected(TCFileEntry tcFileEntry) {
        this.tcFileEntry = tcFileEntry;
    }
}
