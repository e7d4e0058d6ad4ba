/*
 * Engine stand-in (see engine.c): text chat.
 *
 * After login the engine reports chat state 1 (JniChatManager.ChatState.OLD_CHAT, the message
 * list API). A message sent with JniChatManager.SendMessage is kept in a small in-memory list and
 * comes back, on the worker thread, as added (OnMessageAdded(JniChatItem, int), which the SDK
 * hands on with the user's own id) and then delivered (OnMessageDelivered). GetLastNMes returns the
 * kept messages. Nothing leaves the process.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#include "engine.h"

#define MSG_CLS "com/vc/jnilib/data/ChatV2MessageJni"
#define MSGID_CLS "com/vc/jnilib/data/ChatV2MessageJni$MessageId"
#define MSG_CTOR "(Lcom/vc/jnilib/data/ChatV2MessageJni$MessageId;ILjava/lang/String;Ljava/lang/String;" \
                 "Ljava/lang/String;Ljava/lang/String;JILcom/vc/jnilib/data/FilePreviewJni;I)V"

/* ChatV2MessageJni flag bits */
#define F_SCOPE_GROUP 0x01
#define F_DIRECTION_INCOMING 0x02
#define F_SENT 0x08

typedef struct {
    long id;
    char *chat, *peer, *to, *text;
    long long time_ms;
    int flags;
} msg_t;

#define MSG_MAX 256
static msg_t g_msgs[MSG_MAX];
static int g_msg_n;            /* total ever stored; slot = n % MSG_MAX */
static long g_next_id = 1;
static pthread_mutex_t g_chat_mu = PTHREAD_MUTEX_INITIALIZER;

static long long now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (long long)ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

static msg_t store(const char *chat, const char *peer, const char *to, const char *text, int flags)
{
    pthread_mutex_lock(&g_chat_mu);
    msg_t *m = &g_msgs[g_msg_n % MSG_MAX];
    if (g_msg_n >= MSG_MAX) { free(m->chat); free(m->peer); free(m->to); free(m->text); }
    m->id = g_next_id++;
    m->chat = strdup(chat);
    m->peer = strdup(peer);
    m->to = strdup(to);
    m->text = strdup(text);
    m->time_ms = now_ms();
    m->flags = flags;
    g_msg_n++;
    msg_t copy = *m;
    pthread_mutex_unlock(&g_chat_mu);
    return copy;   /* string pointers stay valid until 256 more messages */
}

/* new ChatV2MessageJni(new MessageId(id, 0), MCT_PlainText, chat, peer, to, text, time, flags, null, 0) */
static jobject make_msg(JNIEnv *env, long id, const char *chat, const char *peer, const char *to,
                        const char *text, long long time_ms, int flags)
{
    jobject mid = eng_new(env, MSGID_CLS, "(JJ)V", (jlong)id, (jlong)0);
    if (!mid) return NULL;
    return eng_new(env, MSG_CLS, MSG_CTOR, mid, (jint)0, eng_str(env, chat), eng_str(env, peer),
                   eng_str(env, to), eng_str(env, text), (jlong)time_ms, (jint)flags, (jobject)NULL, (jint)0);
}

/* worker: task s[0]=chat s[1]=peer s[2]=to s[3]=text, i[0]=id i[1]=flags, j in i[2]/i[3] (time split) */
static long long task_time(eng_task *t) { return ((long long)(unsigned)t->i[2] << 32) | (unsigned)t->i[3]; }

static void step_delivered(JNIEnv *env, eng_task *t)
{
    jobject mgr = eng_chat_manager();
    char id[48];
    snprintf(id, sizeof id, "%ld:0", (long)t->i[0]);   /* MessageId.toString() */
    eng_call_void(env, mgr, "OnMessageDelivered", "(Ljava/lang/String;Ljava/lang/String;)V",
                  eng_str(env, t->s[0]), eng_str(env, id));
}

static void step_added(JNIEnv *env, eng_task *t)
{
    jobject mgr = eng_chat_manager();
    jobject m = make_msg(env, t->i[0], t->s[0], t->s[1], t->s[2], t->s[3], task_time(t), t->i[1]);
    if (!m || !mgr) { eng_log("chat: message not reported (msg=%p manager=%p)", (void *)m, (void *)mgr); return; }
    jobject item = eng_new(env, "com/vc/jnilib/chat/JniChatItem", "(L" MSG_CLS ";)V", m);
    if (item) {
        int n;
        pthread_mutex_lock(&g_chat_mu); n = g_msg_n; pthread_mutex_unlock(&g_chat_mu);
        eng_call_void(env, mgr, "OnMessageAdded", "(Lcom/vc/jnilib/chat/JniChatItem;I)V", item, (jint)n);
    }
    eng_task *d = eng_task_new(step_delivered, eng_step_ms());
    d->s[0] = strdup(t->s[0]);
    d->i[0] = t->i[0];
    eng_post(d);
}

/* the echo is kept only when it arrives, so GetLastNMes right after a send returns the sent one */
static void step_incoming(JNIEnv *env, eng_task *t)
{
    jobject mgr = eng_chat_manager();
    msg_t e = store(t->s[0], t->s[1], t->s[2], t->s[3], t->i[1]);
    jobject m = make_msg(env, e.id, e.chat, e.peer, e.to, e.text, e.time_ms, e.flags);
    if (m && mgr) eng_call_void(env, mgr, "OnChatMessageReceived", "(L" MSG_CLS ";)V", m);
}

static void post_msg(eng_task_fn fn, int delay, const msg_t *m)
{
    eng_task *t = eng_task_new(fn, delay);
    t->s[0] = strdup(m->chat);
    t->s[1] = strdup(m->peer);
    t->s[2] = strdup(m->to);
    t->s[3] = strdup(m->text);
    t->i[0] = (jint)m->id;
    t->i[1] = m->flags;
    t->i[2] = (jint)(m->time_ms >> 32);
    t->i[3] = (jint)(m->time_ms & 0xffffffffLL);
    eng_post(t);
}

#define CHAT_FN(ret, name, ...) JNIEXPORT ret JNICALL Java_com_vc_jnilib_chat_JniChatManager_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

/* Legacy callers pass (groupChatId, text, "") for a conference and ("", text, peerChatId) for
 * a peer; new-API callers pass (chatId, text, toPeerId). The chat is the first non-empty id. */
CHAT_FN(void, SendMessage, jstring chat_id, jstring message, jstring third)
{
    char *a = eng_dup(env, chat_id), *text = eng_dup(env, message), *c = eng_dup(env, third);
    int group = a[0] != 0;
    const char *chat = group ? a : c;
    char me[320];
    eng_get_user_id(me, sizeof me);
    msg_t m = store(chat, me, group ? "" : c, text, (group ? F_SCOPE_GROUP : 0) | F_SENT);
    eng_log("chat: sent #%ld to %s", m.id, chat);
    post_msg(step_added, eng_step_ms(), &m);
    char echo[8];
    if (setting(env, "ENGINE_STUB_CHAT_ECHO", echo, sizeof echo)) {
        char owner[320];
        eng_get_conf_owner(owner, sizeof owner);
        msg_t e = { 0, (char *)chat, owner[0] ? owner : (char *)chat, me, text, 0,
                    (group ? F_SCOPE_GROUP : 0) | F_DIRECTION_INCOMING };
        post_msg(step_incoming, eng_step_ms() * 3, &e);
    }
    free(a); free(text); free(c);
}

/* the last num kept messages of a chat, oldest first */
CHAT_FN(jobjectArray, GetLastNMes, jboolean filter_cmds, jstring from_id, jint num)
{
    char *chat = eng_dup(env, from_id);
    jclass mc = eng_find_class(env, MSG_CLS);
    if (!mc) { free(chat); return NULL; }
    msg_t pick[MSG_MAX];
    int k = 0;
    pthread_mutex_lock(&g_chat_mu);
    int first = g_msg_n > MSG_MAX ? g_msg_n - MSG_MAX : 0;
    for (int n = g_msg_n - 1; n >= first && k < num && k < MSG_MAX; n--) {
        msg_t *m = &g_msgs[n % MSG_MAX];
        if (strcmp(m->chat, chat) == 0) {
            pick[k] = *m;
            pick[k].chat = strdup(m->chat); pick[k].peer = strdup(m->peer);
            pick[k].to = strdup(m->to); pick[k].text = strdup(m->text);
            k++;
        }
    }
    pthread_mutex_unlock(&g_chat_mu);
    jobjectArray arr = (*env)->NewObjectArray(env, k, mc, NULL);
    for (int i = 0; i < k; i++) {
        msg_t *m = &pick[k - 1 - i];
        if (arr) {
            jobject o = make_msg(env, m->id, m->chat, m->peer, m->to, m->text, m->time_ms, m->flags);
            (*env)->SetObjectArrayElement(env, arr, i, o);
            if (o) (*env)->DeleteLocalRef(env, o);
        }
    }
    for (int i = 0; i < k; i++) { free(pick[i].chat); free(pick[i].peer); free(pick[i].to); free(pick[i].text); }
    free(chat);
    return arr;
}

/* text passes through unchanged */
JNIEXPORT jstring JNICALL Java_com_vc_jnilib_chat_JniChatManager_ReplaceTags(JNIEnv *env, jclass cls, jstring text)
{
    return text ? text : eng_empty_string(env);
}
CHAT_FN(jstring, MsgTextFromInput, jstring text, jstring web_preview_json) { return text ? text : eng_empty_string(env); }
CHAT_FN(jstring, MsgTextToInput, jstring text)                            { return text ? text : eng_empty_string(env); }
CHAT_FN(jstring, StyledMsgText, jstring input)                            { return input ? input : eng_empty_string(env); }

CHAT_FN(jboolean, IsJniChatManagerReady) { return JNI_TRUE; }
CHAT_FN(jboolean, CanWriteToChat, jstring chat_id) { return JNI_TRUE; }
CHAT_FN(jboolean, IsChatExist, jstring chat_id)
{
    return (chat_id && (*env)->GetStringUTFLength(env, chat_id) > 0) ? JNI_TRUE : JNI_FALSE;
}

/* one chat per conference, named by the conference id; a peer chat is named by the peer id */
CHAT_FN(jstring, GetLinkedChat, jstring conf_id) { return conf_id ? conf_id : eng_empty_string(env); }
CHAT_FN(jstring, PeerIdChat, jstring peer_id)    { return peer_id ? peer_id : eng_empty_string(env); }
CHAT_FN(jstring, ChatPeerId, jstring chat_id)    { return chat_id ? chat_id : eng_empty_string(env); }
/* callers pass ("", peer) */
CHAT_FN(jstring, StartP2PChat, jstring a, jstring b)
{
    if (b && (*env)->GetStringUTFLength(env, b) > 0) return b;
    return a ? a : eng_empty_string(env);
}
CHAT_FN(jstring, GetConferenceId, jstring chat_id)
{
    char conf[256];
    char *c = eng_dup(env, chat_id);
    eng_get_conf_id(conf, sizeof conf);
    jstring r = eng_str(env, (conf[0] && strcmp(conf, c) == 0) ? conf : "");
    free(c);
    return r;
}
CHAT_FN(jstring, GetChatTitle, jstring chat_id) { return chat_id ? chat_id : eng_empty_string(env); }
