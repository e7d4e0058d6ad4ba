/*
 * Stores medication reminders for a prescription as recurring events in the device calendar
 * through the Android calendar content provider. The calendar permission state is watched and
 * combined with a cached calendar-id lookup to produce one shared system status. Per-prescription
 * status flows are built on that status and query again whenever a write emits the prescription's
 * id, or 0, into an invalidation flow. Every event of one prescription is tagged with the same
 * UID_2445 value derived from its id, and all queries, replacements and deletions select on that
 * tag. Each public suspend method runs on the job dispatcher and resolves the calendar id first;
 * exceptions thrown after that become failures instead of propagating.
 */
package ru.elmenia.data.repository.ambprescription

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.getOrDefault
import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionRemindersSystemStatus
import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionReminder
import ru.elmenia.domain.ambprescription.entity.AmpPrescriptionRemindersStatus
import ru.elmenia.domain.ambprescription.failure.AmbPrescriptionReminderFailure
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRemindersRepository
import ru.elmenia.domain.app.entity.AppPermissions
import ru.elmenia.domain.app.entity.allPermissionsStatusGranted
import ru.elmenia.domain.app.premission.AppPermissionManager
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.getOrInvalidateValue
import ru.elmenia.utils.suspendLazyCachedValue
import ru.elmenia.utils.withInitial

/**
 * appContext is used only to obtain the content resolver lazily; jobDispatcher defaults to IO
 * because every provider query, delete and batch runs inside withContext on it.
 */
class AmbPrescriptionRemindersRepositoryDefault(
  appContext: Context,
  private val permissionManager: AppPermissionManager,
  private val jobDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AmbPrescriptionRemindersRepository
{

    companion object
    {
        // The prefix makes the UID_2445 tag an exact-match key: prescription id 42 is stored as
        // "statRefId:42", and toStatRefId strips it back to 42L.
        private const val STAT_REF_ID_PREFIX = "statRefId:"

        private val PERMISSIONS: List<AppPermissions.Calendar> = listOf(
            AppPermissions.Calendar
        )

        private fun Long.toUid2445() = "$STAT_REF_ID_PREFIX${this}"

        // Throws NumberFormatException when the stored tag is not prefix plus digits; callers run
        // it inside mapCatching, so the throw becomes a failure.
        private fun String.toStatRefId() = removePrefix(STAT_REF_ID_PREFIX).toLong()

    }

    // Carries invalidation signals to getRemindersStatus: a prescription id after its reminders
    // were added or removed, or 0 when a single event was removed by row id and its prescription
    // is not known.
    private val actionInvalidatePrescription = ActionFlow<Long>(5)

    private val contentResolver by lazy { appContext.contentResolver }

    // Caches the FResult of the Calendars lookup, so status, reads and writes share one calendar
    // choice instead of querying Calendars on every call.
    private val cachedCalendarId = suspendLazyCachedValue {
        contentResolver.calendarId()
    }

    // The default zone is captured once; event inserts and the LAST_DATE correction in
    // toOutReminder both use it, so a later device zone change is not seen by this instance.
    private val eventsTimeZone by lazy { TimeZone.getDefault() }

    // RRULE UNTIL values use the UTC basic form with a trailing Z, so the formatter is pinned to
    // UTC and not to eventsTimeZone.
    private val untilDateFormatter by lazy {
        "yyyyMMdd'T'HHmmss'Z'".toDateFormatter(timeZone = TimeZone.getTimeZone("UTC"))
    }

    // Emits RequiredPermissions while calendar permission is missing, otherwise Available or
    // NotAvailable from the calendar-id lookup. With WhileSubscribed(0, 0) the upstream stops as
    // soon as the last subscriber leaves and the replayed value is dropped, so a new subscriber
    // triggers a fresh evaluation.
    private val status = permissionManager.watchPermissionsStatus(
        permissions = PERMISSIONS
    ).flatMapLatest { permissions ->
        if (!permissions.allPermissionsStatusGranted()) {
            flowOf(
                AmbPrescriptionRemindersSystemStatus.RequiredPermissions(
                    permissions = PERMISSIONS
                )
            )
        } else {
            // The flag passed to valueFlow is true only when a cached result exists and is a
            // failure; nothing cached, or a cached success, passes false.
            val result = cachedCalendarId.tryGetValue()
            cachedCalendarId.valueFlow(result != null && !result.isSuccess)
                .filterNotNull()
                .mapLatest { result ->
                    when (result) {
                        is FResult.Success -> {
                            result.data
                            AmbPrescriptionRemindersSystemStatus.Available
                        }

                        is FResult.Failure -> {
                            // Carries the lookup failure, for example when no visible non-local
                            // calendar exists.
                            AmbPrescriptionRemindersSystemStatus.NotAvailable(
                                cause = result.failure
                            )
                        }
                    }
                }
                .flowOn(jobDispatcher)
        }
    }.distinctUntilChanged()
        .shareIn(
            scope = GlobalScope,
            started = SharingStarted.WhileSubscribed(0L, 0L),
            replay = 1
        )

    override fun getStatus(): SharedFlow<AmbPrescriptionRemindersSystemStatus> = status

    // Runs block on a successful result; a thrown exception becomes a failure
    @Suppress("UNCHECKED_CAST")
    private inline fun <T, R> FResult<T>.mapCatching(block: (T) -> R): FResult<R> {
        // A failure holds no value of T, so it is passed on unchanged under the new type
        // parameter.
        if (!isSuccess) return this as FResult<R>
        return try {
            FResult.Success(block((this as FResult.Success<T>).data))
        } catch (e: Throwable) {
            FResult.Failure(FResult.FailureValue.FailureException(e))
        }
    }

    // Maps the system status to a per-prescription status: missing permissions reports NoReminders
    // rather than NotAvailable. In the Available case, withInitial makes one query run at once,
    // and later queries follow each invalidation for this id or for 0. distinctUntilChanged hides
    // repeated equal results.
    override fun getRemindersStatus(statRefId: Long): Flow<AmpPrescriptionRemindersStatus> =
        status.flatMapLatest { systemStatus ->
            when (systemStatus) {
                is AmbPrescriptionRemindersSystemStatus.NotAvailable ->
                    flowOf(AmpPrescriptionRemindersStatus.NotAvailable)

                is AmbPrescriptionRemindersSystemStatus.RequiredPermissions ->
                    flowOf(AmpPrescriptionRemindersStatus.NoReminders)

                AmbPrescriptionRemindersSystemStatus.Available ->
                    actionInvalidatePrescription
                        .filter { it == statRefId || it == 0L }
                        .withInitial(statRefId)
                        .map {
                            // Permissions are not checked again because upstream already reported
                            // Available; a failed query counts as no reminders through
                            // getOrDefault(false).
                            hasRemindersInternal(statRefId, checkPermissions = false).getOrDefault(false)
                        }.map { hasReminders ->
                            if (hasReminders)
                                AmpPrescriptionRemindersStatus.HasReminders
                            else
                                AmpPrescriptionRemindersStatus.NoReminders
                        }
            }
        }.distinctUntilChanged()

    // Unlike the status flow, checks permissions first and returns PermissionsRequired when the
    // calendar permission is missing.
    override suspend fun hasReminders(statRefId: Long): FResult<Boolean> {
        return hasRemindersInternal(statRefId)
    }

    // Lists the tagged events in the chosen calendar and skips rows still flagged DELETED. A null
    // cursor yields an empty list through asSequence.
    override suspend fun getReminders(statRefId: Long): FResult<List<AmpPrescriptionReminder.Out>> =
        withContext(jobDispatcher) {
            getCalendarId().mapCatching { calendarId ->
                contentResolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    arrayOf(
                        CalendarContract.Events._ID,
                        CalendarContract.Events.DTSTART,
                        CalendarContract.Events.LAST_DATE,
                        CalendarContract.Events.UID_2445,
                        CalendarContract.Events.DELETED,
                    ),
                    "${CalendarContract.Events.CALENDAR_ID}=?" +
                            " AND ${CalendarContract.Events.UID_2445}=?" +
                            " AND ${CalendarContract.Events.DELETED}!=1",
                    arrayOf(
                        calendarId.toString(),
                        statRefId.toUid2445()
                    ),
                    null
                )
                    .use { cursor ->
                        cursor.asSequence()
                            .map { it.toOutReminder() }
                            .toList()
                    }
            }
        }

    // Replaces all events of the prescription in one batch, in this order: delete, then one event
    // insert per reminder, then one alert row per event. With two reminders the operations are
    // [delete, event0, event1, alert→1, alert→2]. Each event lasts five minutes and repeats daily
    // until its endDate. An empty list leaves only the delete, so existing reminders are cleared.
    override suspend fun addReminders(
        statRefId: Long,
        title: String,
        reminders: List<AmpPrescriptionReminder.In>
    ): FResult<Unit> = withContext(jobDispatcher) {
        getCalendarId().mapCatching { calendarId ->
            // clean old events
            val uid2445 = statRefId.toUid2445()
            val operations = arrayListOf<ContentProviderOperation>()

            // remove
            operations +=
                ContentProviderOperation.newDelete(CalendarContract.Events.CONTENT_URI)
                    .withSelection(
                        "${CalendarContract.Events.CALENDAR_ID}=?" +
                                " AND ${CalendarContract.Events.UID_2445}=?",
                        arrayOf(
                            calendarId.toString(),
                            uid2445,
                        )
                    ).build()

            // add events
            operations += reminders.map { reminder ->
                ContentProviderOperation
                    .newInsert(CalendarContract.Events.CONTENT_URI)
                    .withValue(CalendarContract.Events.CALENDAR_ID, calendarId)
                    .withValue(CalendarContract.Events.DTSTART, reminder.startDate.time)
                    .withValue(CalendarContract.Events.DURATION, "PT5M")
                    .withValue(CalendarContract.Events.TITLE, title)
                    .withValue(CalendarContract.Events.EVENT_TIMEZONE, eventsTimeZone.id)
                    .withValue(CalendarContract.Events.UID_2445, uid2445)
                    .withValue(
                        CalendarContract.Events.RRULE,
                        "FREQ=DAILY" +
                                ";UNTIL=" + untilDateFormatter.format(reminder.endDate)
                    )
                    .build()
            }

            // add reminders
            operations += reminders.mapIndexed { index, _ ->
                ContentProviderOperation
                    .newInsert(CalendarContract.Reminders.CONTENT_URI)
                    .withValueBackReference(
                        CalendarContract.Reminders.EVENT_ID,
                        1 + index // event inserts follow the delete operation
                    )
                    .withValue(
                        CalendarContract.Reminders.METHOD,
                        CalendarContract.Reminders.METHOD_ALERT
                    )
                    .withValue(
                        CalendarContract.Reminders.MINUTES,
                        1 // remind 1 min before
                    ).build()
            }
            // Back references resolve against the results of earlier operations in this batch,
            // which is why the event inserts must stay directly after the single delete.
            contentResolver.applyBatch(
                CalendarContract.AUTHORITY,
                operations
            )

            // Emitted only after applyBatch returned; if the batch throws, mapCatching returns a
            // failure and observers are not signalled.
            actionInvalidatePrescription.tryEmit(statRefId)
            Unit
        }
    }

    // Deletes every event tagged for the prescription; zero matching rows still counts as success.
    override suspend fun removeReminders(statRefId: Long): FResult<Unit> =
        withContext(jobDispatcher) {
            getCalendarId().mapCatching { calendarId ->
                contentResolver.delete(
                    CalendarContract.Events.CONTENT_URI,
                    "${CalendarContract.Events.CALENDAR_ID}=?" +
                            " AND ${CalendarContract.Events.UID_2445}=?",
                    arrayOf(
                        calendarId.toString(),
                        statRefId.toUid2445()
                    )
                )
                actionInvalidatePrescription.tryEmit(statRefId)
                Unit
            }
        }

    // The calendar-id lookup serves only as a gate: the delete runs only when the permission check
    // and the lookup succeed. It then emits 0, because the event's prescription is unknown, so
    // every status observer queries again.
    override suspend fun removeReminderEvent(reminderEventId: Long): FResult<Unit> =
        withContext(jobDispatcher) {
            getCalendarId().mapCatching { calendarId ->
                val eventUri = ContentUris.withAppendedId(
                    CalendarContract.Events.CONTENT_URI,
                    reminderEventId
                )
                contentResolver.delete(
                    eventUri,
                    null,
                    null
                )
                actionInvalidatePrescription.tryEmit(0L)
                Unit
            }
        }

    // Reports true when at least one non-deleted tagged event exists; a null cursor gives false.
    // checkPermissions=false is used only by the status flow.
    private suspend fun hasRemindersInternal(
        statRefId: Long,
        checkPermissions: Boolean = true
    ): FResult<Boolean> {
        return withContext(jobDispatcher) {
            getCalendarId(
                checkPermissions = checkPermissions
            ).mapCatching { calendarId ->
                contentResolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    arrayOf(
                        CalendarContract.Events._ID,
                        CalendarContract.Events.CALENDAR_ID,
                        CalendarContract.Events.UID_2445,
                        CalendarContract.Events.DELETED,
                    ),
                    "${CalendarContract.Events.CALENDAR_ID}=?" +
                            " AND ${CalendarContract.Events.UID_2445}=?" +
                            " AND ${CalendarContract.Events.DELETED}!=1",
                    arrayOf(
                        calendarId.toString(),
                        statRefId.toUid2445()
                    ),
                    null
                ).use { cursor ->
                    cursor != null && cursor.count > 0
                }
            }
        }
    }

    // With checkPermissions true, a missing permission returns PermissionsRequired before the
    // cached lookup is touched.
    private suspend fun getCalendarId(checkPermissions: Boolean = true): FResult<Long> {
        if (checkPermissions) {
            val permissionStatus = permissionManager.checkPermissions(PERMISSIONS)
            if (!permissionStatus.allPermissionsStatusGranted())
                return FResult.Failure(
                    AmbPrescriptionReminderFailure.PermissionsRequired(
                        permissions = PERMISSIONS
                    )
                )
        }
        return cachedCalendarId.getOrInvalidateValue()
    }

    // Reads the cursor's current row, so the projection must contain all four columns or
    // getColumnIndexOrThrow throws.
    private fun Cursor.toOutReminder(): AmpPrescriptionReminder.Out {
        val eventId = getLong(getColumnIndexOrThrow(CalendarContract.Events._ID))
        val statRefId = getString(getColumnIndexOrThrow(CalendarContract.Events.UID_2445))
            .toStatRefId()
        val startDate = Date(getLong(getColumnIndexOrThrow(CalendarContract.Events.DTSTART)))
        // A LAST_DATE of 0 or less is treated as absent, and endDate then falls back to the
        // current time. Otherwise the default zone's offset at that instant is subtracted; in a
        // UTC+3 zone that is 10,800,000 ms.
        val endDate = getLong(getColumnIndexOrThrow(CalendarContract.Events.LAST_DATE))
            .takeIf { it > 0 }
        return AmpPrescriptionReminder.Out(
            id = eventId,
            statRefId = statRefId,
            startDate = startDate,
            endDate = endDate?.let { lastDate ->
                Date(lastDate - eventsTimeZone.getOffset(lastDate))
            } ?: Date()
        )
    }

}

// Id of the first visible non-local calendar, the primary one first.
private fun ContentResolver.calendarId(): FResult<Long> = try {
    // Rows with account type LOCAL are excluded. Sorting isPrimary DESC then _id ASC puts a
    // primary calendar first, and the lowest id wins ties. A null cursor or zero rows gives
    // NotAvailable, and a thrown exception, such as a SecurityException without permission,
    // becomes FailureException.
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
            cursor.count == 0 -> FResult.Failure(AmbPrescriptionReminderFailure.NotAvailable)

            else -> cursor.run {
                // A fresh cursor sits before the first row, so it must be moved before reading
                // _id.
                moveToFirst()
                FResult.Success(getLong(getColumnIndexOrThrow("_id")))
            }
        }
    } ?: FResult.Failure(AmbPrescriptionReminderFailure.NotAvailable)
} catch (t: Throwable) {
    FResult.Failure(FResult.FailureValue.FailureException(t))
}

/**
 * Yields the same cursor object once per row, moved forward each time, so consumers must read
 * values during iteration, as getReminders does by mapping before toList. A null or empty cursor
 * gives an empty sequence.
 */
private fun Cursor?.asSequence() = sequence<Cursor> {
    when {
        this@asSequence == null || count == 0 -> return@sequence
        else -> {
            moveToFirst()

            do {
                yield(this@asSequence)
            } while (moveToNext())
        }
    }
}
