/*
 * Engine stand-in (see engine.c): device managers.
 *
 * The Java audio/video/network managers call native QueueX(...) and expect the engine to call
 * their private XPrivate(...) back on its own worker thread. Here every QueueX becomes exactly
 * that call, in order, on the one worker thread. Queue calls with no Java counterpart (and the
 * sound / media entry points) do nothing: no media is captured or played.
 *
 * The audio device list the engine owns is kept as a java.util.ArrayList of
 * AudioDeviceDescriptor objects.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#include "engine.h"

#define AUDIO_CLS "com/vc/hwlib/audio/PrilavelAudioManager"
#define VIDEO_CLS "com/vc/hwlib/video/VideoDeviceManager"
#define PAIR "Lcom/vc/hwlib/audio/AudioDevicePair;"

/* queue name(sig) on the singleton cls.Instance(); args: jvalue list; objmask: which are objects */
#define TRAMP(cls, name, sig, n, mask, ...) do { \
        jvalue a_[(n) > 0 ? (n) : 1] = { __VA_ARGS__ }; \
        eng_trampoline(env, NULL, cls, name, sig, n, a_, mask); \
    } while (0)
#define AUDIO(name, sig, n, mask, ...) TRAMP(AUDIO_CLS, name, sig, n, mask, __VA_ARGS__)
#define VIDEO(name, sig, n, mask, ...) TRAMP(VIDEO_CLS, name, sig, n, mask, __VA_ARGS__)
#define Z(v) { .z = (v) }
#define I(v) { .i = (v) }
#define L(v) { .l = (v) }

#define AUDIO_FN(name, ...) JNIEXPORT void JNICALL Java_com_vc_hwlib_audio_PrilavelAudioManager_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)
#define VIDEO_FN(name, ...) JNIEXPORT void JNICALL Java_com_vc_hwlib_video_VideoDeviceManager_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)

/* ======================================================================= */
/* PrilavelAudioManager: Queue* -> *Private                                */
/* ======================================================================= */
AUDIO_FN(QueueRefreshAudioDevices)                  { AUDIO("RefreshAudioDevicesPrivate", "()V", 0, 0, I(0)); }
AUDIO_FN(QueuePermissionGranted, jboolean g)        { AUDIO("RecordPermissionGrantedPrivate", "(Z)V", 1, 0, Z(g)); }
AUDIO_FN(QueueSelectAudioPair, jobject p, jint w)   { AUDIO("SelectAudioPairPrivate", "(" PAIR "I)V", 2, 1, L(p), I(w)); }
AUDIO_FN(QueueApplyAudioPair, jobject p, jint w)    { AUDIO("ApplyAudioPairPrivate", "(" PAIR "I)V", 2, 1, L(p), I(w)); }
AUDIO_FN(QueueAudioPairSelected, jobject p, jint w) { AUDIO("AudioPairSelectedPrivate", "(" PAIR "I)V", 2, 1, L(p), I(w)); }
AUDIO_FN(QueueDevicePairChanged, jobject a, jobject b, jint w)
                                                    { AUDIO("DevicePairChangedPrivate", "(" PAIR PAIR "I)V", 3, 3, L(a), L(b), I(w)); }
AUDIO_FN(QueueMuteAudio, jboolean pl, jboolean m, jint w)
                                                    { AUDIO("MuteAudioPrivate", "(ZZI)V", 3, 0, Z(pl), Z(m), I(w)); }
AUDIO_FN(QueueMuteAudioSwitch, jboolean pl, jint w) { AUDIO("MuteSwitchPrivate", "(Z)V", 1, 0, Z(pl)); }
AUDIO_FN(QueueBroadcastMuteState)                   { AUDIO("BroadcastMuteStatePrivate", "()V", 0, 0, I(0)); }
AUDIO_FN(QueueEchoTest, jobject p)                  { AUDIO("RunEchoTestPrivate", "(" PAIR ")V", 1, 1, L(p)); }
AUDIO_FN(FakeEchoTestResult, jint r, jint off)      { AUDIO("FinishEchoTest", "(II)V", 2, 0, I(r), I(off)); }
AUDIO_FN(QueuePhoneStateChanged, jboolean in)       { AUDIO("PhoneStateChangedPrivate", "(Z)V", 1, 0, Z(in)); }
AUDIO_FN(QueueFocusChanged, jint f)                 { AUDIO("FocusChangedPrivate", "(I)V", 1, 0, I(f)); }
AUDIO_FN(QueueStartStopSession, jboolean start)
{
    if (start) AUDIO("StartSessionPrivate", "()V", 0, 0, I(0));
    else AUDIO("StopSessionPrivate", "()V", 0, 0, I(0));
}
AUDIO_FN(QueueRestartAudioSession)                  { AUDIO("RestartAudioSessionPrivate", "()V", 0, 0, I(0)); }
AUDIO_FN(QueueSetEchoCancellerMode, jint v)         { AUDIO("SetEchoCancellerModePrivate", "(I)V", 1, 0, I(v)); }
AUDIO_FN(QueueRequestAudioState)                    { AUDIO("RequestAudioStatePrivate", "()V", 0, 0, I(0)); }
AUDIO_FN(QueueCheckVideoState, jboolean e)          { AUDIO("CheckVideoStatePrivate", "(Z)V", 1, 0, Z(e)); }
AUDIO_FN(QueueStartRinging, jboolean in, jboolean audio)
                                                    { AUDIO("StartRingingPrivate", "(ZZ)V", 2, 0, Z(in), Z(audio)); }
AUDIO_FN(QueueSetAudioCall, jboolean st, jboolean ui, jint c)
                                                    { AUDIO("SetAudioCallPrivate", "(ZZI)V", 3, 0, Z(st), Z(ui), I(c)); }
AUDIO_FN(QueueScoStateChanged, jint s)              { AUDIO("ScoStateChangedPrivate", "(I)V", 1, 0, I(s)); }
AUDIO_FN(QueueSetFaceProximity, jboolean c)         { AUDIO("SetFaceProximityPrivate", "(Z)V", 1, 0, Z(c)); }
/* no Java counterpart: nothing to forward */
AUDIO_FN(QueueResetRendererDevice, jboolean pause)  { }
AUDIO_FN(QueueAudioCallChanged, jboolean calling)   { }

/* ======================================================================= */
/* VideoDeviceManager: Queue* -> *Private                                  */
/* ======================================================================= */
#define EV(n) "Lcom/vc/events/" n ";"

VIDEO_FN(QueueStartStopSession, jboolean start, jboolean audioOnly)
{
    if (start) VIDEO("StartSessionPrivate", "(Z)V", 1, 0, Z(audioOnly));
    else VIDEO("StopSessionPrivate", "()V", 0, 0, I(0));
}
VIDEO_FN(QueueStartStopCapture, jboolean start, jobject source)
{
    if (start) VIDEO("StartCapturePrivate", "()V", 0, 0, I(0));
    else VIDEO("StopCapturePrivate", "()V", 0, 0, I(0));
}
VIDEO_FN(QueueStartCamera, jint index, jint cause)
{
    if (index < 0) VIDEO("StartCurrentDevicePrivate", "(I)V", 1, 0, I(cause));
    else VIDEO("SwitchToCameraPrivate", "(II)V", 2, 0, I(index), I(cause));
}
VIDEO_FN(QueueFlash, jboolean isSwitch, jboolean on)
{
    if (isSwitch) VIDEO("SwitchFlashPrivate", "()V", 0, 0, I(0));
    else VIDEO("SetFlashPrivate", "(Z)V", 1, 0, Z(on));
}
VIDEO_FN(QueueUSBEvent, jboolean attached, jobject dev)
{
    if (attached) VIDEO("USBAttachedPrivate", "(Landroid/hardware/usb/UsbDevice;)V", 1, 1, L(dev));
    else VIDEO("USBDetachedPrivate", "(Landroid/hardware/usb/UsbDevice;)V", 1, 1, L(dev));
}
VIDEO_FN(QueueVideoEnable, jboolean on, jint cause)     { VIDEO("SetVideoEnabledPrivate", "(ZI)V", 2, 0, Z(on), I(cause)); }
VIDEO_FN(QueueSwitchVideoEnabled, jint cause)           { VIDEO("SwitchVideoEnabledPrivate", "(I)V", 1, 0, I(cause)); }
VIDEO_FN(QueueSwitchCamera)                             { VIDEO("SwitchCameraPrivate", "()V", 0, 0, I(0)); }
VIDEO_FN(QueueSetCurrentCamera, jint type)              { VIDEO("SetCurrentCameraPrivate", "(I)V", 1, 0, I(type)); }
VIDEO_FN(QueueSetCurrentCaptureMode, jint mode)         { VIDEO("SetCurrentCaptureModePrivate", "(I)V", 1, 0, I(mode)); }
VIDEO_FN(QueueSetScreenOrientation, jint angle)         { VIDEO("SetScreenOrientationPrivate", "(I)V", 1, 0, I(angle)); }
VIDEO_FN(QueueSetExternalCameraAngle, jint angle)       { VIDEO("SetExternalCameraAnglePrivate", "(I)V", 1, 0, I(angle)); }
VIDEO_FN(QueueSetScreenSharingMode, jboolean on)        { VIDEO("SetScreenSharingModePrivate", "(Z)V", 1, 0, Z(on)); }
VIDEO_FN(QueueRequestVideoState)                        { VIDEO("RequestVideoStatePrivate", "()V", 0, 0, I(0)); }
VIDEO_FN(QueueRequestVideoDeviceList)                   { VIDEO("RequestVideoDeviceListPrivate", "()V", 0, 0, I(0)); }
VIDEO_FN(QueueCheckUSBDevicesAccess)                    { VIDEO("CheckUSBDevicesAccessPrivate", "()V", 0, 0, I(0)); }
VIDEO_FN(QueuePhoneStateChanged, jboolean in)           { VIDEO("PhoneStateChangedPrivate", "(Z)V", 1, 0, Z(in)); }
VIDEO_FN(QueueSetCameraPermission, jboolean g)          { VIDEO("SetCameraPermissionPrivate", "(Z)V", 1, 0, Z(g)); }
VIDEO_FN(QueueSetFaceProximity, jboolean v)             { VIDEO("SetFaceProximityPrivate", "(Z)V", 1, 0, Z(v)); }
VIDEO_FN(QueueSetAudioCallState, jboolean v)            { VIDEO("SetAudioCallStatePrivate", "(Z)V", 1, 0, Z(v)); }
VIDEO_FN(QueueControlCommand, jint action)              { VIDEO("ControlCommandPrivate", "(ILjava/lang/String;)V", 2, 2, I(action), L(NULL)); }
VIDEO_FN(QueuePostUpdateDeviceList, jboolean check)     { VIDEO("PostUpdateDeviceListPrivate", "(Z)V", 1, 0, Z(check)); }
VIDEO_FN(QueuePostUpdateDeviceListRunHDMI)              { VIDEO("PostUpdateDeviceListRunHDMIPrivate", "()V", 0, 0, I(0)); }
VIDEO_FN(QueueExternalPostUpdateDeviceList)             { VIDEO("ExternalPostUpdateDeviceListPrivate", "()V", 0, 0, I(0)); }
VIDEO_FN(QueueRemoveHDMIDevice)                         { VIDEO("RemoveHDMIDevicePrivate", "()V", 0, 0, I(0)); }
VIDEO_FN(QueueUsbAccessGranted, jstring id)             { VIDEO("UsbAccessGrantedPrivate", "(Ljava/lang/String;)V", 1, 1, L(id)); }
VIDEO_FN(QueueVideoDeviceConnect, jobject ev)           { VIDEO("VideoDeviceDisconnectPrivate", "(" EV("EventVideoDeviceConnected") ")V", 1, 1, L(ev)); }
VIDEO_FN(QueueVideoDeviceStarted, jobject ev)           { VIDEO("VideoDeviceStartedPrivate", "(" EV("EventVideoDeviceStarted") ")V", 1, 1, L(ev)); }
VIDEO_FN(QueueVideoDeviceError, jobject ev)             { VIDEO("VideoDeviceErrorPrivate", "(" EV("EventVideoDeviceError") ")V", 1, 1, L(ev)); }
VIDEO_FN(QueueSetCameraStateCommand, jobject ev)        { VIDEO("SetCameraStateCommandPrivate", "(" EV("EventCmdSetCameraState") ")V", 1, 1, L(ev)); }
VIDEO_FN(QueueChangeCameraCommand, jobject ev)          { VIDEO("ChangeCameraCommandPrivate", "(" EV("EventCmdChangeCamera") ")V", 1, 1, L(ev)); }
/* no Java counterpart: nothing to forward */
VIDEO_FN(QueueCheckRenderThread, jboolean log)          { }
VIDEO_FN(QueueUpdateDeviceManagerForVideoDevices, jobject list) { }

/* ======================================================================= */
/* NetworkStateHandler: Queue* -> its own private methods                  */
/* ======================================================================= */
#define NET_FN(name, ...) JNIEXPORT void JNICALL Java_com_vc_model_NetworkStateHandler_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define NET(name, sig, n, mask, ...) do { \
        jvalue a_[(n) > 0 ? (n) : 1] = { __VA_ARGS__ }; \
        eng_trampoline(env, self, NULL, name, sig, n, a_, mask); \
    } while (0)

NET_FN(InitTaskQueue, jobject inst)                   { eng_capture_loader(env, self); }
NET_FN(DestroyTaskQueue, jobject inst)                { }
NET_FN(QueueAppState, jboolean fg, jboolean isLogin)  { NET("setAppState", "(ZZ)V", 2, 0, Z(fg), Z(isLogin)); }
NET_FN(QueueSetNetwork, jobject net, jboolean avail)  { NET("setNetwork", "(Landroid/net/Network;Z)V", 2, 1, L(net), Z(avail)); }
NET_FN(QueueCheckNetworkManually)                     { NET("checkNetworkManually", "()V", 0, 0, I(0)); }
NET_FN(QueueSetNetworkRange, jint up, jint down)      { NET("setNetworkRange", "(II)V", 2, 0, I(up), I(down)); }

/* ======================================================================= */
/* AudioDevicesList: a Java ArrayList<AudioDeviceDescriptor> held here     */
/* ======================================================================= */
static jobject g_devs;   /* global ref, java.util.ArrayList */
static pthread_mutex_t g_devs_mu = PTHREAD_MUTEX_INITIALIZER;

static jobject devs(JNIEnv *env)
{
    pthread_mutex_lock(&g_devs_mu);
    if (!g_devs) {
        jobject l = eng_new_array_list(env);
        if (l) g_devs = (*env)->NewGlobalRef(env, l);
    }
    pthread_mutex_unlock(&g_devs_mu);
    return g_devs;
}

static jmethodID list_m(JNIEnv *env, const char *name, const char *sig)
{
    jclass c = eng_find_class(env, "java/util/List");
    return c ? (*env)->GetMethodID(env, c, name, sig) : NULL;
}

static jint list_size(JNIEnv *env, jobject l)
{
    jmethodID m = list_m(env, "size", "()I");
    return (l && m) ? (*env)->CallIntMethod(env, l, m) : 0;
}

static jobject list_get(JNIEnv *env, jobject l, jint i)
{
    jmethodID m = list_m(env, "get", "(I)Ljava/lang/Object;");
    return m ? (*env)->CallObjectMethod(env, l, m, i) : NULL;
}

/* AudioDeviceDescriptor.getParams().getSystemId(), -1 when it has no system device */
static jint sys_id(JNIEnv *env, jobject d)
{
    jclass c = (*env)->GetObjectClass(env, d);
    jmethodID gp = (*env)->GetMethodID(env, c, "getParams", "()Lcom/vc/hwlib/audio/AudioDeviceDescriptor$DevParams;");
    if (!gp) { eng_clear_exc(env, "getParams"); return -1; }
    jobject p = (*env)->CallObjectMethod(env, d, gp);
    if (eng_clear_exc(env, "getParams") || !p) return -1;
    jclass pc = (*env)->GetObjectClass(env, p);
    jmethodID ok = (*env)->GetMethodID(env, pc, "isOk", "()Z");
    jmethodID gs = (*env)->GetMethodID(env, pc, "getSystemId", "()I");
    if (!ok || !gs) { eng_clear_exc(env, "DevParams"); return -1; }
    if (!(*env)->CallBooleanMethod(env, p, ok)) { eng_clear_exc(env, "isOk"); return -1; }
    jint id = (*env)->CallIntMethod(env, p, gs);
    if (eng_clear_exc(env, "getSystemId")) return -1;
    return id;
}

static jboolean is_dir(JNIEnv *env, jobject d, int input)
{
    jclass c = (*env)->GetObjectClass(env, d);
    jmethodID m = (*env)->GetMethodID(env, c, input ? "isInput" : "isOutput", "()Z");
    if (!m) { eng_clear_exc(env, "isInput/isOutput"); return JNI_FALSE; }
    jboolean r = (*env)->CallBooleanMethod(env, d, m);
    if (eng_clear_exc(env, "isInput/isOutput")) return JNI_FALSE;
    return r;
}

#define ADL_FN(ret, name, ...) JNIEXPORT ret JNICALL Java_com_vc_hwlib_audio_AudioDevicesList_##name(JNIEnv *env, jobject self, jobject lock, ##__VA_ARGS__)

ADL_FN(jboolean, AddDevice, jobject device)
{
    jobject l = devs(env);
    if (!l || !device) return JNI_FALSE;
    jmethodID contains = list_m(env, "contains", "(Ljava/lang/Object;)Z");
    jmethodID add = list_m(env, "add", "(Ljava/lang/Object;)Z");
    if (!contains || !add) { eng_clear_exc(env, "List"); return JNI_FALSE; }
    if ((*env)->CallBooleanMethod(env, l, contains, device)) { eng_clear_exc(env, "contains"); return JNI_FALSE; }
    jboolean r = (*env)->CallBooleanMethod(env, l, add, device);
    if (eng_clear_exc(env, "add")) return JNI_FALSE;
    return r;
}

ADL_FN(void, AddDevices, jobject list)
{
    jint n = list_size(env, list);
    for (jint i = 0; i < n; i++) {
        jobject d = list_get(env, list, i);
        if (eng_clear_exc(env, "get")) return;
        Java_com_vc_hwlib_audio_AudioDevicesList_AddDevice(env, self, lock, d);
        (*env)->DeleteLocalRef(env, d);
    }
}

ADL_FN(void, RemoveDevices, jobject list)
{
    jobject l = devs(env);
    jmethodID rm = list_m(env, "removeAll", "(Ljava/util/Collection;)Z");
    if (l && rm && list) (*env)->CallBooleanMethod(env, l, rm, list);
    eng_clear_exc(env, "removeAll");
}

ADL_FN(void, RemoveAllDevices)
{
    jobject l = devs(env);
    jmethodID clr = list_m(env, "clear", "()V");
    if (l && clr) (*env)->CallVoidMethod(env, l, clr);
    eng_clear_exc(env, "clear");
}

/* drops the system devices whose id is not in ids; devices without a system id stay */
ADL_FN(void, RemoveUnavailableDevices, jintArray ids)
{
    jobject l = devs(env);
    jmethodID rmi = list_m(env, "remove", "(I)Ljava/lang/Object;");
    if (!l || !rmi || !ids) return;
    jsize n = (*env)->GetArrayLength(env, ids);
    jint *v = (*env)->GetIntArrayElements(env, ids, NULL);
    if (!v) return;
    for (jint i = list_size(env, l) - 1; i >= 0; i--) {
        jobject d = list_get(env, l, i);
        jint id = d ? sys_id(env, d) : -1;
        int keep = id < 0;
        for (jsize k = 0; !keep && k < n; k++) keep = v[k] == id;
        if (!keep) {
            jobject gone = (*env)->CallObjectMethod(env, l, rmi, i);
            if (gone) (*env)->DeleteLocalRef(env, gone);
            eng_clear_exc(env, "remove");
        }
        if (d) (*env)->DeleteLocalRef(env, d);
    }
    (*env)->ReleaseIntArrayElements(env, ids, v, JNI_ABORT);
}

/* direction: Oboe.Direction ordinal, 0 = Output, 1 = Input */
ADL_FN(jobject, GetDevicesByDirection, jint direction)
{
    jobject out = eng_new_array_list(env);
    jobject l = devs(env);
    jmethodID add = list_m(env, "add", "(Ljava/lang/Object;)Z");
    if (!out || !l || !add) return out;
    jint n = list_size(env, l);
    for (jint i = 0; i < n; i++) {
        jobject d = list_get(env, l, i);
        if (d && is_dir(env, d, direction == 1)) (*env)->CallBooleanMethod(env, out, add, d);
        eng_clear_exc(env, "add");
        if (d) (*env)->DeleteLocalRef(env, d);
    }
    return out;
}

ADL_FN(jobject, GetDeviceBySysId, jint deviceId)
{
    jobject l = devs(env);
    jint n = list_size(env, l);
    for (jint i = 0; i < n; i++) {
        jobject d = list_get(env, l, i);
        if (d && sys_id(env, d) == deviceId) return d;
        if (d) (*env)->DeleteLocalRef(env, d);
    }
    return NULL;
}

/* worker: new AudioDevicesList(new ObjectLock(1)) -> PrilavelAudioManager.Instance().Register(list) */
void eng_register_audio_list(JNIEnv *env)
{
    devs(env);
    jobject lock = eng_new(env, "com/vc/jnilib/ObjectLock", "(J)V", (jlong)1);
    jobject list = eng_new(env, "com/vc/hwlib/audio/AudioDevicesList", "(Lcom/vc/jnilib/ObjectLock;)V", lock);
    jobject am = eng_call_static_obj(env, AUDIO_CLS, "Instance", "()L" AUDIO_CLS ";");
    if (am && list) eng_call_void(env, am, "Register", "(Lcom/vc/hwlib/audio/AudioDevicesList;)V", list);
    else eng_log("audio manager not registered (list=%p manager=%p)", (void *)list, (void *)am);
}
