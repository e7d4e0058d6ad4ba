/*
 * Tracks one chat file that is fetched through the app's own FileDownloader rather than the native
 * transfer layer. On construction it asks FileManager for a local copy; if none exists, a download
 * is queued. The queueing happens directly when the size is unknown, or only after canDownload
 * approves a known size. Both the local lookup and the download listener replace the held
 * LocalFileWrapper and push it to the attached FileStateListener. The progress view is bound to
 * the downloader task by file id. A wrapper in the Origin state counts as downloaded.
 */
package com.vc.data.chat.Files;

import android.os.Handler;

import com.vc.data.enums.FileTransferState;
import com.vc.utils.FileDownloader;
import com.vc.utils.FileManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class FileHolder implements IFileHolder{

    private final String TAG = "FileHolder";
    private final LocalRequestFile requestFile;

    private final Handler mHandler;

    private final ChatFileDescription mFDesc;
    private FileStateListener fileStateListener = null;
    private IProcessView mProcessView;

    private LocalFileWrapper mLocalFileWrapper = new LocalFileWrapper();

    /**
     * FileDownloader calls this when the task for this file finishes; the key argument is not
     * used.
     */
    private final DownloadTaskListener taskListener = (key, file) -> {
        setFileWraper(file);
    };

    public FileHolder(ChatFileDescription chatFileDescription, Handler handler){
        mHandler = handler;
        mFDesc = chatFileDescription;
        requestFile = new LocalRequestFile() {
            @Override
            public void onRequestCompleted(LocalFileWrapper fileWrapper) {
                // A local file that is found is used as is, and no download is queued.
                if(fileWrapper.getFile() != null) {
                    setFileWraper(fileWrapper);
                } else {
                    long fSize = mFDesc.jniFileInfo.size;
                    // With a known size, a download is queued only when canDownload allows it; the
                    // long size is cast to int for that check.
                    if(fSize > 0) {
                        if(FileDownloader.getINSTANCE().canDownload(mFDesc, (int) fSize)) {
                            FileDownloader.getINSTANCE().addDownloadTask(mFDesc, taskListener, true);
                        }
                    } else {
                        // With a size of zero or less, canDownload is skipped and the task is
                        // queued with the flag set to false.
                        FileDownloader.getINSTANCE().addDownloadTask(mFDesc, taskListener, false);
                    }
                }
            }
        };
        FileManager.getINSTANCE().getFile(chatFileDescription, requestFile);
    }

    private boolean isDownloading() {
        return FileDownloader.getINSTANCE().getDownloadingState(mFDesc.id) != FileTransferState.IDLE;
    }

    @Override
    public void attachListeners(FileStateListener fileStateListener, IProcessView iProcessView) {
        this.fileStateListener = fileStateListener;
        this.mProcessView = iProcessView;
        // Binding before the notify lets the view show the progress of a task that is already
        // running.
        FileDownloader.getINSTANCE().bindToTask(mFDesc.id, iProcessView);
        notifyFileStateChange();
    }

    @Override
    public void detachListeners(IProcessView iProcessView) {
        fileStateListener = null;
        mProcessView = null;
        unregisterEvents();
    }

    @Override
    public void onClick() {
        // Clicks toggle the download. A task in any state other than IDLE is stopped. Otherwise a
        // download is queued unless the file is already in the Origin state, and the current
        // progress view is bound to the new task.
        if(isDownloading()) {
            FileDownloader.getINSTANCE().stopDownloadingIfNeed(mFDesc.id);
        } else {
            if(mLocalFileWrapper.getFileState() != FileStateListener.State.Origin) {
                FileDownloader.getINSTANCE().addDownloadTask(mFDesc, taskListener, true);
                FileDownloader.getINSTANCE().bindToTask(mFDesc.id, mProcessView);
            }
        }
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


    @Override
    public void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isUpload() {
        // This holder does not track uploads, so it always reports false.
        return false;
    }

    @Override
    public boolean isDownload() {
        return mLocalFileWrapper.getFileState() == FileStateListener.State.Origin;
    }

    /**
     * Every wrapper change goes through this method so the attached listener sees it at once.
     */
    private void setFileWraper(LocalFileWrapper fileWrapper) {
        mLocalFileWrapper = fileWrapper;
        notifyFileStateChange();
    }

    private void notifyFileStateChange(){
        if(fileStateListener != null) {
            fileStateListener.onFileUpdate(mLocalFileWrapper);
        }
    }
}
