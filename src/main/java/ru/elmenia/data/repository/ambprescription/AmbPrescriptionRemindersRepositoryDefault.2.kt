package ru.elmenia.data.repository.ambprescription

import android.content.ContentResolver
import android.database.Cursor
import android.provider.CalendarContract
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.ambprescription.failure.AmbPrescriptionReminderFailure

// Id of the first visible non-local calendar, the primary one first.
private fun ContentResolver.calendarId(): FResult<Long> = try {
    query(
            CalendarContract.Calendars.CONTENT_URI,
        arrayOf(
                "_id",
            "account_type",
            "visible",
            "isPrimary"
        ),
            "visible=1 AND account_type!=?",
        arrayOf("LOCAL"),
            "isPrimary DESC, _id ASC",
    )?.use { cursor ->
        when {
            // An empty result is reported as NotAvailable, the same as a null cursor below, not as
            // an exception.
            cursor.count == 0 -> FResult.Failure(AmbPrescriptionReminderFailure.NotAvailable)

            else -> cursor.run {
                // A new cursor sits before the first row; count is above zero here, so this lands
                // on the top-sorted calendar.
                moveToFirst()
                FResult.Success(getLong(getColumnIndexOrThrow("_id")))
            }
        }
    } ?: FResult.Failure(AmbPrescriptionReminderFailure.NotAvailable)
} catch (t: Throwable) {
    // Any throw from the query, such as a SecurityException when calendar permission is missing,
    // becomes a failure value.
    FResult.Failure(FResult.FailureValue.FailureException(t))
}

private fun Cursor?.asSequence() = sequence<Cursor> {
    when {
        this@asSequence == null || count == 0 -> return@sequence
        else -> {
            moveToFirst()

            do {
                // The same cursor object is yielded every step, so read each row's values before
                // asking for the next element.
                yield(this@asSequence)
            } while (moveToNext())
        }
    }
}
