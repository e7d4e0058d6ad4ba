/*
 * Backs a document viewer for a treatment place. It holds the attachment list from the screen
 * data, marks one item as selected, and downloads one file to show or several files to share.
 * Public methods only emit into action flows or update state. The init block runs each flow
 * through throttleFirst and mapLatest into a repository call, with a loading operator started
 * before the request and stopped after it. Each result becomes a one-shot event: the file or file
 * list on success, an error event on failure.
 */
package ru.elmenia.medcabinet.treat.documentviewer.presentation

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.domain.treat.repository.TreatPlaceFilesRepository
import ru.elmenia.medcabinet.treat.api.TreatPlaceScreen
import ru.elmenia.medcabinet.treat.details.entity.AttachmentItem
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.throttleFirst

class TreatPlaceDocumentViewerViewModel(
    private val treatPlaceFilesRepository: TreatPlaceFilesRepository,
    private val data: TreatPlaceScreen.DocumentViewer,
) : BaseSessionViewModel() {

    private val actionGetAttachment = ActionFlow<AttachmentInfo>()
    private val actionGetAttachments = ActionFlow<List<AttachmentInfo>>()
    private val actionRetry = ActionFlow<Unit>()

    /**
     * Seeded from the screen data and replaced whole on every selection change; readers use the
     * derived attachments state, not this flow.
     */
    private val _attachments = MutableStateFlow(data.attachments)
    val attachments = _attachments.flowWhileSessionAvailable().stateInLazily(emptyList())

    val eventDownloadError by vmEvent<Pair<FResult.FailureValue, AttachmentInfo>>()
    val eventShareError by vmEvent<FResult.FailureValue>()
    val eventShowAttachment by vmEvent<File>()
    val eventShowShareDialog by vmNavigationEvent<List<AttachmentItem>>()
    val eventShareFiles by vmEvent<List<File>>()

    init {
        actionGetAttachment
            .throttleFirst()
            .mapLatest { attachmentInfo ->
                activeLoadingOperator.jobOperator().apply {
                    start()
                }.let { operator ->
                    try {
                        val result =
                            treatPlaceFilesRepository.getFile(data.protocolId, data.treatCode, attachmentInfo)
                        if (result.isSuccess) {
                            call(eventShowAttachment, (result as FResult.Success).data)
                        }
                        val failureValue = result.failureOrNull()
                        if (failureValue != null) {
                            // The failure is paired with its attachment so the screen can tell
                            // which document could not be loaded.
                            call(eventDownloadError, failureValue to attachmentInfo)
                        }
                        result
                    } finally {
                        // Stopping in finally also runs when mapLatest cancels the block, so the
                        // loading state cannot get stuck on.
                        operator.stop()
                    }
                }
            }
            .launchIn(viewModelScope)

        // Same pipeline for sharing, but the error event carries only the failure, not the
        // requested list.
        actionGetAttachments
            .throttleFirst()
            .mapLatest { attachments ->
                activeLoadingOperator.jobOperator().apply {
                    start()
                }.let { operator ->
                    try {
                        val result =
                            treatPlaceFilesRepository.getFiles(data.protocolId, data.treatCode, attachments)
                        if (result.isSuccess) {
                            call(eventShareFiles, (result as FResult.Success).data)
                        }
                        val failureValue = result.failureOrNull()
                        if (failureValue != null) {
                            call(eventShareError, failureValue)
                        }
                        result
                    } finally {
                        operator.stop()
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun getAttachment(attachmentInfo: AttachmentInfo) {
        actionGetAttachment.tryEmit(attachmentInfo)
    }

    fun onButtonShareClick() {
        // Sends the current list with its selection flags, as set by onAttachmentClick.
        call(eventShowShareDialog, attachments.value)
    }

    fun onAttachmentClick(item: AttachmentItem) {
        _attachments.value = setSelectedItem(item)
    }

    fun getAttachments(attachments: List<AttachmentInfo>) {
        actionGetAttachments.tryEmit(attachments)
    }

    /**
     * Matches by id: for ids 1, 2, 3 and a click on 2, the result is false, true, false. An id not
     * in the list clears every flag. Entries that are not AttachmentItem pass through unchanged.
     */
    private fun setSelectedItem(attachment: AttachmentItem): List<AttachmentItem> {
        return attachments.value.map { item ->
            when (item) {
                is AttachmentItem -> {
                    if (item.id == attachment.id) {
                        item.copy(isSelected = true)
                    } else {
                        item.copy(isSelected = false)
                    }
                }
                else -> item
            }
        }
    }
}
