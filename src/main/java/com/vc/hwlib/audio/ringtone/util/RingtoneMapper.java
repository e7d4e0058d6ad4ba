package com.vc.hwlib.audio.ringtone.util;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.vc.model.VCEngine;

/** Turns a ringtone's URI (as AppRingtoneProvider lists it) into a playable Ringtone. */
public final class RingtoneMapper {

    private RingtoneMapper() {
    }

    public static Ringtone map(String ringtoneUri) {
        return RingtoneManager.getRingtone(VCEngine.appInfo().getAppCtx(), Uri.parse(ringtoneUri));
    }
}
