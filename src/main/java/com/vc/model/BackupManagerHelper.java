package com.vc.model;

import android.app.backup.BackupManager;

/** Tells the system backup that the app's settings changed. */
public class BackupManagerHelper {

    private static final BackupManagerHelper INSTANCE = new BackupManagerHelper();

    public static BackupManagerHelper getInstance() {
        return INSTANCE;
    }

    public void dataChanged() {
        new BackupManager(VCEngine.appInfo().getAppCtx()).dataChanged();
    }
}
