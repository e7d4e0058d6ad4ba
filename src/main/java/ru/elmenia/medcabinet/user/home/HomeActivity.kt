package ru.elmenia.medcabinet.user.home

import kotlinx.coroutines.channels.Channel

/**
 * Top-level flag visible across the module; it starts false per process.
 */
internal var updateInfoConsumed = false

/**
 * A channel which is used to signal showing the app update dialog
 */
internal val eventShowAppUpdateDialog = Channel<Boolean>(Channel.CONFLATED)
