package ru.elmenia.core.navigation

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen
import java.util.LinkedList
import ru.elmenia.core.navigation.exception.UnsupportedScreen
import ru.elmenia.core.navigation.fragment.ScreenFragmentProvider
import ru.elmenia.core.navigation.intent.IntentProvider

@Suppress("LocalVariableName", "VariableNaming", "LongParameterList")
abstract class AppNavigator(
    protected val activity: FragmentActivity,
    protected val fragmentManager: FragmentManager,
    protected val navigationContainerId: Int,
    protected val screenFragmentProvider: ScreenFragmentProvider,
    protected val intentProvider: IntentProvider,
) : Navigator {

    /**
     * Back stack entry names, rebuilt before each command batch and updated as commands push or
     * pop. Null until the first successful applyCommands.
     */
    protected var localStackCopy: LinkedList<String>? = null

    /**
     * Handler может потребоваться при работе в коммандами в методе applyCommands
     * Возникновение [IllegalStateException] при вызове [FragmentManager.executePendingTransactions]
     * является сигнатурой того, что происходит попытка выполнить транзакцию внутри жизненного цикла
     * фрагмента, который уже припаузился. То есть в этот момент произошла рассинхронизация в очередях
     * ожидания выполнения коммандов по навигации.
     * Поэтому следует перевызвать наш постановщик коммандов, для того чтобы у FragmentManager'а
     * выполнились необработанные транзакции в фоне и тогда уже гарантирована синхронизация очередей и можно
     * продолжить добавление наших коммандов
     */
    protected val handler: Handler by lazy { Handler(Looper.myLooper()!!) }

    override fun applyCommands(commands: Array<out Command>) {

        // Flushing pending transactions first settles the back stack before it is copied. On
        // IllegalStateException the whole batch is reposted to the handler and retried. Any other
        // failure drops the batch without applying it.
        runCatching { fragmentManager.executePendingTransactions() }
            .onFailure { throwable ->
                if (throwable is IllegalStateException) {
                    // Retries on this looper with no limit until the flush succeeds.
                    handler.post { applyCommands(commands) }
                }
            }
            .onSuccess {
                copyStackToLocal()
                for (command in commands) {
                    // Commands run one by one. The default errorOnApplyCommand rethrows, so one
                    // failure skips the rest of the batch.
                    runCatching { applyCommand(command) }.onFailure { throwable ->
                        errorOnApplyCommand(command, throwable)
                    }
                }
            }
    }

    /**
     * Perform transition described by the navigation command
     *
     * @param command - navigation command to apply
     */
    protected open fun applyCommand(command: Command) {
        // Any other command type, AppCommand included, is ignored here.
        when (command) {
            is Forward -> doForward(command)
            is Replace -> doReplace(command)
            is BackTo -> doBackTo(command)
            is Back -> doBack(command)
        }
    }

    /**
     * Перейти к [AppScreen.FragmentScreen] или [AppScreen.IntentScreen]
     */
    protected open fun doForward(command: Forward) {
        (command.screen as? AppScreen ?: throw UnsupportedScreen(command.screen.javaClass.simpleName))
            .onIntent { checkAndStartActivity(it) }
            .onFragment { forwardFragmentInternal(command.screen, it) }
    }

    /**
     * Заменить текущий [AppScreen.FragmentScreen] или [AppScreen.IntentScreen]
     */
    protected open fun doReplace(command: Replace) {
        (command.screen as? AppScreen ?: throw UnsupportedScreen(command.screen.javaClass.simpleName))
            .onIntent {
                // The activity finishes only when the new one was started, so a failed start
                // keeps the current screen.
                runCatching { activity.startActivity(it) }
                    .onSuccess { activity.finish() }
            }
            .onFragment { replaceFragmentInternal(command.screen, it) }
    }

    /**
     * Try to return to the screen stored in the back stack.
     *
     * @param command - navigation command to apply
     */
    protected open fun doBackTo(command: BackTo) {
        // A null screen, or a key missing from the local copy, pops everything back to the root.
        val screenKey = command.screen?.screenKey
        if (screenKey == null) {
            backToRoot()
        } else {
            val index = localStackCopy?.indexOf(screenKey) ?: -1
            val localStackCopySize = localStackCopy?.size ?: 0
            if (index == -1) {
                backToRoot()
                return
            }

            // Trims the copy so the target key is last. Example: size 5 with the target at index 1
            // removes 3 entries, leaving 2.
            for (i in 1 until localStackCopySize - index) {
                localStackCopy?.removeLast()
            }

            // Flag 0 pops the entries above the named one and keeps that entry on top.
            fragmentManager.popBackStack(
                screenKey,
                0
            )
        }
    }

    /**
     * Go back to the previous fragment in the stack.
     * If there is no fragments in the stack - try to exit.
     *
     * @param command - navigation command to apply
     */
    protected open fun doBack(command: Back) {
        // An empty stack means the root fragment is showing, so back leaves the activity.
        if (localStackCopy.isNullOrEmpty()) {
            activityBack()
        } else {
            fragmentManager.popBackStack()
            localStackCopy?.removeLast()
        }
    }

    protected open fun activityBack() {
        activity.finish()
    }

    /**
     * Callback on error appears while we trying to apply some command
     *
     * @param command - navigation command to apply
     * @param error - error we received
     */
    protected open fun errorOnApplyCommand(command: Command, error: Throwable) {
        // Rethrowing stops the remaining commands of the batch.
        throw error
    }

    /**
     * Perform transaction for move to [nextFragment] from [currentFragment]
     *
     * @param currentFragment - current top [Fragment] in the container or null
     * @param nextFragment - [Fragment] to [fragmentTransaction] for push it to the container
     * @param fragmentTransaction - prepared transaction to replace current fragment for [nextFragment]
     */
    protected open fun setupFragmentTransaction(
        currentFragment: Fragment?,
        nextFragment: Fragment,
        fragmentTransaction: FragmentTransaction,
    ) {
        // Called before replace, so overrides can configure the transaction knowing both
        // fragments.
        fragmentTransaction.setReorderingAllowed(true)
    }

    /**
     * Returns the receiver so onIntent and onFragment chain, and only the branch matching the
     * screen type runs.
     */
    protected fun AppScreen.onFragment(action: (Fragment) -> Unit) =
        apply { if (this is AppScreen.FragmentScreen) action(getFragment(this)) }

    protected fun AppScreen.onIntent(action: (Intent) -> Unit) =
        apply { if (this is AppScreen.IntentScreen) action(getIntent(this)) }

    private fun replaceFragmentInternal(screen: Screen, fragment: Fragment) {
        // With an empty back stack the fragment is swapped without a back entry. Otherwise the top
        // entry is popped and the new screen is pushed under its key.
        if (localStackCopy.isNullOrEmpty()) {
            val transaction = fragmentManager.beginTransaction()
            val currentFragment = getCurrentFragment(fragmentManager)
            setupFragmentTransaction(
                currentFragment,
                fragment,
                transaction
            )
            replace(transaction, fragment).commit()
        } else {
            // The pop is queued before the following commit, so the two run in order.
            fragmentManager.popBackStack()
            localStackCopy?.removeLast()
            forwardFragmentInternal(screen, fragment)
        }
    }

    private fun forwardFragmentInternal(screen: Screen, fragment: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        val currentFragment = getCurrentFragment(fragmentManager)
        setupFragmentTransaction(
            currentFragment,
            fragment,
            transaction
        )

        replace(transaction, fragment)
            .addToBackStack(screen.screenKey)
            .commit()

        // Kept in step with addToBackStack so later commands in the same batch see the new top.
        localStackCopy?.add(screen.screenKey)
    }

    private fun getCurrentFragment(fragmentManager: FragmentManager): Fragment? {
        return fragmentManager.findFragmentById(navigationContainerId)
    }

    private fun replace(transaction: FragmentTransaction, fragment: Fragment): FragmentTransaction {
        return transaction.replace(navigationContainerId, fragment)
    }

    protected open fun backToRoot() {
        localStackCopy?.clear()
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun checkAndStartActivity(intent: Intent) {
        // Failures such as ActivityNotFoundException are ignored.
        runCatching { activity.startActivity(intent) }
    }

    private fun getFragment(fragmentScreen: AppScreen.FragmentScreen): Fragment =
        screenFragmentProvider.getFragment(fragmentScreen)

    private fun getIntent(intentScreen: AppScreen.IntentScreen): Intent =
        intentProvider.getIntent(activity, intentScreen)

    /**
     * Null entry names become empty strings, so the copy's size always equals backStackEntryCount.
     */
    private fun copyStackToLocal() {
        val stackCopy = LinkedList<String>()
        for (index in 0 until fragmentManager.backStackEntryCount) {
            stackCopy.add(
                fragmentManager.getBackStackEntryAt(index).name ?: ""
            )
        }
        localStackCopy = stackCopy
    }
}
