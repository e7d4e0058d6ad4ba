package ru.elmenia.medcabinet.doctor.documents

import android.content.Intent
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import ru.elmenia.common.toErrorMessage
import ru.elmenia.common.utils.extension.android.doAction
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.domain.treat.usecase.DownloadTreatPlaceAttachmentUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.ParamsInfoSearchRequest
import ru.elmenia.protocol.ProtocolAddRequest
import ru.elmenia.protocol.ProtocolParamsInfoUpdateRequest

/** Tag of the protocol parameter that holds the patient's description (the web form's comment). */
internal const val PARAM_WEB_COMMENT = "WEB_COMMENT"
/** Tag of a protocol parameter that carries an attached file: name in the text, content in Base64. */
internal const val PARAM_WEB_ATTACHMENT = "WEB_ATTACHMENT"
/** Tag that asks the server to drop the attachment whose id is in the text. */
internal const val PARAM_WEB_ATTACHMENT_DELETE = "WEB_ATTACHMENT_DELETE"

/**
 * The documents of the appointment that is open in the session (a record from the list, or the
 * reservation just made): the patient's description and attached files, kept in the protocol of
 * the appointment's place. The last loaded state is cached in sessionInfo.infoSearchRequest.
 */
class DocumentsService(
    private val schedApp: SchedApplication,
    private val activity: FragmentActivity
) {
    private val sessionInfo get() = schedApp.controller.sessionInfo

    /** The appointment's place (SCHEDPLACEID) the documents belong to. */
    private val recordPlaceId: String
        get() = sessionInfo.scheduleRecListItem?.schedPlaceId
            ?: sessionInfo.scheduleRecReserveInfo?.schedPlaceId ?: ""

    private val recordId: String
        get() = sessionInfo.scheduleRecListItem?.schedId
            ?: sessionInfo.scheduleRecReserveInfo?.reserveSchedId ?: ""

    /** No protocol exists yet until a description or a file has been saved. */
    fun isProtocolNotCreated(): Boolean =
        sessionInfo.infoSearchRequest?.information?.protocolId.isNullOrBlank()

    /**
     * Loads the documents and caches them in the session. Without [force] the loading runs
     * without the progress dialog.
     */
    fun updateDocumentsData(force: Boolean = false, onLoaded: (ParamsInfoSearchRequest) -> Unit) {
        val request = ParamsInfoSearchRequest(schedApp.controller, schedApp.imageController).apply {
            placeId = recordPlaceId
            recId = recordId
            pCode = schedApp.controller.clientAuthId ?: ""
        }
        activity.doAction(request, withProgress = force) {
            sessionInfo.infoSearchRequest = it
            onLoaded(it)
        }
    }

    /** Saves the description, creating the protocol when there is none yet; onFinally runs after success or failure. */
    fun saveDescription(description: String, onFinally: () -> Unit, onSaved: () -> Unit) {
        if (isProtocolNotCreated()) {
            createProtocol(description, onFinally) { onSaved() }
        } else {
            updateProtocol(ProtocolParamsInfoUpdateRequest.ProtocolDataInfo().apply {
                codeParams = PARAM_WEB_COMMENT
                valueText = description
            }, onFinally = onFinally, onSuccess = onSaved)
        }
    }

    /** Attaches the file; when no protocol exists yet it is created first. */
    fun uploadFile(file: File, fileName: String, onUploaded: () -> Unit) {
        val data = ProtocolParamsInfoUpdateRequest.ProtocolDataInfo().apply {
            codeParams = PARAM_WEB_ATTACHMENT
            valueText = fileName
            comment = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        }
        if (isProtocolNotCreated()) {
            var created = false
            createProtocol(
                sessionInfo.infoSearchRequest?.information?.description ?: "",
                onFinally = { if (!created) onUploaded() }
            ) {
                created = true
                updateProtocol(data, onFinally = onUploaded)
            }
        } else {
            updateProtocol(data, onFinally = onUploaded)
        }
    }

    fun deleteFile(attachmentId: String, onDeleted: () -> Unit) {
        updateProtocol(ProtocolParamsInfoUpdateRequest.ProtocolDataInfo().apply {
            codeParams = PARAM_WEB_ATTACHMENT_DELETE
            valueText = attachmentId
        }, onFinally = onDeleted)
    }

    /** Downloads the attachment and opens it in an app that can show it. */
    fun saveTreatAttachment(schedApp: SchedApplication, attachmentId: String, value: String) {
        val info = schedApp.controller.sessionInfo.infoSearchRequest?.information ?: return
        val id = attachmentId.toLongOrNull() ?: return
        val download: DownloadTreatPlaceAttachmentUseCase = GlobalContext.get().get()
        activity.lifecycleScope.launch {
            val name = value.substringAfterLast('\\')
            val result = download(
                AttachmentInfo(id, name, AttachmentInfo.OpenMode.FILE),
                info.protocolId.toLongOrNull() ?: 0L,
                info.treatCode.toLongOrNull() ?: 0L
            )
            result.getOrNull()?.let(::openFile)
            result.failureOrNull()?.let {
                android.widget.Toast.makeText(
                    activity, it.toErrorMessage().getString(activity).toString(), android.widget.Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun openFile(file: File) {
        val uri = FileProvider.getUriForFile(activity, "ru.elmenia.mcrusmed.provider", file)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dialog_open)))
    }

    private fun createProtocol(
        description: String,
        onFinally: (() -> Unit)? = null,
        onCreated: (String) -> Unit
    ) {
        val request = ProtocolAddRequest(schedApp.controller, schedApp.imageController).apply {
            pCode = schedApp.controller.clientAuthId ?: ""
            placeId = recordPlaceId
            recId = recordId
            extpCode = schedApp.controller.userAuthId ?: ""
            comment = description
        }
        activity.doAction(request, onFinally = { onFinally?.invoke() }) {
            sessionInfo.infoSearchRequest?.information?.protocolId = it.protocolId
            onCreated(it.protocolId)
        }
    }

    private fun updateProtocol(
        data: ProtocolParamsInfoUpdateRequest.ProtocolDataInfo,
        onFinally: (() -> Unit)? = null,
        onSuccess: () -> Unit = {}
    ) {
        val protocolId = sessionInfo.infoSearchRequest?.information?.protocolId ?: ""
        val request = ProtocolParamsInfoUpdateRequest(schedApp.controller, schedApp.imageController).apply {
            extpCode = schedApp.controller.userAuthId ?: ""
            protocolParamsInfo = ProtocolParamsInfoUpdateRequest.ProtocolParamsInfo().apply {
                this.protocolId = protocolId
                protocolDataInfos = arrayListOf(data)
            }
        }
        activity.doAction(request, onFinally = { onFinally?.invoke() }) { onSuccess() }
    }
}
