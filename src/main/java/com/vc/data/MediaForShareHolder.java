/*
 * Process-wide holder, created lazily, for files and plain text queued for sharing, plus a flag
 * saying whether to share at once. getInstance creates the instance on first call without
 * synchronisation. getTcFileEntries returns the live internal list, so callers' changes affect the
 * holder. clear drops files and text while deleteFiles drops only files; neither resets
 * shareImmediately.
 */
package com.vc.data;

import com.vc.data.chat.Files.TCFileEntry;

import java.util.ArrayList;
import java.util.List;

public class MediaForShareHolder {
    private static MediaForShareHolder holder;

    private final List<TCFileEntry> tcFileEntries = new ArrayList<>();
    private String plainText = "";

    private boolean shareImmediately;

    public static MediaForShareHolder getInstance() {
        if (holder == null) {
            holder = new MediaForShareHolder();
        }

        return holder;
    }

    public void addTCFileEntry(TCFileEntry tcFileEntry) {
        tcFileEntries.add(tcFileEntry);
    }

    /**
     * True when at least one file is queued or the text is non-empty.
     */
    public boolean hasDataToShare() {
        return !tcFileEntries.isEmpty() || !plainText.isEmpty();
    }

    public boolean hasFilesToShare() {
        return !tcFileEntries.isEmpty();
    }

    public boolean hasTextToShare() {
        return !plainText.isEmpty();
    }

    public void clear() {
        tcFileEntries.clear();
        plainText = "";
    }

    public void deleteFiles() {
        tcFileEntries.clear();
    }

    // Getters

    public String getPlainText() {
        return plainText;
    }

    public List<TCFileEntry> getTcFileEntries() {
        return tcFileEntries;
    }

    public boolean isShareImmediately() {
        return shareImmediately;
    }

    // Setters

    public void setPlainText(String plainText) {
        // Expects a non-null value, since hasDataToShare and hasTextToShare call isEmpty on it.
        this.plainText = plainText;
    }

    public void setShareImmediately(boolean shareImmediately) {
        this.shareImmediately = shareImmediately;
    }
}
