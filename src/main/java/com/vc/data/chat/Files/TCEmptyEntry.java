/*
 * A placeholder TCFileEntry with no uri, ids of -1, empty strings and the current time, obtainable
 * only through create(); TCFolderEntry skips it when inserting by date.
 */
package com.vc.data.chat.Files;

import android.net.Uri;

public class TCEmptyEntry extends TCFileEntry {

    private TCEmptyEntry(Uri fileUri, int id, int bucketId, String FullPath, String bucketName,
                   String caption, long dateCreate, long dateAdded, String mimeType) {
        super(fileUri, id, bucketId, FullPath, bucketName, caption, dateCreate, dateAdded, mimeType);
    }

    public static TCEmptyEntry create() {
        return new TCEmptyEntry(null, -1, -1, "",
                "", "", System.currentTimeMillis(),
                -1,"");
    }
}
