package com.vc.events;

import com.vc.utils.FileManager.Directory;

/** Copying media to the shared folders finished (FileName null when nothing was copied). */
public class EventMediaUploadFinished {
    public final String FileName;
    public final boolean Result;
    public final Directory Dir;

    public EventMediaUploadFinished() {
        this(null, false, null);
    }

    public EventMediaUploadFinished(String fileName, boolean result, Directory dir) {
        FileName = fileName;
        Result = result;
        Dir = dir;
    }
}
