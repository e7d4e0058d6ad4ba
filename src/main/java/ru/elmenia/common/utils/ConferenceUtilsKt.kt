/*
 * Opens and joins an online conference through two chained background tasks and sets up its
 * in-call behaviour. executeOnlineInner registers extra call buttons and sends a
 * ConferenceOpenRequest through ConferenceAsyncTask. When that succeeds, the request's
 * conferenceInfo goes to JoinAsyncTask, and that task's success passes server, login, password and
 * conference id to ConferenceManager.joinConference. The listener given there stops progress on
 * login or error. It also turns each incoming message into a notification plus a stored chat
 * entry. The private builders create the button actions.
 */
@file:JvmName("ConferenceUtilsKt")

package ru.elmenia.common.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import com.prilavel.sdk.presentation.views.TCExtraButton
import ru.elmenia.common.utils.extension.android.isCheckInternetConnected
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.extended.ChatModel
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.doctor.documents.DocumentsListActivity
import ru.elmenia.medcabinet.share.AlertActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.ChatConfActivity
import ru.elmenia.medframework.ConferenceManager
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.ConferenceOpenRequest
import ru.elmenia.tasks.ConferenceAsyncTask
import ru.elmenia.tasks.JoinAsyncTask

/**
 * The chat button passes the conference object id to ChatConfActivity under this key.
 */
const val EXTRA_CONFERENCE_OBJECT_ID = "conferenceObjectId"

internal fun executeOnlineInner(
    host: FragmentActivity,
    conferenceObjectId: String,
    addDocumentButton: Boolean,
) {
    // Without a connection the function returns silently, so no buttons are registered and no
    // request is sent.
    if (!host.isCheckInternetConnected()) {
        return
    }
    val schedApp: SchedApplication = host.schedApp
    val conferenceManager: ConferenceManager = schedApp.conferenceManager
    // The list always holds the chat button, plus the documents button only when addDocumentButton
    // is true: one or two entries.
    val buttons: List<TCExtraButton> = buildList {
        add(buttonOpenChat(host, conferenceObjectId))
        if (addDocumentButton) {
            add(getButtonSendDocuments(host))
        }
    }
    conferenceManager.addButton(buttons)
    val clientAuth: ClientInfoRequest = schedApp.controller.clientAuth
    val request = ConferenceOpenRequest(schedApp.controller)
    request.objectId = conferenceObjectId
    // Display name comes from the authorised client's main info.
    request.objectType = 0
    request.dispayName = clientAuth.clientMainInfo.pName
    // The success callback reads request.conferenceInfo, so it depends on this task having filled
    // that field on the same request object.
    val task = object : ConferenceAsyncTask<ConferenceOpenRequest?>(
        host.applicationContext,
        LoaderManager.getInstance(host),
        host.supportFragmentManager,
        schedApp,
        host.getString(R.string.progress_open_conference)
    ) {
        override fun onSuccessExecute() {
            val joinTask = object : JoinAsyncTask<ConferenceOpenRequest.ConferenceInfo?>(
                host.applicationContext,
                LoaderManager.getInstance(host),
                host.supportFragmentManager,
                host.getString(R.string.progress_enter_conference)
            ) {
                override fun onSuccessExecute() {
                    // The chat history from the open response is stored before joining, so the
                    // chat screen can show earlier messages.
                    schedApp.controller.setChatMessages(request.conferenceInfo.messages)
                    conferenceManager.joinConference(
                        schedApp,
                        request.conferenceInfo.server,
                        request.conferenceInfo.login,
                        request.conferenceInfo.password,
                        request.conferenceInfo.confid,
                        object : ConferenceManager.ConferenceEventListener {
                            // Progress is stopped first. The error screen is shown only while the
                            // device is still connected, and it is started through taskContext
                            // with FLAG_ACTIVITY_NEW_TASK.
                            override fun onErrorExecute(errorText: String) {
                                killProgress()
                                if (host.isCheckInternetConnected()) {
                                    val intent =
                                        AlertActivity.getIntent(taskContext, host.getString(R.string.conference_error))
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    taskContext.startActivity(intent)
                                }
                            }

                            override fun onSuccessLogin() {
                                killProgress()
                            }

                            override fun onMessageRecived(fromName: String, text: String) {
                                val notificationManager = host.applicationContext
                                    .getSystemService(NotificationManager::class.java)
                                val CHANNEL_ID = "my_channel_01"
                                // Channels exist only from Android 8. Recreating the channel with
                                // the same id on each message does not add a second channel.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    val name: CharSequence = CHANNEL_ID
                                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                                    val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
                                    notificationManager!!.createNotificationChannel(mChannel)
                                }
                                val notifyIntent = Intent(
                                    host,
                                    ChatConfActivity::class.java
                                )
                                // Request code 0 and an equal intent on every message mean the
                                // same PendingIntent is reused. FLAG_IMMUTABLE is required from
                                // Android 12.
                                val pendingIntent = PendingIntent.getActivity(
                                    host, 0, notifyIntent,
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                                )
                                val mBuilder = NotificationCompat.Builder(
                                    host.applicationContext, CHANNEL_ID
                                )
                                    .setSmallIcon(R.drawable.ic_stat_notification)
                                    .setColor(ContextCompat.getColor(host.applicationContext, R.color.primary))
                                    .setContentTitle(fromName)
                                    .setContentText(text)
                                    .setAutoCancel(true)
                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                    .setContentIntent(pendingIntent)
                                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                                // The notification id is fixed at 0, so each new message replaces
                                // the previous notification instead of stacking.
                                notificationManager!!.notify(0, mBuilder.build())
                                // The message is stored under conferenceObjectId only after the
                                // notification is posted.
                                schedApp.controller.addChatMessage(
                                    conferenceObjectId,
                                    ChatModel(
                                        null, fromName, text,
                                        "user@chat.example", false
                                    )
                                )
                            }
                        }
                    )
                }
            }
            // Both progress options are set on the join task before execute starts it with the
            // filled conferenceInfo.
            joinTask.setContinueProgress(true)
            joinTask.setRetainProgress(true)
            joinTask.execute(request.conferenceInfo)
        }
    }
    // Only the open task starts here; joining happens later in callbacks, so this function returns
    // before the conference is joined.
    task.setRetainProgress(true)
    task.execute(request)
}

/**
 * The chat button starts ChatConfActivity in a new task, carrying conferenceObjectId under
 * EXTRA_CONFERENCE_OBJECT_ID.
 */
private fun buttonOpenChat(host: FragmentActivity, conferenceObjectId: String): TCExtraButton {
    return TCExtraButton(host.getString(R.string.true_conf_action_open_chat)) {
        val intent = Intent(host, ChatConfActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(EXTRA_CONFERENCE_OBJECT_ID, conferenceObjectId)
        host.startActivity(intent)
    }
}

/**
 * Works like the chat button but passes no extras.
 */
private fun getButtonSendDocuments(host: FragmentActivity): TCExtraButton {
    return TCExtraButton(host.getString(R.string.true_conf_action_send_documents)) {
        val intent = Intent(host, DocumentsListActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        host.startActivity(intent)
    }
}
