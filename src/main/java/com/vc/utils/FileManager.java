/*
 * Keeps chat attachments and temporary copies in the app's external files directories, and copies
 * chosen files into shared media collections. A lazily created singleton tells the native
 * file-transfer layer on construction to download into the chat directory, so lookups by chat item
 * id and by generated local name both resolve inside that folder. Deletions and the periodic
 * cleanup are queued on one single-thread scheduled executor, so they run one after another off
 * the caller's thread, while lookups and copies run on the caller's thread. Upload methods copy a
 * file from a FileProvider uri to a target uri from MediaContentObserver and report the outcome on
 * the EventBus.
 */
package com.vc.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.vc.data.chat.Files.ChatFileDescription;
import com.vc.data.chat.Files.FileStateListener;
import com.vc.data.chat.Files.FileType;
import com.vc.data.chat.Files.LocalFileWrapper;
import com.vc.data.chat.Files.LocalRequestFile;
import com.vc.data.chat.Files.MediaContentObserver;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventMediaUploadFinished;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.jnilib.FileTransferJni;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatTypes;
import com.vc.model.VCEngine;
import com.vc.utils.convertvalues.DateTimeHelper;
import com.vc.utils.log.AppLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;

/**
 * Manage app external directory. Keep downloaded files
 */
public class FileManager {

    private static final String TAG = "FileManager";

    /**
     * Subfolder names passed to getExternalFilesDir, so chat files and temp copies live in
     * separate folders and temp cleanup works on its own folder.
     */
    private static final String CHAT_DIR = "/chats";
    private static final String TEMP_DIR = "/temp";

    /**
     * Authority handed to FileProvider.getUriForFile in openForView and uploadMediaFile; it has to
     * match the app's registered provider, or getUriForFile throws.
     */
    static final String FILE_PROVIDER_AUTHORITIES = "com.prilavel.videochat.fileprovider";

    public static final String PREVIEW = "_preview_";

    /**
     * Single instance, created under lock in getINSTANCE.
     */
    private static FileManager INSTANCE;
    private final static Object lock = new Object();

    /**
     * One background thread for deletions and old-file cleanup; tasks queued here run in
     * submission order.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives the requested file, or null when it does not exist, together with the preview flag
     * the request was made with.
     */
    public interface GetFileCallBack{
        void onComplete(File file, boolean preview);
    }

    /**
     * Resolves a chat file description to a local file and prefers the full file over its preview.
     * The original name is tried first, then the preview name. If neither exists, the wrapper is
     * passed back with no file set. The callback runs before this method returns.
     */
    public void getFile(ChatFileDescription cfd, LocalRequestFile result){
        LocalFileWrapper localFile = new LocalFileWrapper();
        File chatDir = getChatDir();

        File origFile = new File(chatDir, cfd.genLocalName(false));

        if(origFile.exists()){
            localFile.setFile(origFile);
            localFile.setFileState(FileStateListener.State.Origin);
        }
        else {
            File preview = new File(chatDir,cfd.genLocalName(true));
            if(preview.exists()){
                localFile.setFile(preview);
                localFile.setFileState(FileStateListener.State.Preview);
            }
            else{
               cfd.genLocalName(false);
            }
        }

        result.onRequestCompleted(localFile);
    }

    /**
     * Asks the native file-transfer layer for the path it keeps for this item id. The wrapper gets
     * the file and the Origin state only when that path is non-empty and the file exists;
     * otherwise it is passed back empty. The callback runs before this method returns.
     */
    public void getFile(JniChatItem jniChatItem, LocalRequestFile result) {
        LocalFileWrapper localFileWrapper = new LocalFileWrapper();

        String filePath = FileTransferJni.GetFilePath(jniChatItem.id);
        File existingFile = null;

        AppLogger.i(TAG, "get file path by item id - " + jniChatItem.id + ", path - " + filePath);

        // An empty path means the native layer knows no local copy, so no File is built for it.
        if (!filePath.isEmpty()) {
            File file = new File(filePath);
            if (file.exists()) {
                existingFile = file;
            }
        }

        if (existingFile != null) {
            localFileWrapper.setFile(existingFile);
            localFileWrapper.setFileState(FileStateListener.State.Origin);
        }

        result.onRequestCompleted(localFileWrapper);
    }

    /**
     * Looks up a name in the chat directory and passes the file to the callback, or null when it
     * is absent, along with the preview flag.
     */
    private class GetFileRunnable implements Runnable{
        final String chatId;
        String fileName;
        final GetFileCallBack callback;
        final boolean preview;

        public GetFileRunnable(String chatId, String fileName, boolean preview, GetFileCallBack cb){
            this.chatId = chatId;
            this.fileName = fileName;
            this.preview = preview;
            this.callback = cb;
        }

        @Override
        public void run() {
            File chatDir = getChatDir();
            File requested = new File(chatDir,fileName);

            callback.onComplete(requested.exists()?requested:null, preview);

        }
    }

    /**
     * Deletes the file at the stored path if it exists. It runs on the executor through
     * deleteFile, so the caller does not wait and a failed delete goes unreported.
     */
    private class DeleteFileRunnable implements Runnable{
        String filePath;

        public DeleteFileRunnable(String path){
            filePath = path;
        }

        @Override
        public void run() {
            File file = new File(filePath);
            if(file.exists())
                file.delete();
        }
    }

    /**
     * Lazily creates the single instance. The lock ensures concurrent first calls build only one
     * FileManager, which matters because construction also changes the native download path.
     */
    public static FileManager getINSTANCE() {
        synchronized (lock){
            if(INSTANCE == null)
                INSTANCE = new FileManager();
        }
        return INSTANCE;
    }

    /**
     * Aligns the native download path with the chat directory, so native downloads land where the
     * getFile lookups search.
     */
    private FileManager(){
        checkChatDirectory();
    }

    /**
     * Compares the native layer's current download path with the chat directory's absolute path
     * and sets it only when they differ.
     */
    private void checkChatDirectory(){
        String chatDir = getChatDir().getAbsolutePath();
        String curPath = FileTransferJni.GetDownloadPath();

        if(!curPath.equals(chatDir)){
            FileTransferJni.SetDownloadPath(chatDir);
        }
    }

    /**
     * Get external chat directory & if didn't exist - create it.
     */
    public File getChatDir(){
        // The exists check recreates the folder if it was removed, for example by deleteChatDir;
        // the result of mkdirs is not checked here.
        File chatFile = VCEngine.appInfo().getAppCtx().getExternalFilesDir(CHAT_DIR);

        if(!chatFile.exists())
            chatFile.mkdirs();

        return chatFile;
    }

    @Nullable
    public File getTempDir(){
        File tempDir = VCEngine.appInfo().getAppCtx().getExternalFilesDir(TEMP_DIR);

        // Returns null when the folder is missing and cannot be created, so callers must handle
        // null; createTempFile turns that into an IOException.
        if(!tempDir.exists() && !tempDir.mkdirs())
            tempDir = null;

        return tempDir;
    }

    /**
     * Queued on the background executor; returns at once and reports no result.
     */
    public void deleteFile(String filePath){
        executor.execute(new DeleteFileRunnable(filePath));
    }

    /**
     * Empties the chat directory one entry at a time, then removes the folder itself, because a
     * directory can only be deleted once it is empty. The next getChatDir call recreates the
     * folder.
     */
    public void deleteChatDir(String inviteID){
        File file = getChatDir();
        if(file.exists() && file.isDirectory()){
            File[] chatFiles = file.listFiles();

            // Remove first files in folder
            for (File chatFile : chatFiles) {
                chatFile.delete();
            }

            // Remove folder
            file.delete();
        }
    }

    /**
     * Starts the age-based cleanup when no check was ever recorded (a stored time of 0) or when
     * DateTimeHelper reports the last check and now on different days. The cutoff is the time N
     * days ago, where N is the configured storage day count.
     */
    public void deleteOldFilesIfNeed() {
        PreferencesManager vcSharedPref = new PreferencesManager(VCEngine.appInfo().getAppCtx());
        long lastUpdateFilesTime = vcSharedPref.getTimeLastCheckOldFiles();

        if (lastUpdateFilesTime == 0
                || DateTimeHelper.itDifferentDays(lastUpdateFilesTime, System.currentTimeMillis())) {
            deleteOldChatFiles(DateTimeHelper.getNDaysAgoTime(vcSharedPref.getFileStorageDaysCount()));
        }
    }

    private void deleteTempFiles() {
        File tempDir = getTempDir();
        if (tempDir != null) {
            tempDir.delete();
        }
    }

    /**
     * Runs on the executor and tries to delete each top-level entry in the chat directory last
     * modified before storageTime. For example, with a cutoff seven days back, a file modified
     * eight days ago is removed and one modified yesterday stays. Afterwards it clears the temp
     * folder and stores the current time, which deleteOldFilesIfNeed compares on its next call.
     */
    private void deleteOldChatFiles(final long storageTime) {
        executor.execute(() -> {
            AppLogger.i(TAG, "deleteOldFiles start");
            File file = VCEngine.appInfo().getAppCtx().getExternalFilesDir(CHAT_DIR);
            File[] chatFiles = file.listFiles();

            // listFiles returns null when the directory cannot be listed. The age pass is then
            // skipped, but the temp cleanup and timestamp update still run.
            if (chatFiles != null) {
                for (File chatFile : chatFiles) {
                    if (chatFile.lastModified() < storageTime) {
                        AppLogger.i(TAG, "file " + chatFile.getName() + "was delete");
                        chatFile.delete();
                    }
                }
            }

            deleteTempFiles();
            new PreferencesManager(VCEngine.appInfo().getAppCtx()).setTimeLastCheckOldFiles(System.currentTimeMillis());
        });
    }

    /**
     * Copies inFile into a new file of the given name in the temp folder and returns it. It
     * returns null on any IOException, which also covers a name that already exists, because
     * createTempFile will not reuse a file. Both streams are closed in finally in every case.
     */
    public File getTempFile(File inFile, String destFileName){
        File result = null;
        FileInputStream is = null;
        FileOutputStream os = null;

        try{
            File outFile = createTempFile(destFileName);
            is = new FileInputStream(inFile);
            os = new FileOutputStream(outFile);
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[8192];
            int len;

            while((len = is.read(buf)) != -1){
                os.write(buf,0,len);
            }
            result = outFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            closeStream(is);
            closeStream(os);
        }

        return result;
    }

    /**
     * Accepts null, so callers can pass streams that were never opened; close failures are logged,
     * not rethrown.
     */
    public static void closeStream(Closeable stream){
        if(stream != null)
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * Creates an image file in the chat directory
     * @return File on success or null on failure
     */
    @Nullable
    public static File createImageFile() {
        String imgType = "image/webp";
        // The extension is looked up from the WebP MIME type through MimeTypeMap, so the name ends
        // in whatever extension the platform maps to that type.
        String imgExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(imgType);
        String imageFileName = genImageFileName(imgExt);
        File storageDir = getINSTANCE().getChatDir();
        File imageFile = new File(storageDir.getAbsolutePath(), imageFileName);
        try {
            // createNewFile returns false when the name is already taken; that is turned into an
            // IOException, so both failure paths log and return null.
            if (imageFile.createNewFile())
                return imageFile;
            else
                throw new IOException();
        } catch (IOException e) {
            AppLogger.w(TAG, "Can't create file " + imageFileName + ". " + e.getMessage());
            return null;
        }
    }

    /**
     * Generates name for an image file: "image_" + current date + "." + lower-cased extension
     * @return generated name
     */
    public static String genImageFileName(String ext) {
        return "image_".concat(DateTimeHelper.getCurrentFileFormatDate()).concat(".").concat(ext.toLowerCase());
    }

    @Nullable
    public File copyTcEntryToChatDir(TCFileEntry file, @NonNull String destFileName) {
        FileOutputStream os = null;
        InputStream is = null;
        File outFile = null;
        File storageDir = getINSTANCE().getChatDir();

        try {
            outFile = new File(storageDir.getAbsolutePath(), destFileName.isEmpty() ? file.name : destFileName);
            AppLogger.i(TAG, "Copy file " + outFile.getName());
            if (outFile.exists())
                if (!outFile.delete()) {
                    AppLogger.w(TAG, "Error deleting a existing file " + outFile.getName());
                    return outFile;
                }
            // After the delete the name should be free, so false here is reported as an
            // IOException carrying the requested name.
            if (!outFile.createNewFile()) throw new IOException(destFileName);
            if (file.uri != null) {
                is = VCEngine.appInfo().getAppCtx().getContentResolver().openInputStream(file.uri);
            } else {
                is = new FileInputStream(file.path);
            }
            os = new FileOutputStream(outFile);
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            AppLogger.w(TAG, "Can't create file " + e.getMessage());
            outFile = null;
        } finally {
            closeStream(os);
            closeStream(is);
        }
        return outFile;
    }

    @Nullable
    public File copyToTempDir(Uri sourceUri, @NonNull String destFileName) {
        FileOutputStream os = null;
        InputStream is = null;
        File tempDir = getINSTANCE().getTempDir();
        File outFile = null;

        if (tempDir != null) {
            try {
                outFile = new File(tempDir.getAbsolutePath(), destFileName);
                // Removes an earlier file of this name, so createNewFile below succeeds when the
                // same name is copied again.
                if (tempDir.exists()) {
                    outFile.delete();
                }
                if (!outFile.createNewFile()) {
                    throw new IOException(destFileName);
                }
                is = VCEngine.appInfo().getAppCtx().getContentResolver().openInputStream(sourceUri);
                os = new FileOutputStream(outFile);
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
            } catch (SecurityException e) {
                AppLogger.w(TAG, "SecurityException " + e.getMessage());
                if (outFile != null && outFile.exists()) {
                    outFile.delete();
                }
                outFile = null;
            } catch (IOException e) {
                AppLogger.w(TAG, "Can't create file " + e.getMessage());
                outFile = null;
            } finally {
                closeStream(os);
                closeStream(is);
            }
        }

        return outFile;
    }

    @NonNull
    public File createTempFile(@NonNull String destFileName) throws IOException{

        File storageDir = getTempDir();

        if(storageDir == null)
            throw new IOException("Can't get temp dir");
        File outFile = new File(storageDir.getAbsolutePath(), destFileName);
        if (!outFile.createNewFile()) {
            throw new IOException("Can't create temp file");
        }
        return outFile;
    }

    /**
     * Does nothing for null or missing files. The MIME type comes from the file name's extension.
     * The file is shared as a FileProvider content uri with read permission granted, so another
     * app can open it. NEW_TASK is set because the activity is started from the application
     * context. If no app handles the type, a toast is shown instead.
     */
    public static void openForView(File file) {
        if (file != null && file.exists()) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileType.getExtension(file.getName()));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri mediaUri = FileProvider.getUriForFile(VCEngine.appInfo().getAppCtx(),
                    FILE_PROVIDER_AUTHORITIES,
                    file);
            intent.setDataAndType(mediaUri, mime);
            try {
                VCEngine.appInfo().getAppCtx().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AlertGenerator.showToast("Activity Not Found");
                e.printStackTrace();
            }
        }
    }

    /**
     * Publishes the file to PICTURES, always treating it as an image, and posts
     * EventMediaUploadFinished with the result; any exception posts the no-argument event instead.
     */
    public static void uploadMedia(File file) {
        try {
            Directory direct = getDirectoryByItemType(JniChatTypes.ItemType.ITImage);
            boolean result = uploadMediaFile(file, direct);
            EventBus.getDefault().post(new EventMediaUploadFinished(file.getName(), result, direct));
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new EventMediaUploadFinished());
        }
    }

    /**
     * Finds the item's local file through getFile, picks the collection from the item's considered
     * type and uploads it. The callback runs inside getFile, so the catch also covers exceptions
     * thrown during upload. No event is posted when the item has no local file.
     */
    public static void uploadMedia(JniChatItem jniChatItem) {
        try {
            FileManager.getINSTANCE().getFile(jniChatItem, file -> {
                if (file != null && file.getFile() != null) {
                    File mediaFile = file.getFile();
                    Directory direct = getDirectoryByItemType(ChatManagerHelper.considerAsType(jniChatItem));
                    boolean result = uploadMediaFile(mediaFile, direct);
                    EventBus.getDefault().post(new EventMediaUploadFinished(mediaFile.getName(), result, direct));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new EventMediaUploadFinished());
        }
    }

    /**
     * The copy runs only when both the FileProvider source uri and the collection target uri are
     * non-null; its success becomes the result.
     */
    public static boolean uploadMediaFile(File file, Directory direct) {
        Uri fileUri = FileProvider.getUriForFile(VCEngine.appInfo().getAppCtx(), FILE_PROVIDER_AUTHORITIES, file);
        Uri mediaUri = MediaContentObserver.createTargetUri(file, direct);
        boolean result = fileUri != null && mediaUri != null && moveMedia(fileUri, mediaUri);

        return result;
    }

    /**
     * Images go to PICTURES, videos to MOVIES, and every other item type to DOWNLOADS.
     */
    private static Directory getDirectoryByItemType(JniChatTypes.ItemType itemType) {
        switch (itemType) {
            case ITImage:
                return Directory.PICTURES;
            case ITVideo:
                return Directory.MOVIES;
            default:
                return Directory.DOWNLOADS;
        }
    }

    /**
     * Streams bytes from one content uri to another in 1 KB chunks, with try-with-resources
     * closing both streams. Returns true only after the whole copy finishes; an IOException is
     * logged and gives false. The source is left in place.
     */
    private static boolean moveMedia(Uri from, Uri to) {
        try (InputStream source = VCEngine.appInfo().getAppCtx().getContentResolver()
                .openInputStream(from)) {
            try (OutputStream target = VCEngine.appInfo().getAppCtx().getContentResolver()
                    .openOutputStream(to)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = source.read(buffer)) != -1) {
                    target.write(buffer, 0, len);
                }
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Target shared collection for uploaded media, chosen by getDirectoryByItemType.
     */
    public enum Directory {
        PICTURES, MOVIES, DOWNLOADS
    }
}
