package com.vc.hwlib.audio.ringtone.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choosing a ringtone posts the ringtone settings as a sticky event for whoever plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingtoneStorageTest {

    @Test
    public void stickyEventCarriesTheRingtoneJustChosen() {
        RingtoneStorage.getInstance().setRingtoneType(2);

        assertEquals(2, EventBus.getDefault().getStickyEvent(RingtoneStorage.class).getRingtoneType());
    }
}
