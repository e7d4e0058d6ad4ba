/*
 * Represents an outcome as either a Success carrying a value or a Failure carrying a FailureValue;
 * Failure extends FResult<Nothing>, so one Failure fits any result type, and catch turns thrown
 * exceptions into Failures.
 */
package ru.elmenia.common.functional

/**
 * Each subclass fixes the flag (true for Success, false for Failure), so getOrNull and
 * failureOrNull can test it and then cast without a type check.
 */
sealed class FResult<out T> private constructor(@JvmField @PublishedApi internal val isSuccess: Boolean) {

    class Success<out T>(val data: T) : FResult<T>(true) {
        override fun equals(other: Any?): Boolean = this === other || javaClass == other?.javaClass && data == (other as Success<*>).data
        override fun hashCode(): Int = data?.hashCode() ?: 0
        override fun toString(): String = "Success(data=$data)"
    }

    class Failure(val failure: FailureValue) : FResult<Nothing>(false) {
        override fun equals(other: Any?): Boolean = this === other || javaClass == other?.javaClass && failure == (other as Failure).failure
        override fun hashCode(): Int = failure.hashCode()
        override fun toString(): String = "Failure(failure=$failure)"
    }

    fun getOrNull(): T? = if (isSuccess) (this as Success<T>).data else null

    fun failureOrNull() = if (!isSuccess) (this as Failure).failure else null

    operator fun component1(): T? = getOrNull()

    operator fun component2(): FailureValue? = failureOrNull()

    interface FailureValue {
        data class FailureException(val exception: Throwable): FailureValue
    }

    companion object {
        @JvmStatic
        inline fun <R> catch(block: () -> R): FResult<R> {
            return try {
                Success(block())
            } catch (e: Throwable) {
                Failure(FailureValue.FailureException(e))
            }
        }
    }

    /**
     * Wraps a FailureValue as an exception, for callers that need to throw it.
     */
    class ResultFailureException(val failure: FailureValue) : Exception("Failure: $failure")
}
