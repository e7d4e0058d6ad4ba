package ru.elmenia.medcabinet.user.menu

/**
 * The mode values are compared as plain ints, so each must stay distinct.
 */
private const val ADD_PATIENT_MODE = 1

private const val ADD_PATIENT_SNILS_MODE = 2

private const val ATTACH_PATIENT_SNILS_MODE = 3

private const val ATTACH_PATIENT_BIRTH_CERTIFICATE_MODE = 4

private const val DOCUMENT_TYPE = 5L
