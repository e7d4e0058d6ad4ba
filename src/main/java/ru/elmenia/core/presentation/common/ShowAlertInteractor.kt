/*
 * Contract for showing an alert built from resource strings, where only the message is required.
 */
package ru.elmenia.core.presentation.common

import ru.elmenia.common.ResourcesString

interface ShowAlertInteractor {
    fun showAlert(
        message: ResourcesString,
        title: ResourcesString? = null,
        actionText: ResourcesString? = null
    )
}
