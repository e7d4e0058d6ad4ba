package ru.elmenia.core.presentation.common

import ru.elmenia.common.functional.FResult
import ru.elmenia.common.toErrorMessage

/**
 * The default fallback turns the failure into a message and shows it through showAlert from
 * ShowAlertInteractor.
 */
interface ProcessErrorInteractor : ShowAlertInteractor {
    /**
     * Process error; by default shows an alert with the error message
     */
    fun processError(
        error: FResult.FailureValue,
        fallback: (FResult.FailureValue) -> Unit = { showAlert(it.toErrorMessage()) }
    )
}
