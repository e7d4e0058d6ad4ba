/*
 * Loads the device's ringtone and notification sound lists on a background executor and publishes
 * each as LiveData mapping title to URI. The first provide call for a list creates its LiveData
 * and starts the query; later calls return the same object, which holds no value until the posted
 * map arrives. One shared instance comes from the holder class.
 */
package com.vc.hwlib.audio.ringtone.impl;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Environment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vc.hwlib.audio.ringtone.interfaces.IRingtoneProvider;
import com.vc.model.VCEngine;
import com.vc.utils.ConcurrencyUtils;

import java.util.Map;
import java.util.TreeMap;

public class AppRingtoneProvider implements IRingtoneProvider {

    private MutableLiveData<Map<String, String>> defaultMelodies;
    private MutableLiveData<Map<String, String>> defaultNotificationSounds;

    private AppRingtoneProvider() {
    }

    static class Holder {
        static final AppRingtoneProvider INSTANCE = new AppRingtoneProvider();
    }

    public static AppRingtoneProvider getInstance() {
        return AppRingtoneProvider.Holder.INSTANCE;
    }

    @Override
    public LiveData<Map<String, String>> provideDefaultMelodies() {
        if (defaultMelodies == null) {
            defaultMelodies = new MutableLiveData<>();
            // The query runs on the executor; postValue hands the map to observers on the main
            // thread.
            ConcurrencyUtils.provideExecutor().execute(() -> obtainDefaultMelodies(new RingtoneManager(VCEngine.appInfo().getAppCtx())));
        }
        return defaultMelodies;
    }

    @Override
    public LiveData<Map<String, String>> provideDefaultNotificationSounds() {
        if (defaultNotificationSounds == null) {
            defaultNotificationSounds = new MutableLiveData<>();
            ConcurrencyUtils.provideExecutor().execute(() -> obtainDefaultNotificationSounds(new RingtoneManager(VCEngine.appInfo().getAppCtx())));
        }
        return defaultNotificationSounds;
    }

    private void obtainDefaultMelodies(RingtoneManager manager) {
        Map<String, String> ringtones = obtain(manager, RingtoneManager.TYPE_RINGTONE);
        defaultMelodies.postValue(ringtones);
    }

    private void obtainDefaultNotificationSounds(RingtoneManager manager) {
        Map<String, String> ringtones = obtain(manager, RingtoneManager.TYPE_NOTIFICATION);
        defaultNotificationSounds.postValue(ringtones);
    }

    private Map<String, String> obtain(RingtoneManager manager, int type) {
        manager.setType(type);
        // With external storage not mounted an empty map is still posted, so observers get a
        // value.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return new TreeMap<>();
        Cursor c = manager.getCursor();
        // TreeMap keeps titles sorted; two ringtones with the same title leave only the last URI.
        Map<String, String> ringtones = new TreeMap<>();
        while (c.moveToNext()) {
            String name = c.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            // Each URI is the cursor's collection URI followed by "/" and the row id.
            String uri = c.getString(RingtoneManager.URI_COLUMN_INDEX) + "/"
                    + c.getString(RingtoneManager.ID_COLUMN_INDEX);
            ringtones.put(name, uri);
        }
        c.close();
        return ringtones;
    }
}
