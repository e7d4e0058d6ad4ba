/*
 * Base activity for screens that need a live user session: on creation it relaunches the app in a
 * fresh task and finishes itself if the session is closed. It wraps the request helper and adds
 * doActionZip to wait for a batch of requests. FieldCleaner and ControllerCleaner record the first
 * value of each session field, or of the controller's doctor request list, before overwriting it.
 * On every onResume those values are restored, so changes made through the mediators last only
 * until this activity comes back to the front.
 */
package ru.elmenia.medcabinet.main_parents

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import ru.elmenia.common.utils.extension.android.doAction
import ru.elmenia.common.utils.extension.android.isUserSessionClosed
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialListRequest

open class CustomActivity :
    RefreshTokenActivity() {

    /**
     * The lambda reads sessionInfo from the controller on each access, so it always edits the
     * controller's current session object.
     */
    private val fieldCleaner = FieldCleaner {
        schedApp.controller.sessionInfo
    }

    /**
     * Lazy, so the controller is read on first use and that same instance is kept after.
     */
    private val controllerCleaner by lazy {
        ControllerCleaner(schedApp.controller)
    }

    /**
     * Callers get only the setter interface; the snapshot and restore logic stays inside
     * FieldCleaner.
     */
    val sessionMediator get(): SessionMediator = fieldCleaner

    val controllerMediator: ControllerMediator get() = controllerCleaner

    fun checkInternetConnection(ifInternetConnect: () -> Unit) {
        if (checkInternetConnection()) {
            ifInternetConnect()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkExistProfile(this)
    }

    protected fun isSessionOk() = !isUserSessionClosed()

    override fun onResume() {
        super.onResume()
        // Rolls back every field set while this activity was paused. For example, a doctor chosen
        // here before opening the next screen is reset to its earlier value on return.
        fieldCleaner.dropState()
        controllerCleaner.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only session fields are restored on destroy; the controller's doctor request list is
        // restored only in onResume.
        fieldCleaner.dropState()
    }

    open fun <
            T : CustomProtocolRequest
            > doActionWithoutProgress(
        request: T,
        onSuccess: (T) -> Unit
    ) = doAction(request, false, onSuccess = onSuccess)

    fun <
            T : CustomProtocolRequest
            > doActionZip(
        requests: List<T>,
        withProgress: Boolean = true,
        onFinally: ((List<T>) -> Unit)? = null,
        onSuccess: (List<T>) -> Unit
    ) {
        // Captured by the callbacks and changed only inside runOnUiThread, so the increments do
        // not race. With 3 requests, onSuccess fires on the third success; if one fails the count
        // stops at 2 and onSuccess never runs, while onFinally still fires after all 3 finish. An
        // empty list fires neither callback.
        var requestSuccessCount = 0
        var requestFinallyCount = 0
        // The list built by map is discarded; map is used only to start each request.
        requests.map { customProtocolRequest: T ->
            doAction(
                request = customProtocolRequest,
                withProgress = withProgress,
                onSuccess = {
                    runOnUiThread {
                        requestSuccessCount++
                        if (requestSuccessCount == requests.size) {
                            onSuccess(requests)
                        }
                    }
                },
                onFinally = {
                    runOnUiThread {
                        requestFinallyCount++
                        if (requestFinallyCount == requests.size) {
                            onFinally?.invoke(requests)
                        }
                    }
                }
            )
        }
    }

    /**
     * The cast to FragmentActivity makes the call resolve to the extension function of that name
     * instead of this member, which would otherwise call itself.
     */
    open fun <
            T : CustomProtocolRequest
            > doAction(
        request: T,
        withProgress: Boolean = true,
        actionText: String? = null,
        onFinally: ((T) -> Unit)? = null,
        onSuccess: (T) -> Unit
    ) = (this as FragmentActivity).doAction(
        request = request,
        withProgress = withProgress,
        actionText = actionText,
        onFinally = onFinally,
        onSuccess = onSuccess
    )

    companion object {
        // Static so activities outside this hierarchy, such as MaybeUserActivity, can run the same
        // check.
        fun checkExistProfile(activity: Activity) {
            if (activity.isUserSessionClosed()) {
                restart(activity)
                activity.finish()
            }
        }

        private fun restart(activity: Activity) {
            val packageManager: PackageManager = activity.packageManager
            val intent: Intent? = packageManager
                .getLaunchIntentForPackage(activity.packageName)
            // CLEAR_TASK with NEW_TASK removes the task's existing activities, so back navigation
            // cannot return to screens from the closed session.
            intent?.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    class ControllerCleaner(
        private val controller: SchedController
    ) : ControllerMediator {

        /**
         * A null value means no snapshot is held. A non-null value is the list to put back on
         * clear.
         */
        private var lastDoctorListRequestList: List<DoctorListRequest>? = null

        override fun saveDoctorListRequests(doctorListRequest: List<DoctorListRequest>) {
            // Only the first save takes a snapshot. With original A, saving B and then C and then
            // calling clear puts back A.
            if (lastDoctorListRequestList == null)
                lastDoctorListRequestList = controller.doctorListRequestList
            controller.doctorListRequestList = doctorListRequest
        }

        fun clear() {
            // Setting the snapshot back to null lets the next save capture a fresh original.
            lastDoctorListRequestList?.let {
                controller.doctorListRequestList = it
                lastDoctorListRequestList = null
            }
        }
    }

    interface ControllerMediator {
        fun saveDoctorListRequests(doctorListRequest: List<DoctorListRequest>)
    }

    class FieldCleaner(
        private val sessionProvider: () -> SchedController.SessionInfo
    ) : SessionMediator {

        private val sessionInfo get() = sessionProvider()

        /**
         * Field wraps the saved value so that a null property means nothing was captured, while
         * Field(null) means the original was null and must be restored as null.
         */
        private var lastDoctorItem: Field<DoctorListRequest.DoctorItem?>? = null
        private var lastDoctorItemValue: List<DoctorListRequest.DoctorItem>? = null
        private var lastDepartmentValue: Field<DepartmentListRequest.DepartmentItem?>? = null
        private var lastFilialItem: Field<FilialListRequest.FilialItem?>? = null
        private var lastFilialItems: List<FilialListRequest.FilialItem>? = null
        private var lastFromSearch: Boolean? = null

        /**
         * Choosing one doctor also empties the doctor list, so the two never describe different
         * selections.
         */
        override fun setDoctor(doctor: DoctorListRequest.DoctorItem) {
            setDoctorInner(doctor)
            setDoctorItemsInner(emptyList())
        }

        override fun setDoctorItems(doctorItems: List<DoctorListRequest.DoctorItem>) {

            // A list of exactly one doctor becomes a direct selection: doctorItem is set and
            // doctorItems ends up empty.
            if (doctorItems.size == 1) {
                setDoctor(doctorItems.first())
                return
            }

            setDoctorItemsInner(doctorItems)
            // With zero or several doctors no single doctor is chosen.
            setDoctorInner(null)
        }

        private fun setDoctorItemsInner(doctorItems: List<DoctorListRequest.DoctorItem>) {
            if (lastDoctorItemValue == null)
                // The snapshot is a copy, so later changes to the session's list do not alter what
                // dropState restores.
                lastDoctorItemValue = ArrayList(sessionInfo.doctorItems)
            // Copied too: the list handed in may be the session's own (selectedDoctors), which the
            // session clears before it copies.
            sessionInfo.doctorItems = ArrayList(doctorItems)
        }

        private fun setDoctorInner(doctor: DoctorListRequest.DoctorItem?) {
            if (lastDoctorItem == null)
                lastDoctorItem = Field(sessionInfo.doctorItem)
            sessionInfo.doctorItem = doctor
        }

        override fun setDepartment(department: DepartmentListRequest.DepartmentItem?) {
            if (lastDepartmentValue == null)
                lastDepartmentValue = Field(sessionInfo.departmentItem)
            sessionInfo.departmentItem = department
        }

        override fun setFilialItem(filialItem: FilialListRequest.FilialItem) {
            if (lastFilialItem == null)
                lastFilialItem = Field(sessionInfo.filialItem)
            sessionInfo.filialItem = filialItem
            // An empty list has size 0, so this call cannot loop back into setFilialItem.
            setFilials(emptyList())
        }

        override fun setFilials(filials: List<FilialListRequest.FilialItem>) {

            // As with doctors, a single filial is stored as the selected item and the list is
            // emptied.
            if (filials.size == 1) {
                setFilialItem(filials.first())
                return
            }

            if (lastFilialItems == null)
                lastFilialItems = ArrayList(sessionInfo.filialItems)
            sessionInfo.filialItems = ArrayList(filials)
        }

        override fun setFromSearch(fromSearch: Boolean) {
            if (lastFromSearch == null) lastFromSearch =
                sessionInfo.isFromSearch
            sessionInfo.isFromSearch = fromSearch
        }

        /**
         * Only fields changed since the last drop are restored; each marker is then reset so the
         * next setter snapshots again.
         */
        override fun dropState() {

            lastDoctorItem?.let {
                sessionInfo.doctorItem = it.value
                lastDoctorItem = null
            }

            lastDoctorItemValue?.let {
                sessionInfo.doctorItems = it
                lastDoctorItemValue = null
            }

            lastDepartmentValue?.let {
                sessionInfo.departmentItem = it.value
                lastDepartmentValue = null
            }

            lastFilialItem?.let {
                sessionInfo.filialItem = it.value
                lastFilialItem = null
            }

            lastFilialItems?.let {
                sessionInfo.filialItems = it
                lastFilialItems = null
            }

            lastFromSearch?.let {
                sessionInfo.isFromSearch = it
                lastFromSearch = null
            }
        }

        private class Field<T>(val value: T)
    }

    interface SessionMediator {
        fun setDoctor(doctor: DoctorListRequest.DoctorItem)
        fun setDoctorItems(doctorItems: List<DoctorListRequest.DoctorItem>)
        fun setDepartment(department: DepartmentListRequest.DepartmentItem?)
        fun setFilialItem(filialItem: FilialListRequest.FilialItem)
        fun setFilials(filials: List<FilialListRequest.FilialItem>)
        fun setFromSearch(fromSearch: Boolean)
        fun dropState()
    }

    /**
     * Like doActionZip, with onCancel run once when every request has finished but not all
     * succeeded; onSuccess runs before the last request's finally, so the two never both fire.
     */
    fun <T : CustomProtocolRequest> doActionZip(
        requests: List<T>,
        onCancel: () -> Unit,
        onSuccess: (List<T>) -> Unit
    ) {
        // Set in the success callback so the finally callback can tell whether the whole batch
        // succeeded.
        var succeeded = false
        doActionZip(
            requests,
            onFinally = { if (!succeeded) onCancel() }
        ) {
            succeeded = true
            onSuccess(it)
        }
    }
}
