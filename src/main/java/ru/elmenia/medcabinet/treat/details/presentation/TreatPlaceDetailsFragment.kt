/*
 * Shows one treatment place's details: a description, a list of attachments, and actions to open,
 * save or share them. The fragment gets a TreatPlaceInfo from its arguments and passes it to the
 * view model. It then renders what the view model publishes: attachment rows, a screen state that
 * switches between content and error views, and events that start the document viewer, the
 * attachment selection dialog or a system share sheet. User actions such as back, row tap, retry,
 * share button and dialog selection go to the view model or to navigation.
 */
package ru.elmenia.medcabinet.treat.details.presentation

import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.bindError
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.setText
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentTreatPlaceDetailsBinding
import ru.elmenia.medcabinet.treat.api.TreatPlaceScreen
import ru.elmenia.medcabinet.treat.details.entity.AttachmentItem
import ru.elmenia.medcabinet.treat.details.entity.treatPlaceAttachmentAdapterDelegate
import ru.elmenia.medcabinet.treat.documentviewer.TreatPlaceDocumentViewerHostActivity
import ru.elmenia.medcabinet.user.dialog.AttachmentsShareDialogFragment
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull

internal class TreatPlaceDetailsFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentTreatPlaceDetailsBinding> by viewBindingInflateContentView(
        FragmentTreatPlaceDetailsBinding::inflate
    ), AttachmentsShareDialogFragment.OnAttachmentsSelectedListener {

    /**
     * Stored through the args delegate. It must be set before viewModel is first read, because the
     * view model is built from it.
     */
    private var treatPlaceInfo by args.valueNonNull<TreatPlaceInfo>()
    /**
     * This lambda runs only on the first access to viewModel, and it hands treatPlaceInfo to the
     * view model as a constructor parameter.
     */
    override val viewModel by viewModel<TreatPlaceDetailsViewModel> {
        parametersOf(
            treatPlaceInfo
        )
    }
    override val navigation by navigationComponent()

    /**
     * Built once on first access, without locking. A row tap goes to onAttachmentClick, and the
     * error row's retry goes to onRetryClick.
     */
    internal val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            treatPlaceAttachmentAdapterDelegate(
                viewModel::onAttachmentClick
            ), contentErrorAdapterDelegate {
                viewModel.onRetryClick()
            }
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.apply {
            toolbar.setOnBackClickListener {
                navigation.exit()
            }
            rvAttachments.adapter = adapter
            ivSaveAttachments.setOnClickListener {
                viewModel.onButtonShareClick()
            }
        }
        // Observers are registered after the views and adapter are wired, so the first values have
        // a bound RecyclerView and visible targets.
        viewModel.run {
            observerContext {
                observe(attachments) { adapter.setItems(it) }
                observe(screenState, ::bindScreenState)
                observe(eventOpenDocumentViewer, ::openDocumentViewer)
                observe(eventShowDownloadDocumentError) { processError(it) }
                observe(eventShowShareDialog, ::showShareDialog)
                observe(eventShareFiles) { shareFiles(it) }
                observe(eventShareError) { processError(it) }
            }
        }
    }

    /**
     * The super<...> qualifier picks the listener interface's implementation of this callback over
     * any other supertype's.
     */
    override fun onNegativeButtonDialogClick(requestCode: Int, bundle: Bundle?) {
        super<AttachmentsShareDialogFragment.OnAttachmentsSelectedListener>.onNegativeButtonDialogClick(
            requestCode,
            bundle
        )
    }

    private fun openDocumentViewer(data: List<ListItem>) {
        val intent = TreatPlaceDocumentViewerHostActivity.createIntent(
            requireContext(),
            data,
            treatPlaceInfo
        )

        startActivity(intent)
    }

    private fun showShareDialog(attachments: List<AttachmentItem>) {
        AttachmentsShareDialogFragment.createDialog(attachments).show(childFragmentManager, null)
    }

    /**
     * Receives the attachments picked in the share dialog. The resulting files or error come back
     * through eventShareFiles or eventShareError.
     */
    override fun onAttachmentsSelected(selectedAttachments: List<AttachmentInfo>) {
        viewModel.getAttachments(selectedAttachments)
    }

    /**
     * For null or any state that is neither Success nor Error, both svContent and the error view
     * are hidden.
     */
    private fun bindScreenState(screenState: TreatPlaceDetailsViewModel.ScreenState?) {
        viewBinding.run {
            svContent.isVisible = screenState is TreatPlaceDetailsViewModel.ScreenState.Success
            contentError.root.isVisible = screenState is TreatPlaceDetailsViewModel.ScreenState.Error

            when (screenState) {
                is TreatPlaceDetailsViewModel.ScreenState.Error -> {
                    contentError.bindError(screenState.contentErrorItem)
                }
                is TreatPlaceDetailsViewModel.ScreenState.Success -> {
                    tvDescription.setText(screenState.description)
                }
                else -> Unit
            }
        }
    }

    private fun shareFiles(files: List<File>) {
        val urisToSend = files.map {
            // FileProvider.getUriForFile throws IllegalArgumentException if a file lies outside
            // the paths set for this authority.
            val authority = "ru.elmenia.mcrusmed.provider"
            FileProvider.getUriForFile(requireContext(), authority, it)
        }
        val sendIntent = Intent().apply {
            // A file whose extension has no known MIME type is left out of the type list only. It
            // is still shared.
            val typesOfFiles = files.mapNotNull {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.extension)
            }.distinct()
            action = Intent.ACTION_SEND_MULTIPLE
            type = if (typesOfFiles.size == 1) typesOfFiles.first() else "*/*"
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(urisToSend))
            // The read grant lets the chosen app open the content URIs.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        requireContext().startActivity(
            Intent.createChooser(
                sendIntent,
                getString(R.string.attachment_dialog_button_share)
            )
        )
    }

    companion object : FeatureFragmentFactory<TreatPlaceScreen.Details> {
        /**
         * Sets the argument right after construction, so treatPlaceInfo is present before the view
         * model is created.
         */
        override fun createInstance(screen: TreatPlaceScreen.Details): Fragment {
            return TreatPlaceDetailsFragment().apply {
                treatPlaceInfo = screen.treatPlaceInfo
            }
        }
    }
}
