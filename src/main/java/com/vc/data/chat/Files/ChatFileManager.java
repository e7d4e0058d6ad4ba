/*
 * Keeps one file holder per chat item id in a lazily created singleton, and sends file clicks and
 * download or upload queries to that holder. Items whose native file info has a magnet link get a
 * FileHolderJni, driven by the native transfer layer. All other items get a FileHolder, driven by
 * the app downloader and given a main-looper handler. The holder map is the shared state:
 * getFileHolder fills it on first use, and clear unregisters and drops every holder.
 */
package com.vc.data.chat.Files;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniFileInfo;

import java.util.HashMap;
import java.util.Objects;

public class ChatFileManager {

    private static ChatFileManager Instance;

    public static ChatFileManager getInstance() {
        if(Instance == null) {
            Instance = new ChatFileManager();
        }
        return Instance;
    }

    private final Handler mHandler ;

    private final HashMap<String, IFileHolder> fileHolders;



    private ChatFileManager() {
        HandlerThread handlerThread = new HandlerThread("ChatFileManager thread");
        handlerThread.setPriority(Thread.NORM_PRIORITY);
        handlerThread.start();

        new Handler(handlerThread.getLooper());
        handlerThread.quit();
        // Every FileHolder created by this manager receives this main-looper handler.
        mHandler = new Handler(Looper.getMainLooper());
        fileHolders = new HashMap<>();
    }


    public void onFileClick(JniChatItem jniChatItem) {
        // A click on the user's own item while its upload is running deletes the message and never
        // reaches the holder.
        if(jniChatItem.isMy && isUploadInProcess(jniChatItem)){
            ChatManagerHelper.deleteMessage(jniChatItem.chatId, jniChatItem.id, true);
        }else{
            IFileHolder fileHolder = getFileHolder(jniChatItem);
            fileHolder.onClick();
        }

    }

    public void clear() {
        // Each holder is unregistered from the event bus before the map is emptied, so dropped
        // FileHolderJni instances stop receiving transfer events.
        for(String id : fileHolders.keySet()) {
            fileHolders.get(id).unregisterEvents();
        }
        fileHolders.clear();
    }

    private boolean canUseFileTransfer(JniChatItem chatItem) {
        JniFileInfo jniFileInfo = (JniFileInfo) chatItem.extInfo;
        return !jniFileInfo.magnetLink.isEmpty();
    }

    public IFileHolder getFileHolder(JniChatItem chatItem){
        // Holders are cached by item id, so a later call for the same id returns the first holder
        // even if the item's file info has changed since.
        IFileHolder fileHolder =  fileHolders.get(chatItem.id);
        if(fileHolder == null) {
            if(canUseFileTransfer(chatItem)) {
                fileHolder = new FileHolderJni(chatItem);
            } else {
                ChatFileDescription chatFileDescription = new ChatFileDescription(chatItem);
                fileHolder = new FileHolder(chatFileDescription, mHandler);
            }
            fileHolders.put(chatItem.id, fileHolder);
        }
        return fileHolder;
    }

    public boolean isItemFileDownloaded(JniChatItem chatItem) {
        // This query and isUploadInProcess both go through getFileHolder, so asking about an
        // unseen item creates and caches its holder.
        return getFileHolder(chatItem).isDownload();
    }

    public boolean isUploadInProcess(JniChatItem jniChatItem) {
        return getFileHolder(jniChatItem).isUpload();
    }

    /**
     * Attaches the given listeners to the holder cached under the description's id, or creates,
     * binds and caches a new FileHolder when there is none.
     */
    private class BindingRunnable implements Runnable {

        ChatFileDescription fDesc;
        FileStateListener fileView;
        IProcessView iProcessView;

        BindingRunnable(ChatFileDescription fDesc, FileStateListener fileView, IProcessView iProcessView) {
            this.fDesc = fDesc;
            this.fileView = fileView;
            this.iProcessView = iProcessView;
        }

        @Override
        public void run() {
            String id = fDesc.id;
            if (fileHolders.containsKey(id)) {
                Objects.requireNonNull(fileHolders.get(id)).attachListeners(fileView, iProcessView);
            } else {
                FileHolder fileHolder = new FileHolder(fDesc, mHandler);
                fileHolder.attachListeners(fileView, iProcessView);
                fileHolders.put(id, fileHolder);
            }
        }
    }

}
