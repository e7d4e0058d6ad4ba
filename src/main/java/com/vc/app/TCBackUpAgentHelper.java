/*
 * Backup agent that registers two helpers, one for the SQLite settings database and its -shm and
 * -wal companion files, and one for a shared-preferences file, each under its own key. Backup and
 * restore are delegated to BackupAgentHelper, which routes each entity to the helper registered
 * under its key. Both operations run under one lock so they never overlap in this process. The
 * keys tie stored backup data to helpers, so changing them leaves existing data with no matching
 * helper.
 */
package com.vc.app;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import com.vc.utils.log.AppLogger;

import java.io.IOException;

public class TCBackUpAgentHelper extends BackupAgentHelper {

    private static final String TAG = TCBackUpAgentHelper.class.getSimpleName();

    /**
     * Public key for the preferences helper; it is the key under which preference entities are
     * stored.
     */
    public static final String SETTING_BUCKUP_KEY = "preferences";

    /**
     * Shared-preferences file name, given without the .xml suffix as SharedPreferencesBackupHelper
     * expects.
     */
    private static final String SETTINGS = "com.prilavel.videochat_preferences";

    private static final String SQLITE = "settings.sqlite";

    private static final String SQLITEWAL = "settings.sqlite-wal";

    private static final String SQLITESHM = "settings.sqlite-shm";

    private static final String FILES_BACKUP_KEY = "com.prilavel.videochat";

    @Override
    public void onCreate() {
        AppLogger.d(TAG, "Backup onCreate ");

        // FileBackupHelper resolves these names relative to the app's files directory and backs up
        // all three as one set.
        FileBackupHelper fileHelper = new FileBackupHelper(this, SQLITE, SQLITESHM, SQLITEWAL);
        SharedPreferencesBackupHelper preferencesHelper = new SharedPreferencesBackupHelper(this, SETTINGS);
        addHelper(FILES_BACKUP_KEY, fileHelper);
        addHelper(SETTING_BUCKUP_KEY, preferencesHelper);
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        // Locks on the TAG string shared by onBackup and onRestore, so a backup and a restore
        // cannot interleave.
        synchronized (TAG) {
            AppLogger.d(TAG, "onBackup ");

            // The base class compares oldState with the current files, writes changed entities to
            // data and records newState.
            super.onBackup(oldState, data, newState);
        }
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        synchronized (TAG) {
            AppLogger.d(TAG, "onRestore ");

            // The helpers read the entities themselves, so the stream must be passed on unread
            super.onRestore(data, appVersionCode, newState);
        }
    }
}
