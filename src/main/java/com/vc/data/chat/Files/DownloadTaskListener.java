package com.vc.data.chat.Files;

/** Receives the local file of a finished download, keyed by the file id. */
public interface DownloadTaskListener {
    void onTaskFinished(String key, LocalFileWrapper file);
}
