package com.vc.data.struct;

/** Content fetched from the server with the date it was last modified. */
public class DatedData {
    public final long dateMs;
    public final byte[] data;

    public DatedData(long dateMs, byte[] data) {
        this.dateMs = dateMs;
        this.data = data;
    }
}
