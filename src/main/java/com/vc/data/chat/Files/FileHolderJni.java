/*
 * Tracks one chat file exchanged through the native file transfer layer, keyed by chat item id. On
 * construction it reads the current torrent status and progress from FileTransferJni and registers
 * on the EventBus; after that, onEventMainThread receives progress and status updates on the main
 * thread. Statuses are mapped to FileTransferState, and only a change of state triggers work: DONE
 * loads the local file through FileManager, and ERROR deletes the file of that name from the chat
 * directory. Attached listeners receive the state, a 0 to 100 progress value and the file wrapper.
 * Clicks start or cancel the transfer through OnFileRequestResponse.
 */
package com.vc.data.chat.Files;

import com.vc.data.enums.FileTransferState;
import com.vc.events.chat.EventOnUpdateTransferState;
import com.vc.jnilib.FileTransferJni;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.utils.FileDownloader;
import com.vc.utils.FileManager;
import com.vc.utils.log.AppLogger;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileHolderJni implements IFileHolder {

    private final String TAG = "FileHolderJni";

    private final JniChatItem mJniChatItem;
    private final ChatFileDescription mFDesc;
    /**
     * This is null until the first status update, which lets updateFileTransferState always accept
     * the first mapped state.
     */
    private FileTransferState mState;

    private FileStateListener fileStateListener = null;
    private IProcessView mProcessView;

    private LocalFileWrapper mLocalFileWrapper = new LocalFileWrapper();

    /**
     * Progress as reported by the native layer, shown against the total of 100 set in
     * attachListeners.
     */
    int mProcess = 0;

    /**
     * Set when the user cancels a running transfer, so that attaching listeners again does not
     * restart it automatically; nothing in this class resets it.
     */
    private boolean forcedStopped = false;

    public FileHolderJni(JniChatItem chatItem){
        mJniChatItem = chatItem;
        mFDesc = new ChatFileDescription(chatItem);
        AppLogger.i("FileTransfer", "FileHolderJni - " + mJniChatItem.id);
        // The description must be built before this call, because an ERROR status already makes
        // updateFileTransferState read the file name from it.
        FileTransferJni.TorrentStatus tStat = FileTransferJni.GetFileTorrentStatus(mJniChatItem.id);
        updateFileTransferState(tStat);

        mProcess = FileTransferJni.GetFileProgress(mJniChatItem.id);
        // Registering last means events arrive only after the initial state and progress are in
        // place.
        registerEvents();
    }

    private boolean isRunning() {
        // WAITING counts as running, so a click on a waiting transfer cancels it.
        return mState == FileTransferState.RUN_DOWNLOAD ||
                mState == FileTransferState.RUN_UPLOAD ||
                mState == FileTransferState.WAITING;
    }

    private void startDownloadIfCan() {
        // Accepts the pending file request only when FileDownloader allows its size; the long size
        // is cast to int.
        if(FileDownloader.getINSTANCE().canDownload(mFDesc, (int) mFDesc.jniFileInfo.size)) {
            AppLogger.i("FileTransfer", "OnFileRequestResponse auto start. id - " + mJniChatItem.id);
            FileTransferJni.OnFileRequestResponse(mJniChatItem.id, true);
        }
    }

    @Override
    public void attachListeners(FileStateListener fileStateListener, IProcessView iProcessView) {
        this.fileStateListener = fileStateListener;
        this.mProcessView = iProcessView;

        // A total of 100 makes the progress value a percentage.
        iProcessView.onTotalSizeChange(100);

        iProcessView.onProcessStateChange(mState);
        iProcessView.onProcessChanged(mProcess);

        // A transfer that is idle and was not cancelled by the user starts on its own when a view
        // attaches.
        if(mState == FileTransferState.IDLE && !forcedStopped) {
            startDownloadIfCan();
        }
        notifyFileStateChange();

    }

    private void registerEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void detachListeners(IProcessView iProcessView) {
        // Only the listeners are dropped; the event-bus registration stays, so the state keeps
        // updating until unregisterEvents is called.
        fileStateListener = null;
        mProcessView = null;
    }

    @Override
    public boolean isUpload() {
        return mState == FileTransferState.RUN_UPLOAD;
    }

    @Override
    public boolean isDownload() {
        return mState == FileTransferState.DONE;
    }

    @Override
    public void onClick() {
        // Clicks do nothing once the transfer has failed.
        if(mState == FileTransferState.ERROR) {
            return;
        }
        if(isRunning()) {
            AppLogger.i("FileTransfer", "OnFileRequestResponse canceling on click. id - " + mJniChatItem.id);
            FileTransferJni.OnFileRequestResponse(mJniChatItem.id, false);
            // Cancelling resets the shown progress to 0 and marks the stop as forced, which blocks
            // the auto-start in attachListeners.
            mProcess = 0;
            forcedStopped = true;
        }else{
            AppLogger.i("FileTransfer", "OnFileRequestResponse starting on click. id - " + mJniChatItem.id);
            FileTransferJni.OnFileRequestResponse(mJniChatItem.id, true);
        }
        notifyProgressView();
        notifyFileStateChange();
    }

    @Override
    public File getFile() {
        if (mLocalFileWrapper != null) {
            return mLocalFileWrapper.getFile();
        } else {
            return null;
        }
    }

    @Override
    public FileStateListener.State getFileStateListeners() {
        return mLocalFileWrapper.getFileState();
    }

    private void updateFileTransferState(FileTransferJni.TorrentStatus tStat) {
        FileTransferState state = stateFromStatus(tStat);
        // States are compared by ordinal, so repeated events that map to the same state are
        // ignored; the null check lets the first status through.
        if(mState == null || mState.ordinal() != state.ordinal()) {
            mState = state;
            if (mState == FileTransferState.DONE) {
                FileManager.getINSTANCE().getFile(mJniChatItem, new LocalRequestFile() {
                    @Override
                    public void onRequestCompleted(LocalFileWrapper fileWrapper) {
                        // The wrapper is stored without notifying anyone; the notify below sends
                        // whichever wrapper is held at that moment.
                        mLocalFileWrapper = fileWrapper;
                    }
                });
            }
            notifyFileStateChange();
            if(mState.equals(FileTransferState.ERROR)) {
                  File chatDir = FileManager.getINSTANCE().getChatDir();
                  String fPath =  chatDir.getAbsolutePath().concat(File.separator).concat(mFDesc.name);
                 // The path is resolved and deleted only when it lies under the chat directory, so
                 // a name such as "../x" that leads outside it is left in place.
                 if (isInsideDir(chatDir, new File(fPath))) {
                     FileManager.getINSTANCE().deleteFile(fPath);
                 }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links. A separator is added to the base so
     * that a sibling directory such as "chat2" does not pass as being under "chat". Any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOnUpdateTransferState event) {
        // The bus delivers every transfer's events to every registered holder; only events for
        // this item id are handled.
        if(event.uniqueId.equals(mJniChatItem.id)) {
            mProcess = event.progress;
            updateFileTransferState(event.status);
            notifyProgressView();
        }
    }

    private FileTransferState stateFromStatus(FileTransferJni.TorrentStatus status) {
        FileTransferState state;
        switch (status) {
            case undefined_error:
            case file_has_not_been_sent:
                state = FileTransferState.ERROR;
                break;
            case file_unavailable:
                state = FileTransferState.WAITING;
                break;
            case upload_started:
                state = FileTransferState.RUN_UPLOAD;
                break;
            case download_started:
                state = FileTransferState.RUN_DOWNLOAD;
                break;
            case download_complete:
            case upload_complete:
                state = FileTransferState.DONE;
                break;
            // Any status not listed maps to IDLE, which lets attachListeners start the transfer
            // automatically.
            default:
                state = FileTransferState.IDLE;
                break;
        }
        return state;
    }

    private void notifyProgressView() {
        if(mProcessView != null) {
            mProcessView.onProcessStateChange(mState);
            mProcessView.onProcessChanged(mProcess);
        }
    }

    private void notifyFileStateChange(){
        if(fileStateListener != null) {
            fileStateListener.onFileUpdate(mLocalFileWrapper);
        }
    }
}
