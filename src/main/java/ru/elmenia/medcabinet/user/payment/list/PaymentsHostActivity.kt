/*
 * The payments tab's host screen: its content container shows PaymentsListScreen, the base
 * activity supplies the layout and the selected menu item, and the action bar is hidden.
 */
package ru.elmenia.medcabinet.user.payment.list

import android.os.Bundle

import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.BaseMainActivityNew
import ru.elmenia.medcabinet.user.payment.list.api.PaymentsListScreen

/**
 * The "payments" tab of the bottom navigation: hosts the payments list screen.
 */
class PaymentsHostActivity : BaseMainActivityNew() {

    /**
     * The lambda names PaymentsListScreen as the screen the navigation component puts into the
     * fcvContent container.
     */
    override val navigation: NavigationComponent by hostNavigationComponent(R.id.fcvContent) { PaymentsListScreen }
    override val layoutId = R.layout.activity_payments
    override val navigationMenuItemId: Int = R.id.navigation_payments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hidden after the base class sets up the layout.
        supportActionBar?.hide()
    }
}
