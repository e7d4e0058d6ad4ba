/*
 * Holds string keys and values shared by push-notification handling: prefix strings for each push
 * provider, notification type names, payload field names, two integer content-type codes and event
 * keys. Each provider prefix comes in a current form and a previous form, so both old and new
 * values can be recognised.
 */
package com.vc.service.fcm;

public class PushNotificationConstants
{
    /**
     * The previous Huawei prefix is a leading substring of the current one, so a startsWith test
     * against it also matches values carrying the current prefix. The two Google prefixes differ
     * in their middle digit, so neither matches the other.
     */
    public static final String GOOGLE_PREFIX = "#android2:4:";
    public static final String RUSTORE_PREFIX = "#rustore:1:";
    public static final String HUAWEI_PREFIX = "#huawei:1:";
    public static final String PREVIOUS_HUAWEI_PREFIX = "#huawei:";
    public static final String PREVIOUS_GOOGLE_PREFIX = "#android2:3:";


    /**
     * Values expected under the event-type key, which tell a call, the two message formats and a
     * conference invitation apart.
     */
    public static final String PUSH_NOTIFICATION_TYPE_CALL = "call";
    public static final String PUSH_NOTIFICATION_TYPE_MESSAGE = "msg";
    public static final String PUSH_NOTIFICATION_TYPE_MESSAGE_V2 = "msg_v2";
    public static final String PUSH_NOTIFICATION_TYPE_CONF_INVITE = "conf_invite";
    public static final String CHAT_ID_FIELD = "chat_id";
    public static final String CHAT_NAME_FIELD = "chat_name";
    public static final String CHAT_IS_GROUP_FIELD = "chat_is_group";
    public static final String MESSAGE_TIME = "event_timestamp";
    public static final String MESSAGE_TEXT_FIELD = "message_text";
    public static final String MESSAGE_ID_ORIGINAL_FIELD = "message_id_original";
    public static final String SENDER_DISPLAY_NAME_FIELD = "sender_display_name";
    public static final String SENDER_CALL_ID_FIELD = "sender_call_id";
    public static final String RECIPIENT_CALL_ID_FIELD = "recipient_call_id";
    public static final String CONFERENCE_ID_FIELD = "conference";
    public static final String TOKEN_KEY = "refreshed_token";
    public static final String MESSAGE_CONTENT_TYPE = "message_content_type";
    /**
     * Integer codes compared against the value stored under the message content type key.
     */
    public static final int CONTENT_TYPE_FILE = 201;
    public static final int CONTENT_TYPE_GEO = 203;

    public static final String KEY_CALL_ID_FROM = "call_id_from";
    public static final String KEY_DISPLAY_NAME_FROM = "display_name_from";
    public static final String KEY_EVENT_TYPE = "event_type";
    /**
     * Older name for the event-type key, kept beside the current one so that payloads using either
     * key can be read.
     */
    public static final String OLD_KEY_EVENT_TYPE = "message_type_tc";
    public static final String KEY_TIME_STAMP = "time_stamp";
}
