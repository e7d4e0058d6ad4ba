/*
 * Shows a treatment document viewer: a chip row lists the attachments, and a container below
 * renders the loaded file as a PDF, as an image, or as a placeholder whose button opens the file
 * in another app. The view model drives the screen through the observers set in onSetupView.
 * Attachment lists rebuild the chips, loaded files fill the container, and download failures show
 * a retry layout. Sharing has two steps: a dialog picks the attachments, and the files that come
 * back are sent in one multi-file chooser. Both outgoing intents expose files through FileProvider
 * with the same authority.
 */
package ru.elmenia.medcabinet.treat.documentviewer.presentation

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.extension.argScreenKey
import ru.elmenia.core.navigation.extension.withScreenData
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentTreatPlaceDocumentViewerBinding
import ru.elmenia.medcabinet.databinding.ItemAttachmentViewerBinding
import ru.elmenia.medcabinet.databinding.LayoutAttachmentErrorBinding
import ru.elmenia.medcabinet.databinding.LayoutAttachmentPlaceholderBinding
import ru.elmenia.medcabinet.treat.api.TreatPlaceScreen
import ru.elmenia.medcabinet.treat.details.entity.AttachmentItem
import ru.elmenia.medcabinet.treat.details.entity.FileType
import ru.elmenia.medcabinet.user.dialog.AttachmentsShareDialogFragment
import ru.itcron.pdfreader.PdfViewer

class TreatPlaceDocumentViewerFragment :
    BaseAppFragment(),
    ViewBindingContentView<FragmentTreatPlaceDocumentViewerBinding> by viewBindingInflateContentView(
        FragmentTreatPlaceDocumentViewerBinding::inflate
    ),
    AttachmentsShareDialogFragment.OnAttachmentsSelectedListener {

    companion object : FeatureFragmentFactory<TreatPlaceScreen.DocumentViewer> {
        override fun createInstance(screen: TreatPlaceScreen.DocumentViewer): Fragment {
            // screenData reads the screen from the arguments under argScreenKey, so a fragment
            // made without that data fails in requireArguments or requireNotNull on first access.
            return TreatPlaceDocumentViewerFragment().withScreenData(screen)
        }
    }

    private val screenData by lazy(LazyThreadSafetyMode.NONE) {
        val bundle = requireArguments()
        val argScreenKey = this@TreatPlaceDocumentViewerFragment.argScreenKey
        // The typed getParcelable overload is only used above API 33
        val screen: TreatPlaceScreen.DocumentViewer? = if (Build.VERSION.SDK_INT > 33) {
            bundle.getParcelable(argScreenKey, TreatPlaceScreen.DocumentViewer::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(argScreenKey) as? TreatPlaceScreen.DocumentViewer
        }
        // The cast on older APIs yields null for a parcelable of another type, and this call then
        // throws instead of letting a null screen through.
        requireNotNull(screen)
    }

    /**
     * The view model is built with screenData as its parameter, so the first access to viewModel
     * also resolves the arguments.
     */
    override val viewModel: TreatPlaceDocumentViewerViewModel by viewModel { parametersOf(screenData) }

    override val navigation: NavigationComponent by navigationComponent()

    /**
     * All observers are registered here, so every event below reaches the fragment only after
     * setup has run.
     */
    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        with(viewBinding) {
            toolbar.setTitle(screenData.protocolName)
            toolbar.setOnBackClickListener { navigation.exit() }
            ivSaveAttachments.setOnClickListener { viewModel.onButtonShareClick() }
        }
        observerContext {
            observe(viewModel.attachments, ::setAttachments)
            observe(viewModel.eventShowAttachment, ::showAttachment)
            observe(viewModel.eventDownloadError, ::showErrorContent)
            observe(viewModel.eventShowShareDialog, ::showShareDialog)
            observe(viewModel.eventShareFiles, ::shareFiles)
            observe(viewModel.eventShareError) { processError(it) }
        }
    }

    private fun setAttachments(attachments: List<AttachmentItem>) {
        // Chips are rebuilt from scratch on every emission, so the group always mirrors the latest
        // list.
        viewBinding.chipGroup.removeAllViews()
        attachments.forEach { item ->
            val attBinding = ItemAttachmentViewerBinding.inflate(
                layoutInflater,
                viewBinding.chipGroup,
                false
            )
            attBinding.root.isSelected = item.isSelected
            // Each rebuild requests content for every selected item again, so a new list with the
            // same selection reloads the shown document.
            if (item.isSelected) {
                viewModel.getAttachment(item.attachmentInfo)
            }
            // The label comes from the text after the last dot in the name: "scan.pdf" gives
            // "PDF", and a name without a dot gives an empty label.
            attBinding.tvType.text = item.name.substringAfterLast('.', "").uppercase()
            attBinding.tvName.text = item.name
            attBinding.ivTypeFile.setImageResource(
                when (item.type) {
                    // Only the three image types get the image icon; every other type, unknown
                    // ones included, gets the PDF icon.
                    FileType.JPG, FileType.JPEG, FileType.PNG -> R.drawable.ic_attachment_image
                    else -> R.drawable.ic_attachment_pdf
                }
            )
            viewBinding.chipGroup.addView(attBinding.root)
            attBinding.root.setOnClickListener {
                viewModel.onAttachmentClick(item)
            }
        }
    }

    private fun showAttachment(file: File) {
        // Clearing first keeps a single rendering in the container, whichever branch runs next.
        viewBinding.flDocumentContainer.removeAllViews()
        // The branch is chosen from the downloaded file's own name, not from the chip's type.
        when (FileType.getFileType(file.name)) {
            FileType.PDF -> {
                PdfViewer.create(viewBinding.flDocumentContainer, isZoomEnabled = true).load(file)
            }
            FileType.JPG, FileType.JPEG, FileType.PNG -> {
                viewBinding.flDocumentContainer.addView(
                    ImageView(requireContext()).apply { setImageBitmap(BitmapFactory.decodeFile(file.path)) }
                )
            }
            else -> {
                // Types with no in-app renderer get a placeholder that hands the file to an
                // external app through openFile.
                val binding = LayoutAttachmentPlaceholderBinding.inflate(
                    layoutInflater,
                    viewBinding.flDocumentContainer,
                    false
                )
                binding.btnOpen.setOnClickListener {
                    openFile(file)
                }
                viewBinding.flDocumentContainer.addView(binding.root)
            }
        }
    }

    /**
     * Only the AttachmentInfo half of the pair is used. The retry button asks the view model for
     * that same attachment again.
     */
    private fun showErrorContent(data: Pair<FResult.FailureValue, AttachmentInfo>) {
        viewBinding.flDocumentContainer.removeAllViews()
        val binding =
            LayoutAttachmentErrorBinding.inflate(
                layoutInflater,
                viewBinding.flDocumentContainer,
                false
            )
        binding.btnRetry.setOnClickListener {
            viewModel.getAttachment(data.second)
        }
        viewBinding.flDocumentContainer.addView(binding.root)
    }

    private fun showShareDialog(attachments: List<AttachmentItem>) {
        AttachmentsShareDialogFragment.createDialog(attachments)
            .show(childFragmentManager, null)
    }

    private fun openFile(file: File) {
        // The authority must match a FileProvider declared for the app. Otherwise getUriForFile
        // throws, and the file must lie in a path that provider shares.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "ru.elmenia.mcrusmed.provider",
            file
        )
        val intent = Intent(Intent.ACTION_VIEW)
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension) ?: "*/*"
        intent.setDataAndType(uri, mimeType)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The read grant lets the chosen app open the content URI without storage permissions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY)
        requireContext().startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.dialog_open)
            )
        )
    }

    private fun shareFiles(files: List<File>) {
        val uris = files.map {
            FileProvider.getUriForFile(
                requireContext(),
                "ru.elmenia.mcrusmed.provider",
                it
            )
        }
        // Unknown extensions are dropped and duplicates removed. Two PDFs give one type,
        // "application/pdf". A PDF and a PNG give two types, and then the wildcard is used, as it
        // is when no type is known.
        val mimeTypes = files.mapNotNull {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.extension)
        }.distinct()
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = if (mimeTypes.size == 1) mimeTypes.first() else "*/*"
        // The URIs go into EXTRA_STREAM as an ArrayList, the form ACTION_SEND_MULTIPLE reads.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY)
        requireContext().startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.attachment_dialog_button_share)
            )
        )
    }

    /**
     * Callback from the share dialog. The chosen attachments go to the view model, and the
     * fragment takes the files back through its shareFiles observer.
     */
    override fun onAttachmentsSelected(selectedAttachments: List<AttachmentInfo>) {
        viewModel.getAttachments(selectedAttachments)
    }
}
