/*
 * Carries a contact's extended presence: description, call-forwarding settings, conference slots,
 * a presence code, device type, camera kind, away, do-not-disturb and cloud flags, and the last
 * time online. The copy constructor takes every field from another status, or keeps the defaults
 * when given null, and the getters read single fields, some of them as derived checks.
 */
package com.vc.data.contacts;

import java.util.Date;

public class ExtStatus
{
    /**
     * Presence codes: FREE_FOR_CHAT is 1, AWAY is 16 and NOT_AVAILABLE is 17, the AWAY bit plus
     * the FREE_FOR_CHAT bit. MOBILE, WEB_CLIENT, DESKTOP and TERMINAL are plain numbers, not
     * single bits.
     */
    public static final int ONLINE = 0;
    public static final int FREE_FOR_CHAT = 1 << 0;
    public static final int CAMERA_FLAG_PTZ = 1 << 1;
    public static final int MOBILE = 10;
    public static final int WEB_CLIENT = 15;
    public static final int NOT_AVAILABLE = (1 << 4) | FREE_FOR_CHAT;
    public static final int AWAY = 1 << 4;
    public static final int DESKTOP = 20;
    public static final int DND = 1 << 5;
    public static final int TERMINAL = 30;

    private String mDescription = "";
    private String mForwardCallId = "";
    private String mTimeoutCallId = "";
    private String mConfSlots = "";
    private int mExtPresenceStatus = 0;
    private int mDeviceType = 0;
    private int mCamera = 0;
    private int mForwardType = 0;
    private int mForwardTimeout = 0;
    private boolean mAway = false;
    private boolean mDND = false;
    private boolean mInCloud = false;
    private long mLastTimeOnline = 0;

    public ExtStatus()
    {
    }

    public ExtStatus(ExtStatus status)
    {
        if (status != null)
        {
            mDescription = status.mDescription;
            mForwardCallId = status.mForwardCallId;
            mTimeoutCallId = status.mTimeoutCallId;
            mConfSlots = status.mConfSlots;
            mExtPresenceStatus = status.mExtPresenceStatus;
            mDeviceType = status.mDeviceType;
            mCamera = status.mCamera;
            mForwardType = status.mForwardType;
            mForwardTimeout = status.mForwardTimeout;
            mAway = status.mAway;
            mDND = status.mDND;
            mInCloud = status.mInCloud;
            mLastTimeOnline = status.mLastTimeOnline;
        }
    }

    /**
     * Sets all fields at once; SetValues stores each argument as given, with no null checks on the
     * strings.
     */
    private ExtStatus(String description, String forwardCallId, String timeoutCallId, String confSlots, int extPresence,
                      int deviceType, int camera, int forwardType, int forwardTimeout,
                      boolean away, boolean dnd, boolean cloud, long lastTime)
    {
        SetValues(description, forwardCallId, timeoutCallId, confSlots, extPresence, deviceType, camera,
                forwardType, forwardTimeout,
                away, dnd, cloud, lastTime);
    }

    private void SetValues(String description, String forwardCallId, String timeoutCallId, String confSlots, int extPresence,
                           int deviceType, int camera, int forwardType, int forwardTimeout,
                           boolean away, boolean dnd, boolean cloud, long lastTime)
    {
        mDescription = description;
        mForwardCallId = forwardCallId;
        mTimeoutCallId = timeoutCallId;
        mConfSlots = confSlots;
        mExtPresenceStatus = extPresence;
        mDeviceType = deviceType;
        mCamera = camera;
        mForwardType = forwardType;
        mForwardTimeout = forwardTimeout;
        mAway = away;
        mDND = dnd;
        mInCloud = cloud;
        mLastTimeOnline = lastTime;
    }

    /**
     * Date reads the value as milliseconds since the epoch, so the default 0 gives the epoch
     * itself.
     */
    public Date GetDateLastTimeOnline()
    {
        return new Date(mLastTimeOnline);
    }

    public int GetCamera()
    {
        return mCamera;
    }

    public String GetConfSlots()
    {
        return mConfSlots;
    }

    public String GetDescription()
    {
        return mDescription;
    }

    public int GetDeviceType()
    {
        return mDeviceType;
    }

    public int GetExtPresenceStatus()
    {
        return mExtPresenceStatus;
    }

    public String GetForwardCallId()
    {
        return mForwardCallId;
    }

    public int GetForwardTimeout()
    {
        return mForwardTimeout;
    }

    public int GetForwardType()
    {
        return mForwardType;
    }

    public long GetLastTimeOnline()
    {
        return mLastTimeOnline;
    }

    public String GetTimeoutCallId()
    {
        return mTimeoutCallId;
    }

    /**
     * Any positive camera value counts as a camera; only exactly 2, the value of CAMERA_FLAG_PTZ,
     * counts as a PTZ camera.
     */
    public boolean HasCamera()
    {
        return mCamera > 0;
    }

    public boolean HasPTZCamera()
    {
        return mCamera == 2;
    }

    public boolean IsAway()
    {
        return mAway;
    }

    public boolean IsDND()
    {
        return mDND;
    }

    /**
     * Exact compares, not bit tests: a code of 17 makes IsNotAvailable true and IsFreeForChat
     * false, while a code of 1 gives the reverse.
     */
    public boolean IsFreeForChat()
    {
        return mExtPresenceStatus == FREE_FOR_CHAT;
    }

    public boolean IsInCloud()
    {
        return mInCloud;
    }

    public boolean IsNotAvailable()
    {
        return mExtPresenceStatus == NOT_AVAILABLE;
    }
}
