/*
 * Sealed base for the podium states, which is extended by the OnPodium and OutOfPodium objects.
 */
package com.vc.gui.activities.call

sealed class PodiumState {
}
