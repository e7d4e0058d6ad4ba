/*
 * Bridges native file transfers to Java: it keeps a cached download directory read from
 * preferences, converts native status and event codes into TorrentStatus and EventCode, and passes
 * transfer progress on as events. Status queries call the native getters, log the converted value
 * and return it. OnUpdateTransferState posts progress to the default EventBus, while
 * OnFileTransferEvent only logs the event code.
 */
package com.vc.jnilib;

import com.vc.data.preference.PreferencesManager;
import com.vc.events.chat.EventOnUpdateTransferState;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class FileTransferJni {

    /**
     * Empty means no path is cached yet; both GetDownloadPath and SetDownloadPath use that to
     * decide whether to create the directory.
     */
    private static String sDownloadPath = "";

    /**
     * Gets download path from application preferences.
     *
     * @return Download path.
     */
    public static String GetDownloadPath() {
        // Preferences are read only while the cache is empty; if they return an empty path, the
        // cache stays empty and the next call reads them again.
        if (sDownloadPath.isEmpty()) {
            PreferencesManager preferences = new PreferencesManager(VCEngine.appInfo().getAppCtx());
            sDownloadPath = preferences.getDownloadPath();

            checkDownloadDir();
        }

        return sDownloadPath;
    }

    private static void checkDownloadDir() {
        // Creates the directory and any missing parents only when the path does not exist yet.
        File downloadDir = new File(sDownloadPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
    }

    /**
     * Sets the download path; if none is cached yet, its directory is also created.
     */
    public static void SetDownloadPath(String path) {
        // While nothing is cached, path is cached and its directory is created. Later calls
        // replace the cache with path, and they do so without creating the directory.
        if (sDownloadPath.isEmpty()) {
            sDownloadPath = path;

            checkDownloadDir();
        } else {
            sDownloadPath = path;
        }
    }

    public static TorrentStatus GetFileTorrentStatus(String uniqueId) {
        // The native code goes through FromInt, so an unknown code is logged and returned as
        // not_implemented.
        final int status = GetFileTorrentStatusNative(uniqueId);

        AppLogger.i("FileTransfer", "GetFileTorrentStatus.  msgId - " + uniqueId +
                ", status - " + TorrentStatus.FromInt(status).name());

        return TorrentStatus.FromInt(status);
    }

    public static TorrentStatus GetFileServerTorrentStatus(String uniqueId) {
        // Same mapping as GetFileTorrentStatus, using the native server status instead.
        final int status = GetFileServerTorrentStatusNative(uniqueId);

        AppLogger.i("FileTransfer", "GetFileServerTorrentStatus.  msgId - " + uniqueId +
                ", status - " + TorrentStatus.FromInt(status).name());

        return TorrentStatus.FromInt(status);
    }

    /**
     * Called from C++ with file events, such as upload start, complete and etc.
     *
     * @param eventCode Event code.
     * @param uniqueId  Unique file id.
     */
    private static void OnFileTransferEvent(int eventCode, final String uniqueId) {

        // Unknown codes are logged as UndefinedError.
        AppLogger.i("FileTransfer", "OnFileTransferEvent.  uniqueId - " + uniqueId + ", code = " + EventCode.FromInt(eventCode).name());

        EventCode.FromInt(eventCode);
    }

    private static void OnUpdateTransferState(String uniqueId, int state, int percent) {

        // The percent is passed on exactly as native code gives it.
        final TorrentStatus status = TorrentStatus.FromInt(state);
        AppLogger.i("FileTransfer", "EventOnUpdateTransferState.  uniqueId - " + uniqueId +
                ", status - " + status.name() + ", progress - " + percent);
        // Posted on the default EventBus rather than through AsyncEvent.
        EventBus.getDefault().post(new EventOnUpdateTransferState(uniqueId, status, percent));
    }

    public static native int GetFileProgress(String uniqueID);

    public static native long GetFileBytesProgress(String uniqueID);

    public static native String GetFilePath(String uniqueID);

    private static native int GetFileTorrentStatusNative(String uniqueId);

    private static native int GetFileServerTorrentStatusNative(String uniqueId);

    public static native int OnFileRequestResponse(String uniqueId, boolean shouldSend);

    public enum TorrentStatus {
        not_implemented(0),
        deprecated(1),
        download_started(2),
        download_complete(3),
        undefined_error(4),
        upload_complete(5),
        file_has_not_been_sent(6),
        upload_started(7),
        file_unavailable(8);

        /**
         * Numeric value matched against native status codes by FromInt.
         */
        private final int code;

        TorrentStatus(int code) {
            this.code = code;
        }

        /**
         * Linear scan over the constants; a code with no match, such as 9, returns
         * not_implemented.
         */
        public static TorrentStatus FromInt(int i) {
            for (TorrentStatus s : values()) {
                if (s.code == i) {
                    return s;
                }
            }
            return TorrentStatus.not_implemented;
        }
    }

    /**
     * C++ counterpart enum.
     */
    public enum EventCode {
        NoError(0x000000),

        UndefinedError(0x000001),

        NotEnoughSpace(0x000065),
        NotEnoughPermissions(0x000066),
        SavePathNotExists(0x000067),
        FileDownloadingStarted(0x000069),
        FileDownloadingProgress(0x00006A),
        FileDownloadingComplete(0x00006B),
        FileDownloadingCanceled(0x00006C),
        FileDownloadingExpired(0x00006D),

        FileNotFound(0x0000C9),
        FileDeleted(0x0000CA),
        FileModified(0x0000CB),

        FileUploadingStarted(0x0000CC),
        FileUploadingProgress(0x0000CD),
        FileUploadingComplete(0x0000CE),
        FileUploadingCanceled(0x0000CF),
        TooManyFilesInDirectory(0x0000D0),

        ServerTorrentStatusUpdated(0x00012D);

        private final int code;

        EventCode(int i) {
            code = i;
        }

        /**
         * A code with no match returns UndefinedError; 0x68, which sits between SavePathNotExists
         * and FileDownloadingStarted, is one such code.
         */
        public static EventCode FromInt(int i) {
            for (EventCode s : values()) {
                if (s.code == i) {
                    return s;
                }
            }
            return UndefinedError;
        }
    }
}
