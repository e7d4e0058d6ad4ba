package com.vc.events;

import com.vc.data.chat.Files.TCFileEntry;
import java.util.ArrayList;

/** Files for the attachment picker were loaded. */
public class EventOnFileEntriesLoaded {
    public final ArrayList<TCFileEntry> tcFileEntries;

    public EventOnFileEntriesLoaded(ArrayList<TCFileEntry> tcFileEntries) {
        this.tcFileEntries = tcFileEntries;
    }
}
