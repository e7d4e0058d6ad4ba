/*
 * Base class for the app's main screens that share a bottom navigation bar. Each tab is its own
 * activity. onCreate inflates the employee or client menu based on the active profile and
 * registers this class as the selection listener. onStart checks the tab named by the subclass. A
 * selection starts the matching activity after 300 ms and finishes this one. onResume and onPause
 * consult the lock manager, and a coroutine fills the payments badge for clients.
 */
package ru.elmenia.medcabinet.share

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import ru.elmenia.common.LockManager
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.payment.usecase.GetNotPayedPaymentsCountUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.doctor.DoctScheduleActivity
import ru.elmenia.medcabinet.main_parents.CustomSessionActivity
import ru.elmenia.medcabinet.schedule.ScheduleListActivity
import ru.elmenia.medcabinet.treat.list.TreatPlaceListHostActivity
import ru.elmenia.medcabinet.user.MenuActivity
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity
import ru.elmenia.medcabinet.user.home.HomeActivity
import ru.elmenia.medcabinet.user.payment.list.PaymentsHostActivity
import ru.elmenia.medcabinet.user.profile.ProfileMenuHostActivity
import ru.elmenia.utils.getColorFromRes

abstract class BaseMainActivityNew : CustomSessionActivity(),
        BottomNavigationView.OnNavigationItemSelectedListener  {

    /**
     * Lazy, so findViewById runs only after setContentView in onCreate; touching navView earlier
     * would find no inflated view.
     */
    private val navView: BottomNavigationView by lazy {
        findViewById(R.id.navigation)
    }

    private val lockManager: LockManager by lazy {
        LockManager.getInstance(applicationContext)
    }

    internal val schedControllerAppRepository: SchedControllerAppRepository by inject()

    internal val getNotPayedPaymentsCount: GetNotPayedPaymentsCountUseCase by inject()

    /**
     * Subclasses override this so that onStart checks their own tab.
     */
    @IdRes
    protected open val navigationMenuItemId: Int = R.id.navigation_home

    /**
     * Read by onCreate before any access to navView, so subclasses must supply a layout containing
     * R.id.navigation.
     */
    @get:LayoutRes
    protected abstract val layoutId: Int

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        /**
         * Keep the bottom navigation out of force dark
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            navView.isForceDarkAllowed = false
        }

        val activeProfile = schedControllerAppRepository.controller.activeProfile
        // The safe call compared with true treats a null profile as non-employee.
        val isEmployee: Boolean = activeProfile?.isEmployee == true

        // With no active profile, no menu is inflated and no listener is set, so the bar stays
        // empty.
        if (activeProfile != null) {
            if (isEmployee) {
                navView.inflateMenu(R.menu.bottom_employee_menu)

            } else {
                navView.inflateMenu(R.menu.bottom_menu)

                val bottomNav = getSchedApp().getAppComponent().getBottomNavigationPermissions()

                // findItem results are used without null checks, so bottom_menu must define these
                // three ids.
                navView.menu.findItem(R.id.navigation_schedule)
                        .setVisible(bottomNav.isVisibleNavSchedule())
                navView.menu.findItem(R.id.navigation_medcard)
                        .setVisible(bottomNav.isVisibleNavMedcard())
                navView.menu.findItem(R.id.navigation_payments)
                        .setVisible(bottomNav.isVisibleNavPayments())
            }

            navView.setOnNavigationItemSelectedListener(this)
            getSchedApp().getAppComponent().getAllResouces().loadIfNotExist()
        }

        // With no active profile there is no payments item to badge, so the fetch is skipped.
        if (activeProfile != null && !isEmployee && fetchNotPayedPaymentsCountOnStart){
            /**
             * Paymentы количество для клиента
             */
            fetchNotPayedPaymentsCount()
        }
    }

    /**
     * Fetch notPayed payment count from an internet
     * and place a new [com.google.android.material.badge.BadgeDrawable]
     * near the navigation_payment item
     */
    protected open val fetchNotPayedPaymentsCountOnStart: Boolean = true

    override fun onStart() {
        super.onStart()

        navView.labelVisibilityMode = BottomNavigationView.LABEL_VISIBILITY_LABELED
        // Returns null when the id is not in the inflated menu, or when no menu was inflated; then
        // nothing is checked.
        val menuItem = navView.menu.findItem(navigationMenuItemId)
        menuItem?.isChecked = true
    }

    override fun onResume() {
        super.onResume()

        //clear session
        schedControllerAppRepository.controller.clearSession()

        // Resuming either records the activity time or, when the lock is due, shows the lock
        // screen.
        if (!lockManager.isShouldLockScreen) lockManager.setLastActive()
        else lockManager.showLockScreen(this)
    }

    override fun onPause() {
        super.onPause()
        // Zero animations make the switch between tab activities instant.
        overridePendingTransition(0, 0)
        // Pausing only records the time; the lock screen is shown only from onResume.
        if (!lockManager.isShouldLockScreen) lockManager.setLastActive()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // Returning false leaves the tapped item unselected.
        if (!checkInternetConnection()) {
            return false
        }

        // Assigned inside the delayed block below, after this method has already returned.
        var intent: Intent? = null
        val itemId = item.getItemId()
        // Start the selected screen after a short delay
        navView.postDelayed({
            // Unknown ids leave intent null, so no screen starts and this activity stays.
            when (itemId) {
                /**
                 * menu for client
                 */
                R.id.navigation_home -> intent = Intent(this, HomeActivity::class.java)
                R.id.navigation_schedule -> intent = Intent(this, AppointmentActivity::class.java)
                R.id.navigation_medcard -> intent = TreatPlaceListHostActivity.createIntent(this)
                R.id.navigation_payments -> intent = Intent(this, PaymentsHostActivity::class.java)
                // The profile is read again at tap time, so the target follows the current
                // profile, not the menu inflated in onCreate.
                R.id.navigation_menu -> {
                    val activeProfile = schedControllerAppRepository.controller.activeProfile
                    val isEmployee: Boolean = activeProfile?.isEmployee == true

                    intent = if (isEmployee) Intent(this, MenuActivity::class.java) else ProfileMenuHostActivity.createIntent(this)
                }
                /**
                 * menu for employee
                 */
                R.id.navigation_employee_schedule -> intent = Intent(this, ScheduleListActivity::class.java)
                R.id.navigation_employee_doct_schedule -> intent = Intent(this, DoctScheduleActivity::class.java)
                else -> {
                }
            }
            if (intent != null) {
                startActivity(intent)
                // Finishing keeps the back stack from growing by one activity per tab switch.
                finish()
            }
        }, 300)

        // Returning true at once lets the bar highlight the tapped item before the delayed switch.
        return true
    }

    protected fun fetchNotPayedPaymentsCount(){
        // lifecycleScope cancels the job when the activity is destroyed, so the badge is never
        // touched afterwards.
        lifecycleScope.launch {
            val count = withContext(Dispatchers.Default){
                // A failed result becomes 0. For example, 3 unpaid payments show a badge with 3,
                // while an error or 0 hides it.
                getNotPayedPaymentsCount().getOrNull() ?: 0
            }
            // This resumes on the main dispatcher of lifecycleScope, which is required for view
            // changes.
            val badge = navView.getOrCreateBadge(R.id.navigation_payments)
            badge.backgroundColor = getColorFromRes(R.color.main_red)
            badge.isVisible = count > 0
            badge.number = count
        }
    }
}
