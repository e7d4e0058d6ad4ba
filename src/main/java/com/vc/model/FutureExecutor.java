package com.vc.model;

import com.vc.events.EventFSMStateChanged;
import com.vc.jnilib.FSM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds work that needs the engine (lifecycle hooks of screens created before the JNI manager
 * runs) and runs it on the main thread, in order, once the engine's state machine has started.
 */
public class FutureExecutor {

    /** A piece of deferred work and the object it belongs to. */
    public static class RunnableHolder {
        private final Runnable mRunnable;
        private final Object mOwner;

        public RunnableHolder(Runnable runnable) {
            this(runnable, null);
        }

        public RunnableHolder(Runnable runnable, Object owner) {
            mRunnable = runnable;
            mOwner = owner;
        }

        public Object getOwner() {
            return mOwner;
        }

        void run() {
            mRunnable.run();
        }
    }

    private final List<RunnableHolder> mHolders = new ArrayList<>();

    public FutureExecutor() {
        EventBus.getDefault().register(this);
    }

    public void addRunnableHolder(RunnableHolder holder) {
        synchronized (mHolders) {
            mHolders.add(holder);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFSMStateChanged event) {
        if (event.getNewState() == FSM.State.none) {
            return;
        }
        final List<RunnableHolder> ready;
        synchronized (mHolders) {
            ready = new ArrayList<>(mHolders);
            mHolders.clear();
        }
        for (RunnableHolder holder : ready) {
            holder.run();
        }
    }
}
