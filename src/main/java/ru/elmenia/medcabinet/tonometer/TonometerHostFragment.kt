/*
 * Hosts the tonometer flow as a fragment: its factory attaches a TonometerScreen to the arguments.
 * Its navigation component reads that screen back and opens the Main local screen with the
 * screen's program id, so both paths carry the same nullable id.
 */
package ru.elmenia.medcabinet.tonometer

import android.os.Build
import android.os.Parcelable
import androidx.fragment.app.Fragment
import ru.elmenia.core.navigation.extension.getArgScreenKey
import ru.elmenia.core.navigation.extension.withScreenData
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.hostNavigationComponent
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.tonometer.api.TonometerScreen

class TonometerHostFragment :
    BaseAppFragment(),
    LayoutContentView by defaultHostNavContentView() {

    override val navigation: NavigationComponent by hostNavigationComponent {
        val bundle = requireArguments()
        val argScreenKey = getArgScreenKey()
        // The typed getParcelable overload is only used above API 33
        val parcelable = if (Build.VERSION.SDK_INT > 33) {
            bundle.getParcelable(argScreenKey, TonometerScreen::class.java)
        } else {
            // On older SDKs, a parcelable of another type turns into null through as? and is then
            // rejected by requireNotNull below.
            bundle.getParcelable<Parcelable>(argScreenKey) as? TonometerScreen
        }
        // Throws IllegalArgumentException if the arguments hold no TonometerScreen under the
        // screen key, for example when the fragment was not made through createInstance.
        val data = requireNotNull(parcelable)
        TonometerLocalScreens.Main(data.programId)
    }

    companion object : FeatureFragmentFactory<TonometerScreen> {
        override fun createInstance(screen: TonometerScreen): Fragment {
            return TonometerHostFragment().withScreenData(screen)
        }
    }
}
