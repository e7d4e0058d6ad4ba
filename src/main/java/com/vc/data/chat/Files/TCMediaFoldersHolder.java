/*
 * Groups device images and videos into folders keyed by bucket id, and also adds every entry to
 * the gallery folder under GALLERY_ID. fetch reads both media types page by page on a
 * single-thread executor. It holds back rows older than the shared date cutoff so that pages merge
 * in date order, and it posts each page to the main-thread handler. On that thread collectEntries
 * fills the folders and a sticky EventOnMediaEntriesUpdated goes out. entryChanged and
 * entryRemoved post single-entry edits to the same handler and send EventOnMediaEntryUpdate with
 * the position the folder reports, while countOfImages and countOfVideos carry the query offsets
 * from one page to the next.
 */
package com.vc.data.chat.Files;

import android.util.SparseArray;

import com.prilavel.media.R;
import com.vc.data.enums.MediaEntryAction;
import com.vc.events.EventOnMediaEntriesUpdated;
import com.vc.events.EventOnMediaEntryUpdate;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one folder per media bucket id, plus an aggregate gallery folder under GALLERY_ID that
 * receives every entry. The initial load reads pages on a single background thread. Later
 * single-entry changes arrive through entryChanged and entryRemoved. The folders are changed on the
 * main thread only.
 */
public class TCMediaFoldersHolder {
    private final String TAG = TCMediaFoldersHolder.class.getSimpleName();
    private final int DEF_COUNT_OF_MEDIA_QUERY = 500;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * holder.
     */
    private static volatile TCMediaFoldersHolder Instance = null;
    /**
     * Integer.MIN_VALUE is the smallest key a SparseArray can hold, and SparseArray keeps its keys
     * sorted, so the gallery folder sits at index 0 in getFoldersNames and getIndexOfId.
     */
    public static int GALLERY_ID = Integer.MIN_VALUE;
    /**
     * Resolved once when the class loads, so the app context from VCEngine must already be
     * available at that point.
     */
    public static final String GALLERY_NAME = VCEngine.appInfo().getAppCtx().getString(R.string.gallery_str);
    
    private final Executor executor;
    /**
     * True while a load task runs on the executor; fetch returns at once while it is set.
     */
    private final AtomicBoolean isRunning;

    /**
     * Running totals of rows read, used as the offsets for the next page; fetch lowers them by the
     * rows it holds back so that those rows are read again.
     */
    private int countOfImages = 0;
    private int countOfVideos = 0;

    /**
     * Becomes true at the end of a full load and false again in clear; fetchIfNeed starts a load
     * only while it is false.
     */
    private boolean fetched = false;
    private final SparseArray<TCFolderEntry> tcMediaFolderEntries;
    
    private TCMediaFoldersHolder() {
        this.executor = Executors.newSingleThreadExecutor();
        this.isRunning = new AtomicBoolean(false);
        this.tcMediaFolderEntries = new SparseArray<>();
        // The gallery folder exists from construction on, so getGalleryFolder returns it even
        // before any load.
        checkFolderExistsIfNotCreate(tcMediaFolderEntries, GALLERY_ID, GALLERY_NAME);
    }

    public static TCMediaFoldersHolder getInstance() {
        if (Instance == null) {
            synchronized (TCMediaFoldersHolder.class) {
                if (Instance == null) {
                    Instance = new TCMediaFoldersHolder();
                }
            }
        }
        return Instance;
    }

    public void fetchIfNeed() {
        // No load starts without storage read access, and the check repeats on every call, so a
        // later call starts the load once access is granted.
        if (!fetched && MediaContentObserver.getInstance().canReadStorage()) fetch();
    }

    /**
     * Empties the folders and resets the offsets and fetched, so the next fetchIfNeed reloads
     * everything from offset 0; the gallery folder is recreated at once so it is never absent.
     */
    public void clear() {
        this.tcMediaFolderEntries.clear();
        checkFolderExistsIfNotCreate(tcMediaFolderEntries, GALLERY_ID, GALLERY_NAME);
        this.countOfImages = 0;
        this.countOfVideos = 0;
        this.fetched = false;
    }

    /**
     * Returns the live array, not a snapshot. A load started here fills it later on the main
     * thread and posts EventOnMediaEntriesUpdated after each page.
     */
    public SparseArray<TCFolderEntry> getMediaFolderEntries() {
        fetchIfNeed();
        return tcMediaFolderEntries;
    }

    /**
     * Pages of DEF_COUNT_OF_MEDIA_QUERY rows, with the counts serving as offsets. The loop
     * continues while either query returns a full page or rows were held back by the date cutoff.
     * Example with 1200 images and 300 videos, none held back:
     * pages give 500/300, 500/0, 200/0, and the loop stops after the third.
     */
    private void fetch() {
        if (isRunning.get()) return;
        executor.execute(() -> {
            isRunning.set(true);
            boolean isQueryFull;
            AppLogger.i(TAG, "Start collect");
            do {
                ArrayList<TCFileEntry> imageEntries = MediaContentObserver.getInstance().getImages(DEF_COUNT_OF_MEDIA_QUERY, countOfImages);
                ArrayList<TCFileEntry> videoEntries = MediaContentObserver.getInstance().getVideos(DEF_COUNT_OF_MEDIA_QUERY, countOfVideos);
                // Computed before zero-size rows are removed, so a page of 500 that contains
                // broken rows still counts as full.
                isQueryFull = Math.max(imageEntries.size(), videoEntries.size()) == DEF_COUNT_OF_MEDIA_QUERY;
                countOfImages += imageEntries.size();
                countOfVideos += videoEntries.size();
                // Copies taken before removeBroken, so countNotNewer also counts zero-size rows,
                // which were included in the offsets and must be subtracted with the others.
                ArrayList<TCFileEntry> rawImages = new ArrayList<>(imageEntries);
                ArrayList<TCFileEntry> rawVideos = new ArrayList<>(videoEntries);
                removeBroken(videoEntries);
                removeBroken(imageEntries);
                // Rows that collectEntries leaves out by the date cutoff are moved back into the
                // offsets, so the next page reads them again.
                if (!imageEntries.isEmpty() && !videoEntries.isEmpty()) {
                    long minSortDate = getEarlyDate(imageEntries, videoEntries);
                    // When a list's oldest kept date is the cutoff itself, collectEntries keeps
                    // that list whole and nothing is held back. Example: images dated 100, 90, 80
                    // and videos dated 95, 60 give a cutoff of 80; the images stay whole, the
                    // video dated 60 is held back, countOfVideos drops by 1 and the loop runs
                    // again.
                    int droppedImages = minSortDate == imageEntries.get(imageEntries.size() - 1).date ? 0 : countNotNewer(rawImages, minSortDate);
                    int droppedVideos = minSortDate == videoEntries.get(videoEntries.size() - 1).date ? 0 : countNotNewer(rawVideos, minSortDate);
                    countOfImages -= droppedImages;
                    countOfVideos -= droppedVideos;
                    isQueryFull |= droppedImages + droppedVideos > 0;
                }
                // Each page is added on the main thread, where the UI reads the folders, and posted
                // per page, so subscribers can show partial results while later pages load.
                VCEngine.getHandler().post(() -> {
                    collectEntries(imageEntries, videoEntries);
                    notifyOnChanged();
                });
            } while (isQueryFull);
            // Set on the executor thread once the last page is queued; the posted pages may still
            // be waiting on the main thread at that point.
            this.fetched = true;
            AppLogger.i(TAG, "Stop collect");
            isRunning.set(false);
        });
    }

    /**
     * Counts rows, zero-size ones included, whose date is not newer than the given date.
     */
    private int countNotNewer(ArrayList<TCFileEntry> entries, long date) {
        int count = 0;
        for (TCFileEntry entry : entries) if (entry.date <= date) count++;
        return count;
    }

    /**
     * Drops zero-size rows in place, so the caller's list changes; it is used for images as well
     * as for videos.
     */
    private void removeBroken(ArrayList<TCFileEntry> videoEntries) {
        for (Iterator<TCFileEntry> iterator = videoEntries.iterator(); iterator.hasNext(); ) {
                TCFileEntry next = iterator.next();
                if (next.size == 0)  iterator.remove();
            }
    }

    /**
     * Each entry must be a TCMediaEntry, because each one is cast before it is filed. The two
     * lists are cut at the shared cutoff, merged and sorted newest first. Each entry then goes to
     * its bucket folder, which is created on first use with that entry's bucket name, and to the
     * gallery folder.
     */
    public void collectEntries(ArrayList<TCFileEntry> imageEntries, ArrayList<TCFileEntry> videoEntries) {
        if (imageEntries.isEmpty() && videoEntries.isEmpty()) return;
        checkFolderExistsIfNotCreate(tcMediaFolderEntries, GALLERY_ID, GALLERY_NAME);
        long minSortDate = getEarlyDate(imageEntries, videoEntries);
        imageEntries = cropEntriesListByDate(imageEntries, minSortDate);
        videoEntries = cropEntriesListByDate(videoEntries, minSortDate);
        ArrayList<TCFileEntry> mergedEntries = new ArrayList<>(imageEntries);
        mergedEntries.addAll(videoEntries);
        // Newest first, because a later date compares as smaller; equal dates keep their merged
        // order, images before videos, since List.sort is stable.
        mergedEntries.sort((TCFileEntry o1, TCFileEntry o2) -> {
            if (o1.date < o2.date) return 1;
            else if (o1.date > o2.date) return -1;
            else return 0;
        });
        for (int i = 0; i < mergedEntries.size(); i++) {
            TCMediaEntry localMediaEntry = (TCMediaEntry) mergedEntries.get(i);
            checkFolderExistsIfNotCreate(tcMediaFolderEntries, localMediaEntry.bucketId, localMediaEntry.bucketName);
            tcMediaFolderEntries.get(localMediaEntry.bucketId).addMediaEntry(localMediaEntry);
            getGalleryFolder().addMediaEntry(localMediaEntry);
        }
    }

    /**
     * Returns the later of the two lists' last dates, which the callers treat as each list's
     * oldest row; if one list is empty it returns the other list's last date. At least one list
     * must be non-empty, or get(-1) throws. Example: last dates 80 and 60 give 80, the newest date
     * down to which both lists are complete.
     */
    private long getEarlyDate(ArrayList<TCFileEntry> imageEntries, ArrayList<TCFileEntry> videoEntries) {
        long minSortDate;
        if (imageEntries.isEmpty()) {
            minSortDate = videoEntries.get(videoEntries.size() - 1).date;
        } else if (videoEntries.isEmpty()) {
            minSortDate = imageEntries.get(imageEntries.size() - 1).date;
        } else {
            minSortDate = Math.max(imageEntries.get(imageEntries.size() - 1).date, videoEntries.get(videoEntries.size() - 1).date);
        }
        return minSortDate;
    }

    /**
     * Treats the list as newest first, with index 0 the newest. A list that ends exactly on
     * sortTime is returned whole, and a list whose newest date is older than sortTime is cleared
     * in place and returned. Otherwise a new list holds the leading rows newer than sortTime; for
     * example, dates 95, 60 with sortTime 80 give just 95.
     */
    private ArrayList<TCFileEntry> cropEntriesListByDate(ArrayList<TCFileEntry> entries, long sortTime) {
        if (entries.isEmpty()) return entries;
        if (sortTime == entries.get(entries.size() - 1).date) return entries;
        if (sortTime > entries.get(0).date) {
            entries.clear();
            return entries;
        }
        ArrayList<TCFileEntry> croppedList;
        croppedList = new ArrayList<>();
        if (sortTime <= entries.get(0).date && sortTime >= entries.get(entries.size() - 1).date)
            for (int i = 0; i < entries.size() && entries.get(i).date > sortTime; i++)
                croppedList.add(entries.get(i));
        return new ArrayList<>(croppedList);
    }

    /**
     * Adds a folder only when the id has none, so an existing folder keeps its first name and its
     * entries.
     */
    private void checkFolderExistsIfNotCreate(SparseArray<TCFolderEntry> mEntries, int id, String name) {
        if (mEntries.get(id) == null)
            mEntries.put(id, new TCFolderEntry(id, name));
    }

    /**
     * Runs on the main thread. The entry is filed in both the gallery and its bucket folder, each
     * updated if it already holds the id and otherwise inserted by date, and each step sends its
     * own event with the position the folder returned.
     */
    public void entryChanged(TCMediaEntry mediaEntry) {
        VCEngine.getHandler().post(() -> {
            checkFolderExistsIfNotCreate(tcMediaFolderEntries, GALLERY_ID, GALLERY_NAME);
            checkFolderExistsIfNotCreate(tcMediaFolderEntries, mediaEntry.bucketId, mediaEntry.bucketName);
            int position;
            if (isEntryExists(GALLERY_ID, mediaEntry.id)) {
                position = updateEntry(GALLERY_ID, mediaEntry);
                notifyOnEntryChanged(GALLERY_ID, position);
            } else {
                position = addNewEntry(GALLERY_ID, mediaEntry);
                notifyOnEntryAdded(GALLERY_ID, position);
            }
            if (isEntryExists(mediaEntry.bucketId, mediaEntry.id)) {
                position = updateEntry(mediaEntry.bucketId, mediaEntry);
                notifyOnEntryChanged(mediaEntry.bucketId, position);
            } else {
                position = addNewEntry(mediaEntry.bucketId, mediaEntry);
                notifyOnEntryAdded(mediaEntry.bucketId, position);
            }
        });
    }

    private int updateEntry(int bucketId, TCMediaEntry mediaEntry) {
        return tcMediaFolderEntries.get(bucketId).updateEntry(mediaEntry);
    }

    private int addNewEntry(int bucketId, TCMediaEntry mediaEntry) {
        return tcMediaFolderEntries.get(bucketId).addMediaEntryByDate(mediaEntry);
    }

    private int addToFolder(int bucketId, TCMediaEntry mediaEntry) {
        return tcMediaFolderEntries.get(bucketId).addMediaEntryByDate(mediaEntry);
    }

    private boolean isEntryExists(int bucketId, int id) {
        return tcMediaFolderEntries.get(bucketId).entryExist(id);
    }

    private void addToFolder(TCMediaEntry mediaEntry) {
        tcMediaFolderEntries.get(mediaEntry.bucketId).addMediaEntryByDate(mediaEntry);
    }

    public TCFolderEntry getGalleryFolder() {
        return tcMediaFolderEntries.get(GALLERY_ID);
    }

    /**
     * Checks every folder, gallery included, so an entry filed in both the gallery and a bucket
     * folder produces two Remove events.
     */
    public void entryRemoved(int removedId) {
        VCEngine.getHandler().post(() -> {
            for (int i = 0; i < tcMediaFolderEntries.size(); i++) {
                int key = tcMediaFolderEntries.keyAt(i);
                TCFolderEntry tcMediaFolderEntry = tcMediaFolderEntries.get(key);
                if (tcMediaFolderEntry.entryExist(removedId)) {
                    int removeEntryById = tcMediaFolderEntry.removeEntryById(removedId);
                    notifyOnEntryRemoved(tcMediaFolderEntry.bucketId, removeEntryById);
                }
            }
        });
    }

    private void notifyOnChanged() {
        // Sticky, so EventBus keeps the last event of this type and delivers it to subscribers
        // that register after the page was posted.
        EventBus.getDefault().postSticky(new EventOnMediaEntriesUpdated());
    }

    private void notifyOnEntryChanged(int bucketId, int position) {
        EventBus.getDefault().postSticky(new EventOnMediaEntryUpdate(bucketId, position, MediaEntryAction.Change));
    }

    private void notifyOnEntryAdded(int bucketId, int position) {
        EventBus.getDefault().postSticky(new EventOnMediaEntryUpdate(bucketId, position, MediaEntryAction.Add));
    }

    private void notifyOnEntryRemoved(int bucketId, int position) {
        EventBus.getDefault().postSticky(new EventOnMediaEntryUpdate(bucketId, position, MediaEntryAction.Remove));
    }

    /**
     * Names follow SparseArray index order, which is ascending key order, so the gallery name
     * comes first and each name's index matches getIndexOfId for its folder.
     */
    public ArrayList<String> getFoldersNames() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < tcMediaFolderEntries.size(); i++) {
            int key = this.tcMediaFolderEntries.keyAt(i);
            TCFolderEntry tcMediaFolderEntry = tcMediaFolderEntries.get(key);
            names.add(tcMediaFolderEntry.bucketName);
        }
        return names;
    }

    /**
     * Returns a negative value when no folder has that id.
     */
    public int getIndexOfId(int bucketId) {
        return tcMediaFolderEntries.indexOfKey(bucketId);
    }
}
