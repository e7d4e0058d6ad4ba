/*
 * Callback contract for per-id missed-call count updates and for deletion of missed calls.
 */
package com.vc.storages

interface MissedCallsObserver {
  fun onMissedCallUpdated(id: String, count: Int)
  fun onMissedCallsDeleted()
}
