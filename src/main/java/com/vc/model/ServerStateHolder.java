/*
 * Process-wide holder of the server connection state. A lazily created singleton registers itself
 * on the default EventBus to follow VOM state changes. While the VOM state is v_online, a request
 * to store DISCONNECTED stores CONNECTED instead; every other value is stored as given. The state
 * starts as CONNECTING until the first set.
 */
package com.vc.model;

import androidx.annotation.NonNull;

import com.vc.data.enums.ServerState;
import com.vc.events.EventVOMStateChanged;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServerStateHolder {
    private static ServerStateHolder INSTANCE;

    private final AtomicReference<ServerState> mServerState = new AtomicReference<>(ServerState.CONNECTING);
    private VOMState mVOMState = VOMState.offline;

    protected ServerStateHolder() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    protected static ServerStateHolder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServerStateHolder();
        }
        return INSTANCE;
    }

    public void finalize() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventVOMStateChanged(EventVOMStateChanged event) {
        // Only the latest VOM state is kept, and setServerState reads it on each call.
        mVOMState = event.CurrentState;
    }

    protected void setServerState(@NonNull ServerState serverState) {
        if (mVOMState == VOMState.v_online && serverState.equals(ServerState.DISCONNECTED)) {
            mServerState.set(ServerState.CONNECTED);
        } else {
            mServerState.set(serverState);
        }
    }

    protected ServerState getServerState() {
        return mServerState.get();
    }
}
