/*
 * libPrilaVel -- A PLAIN STAND-IN FOR THE NATIVE ENGINE. NO MEDIA. NOT THE REAL ENGINE.
 *
 * The SDK's engine is a closed native library that is not rebuilt here. This small JNI library
 * replaces it so the Java side can run: it holds every native entry point of the 18 Java classes
 * (451 methods, see natives_trivial.c for the ones that only answer plainly), and it plays the
 * engine's part on the paths the app uses:
 *   - creates and registers what the engine owns (LoginCallback, TransportCallback,
 *     ConferenceCallback, ContactCallback, JniChatManager, JniCommandManager, the audio/video
 *     managers' Register);
 *   - reports state changes in order and asynchronously, from its own worker thread attached to
 *     the JVM: connect, login, join, hang up, log out (FSM.OnStateChanged + NativeGetState and
 *     the callbacks);
 *   - knows a few users and the conferences that carry a PIN (its data, below): a join of such a
 *     conference asks for the PIN and refuses a wrong one; a P2P call to a user it knows is
 *     answered, to any other peer rejected; an incoming call is accepted or rejected;
 *   - parses a protocol link (VisicallHandler.ConnectURI): connects, logs in, joins or asks for
 *     the call;
 *   - forwards the device managers' Queue... calls to their Java ...Private methods;
 *   - echoes a sent chat message back as added + delivered.
 *   - answers the address book of com.vc.model.ContactsManager (end of this file): the users it
 *     knows, with their status, and the logged-in user as "my info" (online); after login it
 *     reports that book and each user's status (ContactCallback) and that the contacts are fetched.
 * It talks to no server, captures and plays nothing, and renders nothing.
 *
 * Files: engine.c (this: core, worker thread, connection/login/conference state machine, FSM),
 *        devices.c (audio/video/network trampolines, audio device list), chat.c (chat),
 *        natives_trivial.c (generated: every other entry point, answering 0/false/""/empty/null).
 * Build: see build.sh.
 *
 * Test knobs (environment variables, all optional; the last four may also be given as Java
 * system properties of the same name, read when they apply):
 *   ENGINE_STUB_DELAY_MS   delay between reported steps (default 60)
 *   ENGINE_STUB_QUIET      set to silence the stderr log
 *   ENGINE_STUB_CHAT_ECHO  set to also answer each sent chat message with an incoming copy
 *   ENGINE_STUB_GUEST      set to make every join ask for a guest name first
 *   ENGINE_STUB_INVITE     a user's login: after each login that user calls in (an invite)
 *   ENGINE_STUB_RECORD     set to have the other side of each conference ask to record it
 * A server name ending in ".invalid" is reported unavailable instead of connected.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#include "engine.h"

#define STUB_VERSION_CODE 1
#define STUB_BUILD "engine-stand-in 1 (no media)"
#define DEFAULT_PORT 4307

/* ======================================================================= */
/* logging                                                                 */
/* ======================================================================= */
void eng_log(const char *fmt, ...)
{
    static int quiet = -1;
    if (quiet < 0) quiet = getenv("ENGINE_STUB_QUIET") != NULL;
    if (quiet) return;
    va_list ap;
    va_start(ap, fmt);
    fprintf(stderr, "[engine-stub] ");
    vfprintf(stderr, fmt, ap);
    fprintf(stderr, "\n");
    va_end(ap);
}

/* ======================================================================= */
/* JVM, class loader, class cache                                          */
/* ======================================================================= */
static JavaVM *g_vm;
static jobject g_loader;          /* global ref to the app's ClassLoader */
static pthread_mutex_t g_cls_mu = PTHREAD_MUTEX_INITIALIZER;

#define CLS_CACHE_MAX 64
static struct { char name[128]; jclass cls; } g_cls_cache[CLS_CACHE_MAX];
static int g_cls_n;

int eng_clear_exc(JNIEnv *env, const char *where)
{
    if (!(*env)->ExceptionCheck(env)) return 0;
    eng_log("Java exception in %s:", where ? where : "?");
    (*env)->ExceptionDescribe(env);
    (*env)->ExceptionClear(env);
    return 1;
}

static void quiet_clear(JNIEnv *env)
{
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

void eng_capture_loader(JNIEnv *env, jobject obj)
{
    if (g_loader || !obj) return;
    jclass c = (*env)->GetObjectClass(env, obj);
    jclass cc = (*env)->FindClass(env, "java/lang/Class");
    if (!c || !cc) { quiet_clear(env); return; }
    jmethodID gl = (*env)->GetMethodID(env, cc, "getClassLoader", "()Ljava/lang/ClassLoader;");
    if (!gl) { quiet_clear(env); return; }
    /* obj may itself be a Class (static natives pass their class) */
    jobject target = (*env)->IsInstanceOf(env, obj, cc) ? obj : (jobject)c;
    jobject l = (*env)->CallObjectMethod(env, target, gl);
    if ((*env)->ExceptionCheck(env) || !l) { quiet_clear(env); return; }
    pthread_mutex_lock(&g_cls_mu);
    if (!g_loader) g_loader = (*env)->NewGlobalRef(env, l);
    pthread_mutex_unlock(&g_cls_mu);
}

jclass eng_find_class(JNIEnv *env, const char *name)
{
    pthread_mutex_lock(&g_cls_mu);
    for (int k = 0; k < g_cls_n; k++)
        if (strcmp(g_cls_cache[k].name, name) == 0) {
            jclass c = g_cls_cache[k].cls;
            pthread_mutex_unlock(&g_cls_mu);
            return c;
        }
    pthread_mutex_unlock(&g_cls_mu);

    jclass local = NULL;
    if (g_loader) {   /* the app loader works on every thread; FindClass does not */
        char dotted[128];
        snprintf(dotted, sizeof dotted, "%s", name);
        for (char *p = dotted; *p; p++) if (*p == '/') *p = '.';
        jclass lc = (*env)->FindClass(env, "java/lang/ClassLoader");
        jmethodID lm = lc ? (*env)->GetMethodID(env, lc, "loadClass", "(Ljava/lang/String;)Ljava/lang/Class;") : NULL;
        jstring js = (*env)->NewStringUTF(env, dotted);
        if (lm && js) local = (jclass)(*env)->CallObjectMethod(env, g_loader, lm, js);
        quiet_clear(env);
    }
    if (!local) {
        local = (*env)->FindClass(env, name);
        quiet_clear(env);
    }
    if (!local) return NULL;
    jclass global = (jclass)(*env)->NewGlobalRef(env, local);
    (*env)->DeleteLocalRef(env, local);
    pthread_mutex_lock(&g_cls_mu);
    if (g_cls_n < CLS_CACHE_MAX && strlen(name) < sizeof g_cls_cache[0].name) {
        strcpy(g_cls_cache[g_cls_n].name, name);
        g_cls_cache[g_cls_n].cls = global;
        g_cls_n++;
    }
    pthread_mutex_unlock(&g_cls_mu);
    return global;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) return JNI_VERSION_1_6;
    /* The loading class's loader: FindClass here sees the app's classes. */
    jclass jm = (*env)->FindClass(env, "com/vc/jnilib/JniMethods");
    if (jm) eng_capture_loader(env, jm);
    quiet_clear(env);
    eng_log("loaded: %s", STUB_BUILD);
    return JNI_VERSION_1_6;
}

/* ======================================================================= */
/* Java call helpers                                                       */
/* ======================================================================= */
jstring eng_str(JNIEnv *env, const char *s)
{
    return (*env)->NewStringUTF(env, s ? s : "");
}

char *eng_dup(JNIEnv *env, jstring s)
{
    if (!s) return strdup("");
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (!c) { quiet_clear(env); return strdup(""); }
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

void eng_call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    if (!obj) { eng_log("call %s%s: no target object", name, sig); return; }
    jclass c = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    if (!m) { quiet_clear(env); eng_log("missing Java method %s%s", name, sig); return; }
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, obj, m, ap);
    va_end(ap);
    eng_clear_exc(env, name);
}

void eng_call_static_void(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
    jclass c = eng_find_class(env, cls);
    if (!c) { eng_log("missing Java class %s", cls); return; }
    jmethodID m = (*env)->GetStaticMethodID(env, c, name, sig);
    if (!m) { quiet_clear(env); eng_log("missing Java method %s.%s%s", cls, name, sig); return; }
    va_list ap;
    va_start(ap, sig);
    (*env)->CallStaticVoidMethodV(env, c, m, ap);
    va_end(ap);
    eng_clear_exc(env, name);
}

jobject eng_call_static_obj(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
    jclass c = eng_find_class(env, cls);
    if (!c) { eng_log("missing Java class %s", cls); return NULL; }
    jmethodID m = (*env)->GetStaticMethodID(env, c, name, sig);
    if (!m) { quiet_clear(env); eng_log("missing Java method %s.%s%s", cls, name, sig); return NULL; }
    va_list ap;
    va_start(ap, sig);
    jobject r = (*env)->CallStaticObjectMethodV(env, c, m, ap);
    va_end(ap);
    if (eng_clear_exc(env, name)) return NULL;
    return r;
}

jobject eng_new(JNIEnv *env, const char *cls, const char *sig, ...)
{
    jclass c = eng_find_class(env, cls);
    if (!c) { eng_log("missing Java class %s", cls); return NULL; }
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", sig);
    if (!m) { quiet_clear(env); eng_log("missing constructor %s%s", cls, sig); return NULL; }
    va_list ap;
    va_start(ap, sig);
    jobject r = (*env)->NewObjectV(env, c, m, ap);
    va_end(ap);
    if (eng_clear_exc(env, cls)) return NULL;
    return r;
}

jstring eng_empty_string(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

jobjectArray eng_empty_array(JNIEnv *env, const char *elem_cls)
{
    jclass c = eng_find_class(env, elem_cls);
    if (!c) return NULL;
    jobjectArray a = (*env)->NewObjectArray(env, 0, c, NULL);
    quiet_clear(env);
    return a;
}

jobject eng_new_array_list(JNIEnv *env) { return eng_new(env, "java/util/ArrayList", "()V"); }
jobject eng_new_bitset(JNIEnv *env) { return eng_new(env, "java/util/BitSet", "()V"); }

/* ======================================================================= */
/* worker thread: one FIFO queue, tasks run in order with small delays     */
/* ======================================================================= */
static pthread_mutex_t g_q_mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_q_cv = PTHREAD_COND_INITIALIZER;
static eng_task *g_q_head, *g_q_tail;
static pthread_once_t g_worker_once = PTHREAD_ONCE_INIT;

int eng_step_ms(void)
{
    static int ms = -1;
    if (ms < 0) {
        const char *e = getenv("ENGINE_STUB_DELAY_MS");
        ms = e ? atoi(e) : 60;
        if (ms < 0) ms = 0;
    }
    return ms;
}

static void sleep_ms(int ms)
{
    if (ms <= 0) return;
    struct timespec ts = { ms / 1000, (long)(ms % 1000) * 1000000L };
    while (nanosleep(&ts, &ts) != 0) {}
}

static void task_free(JNIEnv *env, eng_task *t)
{
    if (t->target) (*env)->DeleteGlobalRef(env, t->target);
    for (int k = 0; k < t->nargs && k < ENG_MAX_ARGS; k++)
        if ((t->objmask & (1u << k)) && t->args[k].l) (*env)->DeleteGlobalRef(env, t->args[k].l);
    for (int k = 0; k < 4; k++) free(t->s[k]);
    free(t);
}

static void *worker_main(void *unused)
{
    JNIEnv *env = NULL;
    JavaVMAttachArgs aa = { JNI_VERSION_1_6, (char *)"engine-stub", NULL };
    /* daemon: never keeps a JVM (e.g. a test run) alive */
    if ((*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, &aa) != JNI_OK) {
        eng_log("cannot attach worker thread");
        return NULL;
    }
    for (;;) {
        pthread_mutex_lock(&g_q_mu);
        while (!g_q_head) pthread_cond_wait(&g_q_cv, &g_q_mu);
        eng_task *t = g_q_head;
        g_q_head = t->next;
        if (!g_q_head) g_q_tail = NULL;
        pthread_mutex_unlock(&g_q_mu);

        sleep_ms(t->delay_ms);
        if ((*env)->PushLocalFrame(env, 64) == 0) {
            t->fn(env, t);
            eng_clear_exc(env, t->name ? t->name : "task");
            (*env)->PopLocalFrame(env, NULL);
        } else {
            quiet_clear(env);
        }
        task_free(env, t);
    }
    return NULL;
}

static void worker_start(void)
{
    pthread_t th;
    pthread_attr_t at;
    pthread_attr_init(&at);
    pthread_attr_setdetachstate(&at, PTHREAD_CREATE_DETACHED);
    if (pthread_create(&th, &at, worker_main, NULL) != 0) eng_log("cannot start worker thread");
    pthread_attr_destroy(&at);
}

eng_task *eng_task_new(eng_task_fn fn, int delay_ms)
{
    eng_task *t = calloc(1, sizeof *t);
    if (!t) abort();
    t->fn = fn;
    t->delay_ms = delay_ms;
    return t;
}

void eng_post(eng_task *t)
{
    pthread_once(&g_worker_once, worker_start);
    pthread_mutex_lock(&g_q_mu);
    t->next = NULL;
    if (g_q_tail) g_q_tail->next = t; else g_q_head = t;
    g_q_tail = t;
    pthread_cond_signal(&g_q_cv);
    pthread_mutex_unlock(&g_q_mu);
}

/* generic trampoline: runs target.name(sig)(args) on the worker */
static void run_trampoline(JNIEnv *env, eng_task *t)
{
    jobject target = t->target;
    if (!target && t->cls) {
        char sig[200];
        snprintf(sig, sizeof sig, "()L%s;", t->cls);
        target = eng_call_static_obj(env, t->cls, "Instance", sig);
    }
    if (!target) { eng_log("%s: no target", t->name); return; }
    jclass c = (*env)->GetObjectClass(env, target);
    jmethodID m = (*env)->GetMethodID(env, c, t->name, t->sig);
    if (!m) { quiet_clear(env); eng_log("missing Java method %s%s", t->name, t->sig); return; }
    (*env)->CallVoidMethodA(env, target, m, t->args);
    eng_clear_exc(env, t->name);
}

void eng_trampoline(JNIEnv *env, jobject target, const char *singleton_cls,
                    const char *name, const char *sig, int nargs, const jvalue *args, unsigned objmask)
{
    eng_task *t = eng_task_new(run_trampoline, 0);
    if (target) t->target = (*env)->NewGlobalRef(env, target);
    t->cls = singleton_cls;
    t->name = name;
    t->sig = sig;
    t->nargs = nargs > ENG_MAX_ARGS ? ENG_MAX_ARGS : nargs;
    for (int k = 0; k < t->nargs; k++) {
        t->args[k] = args[k];
        if ((objmask & (1u << k)) && args[k].l) {
            t->args[k].l = (*env)->NewGlobalRef(env, args[k].l);
            t->objmask |= 1u << k;
        } else if (objmask & (1u << k)) {
            t->args[k].l = NULL;
        }
    }
    eng_post(t);
}

/* ======================================================================= */
/* engine state                                                            */
/* ======================================================================= */
static pthread_mutex_t g_mu = PTHREAD_MUTEX_INITIALIZER;
static struct {
    int state;                 /* FSM.State ordinal */
    int gen;                   /* bumped by Hangup/Logout/Disconnect: cancels pending steps */
    int registered;            /* managers registered */
    int in_conf;               /* join result reported, not yet deleted */
    int render_started;
    int guest_pending;         /* waiting for GuestNameProvided */
    int port;
    long long conf_start_us;
    char host[256];
    char login[256];
    char user_id[320];
    char display_name[256];
    char conf_id[256];
    char conf_owner[320];
    int conf_type;             /* JniConferenceType of the conference in E.conf_id */
    int pin_pending;           /* join refused for its PIN: waiting for PincodeComplete */
    int invite_pending;        /* invite sent: waiting for InviteAccept / RejectPeer */
    char peer[320];            /* the other side of a P2P call */
    char record_from[320];     /* record request sent by this peer, not yet answered */
    char uri_login[256];       /* from a protocol link: log in as this once connected */
    char uri_target[320];      /* from a protocol link: join ("\c\id") or call once logged in */
} E;

static char g_conf_name[256];   /* topic set through FSM.SetConferenceName */

/* objects the engine owns (global refs) */
static jobject g_ctx, g_jni, g_login_cb, g_transport_cb, g_conf_cb, g_contact_cb, g_chat_mgr, g_cmd_mgr;

#define LOCK() pthread_mutex_lock(&g_mu)
#define UNLOCK() pthread_mutex_unlock(&g_mu)

int eng_state(void) { LOCK(); int s = E.state; UNLOCK(); return s; }
void eng_get_conf_id(char *b, int n) { LOCK(); snprintf(b, n, "%s", E.conf_id); UNLOCK(); }
void eng_get_user_id(char *b, int n) { LOCK(); snprintf(b, n, "%s", E.user_id); UNLOCK(); }
void eng_get_conf_owner(char *b, int n) { LOCK(); snprintf(b, n, "%s", E.conf_owner); UNLOCK(); }
jobject eng_chat_manager(void) { return g_chat_mgr; }

static int cur_gen(void) { LOCK(); int g = E.gen; UNLOCK(); return g; }
static int stale(eng_task *t) { return t->gen != cur_gen(); }

/* A test knob (see the top): the environment variable, else the Java system property of that
 * name. Copies the value into buf; 1 if it is set. */
int setting(JNIEnv *env, const char *name, char *buf, int n)
{
    const char *e = getenv(name);
    if (e) { snprintf(buf, n, "%s", e); return 1; }
    jstring v = (jstring)eng_call_static_obj(env, "java/lang/System", "getProperty",
                                             "(Ljava/lang/String;)Ljava/lang/String;", eng_str(env, name));
    if (!v) return 0;
    char *c = eng_dup(env, v);
    snprintf(buf, n, "%s", c);
    free(c);
    return 1;
}

/* ---- the stand-in's data: the users of its server and the conferences that carry a PIN ---- */
static const struct { const char *login, *name; int status; } USERS[] = {   /* status: PresenceStatus */
    { "petrov", "Петров Пётр Петрович", 1 /* ONLINE */ },
    { "sidorova", "Сидорова Анна Ивановна", 0 /* LOGOFF */ },
};
#define N_USERS ((int)(sizeof USERS / sizeof USERS[0]))
static const struct { const char *id, *pin; } PIN_CONFS[] = {
    { "24680", "1357" },
};

/* the user with this id ("login", "login@server" or "login@server/instance"), or -1 */
static int find_user(const char *id)
{
    for (int k = 0; k < N_USERS; k++) {
        size_t l = strlen(USERS[k].login);
        if (strncmp(id, USERS[k].login, l) == 0 && (id[l] == 0 || id[l] == '@' || id[l] == '/')) return k;
    }
    return -1;
}

/* the PIN of a conference ("id" or "id@server"), or NULL when it is open */
static const char *conf_pin(const char *id)
{
    for (size_t k = 0; k < sizeof PIN_CONFS / sizeof PIN_CONFS[0]; k++) {
        size_t l = strlen(PIN_CONFS[k].id);
        if (strncmp(id, PIN_CONFS[k].id, l) == 0 && (id[l] == 0 || id[l] == '@')) return PIN_CONFS[k].pin;
    }
    return NULL;
}

/* a user's full id as the server names it: login@host */
static void user_full_id(const char *login, char *buf, int n)
{
    LOCK();
    if (strchr(login, '@') || E.host[0] == 0) snprintf(buf, n, "%s", login);
    else snprintf(buf, n, "%s@%s", login, E.host);
    UNLOCK();
}

static long long now_us(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (long long)ts.tv_sec * 1000000LL + ts.tv_nsec / 1000;
}

static const char *state_name(int s)
{
    static const char *n[] = { "none", "connect", "login", "normal", "wait", "conference", "close" };
    return (s >= 0 && s <= 6) ? n[s] : "?";
}

/* worker only: change the state, then tell FSM.OnStateChanged(to, from) */
static void set_state(JNIEnv *env, int to)
{
    LOCK();
    int from = E.state;
    E.state = to;
    UNLOCK();
    if (from == to) return;
    eng_log("state %s -> %s", state_name(from), state_name(to));
    eng_call_static_void(env, "com/vc/jnilib/FSM", "OnStateChanged", "(II)V", (jint)to, (jint)from);
}

static void post_step(eng_task_fn fn, int delay_ms, int gen)
{
    eng_task *t = eng_task_new(fn, delay_ms);
    t->gen = gen;
    eng_post(t);
}

/* ======================================================================= */
/* objects the engine creates and registers                                */
/* ======================================================================= */
static jobject make_global(JNIEnv *env, jobject local)
{
    if (!local) return NULL;
    jobject g = (*env)->NewGlobalRef(env, local);
    (*env)->DeleteLocalRef(env, local);
    return g;
}

static void create_engine_objects(JNIEnv *env)
{
    if (g_login_cb && g_transport_cb && g_conf_cb && g_contact_cb && g_chat_mgr && g_cmd_mgr) return;
    if (!g_login_cb)
        g_login_cb = make_global(env, eng_new(env, "com/vc/jnilib/callbacks/LoginCallback", "()V"));
    if (!g_transport_cb && g_ctx)
        g_transport_cb = make_global(env, eng_new(env, "com/vc/jnilib/callbacks/TransportCallback",
                                                  "(Landroid/content/Context;)V", g_ctx));
    if (!g_conf_cb && g_ctx)
        g_conf_cb = make_global(env, eng_new(env, "com/vc/jnilib/callbacks/ConferenceCallback",
                                             "(Landroid/content/Context;)V", g_ctx));
    if (!g_contact_cb && g_ctx)
        g_contact_cb = make_global(env, eng_new(env, "com/vc/jnilib/callbacks/ContactCallback",
                                                "(Landroid/content/Context;)V", g_ctx));
    /* private constructor; it stores itself as JniChatManager.GetInstance() */
    if (!g_chat_mgr)
        g_chat_mgr = make_global(env, eng_new(env, "com/vc/jnilib/chat/JniChatManager", "()V"));
    /* public constructor; stores itself as JniCommandManager.GetInstance() */
    if (!g_cmd_mgr)
        g_cmd_mgr = make_global(env, eng_new(env, "com/vc/jnilib/command/JniCommandManager", "()V"));
    eng_log("engine objects: login=%p transport=%p conference=%p chat=%p command=%p",
            (void *)g_login_cb, (void *)g_transport_cb, (void *)g_conf_cb, (void *)g_chat_mgr, (void *)g_cmd_mgr);
}

/* worker: PrilavelAudioManager.Instance().Register(AudioDevicesList), VideoDeviceManager.Instance().Register() */
static void step_register_managers(JNIEnv *env, eng_task *t)
{
    LOCK();
    int done = E.registered;
    E.registered = 1;
    UNLOCK();
    if (done) return;
    eng_register_audio_list(env);
    jobject vm = eng_call_static_obj(env, "com/vc/hwlib/video/VideoDeviceManager", "Instance",
                                     "()Lcom/vc/hwlib/video/VideoDeviceManager;");
    if (vm) eng_call_void(env, vm, "Register", "()V");
}

static void step_unregister_managers(JNIEnv *env, eng_task *t)
{
    LOCK();
    int was = E.registered;
    E.registered = 0;
    UNLOCK();
    if (!was) return;
    jobject am = eng_call_static_obj(env, "com/vc/hwlib/audio/PrilavelAudioManager", "Instance",
                                     "()Lcom/vc/hwlib/audio/PrilavelAudioManager;");
    if (am) eng_call_void(env, am, "Unregister", "()V");
    jobject vm = eng_call_static_obj(env, "com/vc/hwlib/video/VideoDeviceManager", "Instance",
                                     "()Lcom/vc/hwlib/video/VideoDeviceManager;");
    if (vm) eng_call_void(env, vm, "Unregister", "()V");
}

/* ======================================================================= */
/* JniMethods: lifecycle                                                   */
/* ======================================================================= */
JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_PrepareJni(JNIEnv *env, jobject self, jobject ctx,
        jstring filesDir, jstring extDir, jstring uuid, jstring versionName, jobject assets,
        jint sdkInt, jboolean isTv, jboolean flag)
{
    eng_capture_loader(env, self);
    if (!g_jni) g_jni = (*env)->NewGlobalRef(env, self);
    if (ctx) {
        if (g_ctx) (*env)->DeleteGlobalRef(env, g_ctx);
        g_ctx = (*env)->NewGlobalRef(env, ctx);
    }
    create_engine_objects(env);
}

JNIEXPORT jint JNICALL Java_com_vc_jnilib_JniMethods_OpenClient(JNIEnv *env, jobject self, jboolean autoConnect)
{
    eng_capture_loader(env, self);
    if (!g_jni) g_jni = (*env)->NewGlobalRef(env, self);
    create_engine_objects(env);
    post_step(step_register_managers, 0, cur_gen());
    return 0;
}

JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_CloseClient(JNIEnv *env, jobject self)
{
    eng_disconnect_now();
    post_step(step_unregister_managers, 0, cur_gen());
}

JNIEXPORT jint JNICALL Java_com_vc_jnilib_JniMethods_GetVersionCode(JNIEnv *env, jobject self) { return STUB_VERSION_CODE; }
JNIEXPORT jstring JNICALL Java_com_vc_jnilib_JniMethods_GetLibraryBuild(JNIEnv *env, jobject self) { return eng_str(env, STUB_BUILD); }
JNIEXPORT jstring JNICALL Java_com_vc_jnilib_JniMethods_GetLibraryAbi(JNIEnv *env, jobject self)
{
#if defined(__aarch64__)
    return eng_str(env, "arm64-v8a");
#elif defined(__x86_64__)
    return eng_str(env, "x86_64");
#elif defined(__arm__)
    return eng_str(env, "armeabi-v7a");
#else
    return eng_str(env, "x86");
#endif
}

/* the Java side may hand in its own callback objects: use them instead of ours */
static void replace_ref(JNIEnv *env, jobject *slot, jobject v)
{
    if (!v) return;
    if (*slot) (*env)->DeleteGlobalRef(env, *slot);
    *slot = (*env)->NewGlobalRef(env, v);
}
JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_SetTransportCallback(JNIEnv *env, jobject self, jobject cb) { replace_ref(env, &g_transport_cb, cb); }
JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_SetConferenceCallback(JNIEnv *env, jobject self, jobject cb) { replace_ref(env, &g_conf_cb, cb); }
JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_SetLoginCallback(JNIEnv *env, jobject self, jobject cb) { replace_ref(env, &g_login_cb, cb); }
JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_SetChatCallback(JNIEnv *env, jobject self, jobject cb) { /* IChatCallback: nothing calls it here */ }
JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_SetCommandCallback(JNIEnv *env, jobject self, jobject cb) { /* ICommandCallback: no commands arrive */ }

/* ======================================================================= */
/* AsyncEvent.PostEvent -> private static AsyncEvent.Post(Object, boolean, boolean), on the worker */
/* ======================================================================= */
static void run_post_event(JNIEnv *env, eng_task *t)
{
    eng_call_static_void(env, "com/vc/events/AsyncEvent", "Post", "(Ljava/lang/Object;ZZ)V",
                         t->target, t->z[0], t->z[1]);
}

JNIEXPORT void JNICALL Java_com_vc_events_AsyncEvent_PostEvent(JNIEnv *env, jclass cls, jobject event,
                                                               jboolean sticky, jboolean replace)
{
    if (!event) return;
    eng_capture_loader(env, cls);
    eng_find_class(env, "com/vc/events/AsyncEvent");
    eng_task *t = eng_task_new(run_post_event, 0);
    t->name = "AsyncEvent.Post";
    t->target = (*env)->NewGlobalRef(env, event);
    t->z[0] = sticky;
    t->z[1] = replace;
    eng_post(t);
}

/* ======================================================================= */
/* connection                                                              */
/* ======================================================================= */
static void end_conference_now(JNIEnv *env, int cause);

static void begin_login(char *login);

static void step_connected(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    char host[256];
    int port;
    LOCK(); snprintf(host, sizeof host, "%s", E.host); port = E.port; UNLOCK();
    size_t hl = strlen(host);
    if (hl > 8 && strcmp(host + hl - 8, ".invalid") == 0) {
        set_state(env, ST_NONE);
        eng_log("server %s unavailable (test name)", host);
        jstring h = eng_str(env, host);
        eng_call_void(env, g_transport_cb, "OnServerUnavailable", "(Ljava/lang/String;Z)V", h, JNI_TRUE);
        return;
    }
    /* state first: the handlers of OnServerUpdate read NativeGetState (isConnectedToServer) */
    set_state(env, ST_LOGIN);
    jstring h = eng_str(env, host), sig = eng_str(env, ""), org = eng_str(env, "");
    eng_call_void(env, g_transport_cb, "OnServerUpdate",
                  "(ZLjava/lang/String;IIZZLjava/lang/String;Ljava/lang/String;)V",
                  (jboolean)(host[0] == 0), h, (jint)port, (jint)0 /* HANDSHAKE_OK */,
                  JNI_TRUE /* need_login */, JNI_FALSE /* retry */, sig, org);
    /* a protocol link asked for a login */
    LOCK();
    char *l = E.uri_login[0] ? strdup(E.uri_login) : NULL;
    E.uri_login[0] = 0;
    UNLOCK();
    if (l) begin_login(l);
}

static void step_connecting(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    /* a new connection drops the old session: leave the conference, log out, connect again */
    end_conference_now(env, 0);
    if (eng_state() >= ST_NORMAL) {
        set_state(env, ST_LOGIN);
        eng_call_void(env, g_login_cb, "OnLogoutNotify", "(II)V", (jint)0, (jint)0);
    }
    set_state(env, ST_CONNECT);
    post_step(step_connected, eng_step_ms(), t->gen);
}

static jboolean start_connect(JNIEnv *env, const char *host, int port)
{
    LOCK();
    E.gen++;
    snprintf(E.host, sizeof E.host, "%s", host ? host : "");
    E.port = port > 0 ? port : DEFAULT_PORT;
    int g = E.gen;
    UNLOCK();
    eng_log("connect to '%s':%d", host ? host : "", port > 0 ? port : DEFAULT_PORT);
    post_step(step_connecting, eng_step_ms(), g);
    return JNI_TRUE;
}

/* "host" or "host:port" */
static jboolean connect_from_string(JNIEnv *env, jstring s)
{
    char *h = eng_dup(env, s);
    int port = 0;
    char *colon = strrchr(h, ':');
    if (colon && !strchr(h, ']') && strchr(h, ':') == colon) { *colon = 0; port = atoi(colon + 1); }
    jboolean r = start_connect(env, h, port);
    free(h);
    return r;
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_ConnectSystem(JNIEnv *env, jobject self, jstring system)
{
    return connect_from_string(env, system);
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_ConnectServer(JNIEnv *env, jobject self, jstring server, jint port, jboolean ssl)
{
    char *h = eng_dup(env, server);
    jboolean r = start_connect(env, h, port);
    free(h);
    return r;
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_ConnectService(JNIEnv *env, jobject self)
{
    return start_connect(env, "", 0);
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_ConnectLast(JNIEnv *env, jobject self)
{
    char host[256];
    int port;
    LOCK(); snprintf(host, sizeof host, "%s", E.host); port = E.port; UNLOCK();
    if (eng_state() >= ST_LOGIN) return JNI_TRUE;
    return start_connect(env, host, port);
}

static void step_disconnected(JNIEnv *env, eng_task *t)
{
    set_state(env, ST_NONE);
}

/* drops everything at once (no callbacks except the state change) */
void eng_disconnect_now(void)
{
    LOCK();
    E.gen++;
    E.in_conf = 0;
    E.guest_pending = E.pin_pending = E.invite_pending = 0;
    E.conf_id[0] = 0;
    E.conf_owner[0] = 0;
    int g = E.gen;
    UNLOCK();
    post_step(step_disconnected, 0, g);
}

JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_DisconnectServer(JNIEnv *env, jobject self)
{
    eng_disconnect_now();
}

/* ======================================================================= */
/* login / logout                                                          */
/* ======================================================================= */
/* InstanceInfo(ContactInfo(peerId) + SetDisplayName, instanceId): best effort, NULL if it fails */
static jobject make_self_instance(JNIEnv *env, const char *user_id, const char *dn)
{
    jstring id = eng_str(env, user_id);
    jobject contact = eng_new(env, "com/vc/data/contacts/ContactInfo", "(Ljava/lang/String;)V", id);
    if (!contact) return NULL;
    eng_call_void(env, contact, "SetDisplayName", "(Ljava/lang/String;)V", eng_str(env, dn));
    return eng_new(env, "com/vc/data/contacts/InstanceInfo",
                   "(Lcom/vc/data/contacts/ContactInfo;Ljava/lang/String;)V", contact, id);
}

static void step_invite(JNIEnv *env, eng_task *t);
static void open_target(JNIEnv *env, const char *target);
static void report_contacts(JNIEnv *env);

static void step_logged_in(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    char uid[320], login[256], dn[256];
    LOCK();
    snprintf(uid, sizeof uid, "%s", E.user_id);
    snprintf(login, sizeof login, "%s", E.login);
    snprintf(dn, sizeof dn, "%s", E.display_name);
    UNLOCK();
    if (login[0] == 0) {   /* nothing to log in with: ACCESS_DENIED(3) */
        eng_log("login refused: empty login");
        eng_call_void(env, g_login_cb, "OnLoginNotify",
                      "(Ljava/lang/String;Lcom/vc/data/contacts/InstanceInfo;ILjava/lang/String;Ljava/lang/String;)V",
                      eng_str(env, ""), (jobject)NULL, (jint)3, eng_str(env, ""), eng_str(env, ""));
        return;
    }
    /* state first: the Java side re-reads isLoggedIn() in its handlers */
    set_state(env, ST_NORMAL);
    jobject self_info = make_self_instance(env, uid, dn);
    eng_log("logged in as %s", uid);
    eng_call_void(env, g_login_cb, "OnLoginNotify",
                  "(Ljava/lang/String;Lcom/vc/data/contacts/InstanceInfo;ILjava/lang/String;Ljava/lang/String;)V",
                  eng_str(env, uid), self_info, (jint)0 /* USER_LOGGEDIN_OK */, eng_str(env, ""), eng_str(env, ""));
    /* chat becomes available: 1 = ChatState.OLD_CHAT (message list API) */
    eng_call_void(env, g_chat_mgr, "OnChateStateActivated", "(I)V", (jint)1);
    report_contacts(env);
    char who[256], target[320];
    if (setting(env, "ENGINE_STUB_INVITE", who, sizeof who) && who[0]) {
        eng_task *i = eng_task_new(step_invite, eng_step_ms() * 3);
        i->gen = t->gen;
        i->s[0] = strdup(who);
        eng_post(i);
    }
    LOCK();
    snprintf(target, sizeof target, "%s", E.uri_target);
    E.uri_target[0] = 0;
    UNLOCK();
    if (target[0]) open_target(env, target);
}

static void step_login_processing(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    eng_call_void(env, g_login_cb, "OnUserLoginProcessing", "(Ljava/lang/String;Ljava/lang/String;)V",
                  eng_str(env, t->s[0]), eng_str(env, ""));
    post_step(step_logged_in, eng_step_ms(), t->gen);
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_LoginUser(JNIEnv *env, jobject self, jstring login,
        jstring password, jboolean resetCredentialsData, jboolean useSSL)
{
    int st = eng_state();
    if (st < ST_LOGIN) { eng_log("LoginUser while not connected (state %s)", state_name(st)); return JNI_FALSE; }
    begin_login(eng_dup(env, login));
    return JNI_TRUE;
}

/* the login steps for l (malloc'd, taken over) */
static void begin_login(char *l)
{
    char uid[320];
    user_full_id(l, uid, sizeof uid);
    LOCK();
    snprintf(E.login, sizeof E.login, "%s", l);
    snprintf(E.user_id, sizeof E.user_id, "%s", uid);
    snprintf(E.display_name, sizeof E.display_name, "%s", l);
    int g = E.gen;
    UNLOCK();
    eng_task *t = eng_task_new(step_login_processing, eng_step_ms());
    t->gen = g;
    t->s[0] = l;
    eng_post(t);
}

static void step_logged_out(JNIEnv *env, eng_task *t)
{
    end_conference_now(env, 0);
    if (eng_state() > ST_LOGIN) set_state(env, ST_LOGIN);
    eng_call_void(env, g_login_cb, "OnLogoutNotify", "(II)V", (jint)0 /* USER_LOGGEDOUT_OK */, (jint)0 /* BY_REQUEST */);
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_Logout(JNIEnv *env, jobject self, jboolean force, jboolean reset)
{
    LOCK();
    E.gen++;
    E.guest_pending = E.pin_pending = E.invite_pending = 0;
    E.uri_login[0] = E.uri_target[0] = 0;
    int g = E.gen;
    UNLOCK();
    post_step(step_logged_out, eng_step_ms(), g);
    return JNI_TRUE;
}

/* ======================================================================= */
/* conference: join (PIN, guest name), P2P calls, invites, record requests, hang up */
/* ======================================================================= */
#define CONF_TYPE_PRIVATE 0        /* JniConferenceType.CT_PRIVATE (P2P) */
#define CONF_TYPE_MULTISTREAM 5    /* JniConferenceType.CT_MULTISTREAM */
#define CONF_SUBTYPE_FULL 0        /* GroupConferenceSubType.GCST_FULL */
#define JOIN_OK 0                  /* RejectCause.JOIN_OK (fromInt(0)) */
#define NOT_AVAILABLE_NOW 4        /* RejectCause.PARTICIPANT_NOT_AVAILABLE_NOW */
#define PASSWORD_REQUIRED 9        /* RejectCause.CONFERENCE_PASSWORD_REQUIRED */
#define WRONG_PASSWORD 10          /* RejectCause.REJECTED_BY_WRONG_PASSWORD */
#define CONFERENCE_CREATED_OK 1    /* JniConferenceCreatedResult.Values.CONFERENCE_CREATED_OK */
#define RS_RECORDING 1             /* ConferenceCallback.ConfRecordingState.RS_RECORDING */

static void step_render_started(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    LOCK();
    int go = E.in_conf && !E.render_started;
    if (go) E.render_started = 1;
    UNLOCK();
    /* true, as a running engine reports it: the app then shows its (here black) video area */
    if (go) eng_call_void(env, g_cmd_mgr, "OnRenderStarted", "(Z)V", JNI_TRUE);
}

/* the other side of the conference asks to record it (JniCommandManager.OnRecordRequestReceived) */
static void step_record_request(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    char from[320];
    LOCK();
    snprintf(E.record_from, sizeof E.record_from, "%s", E.peer[0] ? E.peer : E.conf_owner);
    snprintf(from, sizeof from, "%s", E.record_from);
    int go = E.in_conf;
    UNLOCK();
    if (!go) return;
    eng_log("record request from %s", from);
    eng_call_void(env, g_cmd_mgr, "OnRecordRequestReceived", "(Ljava/lang/String;)V", eng_str(env, from));
}

static void step_start_conference(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    LOCK(); E.conf_start_us = now_us(); UNLOCK();
    set_state(env, ST_CONFERENCE);
    /* private ConferenceCallback.StartConference(): the only way to CallState.CONFERENCE */
    eng_call_void(env, g_conf_cb, "StartConference", "()V");
    post_step(step_render_started, eng_step_ms() * 3, t->gen);
    char v[8];
    if (setting(env, "ENGINE_STUB_RECORD", v, sizeof v)) post_step(step_record_request, eng_step_ms() * 2, t->gen);
}

/* OnConferenceCreated; t->i[0]: start the conference next (a P2P call waits for the answer) */
static void step_conf_created(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    char id[256];
    LOCK();
    E.in_conf = 1;
    int type = E.conf_type;
    snprintf(id, sizeof id, "%s", E.conf_id);
    UNLOCK();
    eng_call_void(env, g_conf_cb, "OnConferenceCreated", "(Ljava/lang/String;II)V",
                  eng_str(env, id), (jint)type, (jint)CONFERENCE_CREATED_OK);
    if (t->i[0]) post_step(step_start_conference, eng_step_ms(), t->gen);
}

static void post_created(int start, int gen)
{
    eng_task *t = eng_task_new(step_conf_created, eng_step_ms());
    t->gen = gen;
    t->i[0] = start;
    eng_post(t);
}

/* t->i[0]: the RejectCause; JOIN_OK joins */
static void step_join_result(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    int reason = t->i[0];
    char id[256], host[256];
    LOCK();
    snprintf(id, sizeof id, "%s", E.conf_id);
    snprintf(host, sizeof host, "%s", E.host);
    if (reason == JOIN_OK) {
        E.in_conf = 1;
        E.render_started = 0;
    }
    UNLOCK();
    eng_log(reason == JOIN_OK ? "joined conference %s" : "join of %s refused for its PIN", id);
    eng_call_void(env, g_conf_cb, "OnConferenceJoinResult",
                  "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIZZIZZZZI)V",
                  eng_str(env, id), eng_str(env, id) /* dn: the topic, here the id */, eng_str(env, host),
                  eng_str(env, ""), (jint)CONF_TYPE_MULTISTREAM, (jint)reason,
                  JNI_FALSE /* first */, JNI_FALSE /* isOperator */, (jint)0 /* timer */,
                  JNI_FALSE /* isSolo */, JNI_TRUE /* isRegistered */, JNI_FALSE /* isRecording */,
                  JNI_FALSE /* localParticipation */, (jint)0 /* CMR flags */);
    if (reason == JOIN_OK) post_created(1, t->gen);
}

static void post_join_result(int reason, int gen)
{
    eng_task *t = eng_task_new(step_join_result, eng_step_ms());
    t->gen = gen;
    t->i[0] = reason;
    eng_post(t);
}

static void step_ask_guest_name(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    char id[256];
    eng_get_conf_id(id, sizeof id);
    eng_log("asking for a guest name for %s", id);
    /* VisicallHandler.RequestGuestName(uri, confId) posts EventRequestGuestName(uri, confId) whose
     * constructor reads (confId, title): the conference id is passed in both places so the reply
     * GuestNameProvided(event.ConfId, name) names the conference either way. */
    eng_call_static_void(env, "com/vc/jnilib/callbacks/VisicallHandler", "RequestGuestName",
                         "(Ljava/lang/String;Ljava/lang/String;)V", eng_str(env, id), eng_str(env, id));
}

/* the PIN is right (or none is needed): ask the guest name if due, else join */
static void post_join_next(int gen)
{
    LOCK(); int guest = E.guest_pending; UNLOCK();
    if (guest) post_step(step_ask_guest_name, eng_step_ms(), gen);
    else post_join_result(JOIN_OK, gen);
}

/* a conference of the data with a PIN: none given asks for it, a wrong one is refused */
static int pin_reason(const char *id, const char *pin)
{
    const char *need = conf_pin(id);
    if (!need) return JOIN_OK;
    if (!pin || !*pin) return PASSWORD_REQUIRED;
    return strcmp(pin, need) == 0 ? JOIN_OK : WRONG_PASSWORD;
}

static jboolean join_id(JNIEnv *env, const char *id, const char *pin)
{
    const char *p = id;
    if (strncmp(p, "\\c\\", 3) == 0) p += 3;   /* "\c\<id>" peer form */
    if (!*p) return JNI_FALSE;
    char v[8];
    int ask_guest = setting(env, "ENGINE_STUB_GUEST", v, sizeof v) || eng_state() < ST_NORMAL;
    int reason = pin_reason(p, pin);
    LOCK();
    if (E.in_conf || E.invite_pending) { UNLOCK(); eng_log("JoinConference while in a call"); return JNI_FALSE; }
    E.gen++;
    int g = E.gen;
    snprintf(E.conf_id, sizeof E.conf_id, "%s", p);
    g_conf_name[0] = 0;
    /* the owner of a consultation is not known here: a fixed peer id on the same server */
    snprintf(E.conf_owner, sizeof E.conf_owner, "owner@%s", E.host[0] ? E.host : "server");
    E.conf_type = CONF_TYPE_MULTISTREAM;
    E.peer[0] = 0;
    E.guest_pending = ask_guest;
    E.pin_pending = reason != JOIN_OK;
    UNLOCK();
    eng_log("join %s%s", p, ask_guest ? " (guest name first)" : "");
    if (reason != JOIN_OK) post_join_result(reason, g);
    else post_join_next(g);
    return JNI_TRUE;
}

static jboolean start_join(JNIEnv *env, jstring conferenceId, jstring pin)
{
    char *id = eng_dup(env, conferenceId), *p = pin ? eng_dup(env, pin) : NULL;
    jboolean r = join_id(env, id, p);
    free(id);
    free(p);
    return r;
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_JoinConference(JNIEnv *env, jobject self, jstring conferenceId)
{
    return start_join(env, conferenceId, NULL);
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_JoinWithPassword(JNIEnv *env, jobject self, jstring conferenceId, jstring pin)
{
    return start_join(env, conferenceId, pin);
}

JNIEXPORT void JNICALL Java_com_vc_jnilib_callbacks_VisicallHandler_GuestNameProvided(JNIEnv *env, jclass cls, jstring who, jstring name)
{
    char *n = eng_dup(env, name), *w = eng_dup(env, who);
    LOCK();
    int pending = E.guest_pending;
    E.guest_pending = 0;
    if (pending && n[0]) snprintf(E.display_name, sizeof E.display_name, "%s", n);
    int g = E.gen;
    UNLOCK();
    eng_log("guest name '%s' for '%s'%s", n, w, pending ? "" : " (not asked, ignored)");
    free(n);
    free(w);
    if (pending) post_join_result(JOIN_OK, g);
}

/* the PIN for the conference whose join asked for it: right joins, wrong is refused again */
JNIEXPORT void JNICALL Java_com_vc_jnilib_callbacks_VisicallHandler_PincodeComplete(JNIEnv *env, jclass cls, jstring who, jstring pin)
{
    char *w = eng_dup(env, who), *p = eng_dup(env, pin);
    const char *id = strncmp(w, "\\c\\", 3) == 0 ? w + 3 : w;
    LOCK();
    int pending = E.pin_pending && strcmp(id, E.conf_id) == 0;
    int reason = pending ? pin_reason(id, p) : JOIN_OK;
    if (pending && reason == JOIN_OK) E.pin_pending = 0;
    int g = E.gen;
    UNLOCK();
    eng_log("PIN for '%s'%s", w, pending ? "" : " (not asked, ignored)");
    free(w);
    free(p);
    if (!pending) return;
    if (reason != JOIN_OK) post_join_result(reason, g);
    else post_join_next(g);
}

/* ---- P2P: call out, answer; invite in, accept or reject ---- */
JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_MakeCallP2P(JNIEnv *env, jobject self, jstring peerId, jboolean useVideo)
{
    if (eng_state() < ST_NORMAL) return JNI_FALSE;
    char *p = eng_dup(env, peerId);
    LOCK();
    int busy = E.in_conf || E.conf_id[0] || !p[0];
    if (!busy) {
        E.gen++;
        snprintf(E.conf_id, sizeof E.conf_id, "%s", p);   /* a P2P conference is named by the peer */
        snprintf(E.peer, sizeof E.peer, "%s", p);
        snprintf(E.conf_owner, sizeof E.conf_owner, "%s", E.user_id);
        E.conf_type = CONF_TYPE_PRIVATE;
    }
    int g = E.gen;
    UNLOCK();
    eng_log("call %s%s", p, busy ? ": busy" : "");
    free(p);
    if (busy) return JNI_FALSE;
    post_created(0, g);   /* the Java side invites the peer when it is created */
    return JNI_TRUE;
}

/* the peer answers: a user of the data who is logged on accepts, any other is not available */
static void step_peer_answer(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    const char *peer = t->s[0];
    int u = find_user(peer);
    if (u >= 0 && USERS[u].status > 0) {
        jstring id = eng_str(env, peer);
        jobject c = eng_new(env, "com/vc/data/contacts/ContactInfo", "(Ljava/lang/String;)V", id);
        if (c) eng_call_void(env, c, "SetDisplayName", "(Ljava/lang/String;)V", eng_str(env, USERS[u].name));
        jobject info = c ? eng_new(env, "com/vc/data/contacts/InstanceInfo",
                                   "(Lcom/vc/data/contacts/ContactInfo;Ljava/lang/String;)V", c, id) : NULL;
        eng_log("%s accepts the call", peer);
        eng_call_void(env, g_conf_cb, "OnAcceptReceived", "(Lcom/vc/data/contacts/InstanceInfo;)V", info);
        post_step(step_start_conference, eng_step_ms(), t->gen);
    } else {
        eng_log("%s is not available", peer);
        eng_call_void(env, g_conf_cb, "OnRejectReceived", "(Ljava/lang/String;Ljava/lang/String;I)V",
                      eng_str(env, peer), eng_str(env, u >= 0 ? USERS[u].name : ""), (jint)NOT_AVAILABLE_NOW);
        end_conference_now(env, 0);
    }
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_InvitePeer(JNIEnv *env, jobject self, jstring peerId, jboolean audioOnly)
{
    LOCK(); int ok = E.in_conf && E.conf_type == CONF_TYPE_PRIVATE; int g = E.gen; UNLOCK();
    if (!ok) return JNI_FALSE;
    eng_task *t = eng_task_new(step_peer_answer, eng_step_ms() * 2);
    t->gen = g;
    t->s[0] = eng_dup(env, peerId);
    eng_post(t);
    return JNI_TRUE;
}

/* a user calls in (ENGINE_STUB_INVITE): ConferenceCallback.OnInviteReceived */
static void step_invite(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    char from[320];
    user_full_id(t->s[0], from, sizeof from);
    int u = find_user(from);
    LOCK();
    int busy = E.in_conf || E.conf_id[0];
    if (!busy) {
        snprintf(E.conf_id, sizeof E.conf_id, "%s", from);
        snprintf(E.peer, sizeof E.peer, "%s", from);
        snprintf(E.conf_owner, sizeof E.conf_owner, "%s", from);
        E.conf_type = CONF_TYPE_PRIVATE;
        E.invite_pending = 1;
    }
    UNLOCK();
    if (busy) return;
    eng_log("%s calls in", from);
    eng_call_void(env, g_conf_cb, "OnInviteReceived", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IZZ)V",
                  eng_str(env, from), eng_str(env, u >= 0 ? USERS[u].name : t->s[0]), eng_str(env, from),
                  (jint)CONF_TYPE_PRIVATE, JNI_FALSE /* audioOnly */, JNI_FALSE /* autoAcceptMic */);
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_InviteAccept(JNIEnv *env, jobject self)
{
    LOCK();
    int pending = E.invite_pending;
    E.invite_pending = 0;
    int g = E.gen;
    UNLOCK();
    if (pending) post_created(1, g);
    return pending ? JNI_TRUE : JNI_FALSE;
}

/* declines the invite (the only peer that can be rejected here) */
JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_RejectPeer(JNIEnv *env, jobject self, jstring erid, jint reason)
{
    LOCK();
    int pending = E.invite_pending;
    if (pending) {
        E.gen++;
        E.invite_pending = 0;
        E.conf_id[0] = E.peer[0] = E.conf_owner[0] = 0;
    }
    UNLOCK();
    eng_log("invite %s", pending ? "rejected" : "to reject: none");
    return pending ? JNI_TRUE : JNI_FALSE;
}

/* ---- the answer to a record request: accepted, the conference is recorded ---- */
static void step_recording(JNIEnv *env, eng_task *t)
{
    if (stale(t)) return;
    eng_call_void(env, g_conf_cb, "OnUpdateConfRecordingState", "(Ljava/lang/String;I)V",
                  eng_str(env, t->s[0]), (jint)RS_RECORDING);
}

static jboolean answer_record(JNIEnv *env, jstring peerId, int accept)
{
    char *p = eng_dup(env, peerId);
    LOCK();
    int asked = E.record_from[0] && strcmp(p, E.record_from) == 0;
    if (asked) E.record_from[0] = 0;
    int g = E.gen;
    UNLOCK();
    eng_log("record request of %s %s", p, !asked ? "not sent" : accept ? "accepted" : "rejected");
    if (asked && accept) {
        eng_task *t = eng_task_new(step_recording, eng_step_ms());
        t->gen = g;
        t->s[0] = p;
        eng_post(t);
    } else {
        free(p);
    }
    return asked ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_AcceptRecordRequest(JNIEnv *env, jobject self, jstring peerId)
{
    return answer_record(env, peerId, 1);
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_RejectRecordRequest(JNIEnv *env, jobject self, jstring peerId)
{
    return answer_record(env, peerId, 0);
}

/* worker: report the end of the conference if one was reported started */
static void end_conference_now(JNIEnv *env, int cause)
{
    char id[256];
    LOCK();
    int was = E.in_conf;
    E.in_conf = 0;
    E.render_started = 0;
    E.guest_pending = E.pin_pending = E.invite_pending = 0;
    snprintf(id, sizeof id, "%s", E.conf_id);
    E.conf_id[0] = 0;
    E.conf_owner[0] = 0;
    E.peer[0] = 0;
    E.record_from[0] = 0;
    E.conf_start_us = 0;
    UNLOCK();
    if (!was) return;
    if (eng_state() == ST_CONFERENCE || eng_state() == ST_WAIT) set_state(env, ST_NORMAL);
    eng_log("conference %s deleted", id);
    eng_call_void(env, g_conf_cb, "OnConferenceDeleted", "(Ljava/lang/String;I)V", eng_str(env, id), (jint)cause);
}

static void step_hangup(JNIEnv *env, eng_task *t)
{
    end_conference_now(env, 0);
}

JNIEXPORT jboolean JNICALL Java_com_vc_jnilib_JniMethods_Hangup(JNIEnv *env, jobject self, jboolean force)
{
    LOCK();
    int active = E.in_conf || E.conf_id[0];
    if (active) {
        E.gen++;                 /* cancels join steps still queued */
        E.guest_pending = E.pin_pending = E.invite_pending = 0;
        if (!E.in_conf) E.conf_id[0] = 0;   /* join never reported: nothing to delete */
    }
    int g = E.gen;
    UNLOCK();
    if (active) post_step(step_hangup, eng_step_ms(), g);
    return JNI_TRUE;
}

/* ======================================================================= */
/* protocol link: "prilavel:<target>&key=value&..." (ServerManager.scheduleLoginAs builds one)  */
/* ======================================================================= */
/* target "\c\<id>[#...]": join that conference; any other: ask the SDK to call that peer */
static void open_target(JNIEnv *env, const char *target)
{
    if (strncmp(target, "\\c\\", 3) == 0) {
        char id[320];
        snprintf(id, sizeof id, "%s", target);
        char *hash = strchr(id, '#');
        if (hash) *hash = 0;
        join_id(env, id, NULL);
    } else {
        eng_log("link asks to call %s", target);
        eng_call_static_void(env, "com/vc/jnilib/callbacks/VisicallHandler", "RequestCall",
                             "(Ljava/lang/String;)V", eng_str(env, target));
    }
}

static void step_open_target(JNIEnv *env, eng_task *t)
{
    if (!stale(t)) open_target(env, t->s[0]);
}

/* the value of "&key=" in the link's parameters ("" if absent), into buf */
static void link_param(const char *params, const char *key, char *buf, int n)
{
    char pat[32];
    snprintf(pat, sizeof pat, "&%s=", key);
    const char *v = strstr(params, pat);
    buf[0] = 0;
    if (!v) return;
    v += strlen(pat);
    int l = (int)strcspn(v, "&");
    snprintf(buf, n, "%.*s", l, v);
}

/* login=: connect (to h=, else d=, else the current server) and log in; then the target */
JNIEXPORT void JNICALL Java_com_vc_jnilib_callbacks_VisicallHandler_ConnectURI(JNIEnv *env, jclass cls, jstring who, jboolean force_open, jboolean allow_tunnel)
{
    eng_capture_loader(env, cls);
    char *link = eng_dup(env, who);
    char *p = strncmp(link, "prilavel:", 9) == 0 ? link + 9 : link;
    char *params = strchr(p, '&');
    char target[320], login[256], host[256];
    snprintf(target, sizeof target, "%.*s", params ? (int)(params - p) : (int)strlen(p), p);
    if (!params) params = "";
    link_param(params, "login", login, sizeof login);
    link_param(params, "h", host, sizeof host);
    if (!host[0]) link_param(params, "d", host, sizeof host);
    eng_log("link '%s': target '%s', login '%s', server '%s'", link, target, login, host);
    free(link);
    if (login[0]) {
        LOCK();
        if (!host[0]) snprintf(host, sizeof host, "%s", E.host);
        snprintf(E.uri_login, sizeof E.uri_login, "%s", login);
        snprintf(E.uri_target, sizeof E.uri_target, "%s", target);
        UNLOCK();
        start_connect(env, host, 0);
    } else if (target[0] && eng_state() >= ST_NORMAL) {
        eng_task *t = eng_task_new(step_open_target, 0);
        t->gen = cur_gen();
        t->s[0] = strdup(target);
        eng_post(t);
    } else if (target[0]) {
        eng_log("link target '%s' needs a login first", target);
    }
}

/* ======================================================================= */
/* rendering: only "render started" is reported, once per conference      */
/* ======================================================================= */
static void surface_seen(void)
{
    LOCK();
    int go = E.in_conf && !E.render_started && E.state == ST_CONFERENCE;
    int g = E.gen;
    UNLOCK();
    if (go) post_step(step_render_started, 0, g);
}
JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_SurfaceCreated(JNIEnv *env, jobject self, jobject surface) { surface_seen(); }
JNIEXPORT void JNICALL Java_com_vc_jnilib_JniMethods_SurfaceChanged(JNIEnv *env, jobject self, jobject surface,
        jint format, jint width, jint height, jboolean cleanup) { surface_seen(); }

/* ======================================================================= */
/* JniMethods: small answers that need the state or the input              */
/* ======================================================================= */
JNIEXPORT jstring JNICALL Java_com_vc_jnilib_JniMethods_GetShortPeerId(JNIEnv *env, jobject self, jstring peerId)
{
    char *p = eng_dup(env, peerId);
    char *at = strchr(p, '@');
    if (at) *at = 0;
    jstring r = eng_str(env, p);
    free(p);
    return r;
}

JNIEXPORT jstring JNICALL Java_com_vc_jnilib_JniMethods_RemoveInstance(JNIEnv *env, jobject self, jstring peerId)
{
    char *p = eng_dup(env, peerId);
    char *sl = strchr(p, '/');
    if (sl) *sl = 0;
    jstring r = eng_str(env, p);
    free(p);
    return r;
}

JNIEXPORT jstring JNICALL Java_com_vc_jnilib_JniMethods_GetDomain(JNIEnv *env, jobject self)
{
    char host[256];
    LOCK(); snprintf(host, sizeof host, "%s", E.host); UNLOCK();
    return eng_str(env, host);
}

/* callers read [0] and [1] without a check: two plain values (kbit/s up, down) */
JNIEXPORT jintArray JNICALL Java_com_vc_jnilib_JniMethods_GetBandwidthPair(JNIEnv *env, jobject self, jint type)
{
    jint v[2] = { 1024, 1024 };
    jintArray a = (*env)->NewIntArray(env, 2);
    if (a) (*env)->SetIntArrayRegion(env, a, 0, 2, v);
    return a;
}

/* call history: null (the hang-up path checks for null but reads [0] of an empty array) */
JNIEXPORT jobjectArray JNICALL Java_com_vc_jnilib_JniMethods_LastCallsGetList__II(JNIEnv *env, jobject self, jint missed, jint how_many) { return NULL; }
JNIEXPORT jobjectArray JNICALL Java_com_vc_jnilib_JniMethods_LastCallsGetList__Ljava_lang_String_2II(JNIEnv *env, jobject self,
        jstring peer, jint call_type, jint how_many) { return NULL; }

/* ======================================================================= */
/* FSM                                                                     */
/* ======================================================================= */
#define FSM_FN(ret, name) JNIEXPORT ret JNICALL Java_com_vc_jnilib_FSM_##name

FSM_FN(jint, NativeGetState)(JNIEnv *env, jclass c) { return eng_state(); }
FSM_FN(jint, NativeGetVOMState)(JNIEnv *env, jclass c) { return 0; }
FSM_FN(jboolean, IsPeerExists)(JNIEnv *env, jclass c, jstring peer) { return JNI_FALSE; }
FSM_FN(jint, GetType)(JNIEnv *env, jclass c)
{
    LOCK(); int t = E.in_conf ? E.conf_type : -1; UNLOCK();
    return t;
}
FSM_FN(jint, GetConferenceTypeI)(JNIEnv *env, jclass c)
{
    LOCK(); int t = E.in_conf ? E.conf_type : -1; UNLOCK();
    return t;   /* -1: CT_UNDEFINED */
}
FSM_FN(jint, GetConferenceSubTypeI)(JNIEnv *env, jclass c)
{
    LOCK(); int in = E.in_conf; UNLOCK();
    return in ? CONF_SUBTYPE_FULL : -1;       /* GCST_UNDEF */
}
FSM_FN(jstring, GetConferenceId)(JNIEnv *env, jclass c)
{
    char b[256]; eng_get_conf_id(b, sizeof b); return eng_str(env, b);
}
FSM_FN(jstring, GetSID)(JNIEnv *env, jclass c)
{
    char b[256]; eng_get_conf_id(b, sizeof b); return eng_str(env, b);
}
FSM_FN(jstring, GetConferenceName)(JNIEnv *env, jclass c)
{
    char b[256];
    LOCK(); snprintf(b, sizeof b, "%s", g_conf_name[0] ? g_conf_name : E.conf_id); UNLOCK();
    return eng_str(env, b);
}
FSM_FN(void, SetConferenceName)(JNIEnv *env, jclass c, jstring name)
{
    char *n = eng_dup(env, name);
    LOCK(); snprintf(g_conf_name, sizeof g_conf_name, "%s", n); UNLOCK();
    free(n);
}
FSM_FN(jstring, GetConferenceOwner)(JNIEnv *env, jclass c)
{
    char b[320]; eng_get_conf_owner(b, sizeof b); return eng_str(env, b);
}
FSM_FN(jstring, GetLogin)(JNIEnv *env, jclass c)
{
    char b[256]; LOCK(); snprintf(b, sizeof b, "%s", E.login); UNLOCK(); return eng_str(env, b);
}
FSM_FN(jstring, GetDisplayName)(JNIEnv *env, jclass c)
{
    char b[256]; LOCK(); snprintf(b, sizeof b, "%s", E.display_name); UNLOCK(); return eng_str(env, b);
}
FSM_FN(jstring, GetServerAddress)(JNIEnv *env, jclass c)
{
    char b[256]; LOCK(); snprintf(b, sizeof b, "%s", E.host); UNLOCK(); return eng_str(env, b);
}
FSM_FN(jint, GetServerPort)(JNIEnv *env, jclass c)
{
    LOCK(); int p = E.port; UNLOCK(); return p;
}
/* the Java side's own default rights value (ClientRights() uses 822083569) */
FSM_FN(jint, GetRights)(JNIEnv *env, jclass c) { return 822083569; }
FSM_FN(jlong, GetConferenceStartTimestamp)(JNIEnv *env, jclass c)
{
    LOCK(); long long t = E.conf_start_us; UNLOCK(); return (jlong)t;   /* microseconds */
}

/* ======================================================================= */
/* com.vc.model.ContactsManager: the address book                          */
/* ======================================================================= */
/* The stand-in's address book is the users it knows (its data, above), with their status; the
 * logged-in user is "my info" and online. Contacts asked for by any other id are made from the id;
 * requests that would change the book on the server answer false. */
#define CM_FN(ret, name, ...) JNIEXPORT ret JNICALL Java_com_vc_model_ContactsManager_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

/* ContactInfo(id): the user's name and status when it is a known user or the logged-in one */
static jobject make_contact(JNIEnv *env, jstring id)
{
    char me[320], dn[256];
    LOCK();
    snprintf(me, sizeof me, "%s", E.user_id);
    snprintf(dn, sizeof dn, "%s", E.display_name);
    int online = E.state >= ST_NORMAL;
    UNLOCK();
    jobject c = eng_new(env, "com/vc/data/contacts/ContactInfo", "(Ljava/lang/String;)V", id);
    if (!c) return NULL;
    char *s = eng_dup(env, id);
    int u = find_user(s);
    if (me[0] && strcmp(s, me) == 0) {
        if (dn[0]) eng_call_void(env, c, "SetDisplayName", "(Ljava/lang/String;)V", eng_str(env, dn));
        eng_call_void(env, c, "SetPresenceStatus", "(I)V", (jint)(online ? 1 /* ONLINE */ : 0));
    } else if (u >= 0) {
        eng_call_void(env, c, "SetDisplayName", "(Ljava/lang/String;)V", eng_str(env, USERS[u].name));
        eng_call_void(env, c, "SetPresenceStatus", "(I)V", (jint)USERS[u].status);
        eng_call_void(env, c, "SetIsInAB", "(Z)V", JNI_TRUE);
    }
    free(s);
    return c;
}

/* the logged-in user or a user of the data */
static int is_known(JNIEnv *env, jstring id)
{
    char me[320];
    eng_get_user_id(me, sizeof me);
    char *s = eng_dup(env, id);
    int k = find_user(s) >= 0 || (me[0] && eng_state() >= ST_NORMAL && strcmp(s, me) == 0);
    free(s);
    return k;
}

CM_FN(jint, GetContactsCount) { return N_USERS; }
CM_FN(jobjectArray, GetAllContacts)
{
    jclass cls = eng_find_class(env, "com/vc/data/contacts/ContactInfo");
    jobjectArray a = cls ? (*env)->NewObjectArray(env, N_USERS, cls, NULL) : NULL;
    for (int k = 0; a && k < N_USERS; k++) {
        char id[320];
        user_full_id(USERS[k].login, id, sizeof id);
        (*env)->SetObjectArrayElement(env, a, k, make_contact(env, eng_str(env, id)));
    }
    return a;
}

/* worker, after login: the address book and each user's status (ContactCallback), then the
 * contacts fetched (JniChatManager.OnPersonalContextsFetched, which the SDK tells as a list update) */
static void report_contacts(JNIEnv *env)
{
    jobjectArray all = Java_com_vc_model_ContactsManager_GetAllContacts(env, NULL);
    jobject list = eng_new_array_list(env);
    if (!all || !list) return;
    eng_call_void(env, g_contact_cb, "OnUpdateAllContacts", "([Lcom/vc/data/contacts/ContactInfo;)V", all);
    jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, list), "add", "(Ljava/lang/Object;)Z");
    for (int k = 0; k < N_USERS; k++) (*env)->CallBooleanMethod(env, list, add, (*env)->GetObjectArrayElement(env, all, k));
    eng_call_void(env, g_contact_cb, "OnUpdateStatus", "(Ljava/util/ArrayList;)V", list);
    eng_call_void(env, g_chat_mgr, "OnPersonalContextsFetched", "(Z)V", JNI_TRUE);
}

CM_FN(jobject, GetContact, jstring id) { return is_known(env, id) ? make_contact(env, id) : NULL; }
CM_FN(jobject, GetContactNotNull, jstring id) { return make_contact(env, id); }
CM_FN(jobjectArray, GetAllGroups) { return eng_empty_array(env, "com/vc/data/contacts/GroupInfo"); }
CM_FN(jobject, GetGroup, jint gid) { (void)gid; return NULL; }
CM_FN(jobject, GetUngroupedGroup) { return NULL; }
CM_FN(jobject, GetMyInfo)
{
    char uid[320], dn[256];
    LOCK();
    snprintf(uid, sizeof uid, "%s", E.user_id);
    snprintf(dn, sizeof dn, "%s", E.display_name);
    UNLOCK();
    return make_self_instance(env, uid, dn);
}
CM_FN(jobject, GetInstanceInfo, jstring uri)
{
    jobject c = make_contact(env, uri);
    if (!c) return NULL;
    return eng_new(env, "com/vc/data/contacts/InstanceInfo",
                   "(Lcom/vc/data/contacts/ContactInfo;Ljava/lang/String;)V", c, uri);
}
CM_FN(jboolean, IsEditableField, jint f) { (void)f; return JNI_FALSE; }
CM_FN(jboolean, RemoveFromContacts, jstring a) { (void)a; return JNI_FALSE; }
CM_FN(void, sendMyExternalContacts) { }
CM_FN(void, sendExternalContacts) { }
CM_FN(jboolean, BlockUser, jstring a, jint t) { (void)a; (void)t; return JNI_FALSE; }
CM_FN(jboolean, UnblockUser, jstring a) { (void)a; return JNI_FALSE; }
CM_FN(jboolean, CreateGroup, jstring g) { (void)g; return JNI_FALSE; }
CM_FN(jboolean, RenameGroup, jint g, jstring n) { (void)g; (void)n; return JNI_FALSE; }
CM_FN(jboolean, DeleteGroup, jint g) { (void)g; return JNI_FALSE; }
CM_FN(jboolean, AddToContacts___3Ljava_lang_String_2_3Ljava_lang_String_2, jobjectArray a, jobjectArray n) { (void)a; (void)n; return JNI_FALSE; }
CM_FN(jboolean, AddUserToGroup, jint g, jstring a) { (void)g; (void)a; return JNI_FALSE; }
CM_FN(jboolean, RemoveUserFromGroup, jint g, jstring a) { (void)g; (void)a; return JNI_FALSE; }
CM_FN(void, FindUser, jstring q) { (void)q; }
CM_FN(jboolean, RequestDetails, jstring a, jboolean f) { (void)a; (void)f; return JNI_FALSE; }
CM_FN(jboolean, AddToExternalContacts___3Ljava_lang_String_2_3Ljava_lang_String_2, jobjectArray p, jobjectArray n) { (void)p; (void)n; return JNI_FALSE; }
CM_FN(jboolean, RemoveFromExternalContacts, jstring a) { (void)a; return JNI_FALSE; }
CM_FN(jboolean, AddToBan, jstring a) { (void)a; return JNI_FALSE; }
CM_FN(jboolean, IsInAB, jstring a) { char *s = eng_dup(env, a); int k = find_user(s) >= 0; free(s); return k ? JNI_TRUE : JNI_FALSE; }
CM_FN(jboolean, RemoveFromBan, jstring a) { (void)a; return JNI_FALSE; }
