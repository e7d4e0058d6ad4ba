package ru.elmenia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.elmenia.medcabinet.R;

/** The client secret that every OAuth request of the app signs itself with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HashUtilsTest {

    @Test
    public void clientSecretSignsTimestampAndClientId() throws Exception {
        String secret = HashUtils.clientSecret("app", "key", "");
        String[] parts = secret.split("-");
        assertEquals("0", parts[0]);
        assertEquals(14, parts[1].length());
        assertEquals(HashUtils.sha1((parts[1] + "|app|key").getBytes("UTF-8")), parts[2]);
        assertTrue(HashUtils.clientSecret("app", "key", "dev").startsWith("1-"));
        // the aapt-built resources are the ones the app reads
        assertEquals("Медкабинет", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
