/*
 * Hands out a native handle to one holder at a time. Get waits up to about 100 ms for the lock
 * flag to clear, then sets it and returns the handle, or returns 0 if it is still locked or
 * cleared. Release clears the flag.
 */
package com.vc.jnilib;

import java.util.concurrent.atomic.AtomicBoolean;

public class ObjectLock {
    private long mObject = 0;
    private AtomicBoolean mLocked = new AtomicBoolean(false);

    private ObjectLock(long mObject){
        this.mObject = mObject;
    }

    private void Clear(){
        synchronized (this) {
            Wait();
            mObject = 0;
        }
    }
    private void Wait(){
        //wait 100 ms for unlock
        int i=0;
        while(mLocked.get() && i++<10){
            try{ Thread.sleep(10); }catch(Exception e){}
        }
    }
    public long Get(){
        synchronized (this) {
            Wait();
            if (mLocked.get() || mObject == 0)
                return 0;
            mLocked.set(true);
            return mObject;
        }
    }
    public void Release(){
        mLocked.set(false);
    }
}
