/*
 * Declares three distinct file-private integer codes for telling dialogs apart.
 */
@file:JvmName("AmbPrescriptionListFragmentKt")

package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

private const val DIALOG_MORE_ACTION= 1
private const val DIALOG_CONFIRM_COMPLETION= 2
private const val DIALOG_CONFIRM_CANCELLATION = 3
