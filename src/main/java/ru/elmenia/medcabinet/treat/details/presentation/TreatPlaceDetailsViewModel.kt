/*
 * Turns the TreatPlaceInfo passed in at construction into a text description of the screen and a
 * list of attachments, and handles document opening and sharing. A source flow emits a success
 * result for that info at start and again on each retry. The screen state is built from that
 * result. The same result also starts a protocol document download, and the downloaded file (or
 * null) is paired with the info to build the attachment list. Share requests go through a separate
 * action flow that fetches files from the repository and reports either the files or an error. The
 * shared loading operator is active during both the protocol download and the file fetch.
 */
package ru.elmenia.medcabinet.treat.details.presentation

import androidx.lifecycle.viewModelScope
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.joinToStringRes
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.domain.treat.repository.TreatPlaceFilesRepository
import ru.elmenia.domain.treat.usecase.DownloadTreatPlaceDocumentUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.treat.details.entity.AttachmentItem
import ru.elmenia.medcabinet.treat.details.entity.FileType
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial

class TreatPlaceDetailsViewModel(
    private val treatPlaceFilesRepository: TreatPlaceFilesRepository,
    treatPlaceInfo: TreatPlaceInfo,
    downloadTreatPlaceDocument: DownloadTreatPlaceDocumentUseCase,
) : BaseSessionViewModel() {

    /**
     * Formats the protocol date as day, month and four-digit year separated by dots, in the
     * device's default locale. It is created lazily, on the first description build.
     */
    private val dateFormatter by lazy { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) }

    private val actionRetry: MutableSharedFlow<Unit> = ActionFlow<Unit>()
    private val actionGetAttachments: MutableSharedFlow<List<AttachmentInfo>> = ActionFlow<List<AttachmentInfo>>()

    /**
     * withInitial makes the first emission happen without any retry. Each retry emits a new
     * Success that wraps the same constructor info, which re-runs every downstream flow.
     */
    private val treatPlaceResultSource: StateFlow<FResult<TreatPlaceInfo>?> = actionRetry
        .withInitial(Unit)
        .map { FResult.Success(treatPlaceInfo) }
        .stateInLazily(initial = null)

    /**
     * Stays null until the source emits. mapLatest drops any mapping still in progress when a
     * newer result arrives.
     */
    val screenState: StateFlow<ScreenState?> = treatPlaceResultSource
        .mapLatest { result ->
            if (result == null) {
                null
            } else if (result.isSuccess) {
                // The cast holds because isSuccess was checked just above.
                ScreenState.Success(buildDescription((result as FResult.Success<TreatPlaceInfo>).data))
            } else {
                val contentErrorItem = ContentErrorItem.fromFailure((result as FResult.Failure).failure)
                ScreenState.Error(contentErrorItem)
            }
        }
        .stateInLazily(initial = null)

    /**
     * mapNotNull skips the initial null and any non-success result. Each retry downloads the
     * protocol again, and mapLatest cancels a download still in flight. The finally block stops
     * the operator even when the download is cancelled.
     */
    private val protocolFile: StateFlow<Pair<File?, TreatPlaceInfo>?> = treatPlaceResultSource
        .mapNotNull { it?.getOrNull() }
        .mapLatest { result ->
            // keeps the loading indicator active while the protocol document is downloaded
            val operator = activeLoadingOperator.jobOperator()
            operator.start()
            try {
                val protocolDownloadResult = downloadTreatPlaceDocument(treatPlace = result)
                // A failed download still yields a pair with a null file, so the attachments from
                // the info are listed even without the protocol document.
                protocolDownloadResult.failureOrNull()?.let { call(eventShowDownloadDocumentError, it) }
                protocolDownloadResult.getOrNull() to result
            } finally {
                operator.stop()
            }
        }
        .stateInLazily(initial = null)

    /**
     * filterNotNull holds the list empty until the first download attempt finishes.
     */
    val attachments: StateFlow<List<ListItem>> = protocolFile
        .filterNotNull()
        .mapLatest { buildAttachments(it) }
        .stateInLazily(initial = emptyList())

    ////// events
    val eventOpenDocumentViewer: VmEvent<List<ListItem>> by vmNavigationEvent<List<ListItem>>()
    val eventShowDownloadDocumentError: VmEvent<FResult.FailureValue> by vmEvent<FResult.FailureValue>()

    val eventShowShareDialog: VmEvent<List<AttachmentItem>> by vmNavigationEvent<List<AttachmentItem>>()
    val eventShareFiles: VmEvent<List<File>> by vmEvent<List<File>>()
    val eventShareError: VmEvent<FResult.FailureValue> by vmEvent<FResult.FailureValue>()

    init {
        // Runs once at construction and deletes the repository directory named after this protocol
        // id, before any files are fetched.
        treatPlaceFilesRepository.deleteDirectory(treatPlaceInfo.protocolId.toString())
        // mapLatest cancels an unfinished fetch when a newer attachment list arrives. launchIn
        // keeps the collection running for the lifetime of viewModelScope.
        actionGetAttachments
            .throttleFirst()
            .mapLatest { attachmentInfos ->
                val operator = activeLoadingOperator.jobOperator()
                operator.start()
                try {
                    val result = treatPlaceFilesRepository.getFiles(
                        protocolId = treatPlaceInfo.protocolId,
                        treatCode = treatPlaceInfo.treatCode,
                        attachments = attachmentInfos,
                    )
                    // On success the fetched files go to the share event; on failure the failure
                    // value goes to the share error event.
                    if (result.isSuccess) {
                        call(eventShareFiles, (result as FResult.Success<List<File>>).data)
                    }
                    result.failureOrNull()?.let { call(eventShareError, it) }
                    result
                } finally {
                    operator.stop()
                }
            }
            .launchIn(viewModelScope)
    }

    fun onRetryClick() {
        actionRetry.tryEmit(Unit)
    }

    fun getAttachments(attachments: List<AttachmentInfo>) {
        actionGetAttachments.tryEmit(attachments)
    }

    fun onAttachmentClick(attachment: AttachmentItem) {
        // Sends the whole attachment list, not only the clicked item, with the clicked item marked
        // as selected.
        call(eventOpenDocumentViewer, setSelectedItem(attachment))
    }

    fun onButtonShareClick() {
        // buildAttachments adds only AttachmentItem entries, so the cast holds for any list it
        // produced.
        @Suppress("UNCHECKED_CAST")
        call(eventShowShareDialog, attachments.value as List<AttachmentItem>)
    }

    /**
     * Marks one item as selected by matching id, unmarks all others and drops anything that is not
     * an AttachmentItem. For example, with ids "100", "5" and "7" and a click on "5", only "5"
     * ends up with isSelected true.
     */
    private fun setSelectedItem(attachment: AttachmentItem): List<AttachmentItem> {
        return attachments.value.map { item ->
            when {
                item is AttachmentItem && item.id == attachment.id -> item.copy(isSelected = true)
                item is AttachmentItem -> item.copy(isSelected = false)
                else -> item
            }
        }.filterIsInstance<AttachmentItem>()
    }

    private fun buildAttachments(filePair: Pair<File?, TreatPlaceInfo>): List<ListItem> {
        val attachments = mutableListOf<ListItem>()

        // the downloaded protocol document goes first under a fixed id
        filePair.first?.let { file ->
            val fileType = FileType.getFileType(file.name)
            // The file type is taken from the downloaded file's name.
            attachments.add(AttachmentItem("100", name = file.name, type = fileType, isSelected = false,
                attachmentInfo = AttachmentInfo(id = 100, name = file.name, openMode = null)))
        }

        // Attachments from the info follow the protocol item in their original order. When a name
        // is null, the file type is derived from an empty string.
        filePair.second.attachments.forEach { info ->
            val fileType = FileType.getFileType(info.name.orEmpty())
            attachments.add(
                AttachmentItem(
                    id = info.id.toString(),
                    name = info.name.toString(),
                    type = fileType,
                    isSelected = false,
                    attachmentInfo = info,
                ),
            )
        }

        return attachments
    }

    /**
     * Each of the four optional fields adds a line only when it is non-null, and the date line is
     * always added. If only protocolName is set, the result is two lines joined by a newline: the
     * protocol line and then the date line.
     */
    private fun buildDescription(treatPlaceInfo: TreatPlaceInfo): ResourcesString {
        return buildList {
            treatPlaceInfo.protocolName?.let { add(ParamResString(R.string.treat_place_details_protocol, it)) }
            treatPlaceInfo.filialName?.let { add(ParamResString(R.string.treat_place_details_filial, it)) }
            treatPlaceInfo.depName?.let { add(ParamResString(R.string.treat_place_details_department, it)) }
            treatPlaceInfo.doctName?.let { add(ParamResString(R.string.treat_place_details_doctor, it)) }
            treatPlaceInfo.protDate.let {
                add(ParamResString(R.string.treat_place_details_date, dateFormatter.format(it)))
            }
        }
            .joinToStringRes("\n")
    }

    /**
     * Success carries the built description. Error carries the content error item created from a
     * failure.
     */
    sealed class ScreenState {
        data class Success(val description: ResourcesString) : ScreenState()
        data class Error(val contentErrorItem: ContentErrorItem) : ScreenState()
    }
}
