/*
 * Declares one file-private string constant whose name marks it as a status key.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.details.presentaion

private const val KEY_STATUS = "AmbPrescriptionDetailsViewModel.KEY_STATUS"
