/*
 * Shared declarations of the engine stand-in (see engine.c for what it is).
 * Plain C, JNI only; no media, no network.
 */
#ifndef ENGINE_STUB_H
#define ENGINE_STUB_H

#include <jni.h>

/* helpers are internal to the library: only JNI_OnLoad and Java_* are exported */
#pragma GCC visibility push(hidden)

/* ---- logging ---------------------------------------------------------- */
void eng_log(const char *fmt, ...) __attribute__((format(printf, 1, 2)));

/* ---- class lookup (works on the worker thread through the cached app class loader) ---- */
jclass eng_find_class(JNIEnv *env, const char *slash_name);   /* global ref, cached; NULL if missing */
void eng_capture_loader(JNIEnv *env, jobject any_app_object);
int eng_clear_exc(JNIEnv *env, const char *where);             /* 1 if an exception was pending */

/* ---- Java call helpers (exceptions are logged and cleared) ------------- */
void eng_call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...);
void eng_call_static_void(JNIEnv *env, const char *cls, const char *name, const char *sig, ...);
jobject eng_call_static_obj(JNIEnv *env, const char *cls, const char *name, const char *sig, ...);
jobject eng_new(JNIEnv *env, const char *cls, const char *sig, ...);
jstring eng_str(JNIEnv *env, const char *s);                   /* NULL s -> "" */
char *eng_dup(JNIEnv *env, jstring s);                         /* malloc'd, never NULL */

/* ---- plain answers used by the trivial entry points -------------------- */
jstring eng_empty_string(JNIEnv *env);
jobjectArray eng_empty_array(JNIEnv *env, const char *elem_cls); /* NULL if class missing */
jobject eng_new_array_list(JNIEnv *env);
jobject eng_new_bitset(JNIEnv *env);

/* ---- the worker thread -------------------------------------------------- */
typedef struct eng_task eng_task;
typedef void (*eng_task_fn)(JNIEnv *env, eng_task *t);

#define ENG_MAX_ARGS 6
struct eng_task {
    eng_task *next;
    eng_task_fn fn;
    int delay_ms;                 /* slept before fn runs */
    int gen;                      /* call generation, for cancelling a join */
    /* generic trampoline: target.name(sig)(args) */
    jobject target;               /* global ref (or NULL) */
    const char *cls;              /* singleton class whose Instance() is the target, or NULL */
    const char *name, *sig;
    int nargs;
    jvalue args[ENG_MAX_ARGS];
    unsigned objmask;             /* bit i set: args[i].l is a global ref to delete */
    char *s[4];                   /* free()d after the task */
    jint i[4];
    jboolean z[2];
};

eng_task *eng_task_new(eng_task_fn fn, int delay_ms);
void eng_post(eng_task *t);
int eng_step_ms(void);

/* Queue a call of a (private) Java method, on the worker thread.
 * target: instance (local or global ref; a new global ref is taken) or NULL with cls = singleton class
 * whose static Instance() returns the target. Object args are global-ref'd here. */
void eng_trampoline(JNIEnv *env, jobject target, const char *singleton_cls,
                    const char *name, const char *sig, int nargs, const jvalue *args, unsigned objmask);

/* ---- engine state shared between files --------------------------------- */
int eng_state(void);                       /* FSM.State ordinal */
void eng_get_conf_id(char *buf, int n);
void eng_get_user_id(char *buf, int n);
void eng_get_conf_owner(char *buf, int n);
jobject eng_chat_manager(void);            /* global ref or NULL */
int setting(JNIEnv *env, const char *name, char *buf, int n); /* a test knob, see engine.c */
void eng_register_audio_list(JNIEnv *env); /* builds ObjectLock + AudioDevicesList, calls Register */
void eng_disconnect_now(void);            /* drop connection and conference, state -> none */

/* FSM.State ordinals (com.vc.jnilib.FSM.State) */
enum { ST_NONE, ST_CONNECT, ST_LOGIN, ST_NORMAL, ST_WAIT, ST_CONFERENCE, ST_CLOSE };

#pragma GCC visibility pop

#endif
