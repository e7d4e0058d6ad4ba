/*
 * Holds the media entries of one bucket in two views kept side by side: a list in display order,
 * and a SparseArray from entry id to entry for lookups and duplicate checks. Each add, update and
 * remove changes both views, and the positions these methods return are list indices. Entries are
 * ordered newest first, either by inserting each one in place or by sorting the whole list.
 */
package com.vc.data.chat.Files;

import android.util.SparseArray;

import com.vc.utils.log.AppLogger;

import java.util.ArrayList;

public class TCFolderEntry {

    private final String TAG = "Media adapter";

    public final int bucketId;
    public final String bucketName;

    public ArrayList<TCFileEntry> entries;
    public SparseArray<TCFileEntry> entryWithIds;

    public TCFolderEntry(int id, String bucketName) {
        bucketId = id;
        this.bucketName = bucketName;
        entries = new ArrayList<>();
        entryWithIds = new SparseArray<>();
    }

    public void addMediaEntry(TCFileEntry mediaEntry) {
        // An entry whose id is already present is ignored; otherwise it goes to the end of the
        // list regardless of its date.
        if(!entryExist(mediaEntry.id)) {
            entries.add(mediaEntry);
            entryWithIds.append(mediaEntry.id, mediaEntry);
        }
    }

    public int getIndexById(int id) {
        TCFileEntry entry = entryWithIds.get(id);
        // Returns -1 for an unknown id, because indexOf receives null.
        return entries.indexOf(entry);
    }

    public int updateEntry(TCFileEntry entry) {
        // The id must already be present: an unknown id gives index -1, and set then throws
        // IndexOutOfBoundsException.
        int index = getIndexById(entry.id);

        entries.set(index, entry);
        entryWithIds.remove(entry.id);
        entryWithIds.put(entry.id, entry);

        AppLogger.i(TAG, "TCFolderEntry " + bucketName + ", updateEntry index - "+index);
        return index;
    }

    /**
     * Inserts the entry before the first non-placeholder entry with an older date and returns that
     * index. For example, with dates 10 and 5 and a new date of 7, index 0 is passed over and the
     * entry lands at 1, giving 10, 7, 5. At the last element it inserts at that index without
     * comparing dates. On an empty list nothing is added and 0 is returned.
     */
    public int addMediaEntryByDate(TCFileEntry tcFileEntry) {
        long date = tcFileEntry.date;
        long loopedDate;
        int i = 0;
        while(i < entries.size()) {


            if(entries.get(i) instanceof TCEmptyEntry) {
                i++;
                continue;
            }

            if(i == entries.size() - 1) {
                addMediaByIndex(i, tcFileEntry);
                break;
            } else {
                loopedDate = entries.get(i).date;
                long nexLoopedDate = entries.get(i + 1).date;

                if(date > loopedDate) {
                    addMediaByIndex(i, tcFileEntry);
                    break;
                }
            }

            i++;
        }

        AppLogger.i(TAG, "TCFolderEntry - " + bucketName + ", add index - "+i);

        return i;
    }

    public void addMediaByIndex(int index, TCFileEntry tcFileEntry) {
        // On an empty list the given index is ignored and the entry is simply appended.
        if(entries.isEmpty()) {
            entries.add(tcFileEntry);
        } else {
            entries.add(index, tcFileEntry);
        }
        entryWithIds.append(tcFileEntry.id, tcFileEntry);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public TCFolderEntry clone() {
        TCFolderEntry clone = new TCFolderEntry(bucketId, bucketName);
        // The list and the id map are copied, but the entries themselves are shared with the
        // original.
        clone.entries.addAll(entries);
        clone.entryWithIds = entryWithIds.clone();
        return clone;
    }

    public void sort() {
        // Sorts newest first; entryWithIds is keyed by id, so it needs no change.
        ArrayList<TCFileEntry> clone = new ArrayList<>(entries);
        clone.sort((TCFileEntry t1, TCFileEntry t2) -> {
            if(t1.date < t2.date) {
                return 1;
            } else if(t1.date > t2.date) {
                return -1;
            } else {
                return 0;
            }
        });
        entries.clear();
        entries.addAll(clone);
    }

    public boolean entryExist(int id) {
        return entryWithIds.get(id) != null;
    }

    public int removeEntryById(int id) {
        // Returns the removed entry's list position, or 0 when the id is unknown.
        int pos = 0;
        TCFileEntry entry = entryWithIds.get(id);
        if(entry != null) {
            pos = entries.indexOf(entry);
            entries.remove(entry);
            entryWithIds.delete(id);
        }
        return pos;
    }
}
