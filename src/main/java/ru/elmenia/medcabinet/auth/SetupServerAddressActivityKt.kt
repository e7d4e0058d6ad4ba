/*
 * Holds the intent extra key for the server address screen.
 */
@file:JvmName("SetupServerAddressActivityKt")

package ru.elmenia.medcabinet.auth

private const val EXTRA_SERVER_ADDRESS = "SetupServerAddressActivity.EXTRA_SERVER_ADDRESS"
