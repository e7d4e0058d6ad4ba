package com.vc.gui.activities.call

/**
 * Singleton PodiumState for conferences without a podium. As a data object it prints as "Default".
 */
data object Default : PodiumState()
