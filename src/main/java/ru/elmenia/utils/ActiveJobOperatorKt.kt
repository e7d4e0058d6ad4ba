@file:JvmName("ActiveJobOperatorKt")

package ru.elmenia.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

fun <T> Flow<T>.bind(activeJobOperator: ActiveJobOperator): Flow<T> {
  val jobOperator = activeJobOperator.jobOperator()
  // One operator serves every collection of the returned flow. The job ends at the first element
  // or at completion; later stop() calls do nothing.
  return onStart { jobOperator.start() }
    .onEach { jobOperator.stop() }
    .onCompletion { jobOperator.stop() }
}

/**
 * Runs [block] as an active job.
 * The job is stopped when the block finishes.
 */
inline operator fun <R> ActiveJobOperator.invoke(block: () -> R): R {
  val jobOperator = jobOperator()
  jobOperator.start()

  // finally stops the job even when block throws.
  try {
    return block()
  } finally {
    jobOperator.stop()
  }
}
