/*
 * Singleton PodiumState case; as a data object it gets value equality and a readable toString.
 */
package com.vc.gui.activities.call

data object OnPodium : PodiumState()
