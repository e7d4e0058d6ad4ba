/*
 * Checks ConnectivityServiceDefault against Robolectric's shadow ConnectivityManager in three
 * steps on one service instance: an active network with the internet capability, the same network
 * with no capabilities, and no active network at all.
 */
package ru.elmenia.services.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Requests fail fast when the service reports no usable network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityServiceDefaultTest {

    @Test
    public void networkIsAvailableOnlyWithInternetCapability() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityService service = new ConnectivityServiceDefault(context);

        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        assertTrue(service.isNetworkAvailable());

        // Empty capabilities: a network is still present but lacks NET_CAPABILITY_INTERNET, and
        // that must count as unavailable.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertFalse(service.isNetworkAvailable());

        // Both the default-network flag and the active network info are cleared, so the manager
        // reports no network at all.
        shadowOf(manager).setDefaultNetworkActive(false);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(service.isNetworkAvailable());
    }
}
