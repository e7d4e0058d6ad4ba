package com.vc.data.chat.Files;

/** Receives the local copy (original, preview or none) that was found for a chat file. */
public interface LocalRequestFile {
    void onRequestCompleted(LocalFileWrapper localFileWrapper);
}
