package com.vc.data.chat.Files;

import android.net.Uri;

import java.util.Objects;

/** A file or media item offered for sending: where it is, its folder (bucket), name, date, size and type. */
public class TCFileEntry {

    public final Uri uri;
    public final int id;
    public final int bucketId;
    public final String bucketName;
    public final String name;
    public final String path;
    public final long date;
    public final long size;
    public final String mime;

    public TCFileEntry(Uri uri, int id, int bucketId, String bucketName, String name, String path,
                       long date, long size, String mime) {
        this.uri = uri;
        this.id = id;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.name = name;
        this.path = path;
        this.date = date;
        this.size = size;
        this.mime = mime;
    }

    /** Entries are the same file when id and path agree. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TCFileEntry)) return false;
        TCFileEntry that = (TCFileEntry) o;
        return id == that.id && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, path);
    }

    @Override
    public String toString() {
        return "TCFileEntry{" + id + ", " + path + ", " + size + " bytes, " + mime + "}";
    }
}
