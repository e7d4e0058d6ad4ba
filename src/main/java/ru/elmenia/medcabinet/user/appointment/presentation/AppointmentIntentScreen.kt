/*
 * A marker destination that AppointmentActivity's companion turns into an intent.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import ru.elmenia.core.navigation.AppScreen

data object AppointmentIntentScreen : AppScreen.IntentScreen()
