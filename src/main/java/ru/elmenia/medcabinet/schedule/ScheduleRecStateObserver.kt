/*
 * Binds four boolean state flows to the visibility of views in ScheduleRecInfoActivity's binding
 * when invoked with an ObserverContext. Each flow toggles its own view, and the reschedule and
 * cancel flows are also combined to drive a fifth view. It should be invoked only after
 * viewBinding is available, because every callback reads it.
 */
package ru.elmenia.medcabinet.schedule

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import ru.elmenia.common.viewmodel.ObserverContext

internal class ScheduleRecStateObserver(
    private val canRescheduleRecord: StateFlow<Boolean>,
    private val canCancelRecord: StateFlow<Boolean>,
    private val canConfirmRecord: StateFlow<Boolean>,
    private val showPermissionLabel: StateFlow<Boolean>,
    private val activity: ScheduleRecInfoActivity
) : (ObserverContext) -> Unit {

    override fun invoke(context: ObserverContext) {
        // Setting isVisible to false makes a view GONE rather than INVISIBLE, so hidden buttons
        // free their layout space.
        context.observe(canRescheduleRecord) { negotiationEnabled ->
            activity.viewBinding.btnRescheduleRecord.isVisible = negotiationEnabled
        }
        context.observe(canCancelRecord) { cancellationPositive ->
            activity.viewBinding.scheduleRecBtnCancel.isVisible = cancellationPositive
        }

        context.observe(canConfirmRecord) { confirmationPending ->
            activity.viewBinding.clConfirmation.isVisible = confirmationPending
        }

        // The label is a nested binding, so visibility is set on its root view.
        context.observe(showPermissionLabel) {
            activity.viewBinding.permissionLabel.root.isVisible = it
        }

        // The spacer between the action buttons is shown only when both buttons are visible
        context.observe(
            canRescheduleRecord.combine(canCancelRecord) { negotiationEnabled, cancellationPositive ->
                negotiationEnabled && cancellationPositive
            }
        ) { actions ->
            activity.viewBinding.spaceShcedulaActions.isVisible = actions
        }
    }
}
