/*
 * Counts jobs that were started and not yet stopped, and offers both an immediate check and a Flow
 * of whether any are active. Each JobOperator is tied to the Snapshot that was current when it was
 * created. reset installs a fresh Snapshot, so earlier operators keep changing only the old one,
 * while the hasActiveJobs flow moves to the new one.
 */
package ru.elmenia.utils

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Utility class for counting active jobs.
 *
 * Counts the started and not yet stopped jobs, so it can be checked whether
 * there are any active jobs.
 */
class ActiveJobOperator {

  private val activeSnapshot = MutableStateFlow<ActiveJobOperator.Snapshot>(value = Snapshot())

  /**
   * flatMapLatest drops the old Snapshot's stream on reset, and the new Snapshot replays its
   * initial false.
   */
  val hasActiveJobs: Flow<Boolean> = activeSnapshot.flatMapLatest { snapshot -> snapshot.hasActiveJobs }

  fun hasActiveJobs() = activeSnapshot.value.hasActiveJobs()

  fun reset() {
    activeSnapshot.value = Snapshot()
  }

  /**
   * Creates Job Operation
   */
  fun jobOperator(): ActiveJobOperator.JobOperator = JobOperatorDefault(snapshot = activeSnapshot.value)

  private class JobOperatorDefault(
    private val snapshot: ActiveJobOperator.Snapshot,
  ) : ActiveJobOperator.JobOperator {

    private val isActive = AtomicBoolean(false)

    override fun start() {
      // The flag makes repeated start calls count once, and stop decrements only after a matching
      // start.
      if (isActive.compareAndSet(false, true)) {
        snapshot.incrementActiveJobs()
      }
    }

    override fun stop() {
      if (isActive.compareAndSet(true, false)) {
        snapshot.decrementActiveJobs()
      }
    }
  }

  /**
   * Marks the start and the stop of a single job.
   */
  interface JobOperator {

    fun start()

    fun stop()
  }

  internal class Snapshot {

    private val activeJobsCount = AtomicInteger(0)

    private val hasActiveJobsSource = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val hasActiveJobs: Flow<Boolean> = hasActiveJobsSource.distinctUntilChanged()

    init {
      hasActiveJobsSource.tryEmit(value = false)
    }

    fun hasActiveJobs() = activeJobsCount.get() > 0

    @Synchronized
    fun incrementActiveJobs() {
      hasActiveJobsSource.tryEmit(value = activeJobsCount.incrementAndGet() > 0)
    }

    @Synchronized
    fun decrementActiveJobs() {
      // The count is clamped at zero. A count going from 2 to 1 emits true, which
      // distinctUntilChanged drops, while a count going from 1 to 0 emits false.
      hasActiveJobsSource.tryEmit(value = activeJobsCount.updateAndGet { count -> if (count > 0) count - 1 else 0 } > 0)
    }
  }
}
