/*
 * Keeps one process-wide registry of chat file downloads keyed by file id, so views can attach to
 * or detach from a running FileDownloadingTask and query its state. Network type and roaming
 * arrive through EventBus and feed canDownload, which decides on automatic download from the
 * file's preview, type and size and from the per-network media preferences. Tasks report back
 * through onFinish, which drops a task once it is IDLE. stopDownloadingIfNeed and removeAllTask
 * stop and drop tasks explicitly.
 */
package com.vc.utils;

import android.content.Context;

import com.vc.data.chat.Files.ChatFileDescription;
import com.vc.data.chat.Files.DownloadTaskListener;
import com.vc.data.chat.Files.FileType;
import com.vc.data.chat.Files.IProcessView;
import com.vc.data.enums.FileTransferState;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.system.EventNetworkState;
import com.vc.interfaces.FinishListener;
import com.vc.model.NetworkStateHandler.AvailableNetworkType;
import com.vc.model.VCEngine;
import com.vc.tasks.FileDownloadingTask;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileDownloader implements FinishListener {
    /**
     * Guards the lazy creation of the singleton in getINSTANCE.
     */
    private static final Object lock = new Object();
    private static FileDownloader INSTANCE = null;
    private final AtomicReference<HashMap<String, FileDownloadingTask>> tasks;
    private boolean isRoaming = false;
    /**
     * Starts as DISABLE, so canDownload refuses everything until a network event arrives.
     */
    private AvailableNetworkType networkType = AvailableNetworkType.DISABLE;

    private FileDownloader() {
        tasks = new AtomicReference<>(new HashMap<String, FileDownloadingTask>());
        // Registering delivers the last posted sticky EventNetworkState at once, so a new instance
        // starts with the current network state.
        EventBus.getDefault().register(this);
    }

    public static FileDownloader getINSTANCE() {
        synchronized (lock) {
            if (INSTANCE == null) {
                INSTANCE = new FileDownloader();
            }
        }
        return INSTANCE;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventNetworkState(EventNetworkState event) {
        networkType = event.NetworkType;
        isRoaming = event.Roaming;
        // This instance keeps its own copy of the values, and removing the sticky event means
        // later subscribers only see newer network states.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onFinish(String FileId, FileTransferState state) {
        // Any other state leaves the task registered, so views can still bind to it and read its
        // state.
        if (state == FileTransferState.IDLE) {
            tasks.get().remove(FileId);
        }
    }

    public void addDownloadTask(ChatFileDescription fileDescription,
                                DownloadTaskListener taskListener,
                                boolean autoDownload) {
        // A repeated request for the same id keeps the existing task and ignores the new listener
        // and autoDownload flag.
        if (!tasks.get().containsKey(fileDescription.id)) {
            tasks.get().put(fileDescription.id, new FileDownloadingTask(fileDescription, taskListener, this, autoDownload));
        }
    }

    public void bindToTask(String fileId, IProcessView processView) {
        FileDownloadingTask task = tasks.get().get(fileId);
        if (task != null) {
            task.setProcessView(processView);
        }
    }

    public void unBindToTask(String fileId) {
        FileDownloadingTask task = tasks.get().get(fileId);
        if (task != null) {
            // Detaches the view without stopping or removing the task.
            task.setProcessView(null);
        }
    }

    public FileTransferState getDownloadingState(String fileId) {
        FileDownloadingTask task = tasks.get().get(fileId);
        // Unknown ids report IDLE, the same state on which onFinish removes a task.
        return task == null ? FileTransferState.IDLE : task.getState();
    }

    public void stopDownloadingIfNeed(String id) {
        FileDownloadingTask task = getTask(id);
        if (task != null) {
            // Uses stopTask(true), unlike removeAllTask's stopTask(false), and drops the entry
            // right after stopping.
            task.stopTask(true);
            tasks.get().remove(id);
        }
    }

    public FileDownloadingTask getTask(String fId) {
        return tasks.get().get(fId);
    }

    public void removeAllTask() {
        for (String fId : tasks.get().keySet()) {
            FileDownloadingTask task = tasks.get().get(fId);
            if (task != null) {
                task.stopTask(false);
            }
        }
        // Entries are cleared only after every task has been stopped, because removing from the
        // map while iterating its key set would break the loop.
        tasks.get().clear();
    }

    public boolean canDownload(ChatFileDescription description, int size) {
        // Files without a full preview, files of type OTHER, and any file while no network is
        // available are never auto-downloaded.
        if (!description.hasFullPreview() || networkType == AvailableNetworkType.DISABLE || description.fType.equals(FileType.Type.OTHER)) {
            return false;
        }
        boolean canDownload;
        boolean wifiType = networkType == AvailableNetworkType.WIFI;
        Context appCtx = VCEngine.appInfo().getAppCtx();
        PreferencesManager prefs = new PreferencesManager(appCtx);

        // The allowed type set is chosen per network: Wi-Fi, or mobile split by roaming.
        Set<String> types = prefs.getDefMediaDownload(wifiType, isRoaming);
        boolean isDownloadEnable;
        if (wifiType) {
            isDownloadEnable = prefs.getMediaDownloadEnableWifi();
        } else if (isRoaming) {
            isDownloadEnable = prefs.getMediaDownloadEnableRoaming();
        } else {
            isDownloadEnable = prefs.getMediaDownloadEnableMobile();
        }
        Set<String> mobileTypes = prefs.getDefMediaDownload(false, false);
        Set<String> wifiTypes = prefs.getDefMediaDownload(true, false);
        // When both the mobile and Wi-Fi type sets are empty, this calls
        // checkFirstMediaDownloadPref and rereads the set for the current network.
        if (mobileTypes.size() == 0 && wifiTypes.size() == 0) {
            prefs.checkFirstMediaDownloadPref();
            types = prefs.getDefMediaDownload(wifiType, isRoaming);
        }

        // 2097152 = 2 × 1024 × 1024 and the comparison is strict, so with the other checks
        // passing, size 2097151 is allowed and 2097152 is refused.
        canDownload = isDownloadEnable && types.contains(description.fType.toString()) && size < 2097152; // 2Mb

        return canDownload;
    }
}
