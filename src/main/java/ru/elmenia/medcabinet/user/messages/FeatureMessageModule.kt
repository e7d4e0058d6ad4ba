/*
 * Registers the messages feature, which pairs a list screen and a details screen with their
 * fragments. Each fragment gets its own Koin scope, and the view model is built inside that scope.
 * Constructor dependencies are resolved with get() from the Koin graph.
 */
package ru.elmenia.medcabinet.user.messages

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.medcabinet.direction.api.MessageDetailsScreen
import ru.elmenia.medcabinet.direction.api.MessagesListScreen
import ru.elmenia.medcabinet.user.messages.details.presentation.MessageDetailsFragment
import ru.elmenia.medcabinet.user.messages.details.presentation.MessageDetailsViewModel
import ru.elmenia.medcabinet.user.messages.list.domain.GetMessagesUseCase
import ru.elmenia.medcabinet.user.messages.list.presentation.MessagesListFragment
import ru.elmenia.medcabinet.user.messages.list.presentation.MessagesListViewModel

internal fun AppFeaturesContext.featureMessage() = feature {
    screenInfo(MessagesListScreen::class with MessagesListFragment)
    koinModule {
        // These definitions can only be resolved inside a scope that is tied to a
        // MessagesListFragment.
        scope<MessagesListFragment> {
            // factoryOf creates a new GetMessagesUseCase on every resolution and fills its
            // constructor arguments from Koin.
            factoryOf(::GetMessagesUseCase)
            viewModel {
                MessagesListViewModel(
                    getMessages = get(),
                    applyActionsToMessages = get(),
                    isEmployeeProfile = get(),
                    getApiVersion = get()
                )
            }
        }
    }
    screenInfo(MessageDetailsScreen::class with MessageDetailsFragment)
    koinModule {
        scope<MessageDetailsFragment> {
            // MessageInfo is not taken from the graph. The caller must pass it as a parameter when
            // it requests this view model, or creation fails.
            viewModel { (messageInfo: MessageInfo) ->
                MessageDetailsViewModel(
                    messageInfo = messageInfo,
                    applyActionsToMessagesUseCase = get(),
                    isEmployeeProfileUseCase = get(),
                    getApiVersionUseCase = get()
                )
            }
        }
    }
}
