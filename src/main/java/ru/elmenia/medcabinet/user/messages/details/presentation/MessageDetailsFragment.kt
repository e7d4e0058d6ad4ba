/*
 * Shows one message and lets a client toggle its read mark from the toolbar. createInstance stores
 * the message in the fragment, and the Koin view model receives it as a parameter. onSetupView
 * sets the fixed title and text once, then observes the view model for the toolbar action's
 * visibility and icon, for errors, and for successful read-mark changes. Each successful change
 * sets the host activity's result.
 */
package ru.elmenia.medcabinet.user.messages.details.presentation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentMessageDetailsBinding
import ru.elmenia.medcabinet.direction.api.MessageDetailsScreen
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull

class MessageDetailsFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentMessageDetailsBinding> by viewBindingInflateContentView(
        FragmentMessageDetailsBinding::inflate
    ) {

    /**
     * Kept in the arguments; set by createInstance before the view model is first read.
     */
    private var messageInfo: MessageInfo by args.valueNonNull()

    /**
     * Koin passes messageInfo to the view model constructor, so the message has to be in place
     * before this property is first touched.
     */
    override val viewModel: MessageDetailsViewModel by viewModel { parametersOf(messageInfo) }

    override val navigation: NavigationComponent by navigationComponent()

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        with(viewBinding) {
            // The error block stays hidden; failures reach the user through processError instead.
            contentError.root.visibility = View.GONE
            toolbar.title = getString(R.string.title_message_details)
            toolbar.onBackClickListener = View.OnClickListener { navigation.exit() }
            // A tap only forwards a request. The view model decides whether it runs, and it
            // ignores taps outside reading mode.
            toolbar.onAdditionalActionClickListener = View.OnClickListener { viewModel.onToggleReadClick() }
            // Title and text are plain strings computed once when the view model is built, so they
            // are set here without observing anything.
            tvTitle.text = viewModel.title
            tvText.text = viewModel.text
        }

        observerContext {
            // The action stays hidden while reading mode is false, which is also its starting
            // value.
            viewModel.isReadingMode.observe { viewBinding.toolbar.isAdditionalActionVisible = it }
            viewModel.isRead.observe { isRead ->
                viewBinding.toolbar.additionalActionIcon =
                    if (isRead) R.drawable.ic_message_mark_unread else R.drawable.ic_message_mark_read
            }
            // The list screen reloads when the host finishes with RESULT_OK.
            viewModel.eventReadStateChanged.observe { requireActivity().setResult(Activity.RESULT_OK) }
            viewModel.eventShowError.observe { processError(it) }
        }
    }

    companion object : FeatureFragmentFactory<MessageDetailsScreen> {
        override fun createInstance(screen: MessageDetailsScreen): Fragment {
            return MessageDetailsFragment().apply {
                // The message is written right after construction, before the fragment is attached
                // or its view model is created.
                messageInfo = screen.messageInfo
            }
        }
    }
}
