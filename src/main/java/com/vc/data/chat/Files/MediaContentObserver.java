/*
 * Keeps one shared object that reads the device media store for images, videos and their folders,
 * lists readable files from the app's chat directory, and watches the image and video collections
 * for changes. The constructor starts a dedicated handler thread, builds the column projections,
 * checks read permission and registers two content observers that deliver on that thread; each
 * change is resolved by querying its URI and forwarded to TCMediaFoldersHolder as an added/updated
 * entry or a removed id. Paged image and video lists go through getCursor, which orders newest
 * first and uses query-argument bundles on Android 11+ and a SQL sort-order suffix before that.
 * getRecentFiles posts UpdateFilesRunnable, which scans the chat directory on a new thread and
 * delivers a date-sorted list through EventBus on the engine handler. The
 * readStoragePermissionGranted flag is shared state refreshed only by updateReadStoragePermission
 * and read without refreshing by the observers and getMediaFolders.
 */
package com.vc.data.chat.Files;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.SparseArray;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vc.events.EventOnFileEntriesLoaded;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatTypes.ItemType;
import com.vc.model.FileName;
import com.vc.model.VCEngine;
import com.vc.utils.FileManager;
import com.vc.utils.graphics.ExifReader;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class MediaContentObserver {
    private static final String TAG = "MediaContentObserver";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    private static volatile MediaContentObserver Instance = null;
    /**
     * Bound to the looper of the "Media thread" started in the constructor; the content observers
     * get their onChange calls on it and UpdateFilesRunnable is posted to it.
     */
    private final Handler mHandler;
    /**
     * Column order here only matters for the queries that use it, since every read goes through a
     * column index looked up by name. The date column depends on the API level: above P (API 29
     * and later) DATE_MODIFIED, otherwise DATE_TAKEN.
     */
    private final String[] imageProjection;
    private final String[] videoProjection;
    private final String[] fileProjection;
    /**
     * Cached result of the last permission check; it stays false until updateReadStoragePermission
     * runs, and observers and getMediaFolders trust whatever value it holds at that moment.
     */
    private boolean readStoragePermissionGranted = false;
    /**
     * When this list is non-empty, getRecentFiles posts it straight to EventBus instead of
     * scheduling a new directory scan.
     */
    private final ArrayList<TCFileEntry> tcFileEntries = new ArrayList<>();
    /**
     * One reused instance, so removeCallbacks in getRecentFiles can drop an already queued post
     * before queuing it again.
     */
    private final UpdateFilesRunnable updateFilesRunnable = new UpdateFilesRunnable();


    /**
     * Refreshes the cached flag first, so the answer reflects the permission state at call time
     * rather than at the last check.
     */
    public boolean canReadStorage() {
        updateReadStoragePermission();
        return readStoragePermissionGranted;
    }

    /**
     * Double-checked locking: the unsynchronized null check avoids taking the class lock once the
     * instance exists, and the second check inside the lock stops two racing threads from each
     * constructing one.
     */
    public static MediaContentObserver getInstance() {
        if (Instance == null) {
            synchronized (MediaContentObserver.class) {
                if (Instance == null) {
                    Instance = new MediaContentObserver();
                }
            }
        }
        return Instance;
    }

    private MediaContentObserver() {
        // The thread must be started before getLooper is called, otherwise there is no looper for
        // the handler to bind to.
        HandlerThread mediaThread = new HandlerThread("Media thread");
        mediaThread.start();
        mHandler = new Handler(mediaThread.getLooper());
        new CancellationSignal().setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        imageProjection = new String[]{
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? MediaStore.Files.FileColumns.DATE_MODIFIED : MediaStore.Files.FileColumns.DATE_TAKEN,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE
        };
        videoProjection = new String[]{
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? MediaStore.Files.FileColumns.DATE_MODIFIED : MediaStore.Files.FileColumns.DATE_TAKEN,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE
        };
        fileProjection = new String[]{
                MediaStore.Files.FileColumns._ID,    // First column item
                MediaStore.Files.FileColumns.DISPLAY_NAME,  //Second column item
                MediaStore.Files.FileColumns.DATA,  //Third column item
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? MediaStore.Files.FileColumns.DATE_MODIFIED : MediaStore.Files.FileColumns.DATE_TAKEN,   //Fourth column item
                MediaStore.Files.FileColumns.SIZE,  //Fifth column item
                MediaStore.Images.Media.MIME_TYPE  //Sixth column item
        };
        // The initial scan of the chat directory runs only when permission is already granted;
        // otherwise a later getRecentFiles call has to trigger it.
        updateReadStoragePermission();
        if (readStoragePermissionGranted) {
            getRecentFiles();
        }
        // Observers are registered whether or not permission is granted; each onChange checks the
        // cached flag before doing any query.
        setObservers();
    }

    /**
     * Either re-delivers the cached list or schedules a fresh scan; nothing happens when
     * permission is missing or a scan is already marked running.
     */
    public void getRecentFiles() {
        updateReadStoragePermission();
        if (readStoragePermissionGranted && !updateFilesRunnable.isRunning()) {
            if (tcFileEntries.isEmpty()) {
                // Removing before posting keeps at most one pending copy of the runnable in the
                // media thread's queue, however often this is called.
                mHandler.removeCallbacks(updateFilesRunnable);
                mHandler.post(updateFilesRunnable);
            } else {
                EventBus.getDefault().post(new EventOnFileEntriesLoaded(tcFileEntries));
            }
        }
    }

    /**
     * Base for background jobs that expose a running flag; the AtomicBoolean lets getRecentFiles
     * read it from any thread while the worker sets it.
     */
    private abstract class UpdateRunnable implements Runnable {
        protected final AtomicBoolean running = new AtomicBoolean(false);

        public boolean isRunning() {
            return running.get();
        }
    }


    /**
     * Runs on the media thread but hands the actual scan to a new plain thread, so the media
     * thread is free again as soon as that thread starts.
     */
    private class UpdateFilesRunnable extends UpdateRunnable {

        @Override
        public void run() {
            // The lock on the running flag is held only while the worker thread is created and
            // started; the scan itself runs after the lock is released.
            synchronized (running) {
                new Thread(() -> {
                    // The flag turns true only once the worker begins, so isRunning reports the
                    // scan as running from that point until the flag is cleared below.
                    running.set(true);
                    final ArrayList<TCFileEntry> tempList = new ArrayList<>();
                    File folder = FileManager.getINSTANCE().getChatDir();
                    // listFiles returns null when the chat directory does not exist, is not a
                    // directory or cannot be read, which leaves the list empty but still posts an
                    // event.
                    File[] listOfFiles = folder.listFiles();
                    if (listOfFiles != null) {
                        for (File file : listOfFiles) {
                            // Only existing, readable, non-empty regular files become entries;
                            // subdirectories and zero-byte files are skipped.
                            if (file.exists() && !file.isDirectory()
                                    && file.canRead() && file.length() > 0) {
                                final TCFileEntry entry = getTCFileEntryFromFile(file);
                                tempList.add(entry);
                            }
                        }
                    }
                    try {
                        // Orders newest first by the entry date: with dates 200 and 100 the
                        // comparator returns -1 for (200, 100), so the 200 entry comes first;
                        // equal dates keep their relative order.
                        tempList.sort((o1, o2) -> {
                            if (o1.date < o2.date) {
                                return 1;
                            } else if (o1.date > o2.date) {
                                return -1;
                            }
                            return 0;
                        });
                    } catch (IllegalArgumentException e) {
                        // If the sort throws, the message is logged and the list is delivered in
                        // whatever order it holds.
                        AppLogger.w(TAG, e.getMessage());
                    }
                    // Delivery is posted to the engine handler, so subscribers receive the event
                    // on that handler's thread; each scan builds its own new list, so earlier
                    // events are not affected.
                    VCEngine.getHandler().post(() ->
                            EventBus.getDefault().post(new EventOnFileEntriesLoaded(tempList)));
                    // Cleared right after posting, before the event is necessarily delivered,
                    // since post only queues the delivery.
                    running.set(false);
                }).start();
            }
        }
    }

    /**
     * Below Android 13 the legacy READ_EXTERNAL_STORAGE permission decides; from Android 13 both
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are required, so images granted but video denied
     * gives false.
     */
    public void updateReadStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            readStoragePermissionGranted = ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            readStoragePermissionGranted =
                    ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(),
                            android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(),
                            android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void setObservers() {
        final ContentResolver contentResolver = VCEngine.appInfo().getAppCtx().getContentResolver();
        // notifyForDescendants is true, so changes reported on item URIs such as
        // .../images/media/42 reach the observer, not just changes to the collection URI itself.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true, new TCImagesContentObserver(mHandler));
        contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                true, new TCVideoContentObserver(mHandler));
    }

    /**
     * A non-null entry means the URI still resolves to a valid row; a null entry is treated as a
     * removal, keyed by the numeric id at the end of the URI.
     */
    private void handleOnChangeAction(final TCMediaEntry entry, final Uri uri) {
        if (entry != null) {
            //The entry is found in the device storage. So it may have been added or updated
            AppLogger.i(TAG, "entryChanged");
            TCMediaFoldersHolder.getInstance().entryChanged(entry);
        } else {
            //The entry is not found in the device storage. So it may have been removed
            int id = getIdFromUri(uri);
            // URIs that do not end in a number, such as a change reported on the whole collection,
            // give -1 and are ignored.
            if (id != -1) {
                AppLogger.i(TAG, "entryRemoved");
                TCMediaFoldersHolder.getInstance().entryRemoved(id);
            }
        }
    }

    /**
     * Resolves each image change to a TCMediaEntry through getImageEntryFromUri and passes it on
     * through handleOnChangeAction.
     */
    private class TCImagesContentObserver extends ContentObserver {
        public TCImagesContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, @Nullable Uri uri) {
            AppLogger.i(TAG, "onChange uri - , selfChange -" +
                    selfChange + " ," + (uri != null ? uri.getPath() : "null"));
            // Uses the cached permission flag without refreshing it; calls with no URI carry no
            // item to look up and are dropped.
            if (!readStoragePermissionGranted || uri == null) {
                return;
            }
            final TCMediaEntry entry = getImageEntryFromUri(uri);
            handleOnChangeAction(entry, uri);
        }
    }

    private class TCVideoContentObserver extends ContentObserver {
        public TCVideoContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, @Nullable Uri uri) {
            AppLogger.i(TAG, "Video onChange uri - , selfChange -" +
                    selfChange + " ," + (uri != null ? uri.getPath() : "null"));
            if (!readStoragePermissionGranted || uri == null) {
                return;
            }
            // Same flow as the image observer, but the URI is read with the video projection, so a
            // video that lacks a path or date is reported as removed.
            final TCMediaEntry entry = getVideoEntryFromUri(uri);
            handleOnChangeAction(entry, uri);
        }
    }

    /**
     * Reads the first row returned for the URI and builds an image entry from it. Returns null
     * when the query gives no cursor, when a projected column is missing, when any read fails, or
     * when the row lacks a positive width and height or a non-zero date; callers treat null as a
     * removed item.
     */
    public TCMediaEntry getImageEntryFromUri(final Uri uri) {
        TCMediaEntry entry = null;
        Cursor cursor = null;
        try {
            cursor = VCEngine.appInfo().getAppCtx().getContentResolver().query(uri, imageProjection, null,
                    null, null);
            if (cursor == null) {
                return null;
            }
            //Cache column indices.
            int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int dateColumn = cursor.getColumnIndexOrThrow(Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                    ? MediaStore.Images.Media.DATE_MODIFIED : MediaStore.Images.Media.DATE_TAKEN);
            int orientationColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
            int widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
            int heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);

            // If the cursor is empty, the reads below throw and the catch leaves entry null.
            cursor.moveToFirst();
            int bucketId = cursor.getInt(bucketIdColumn);
            String bucketDisplayName = cursor.getString(bucketNameColumn);
            int id = cursor.getInt(idColumn);
            String name = cursor.getString(nameColumn);
            String path = cursor.getString(pathColumn);
            long date = cursor.getLong(dateColumn);
            int orientation = cursor.getInt(orientationColumn);
            int width = cursor.getInt(widthColumn);
            int height = cursor.getInt(heightColumn);
            long size = cursor.getLong(sizeColumn);
            String mimeType = cursor.getString(mimeTypeColumn);
            // Rows with width or height not above zero, or a zero date, are rejected; for example
            // a row with width 0 returns null even when path and size are present.
            if (width <= 0 || height <= 0 || date == 0) {
                return null;
            }
            // -1 marks that no file-descriptor size was taken. Only a stored size of 0 triggers
            // the probe; for example size 0 and a stat size of 5120 gives 5120, while a failed
            // probe returns -1 and the stored 0 is kept.
            long sizeFromFileDescriptor = -1;
            if (size == 0) {
                sizeFromFileDescriptor = getFileSize(uri);
            }
            // The leading true marks an image entry, and for images the orientation goes in the
            // slot that video entries use for duration in seconds.
            entry = new TCMediaEntry(true, uri, id, bucketId, bucketDisplayName,
                    name, path, date, sizeFromFileDescriptor == -1 ? size : sizeFromFileDescriptor, mimeType,
                    orientation, width, height);
        } catch (Throwable throwable) {
            // Any failure, including a missing column from getColumnIndexOrThrow, is traced and
            // the method returns null.
            TraceHelper.printTraceMethodsNameSteps(TAG, 3);
        } finally {
            // The cursor is closed on every path, including the early return of null above.
            closeCursor(cursor);
        }
        return entry;
    }

    /**
     * Returns the provider's display name for the URI, or an empty string when there is no row, no
     * such column or the query fails.
     */
    private String getName(final Uri uri) {
        String fileName = "";
        try {
            final Cursor returnCursor = VCEngine.appInfo().getAppCtx().getContentResolver().query(uri, new String[]{
                    OpenableColumns.DISPLAY_NAME
            }, null, null, null);
            if (returnCursor != null && returnCursor.moveToFirst()) {
                int columnIndex = returnCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                fileName = returnCursor.getString(columnIndex);
            }
            if (returnCursor != null)
                returnCursor.close();
        } catch (Exception e) {
            AppLogger.w(TAG, e.getMessage());
        }
        return fileName;
    }

    /**
     * Returns the provider-reported size in bytes, or 0 when there is no row or the query fails;
     * the DISPLAY_NAME column is requested but not read.
     */
    private long getSize(final Uri uri) {
        long fileSize = 0;
        try {
            final Cursor sizeCursor = VCEngine.appInfo().getAppCtx().getContentResolver().query(uri, new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE
            }, null, null, null);
            if (sizeCursor != null && sizeCursor.moveToFirst()) {
                int columnIndex = sizeCursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                fileSize = sizeCursor.getLong(columnIndex);
            }
            if (sizeCursor != null) sizeCursor.close();
        } catch (Exception e) {
            AppLogger.w(TAG, e.getMessage());
        }
        return fileSize;
    }

    /**
     * Builds an entry for a URI from another app: resolves a file name, copies the content into
     * the temp directory and describes that copy. Returns null when no name can be found or the
     * copy fails, so the URI field of the result is always null and the path points at the copy.
     */
    public TCFileEntry getTCFileEntryFromUri(final Uri uri) {
        final String name = getName(uri);
        final long size = getSize(uri);
        String fileName = name;
        if (fileName.isEmpty()) {
            String scheme = uri.toString();
            if (scheme.contains("/")) {
                fileName = scheme.substring(scheme.lastIndexOf("/")).replaceAll("/", "");
            }
        }
        if (fileName.isEmpty()) {
            AppLogger.i(TAG, "Could not get the file name");
            return null;
        }
        // The provider's MIME type wins; only when it reports none is the type guessed from the
        // file name.
        String mimeType = VCEngine.appInfo().getAppCtx().getContentResolver().getType(uri);
        if (mimeType == null) {
            mimeType = FileType.getFullMimeType(fileName);
        }
        final ItemType type = ChatManagerHelper.castToType(mimeType);
        final File file = FileManager.getINSTANCE().copyToTempDir(uri, fileName);
        if (file == null) {
            return null;
        }
        // inJustDecodeBounds reads only the image header, so no bitmap is allocated; a file that
        // decodes to positive bounds becomes a media entry, anything else falls through to a plain
        // file entry.
        if (type == ItemType.ITImage) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                // Orientation is passed as 0 here, while getTCFileEntryFromFile reads it from
                // Exif; id 0, bucket -1 and an empty bucket name mark an entry with no media store
                // row.
                return new TCMediaEntry(true, null, 0, -1,
                        "", fileName, file.getPath(), file.lastModified(),
                        size, mimeType, 0, options.outWidth,
                        options.outHeight);
            }
        }
        return new TCFileEntry(null, 0, -1,
                "", fileName, file.getPath(), file.lastModified(),
                size, mimeType);
    }

    /**
     * Reads the first row for a video URI. Unlike the image variant, most indices use
     * getColumnIndex, which returns -1 for a missing column, and rows are rejected for an empty
     * path or zero date rather than for missing dimensions; any failure is logged and null is
     * returned.
     */
    public TCMediaEntry getVideoEntryFromUri(final Uri uri) {
        TCMediaEntry entry = null;
        Cursor cursor = null;
        try {
            cursor = VCEngine.appInfo().getAppCtx().getContentResolver().query(uri, videoProjection, null,
                    null, null);
            if (cursor == null) {
                return null;
            }
            //Cache column indices.
            int bucketIdColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int dateColumn = cursor.getColumnIndex(Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                    ? MediaStore.Video.Media.DATE_MODIFIED : MediaStore.Video.Media.DATE_TAKEN);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
            int heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
            int mimeTypeColumn = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
            cursor.moveToFirst();
            int bucketId = cursor.getInt(bucketIdColumn);
            String bucketDisplayName = cursor.getString(bucketNameColumn);
            int id = cursor.getInt(idColumn);
            String name = cursor.getString(nameColumn);
            String path = cursor.getString(pathColumn);
            long date = cursor.getLong(dateColumn);
            long duration = cursor.getLong(durationColumn);
            int width = cursor.getInt(widthColumn);
            int height = cursor.getInt(heightColumn);
            long size = cursor.getLong(sizeColumn);
            String mimeType = cursor.getString(mimeTypeColumn);
            if (path == null || path.isEmpty() || date == 0) {
                return null;
            }
            long sizeFromFileDescriptor = -1;
            if (size == 0) {
                sizeFromFileDescriptor = getFileSize(uri);
            }
            // The cast binds before the division, so the stored duration in milliseconds is cut to
            // int first and then converted to whole seconds: 90500 ms becomes 90.
            entry = new TCMediaEntry(false, uri, id, bucketId, bucketDisplayName,
                    name, path, date, sizeFromFileDescriptor == -1 ? size : sizeFromFileDescriptor, mimeType,
                    (int) duration / 1000, width, height);
        } catch (Throwable throwable) {
            AppLogger.w(TAG, throwable.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return entry;
    }

    /**
     * Adds a folder only for a bucket id not seen yet, so the first display name met for an id is
     * the one kept.
     */
    private void checkFolderExistsIfNotCreate(final SparseArray<TCFolderEntry> mediaFolders, int id, String displayName) {
        TCFolderEntry entry = mediaFolders.get(id);
        if (entry == null) {
            entry = new TCFolderEntry(id, displayName);
            mediaFolders.put(id, entry);
        }
    }

    /**
     * Builds the folder list from image buckets and then video buckets, deduplicated by bucket id,
     * with the gallery entry added first. Returns only the gallery-less empty map when the cached
     * permission flag is false.
     */
    public SparseArray<TCFolderEntry> getMediaFolders() {
        final SparseArray<TCFolderEntry> mediaFolders = new SparseArray<>();
        if (!readStoragePermissionGranted) {
            return mediaFolders;
        }
        checkFolderExistsIfNotCreate(mediaFolders, TCMediaFoldersHolder.GALLERY_ID, TCMediaFoldersHolder.GALLERY_NAME);
        //Images
        Cursor cursor = getImageFoldersCursor();
        // The bucket query returns one row per media item, not per folder, so the loop relies on
        // checkFolderExistsIfNotCreate to collapse repeats.
        if (cursor != null) {
            int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            if (cursor.moveToFirst()) {
                do {
                    int bucketId = cursor.getInt(bucketIdColumn);
                    String bucketName = cursor.getString(bucketNameColumn);
                    checkFolderExistsIfNotCreate(mediaFolders, bucketId, bucketName);
                } while (cursor.moveToNext());
            }
        }
        // closeCursor tolerates null, so this is safe to reach whether or not the query returned a
        // cursor.
        closeCursor(cursor);
        //Videos
        cursor = getVideoFoldersCursor();
        if (cursor != null) {
            int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            if (cursor.moveToFirst()) {
                do {
                    int bucketId = cursor.getInt(bucketIdColumn);
                    String bucketName = cursor.getString(bucketNameColumn);
                    checkFolderExistsIfNotCreate(mediaFolders, bucketId, bucketName);
                } while (cursor.moveToNext());
            }
        }
        closeCursor(cursor);
        return mediaFolders;
    }

    /**
     * Parses the last slash-separated part of the URI as an int: .../images/media/42 gives 42.
     * split drops trailing empty strings, so .../42/ also gives 42; a non-numeric last part gives
     * -1.
     */
    private int getIdFromUri(final Uri uri) {
        final String[] dimens = uri.toString().split("/");
        if (dimens.length > 0) {
            try {
                return Integer.parseInt(dimens[dimens.length - 1]);
            } catch (NumberFormatException ignore) {
            }
        }
        return -1;
    }

    @Nullable
    private Cursor getImageFoldersCursor() {
        final String[] projection = {
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        return getContentResolver().query(getImageCollection(),
                projection, null, null, null);
    }

    @Nullable
    private Cursor getVideoFoldersCursor() {
        final String[] projection = {
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        return getContentResolver().query(getVideoCollection(),
                projection, null, null, null);
    }

    /**
     * Returns one page of images, newest first, as media entries. limit must not be negative,
     * since it is also the initial list capacity. Any exception ends the page early and returns
     * the entries collected so far.
     */
    public ArrayList<TCFileEntry> getImages(int limit, int offset) {
        final ArrayList<TCFileEntry> items = new ArrayList<>(limit);
        final Cursor cursor = getCursor(limit, offset, getImageCollection(), imageProjection);
        if (cursor == null) {
            closeCursor(cursor);
            return items;
        }
        try {
            int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateColumn = cursor.getColumnIndex(Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                    ? MediaStore.Images.Media.DATE_MODIFIED : MediaStore.Images.Media.DATE_TAKEN);
            int orientationColumn = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            int widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
            // On an empty cursor the first read throws, the catch ends the loop and an empty list
            // is returned.
            cursor.moveToFirst();
            do {
                int bucketId = cursor.getInt(bucketIdColumn);
                String bucketDisplayName = cursor.getString(bucketNameColumn);
                int id = cursor.getInt(idColumn);
                String name = cursor.getString(nameColumn);
                String path = cursor.getString(pathColumn);
                long date = cursor.getLong(dateColumn);
                int orientation = cursor.getInt(orientationColumn);
                int width = cursor.getInt(widthColumn);
                int height = cursor.getInt(heightColumn);
                long size = cursor.getLong(sizeColumn);
                String mimeType = cursor.getString(mimeTypeColumn);
                // The item URI is rebuilt from the primary external collection and the row id,
                // regardless of which collection getImageCollection queried.
                final Uri uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                if (path == null || path.isEmpty()) {
                    // Inside a do-while, continue jumps to the moveToNext condition, so a row
                    // without a path is skipped and the loop goes on.
                    continue;
                }
                long sizeFromFileDescriptor = -1;
                if (size == 0) {
                    sizeFromFileDescriptor = getFileSize(uri);
                }
                TCMediaEntry entry = new TCMediaEntry(true, uri, id, bucketId, bucketDisplayName,
                        name, path, date, sizeFromFileDescriptor == -1 ? size : sizeFromFileDescriptor, mimeType,
                        orientation, width, height);
                items.add(entry);
            } while (cursor.moveToNext());
        } catch (Exception ignore) {
        }
        closeCursor(cursor);
        return items;
    }


    /**
     * Paged video listing with the same rules as getImages: newest first, rows without a path
     * skipped, and any exception returning the entries collected so far.
     */
    public ArrayList<TCFileEntry> getVideos(int limit, int offset) {
        Cursor cursor = null;
        final ArrayList<TCFileEntry> items = new ArrayList<>();
        try {
            cursor = getCursor(limit, offset, getVideoCollection(), videoProjection);
            if (cursor == null) {
                closeCursor(cursor);
                return items;
            }
            int bucketIdColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            int nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int dateColumn = cursor.getColumnIndex(Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                    ? MediaStore.Video.Media.DATE_MODIFIED : MediaStore.Video.Media.DATE_TAKEN);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
            int heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
            int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
            cursor.moveToFirst();
            do {
                int bucketId = cursor.getInt(bucketIdColumn);
                String bucketDisplayName = cursor.getString(bucketNameColumn);
                int id = cursor.getInt(idColumn);
                String name = cursor.getString(nameColumn);
                String path = cursor.getString(pathColumn);
                long date = cursor.getLong(dateColumn);
                long duration = cursor.getLong(durationColumn);
                int width = cursor.getInt(widthColumn);
                int height = cursor.getInt(heightColumn);
                long size = cursor.getLong(sizeColumn);
                String mimeType = cursor.getString(mimeTypeColumn);
                final Uri uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

                if (path == null || path.isEmpty()) {
                    continue;
                }
                long sizeFromFileDescriptor = -1;
                if (size == 0) {
                    sizeFromFileDescriptor = getFileSize(uri);
                }
                TCMediaEntry entry = new TCMediaEntry(false, uri, id, bucketId, bucketDisplayName,
                        name, path, date, sizeFromFileDescriptor == -1 ? size : sizeFromFileDescriptor, mimeType,
                        (int) duration / 1000, width, height);
                items.add(entry);
            } while (cursor.moveToNext());
        } catch (Exception e) {
        }
        closeCursor(cursor);
        return items;
    }

    /**
     * Returns a cursor over one page sorted by date descending. On Android 11+ the offset, limit
     * and sort go in a query-argument bundle, where the sort column is always DATE_MODIFIED;
     * earlier versions append them to the sort-order string, so limit 20 and offset 40 on API 28
     * give "datetaken DESC LIMIT 20 OFFSET 40".
     */
    private Cursor getCursor(int limit, int offset, Uri uri, String[] projection) {
        Cursor cursor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final Bundle queryArgs = new Bundle();
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                            ? MediaStore.Files.FileColumns.DATE_MODIFIED : MediaStore.Files.FileColumns.DATE_TAKEN});
            cursor = getContentResolver().query(uri, projection, queryArgs, new CancellationSignal());
        } else {
            //If version < Android 11
            cursor = getContentResolver().query(uri, projection,
                    null, null,
                    getDateColumnName() + " DESC LIMIT " + limit + " OFFSET " + offset);
        }
        return cursor;
    }

    @SuppressLint("InlinedApi")
    private Uri getImageCollection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
    }

    @SuppressLint("InlinedApi")
    private Uri getVideoCollection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
    }

    /**
     * Close failures are traced and swallowed, so cleanup never raises from here.
     */
    private void closeCursor(@Nullable final Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            TraceHelper.printTraceMethodsNameSteps(TAG, 3);
        }
    }

    /**
     * Inserts a new media store row describing where a copy of the file should go and returns its
     * content URI, or null when the insert returns none. Images go under Pictures/MediaChat,
     * videos under Movies/MediaChat and other files under Download/MediaChat; DATE_ADDED and
     * DATE_MODIFIED are in seconds while DATE_TAKEN is in milliseconds.
     */
    @Nullable
    public static Uri createTargetUri(final File sourceFile, FileManager.Directory folder) {
        Uri targetUri = null;
        Date today = new Date();
        // The MIME type is derived from the file extension; for an unknown extension it is null
        // and is stored as such for images and videos.
        final String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(sourceFile).toString());
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        ContentValues fileAttributes = new android.content.ContentValues();
        switch (folder) {
            case PICTURES -> {
                // The display name comes from FileName.createForImage rather than the source name,
                // while the default branch keeps the source name unchanged.
                final String displayName = FileName.createForImage(sourceFile.getName(), "");
                fileAttributes.put(MediaStore.Images.Media.TITLE, displayName);
                fileAttributes.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                fileAttributes.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                fileAttributes.put(MediaStore.Images.Media.DATE_ADDED, today.getTime() / 1000);
                fileAttributes.put(MediaStore.Images.Media.DATE_MODIFIED, today.getTime() / 1000);
                fileAttributes.put(MediaStore.Images.Media.DATE_TAKEN, today.getTime());
                fileAttributes.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/MediaChat");
                targetUri = VCEngine.appInfo().getAppCtx().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                fileAttributes);
            }
            case MOVIES -> {
                final String displayName = FileName.createForVideo(sourceFile.getName(), "");
                fileAttributes.put(MediaStore.Video.Media.TITLE, displayName);
                fileAttributes.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
                fileAttributes.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                fileAttributes.put(MediaStore.Video.Media.DATE_ADDED, today.getTime() / 1000);
                fileAttributes.put(MediaStore.Video.Media.DATE_TAKEN, today.getTime());
                fileAttributes.put(MediaStore.Video.Media.DATE_MODIFIED, today.getTime() / 1000);
                fileAttributes.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/MediaChat");
                targetUri = VCEngine.appInfo().getAppCtx().getContentResolver()
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                fileAttributes);
            }
            default -> {
                final String displayName = sourceFile.getName();
                fileAttributes.put(MediaStore.Files.FileColumns.TITLE, displayName);
                fileAttributes.put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName);
                fileAttributes.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/*");
                fileAttributes.put(MediaStore.Files.FileColumns.DATE_ADDED, today.getTime() / 1000);
                fileAttributes.put(MediaStore.Files.FileColumns.DATE_TAKEN, today.getTime());
                fileAttributes.put(MediaStore.Files.FileColumns.DATE_MODIFIED, today.getTime() / 1000);
                fileAttributes.put(MediaStore.Files.FileColumns.RELATIVE_PATH, "Download/MediaChat");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    targetUri = VCEngine.appInfo().getAppCtx().getContentResolver()
                            .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileAttributes);
                }
            }
        }
        return targetUri;
    }

    /**
     * Describes a local file with the MIME type guessed from its name; a file typed as an image
     * whose header decodes to positive bounds becomes a media entry with its Exif rotation, and
     * every other file becomes a plain file entry.
     */
    public TCFileEntry getTCFileEntryFromFile(File file) {
        String fileName = file.getName();
        String mimeType = FileType.getFullMimeType(fileName);
        final ItemType type = ChatManagerHelper.castToType(mimeType);
        if (type == ItemType.ITImage) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new TCMediaEntry(true, null, 0,
                        -1, "",
                        fileName, file.getAbsolutePath(), file.lastModified(), file.length(),
                        mimeType, ExifReader.getExifDegree(file),
                        options.outWidth, options.outHeight);
            }
        }
        return new TCFileEntry(null, 0, -1, "",
                fileName, file.getAbsolutePath(), file.lastModified(), file.length(), mimeType);
    }

    /**
     * Returns the stat size from an opened read descriptor, or -1 when the URI cannot be opened;
     * callers use -1 to fall back to the stored size.
     */
    private long getFileSize(final Uri uri) {
        ParcelFileDescriptor fileDescriptor = null;
        long size = -1;
        try {
            fileDescriptor = VCEngine.appInfo().getAppCtx().getContentResolver().openFileDescriptor(uri, "r");
            size = fileDescriptor.getStatSize();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        closeFileDescriptor(fileDescriptor);
        return size;
    }

    /**
     * An IOException while closing is rethrown unchecked, so it propagates out of getFileSize to
     * the caller.
     */
    private void closeFileDescriptor(final ParcelFileDescriptor fd) {
        try {
            if (fd != null) {
                fd.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private ContentResolver getContentResolver() {
        return VCEngine.appInfo().getAppCtx().getContentResolver();
    }

    private Context getContext() {
        return VCEngine.appInfo().getAppCtx();
    }

    /**
     * Same version rule as the projections: DATE_MODIFIED on API 29 and later, DATE_TAKEN earlier,
     * used by the pre-Android 11 branch of getCursor.
     */
    private String getDateColumnName() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                ? MediaStore.Files.FileColumns.DATE_MODIFIED : MediaStore.Files.FileColumns.DATE_TAKEN;
    }
}
