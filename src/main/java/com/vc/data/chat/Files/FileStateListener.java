package com.vc.data.chat.Files;

/** Told when the local copy of a chat file changes (none, a preview, or the original). */
public interface FileStateListener {
    enum State { None, Preview, Origin }

    void onFileUpdate(LocalFileWrapper localFileWrapper);
}
