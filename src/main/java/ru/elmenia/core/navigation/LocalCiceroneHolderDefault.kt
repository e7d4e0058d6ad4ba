/*
 * Keeps one Cicerone instance, and so one router and navigator holder, per container tag. The
 * instance is created on the first request for a tag and dropped when the tag is removed.
 */
package ru.elmenia.core.navigation

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder

class LocalCiceroneHolderDefault : LocalCiceroneHolder {

    private val list = HashMap<String, LocalCicerone>()

    override fun getOrCreate(containerTag: String): LocalCicerone =
        list.getOrPut(containerTag) {
            LocalCiceroneImpl(Cicerone.create(AppRouterDefault()))
        }

    override fun remove(containerTag: String) {
        // A removed entry has its navigator detached from the holder before it is dropped; an
        // unknown tag does nothing.
        list.remove(containerTag)?.navigatorHolder?.removeNavigator()
    }

    private class LocalCiceroneImpl(
        private val cicerone: Cicerone<AppRouterDefault>,
    ) : LocalCicerone {
        override val router: AppRouter get() = cicerone.router
        override val navigatorHolder: NavigatorHolder get() = cicerone.getNavigatorHolder()
    }

}
