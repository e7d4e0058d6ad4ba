package com.vc.storages

/**
 * Unread missed calls per peer id. Reads and writes go under the map's own lock.
 */
object UnreadMissedCallsStorage : MissedCallsObserver {
  @JvmField
  val missedCalls = HashMap<String, Int>()

  override fun onMissedCallUpdated(id: String, count: Int) {
    synchronized(missedCalls) {
      if (count > 0) missedCalls[id] = count else missedCalls.remove(id)
    }
  }

  override fun onMissedCallsDeleted() {
    synchronized(missedCalls) { missedCalls.clear() }
  }
}
