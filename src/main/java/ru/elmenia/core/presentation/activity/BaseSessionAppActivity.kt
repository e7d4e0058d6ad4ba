/*
 * Base activity for in-app screens that depend on the user session. On creation it watches the
 * authorization flow, and on each false value it sends the user to authorization. The cleaner
 * objects it builds also serve as the session and controller mediators, so subclasses share the
 * state that is reset here. Session state is dropped on every resume and on destroy, and the
 * controller cleaner is cleared on resume. The refresh-token handler comes from a delegate and is
 * final.
 */
package ru.elmenia.core.presentation.activity

import android.os.Bundle

import kotlinx.coroutines.flow.filter

import org.koin.android.ext.android.inject

import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.common.SessionMediatorProvider
import ru.elmenia.core.presentation.common.SupportRefreshToken
import ru.elmenia.core.presentation.common.refreshTokenHandlerComponent
import ru.elmenia.domain.auth.usecase.IsAuthorizedUseCase
import ru.elmenia.medcabinet.auth.SplashActivity
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.pin.PinActivity
import ru.elmenia.medcabinet.pin.entity.PinBehavior

/**
 * Базовая активити для использовании внутри приложения
 */
abstract class BaseSessionAppActivity :
    BaseAppActivity(),
    SessionMediatorProvider,
    SupportRefreshToken<BaseSessionAppActivity> {
    
    private val isAuthorized: IsAuthorizedUseCase by inject()
    
    /**
     * Passes a lambda, so sessionInfo is read from schedApp.controller only when the cleaner
     * invokes it, not at construction.
     */
    private val fieldCleaner = CustomActivity.FieldCleaner { schedApp.controller.sessionInfo }
    /**
     * Lazy defers reading schedApp.controller until first access, from controllerMediator or
     * onResume.
     */
    private val controllerCleaner: CustomActivity.ControllerCleaner by lazy {
        CustomActivity.ControllerCleaner(schedApp.controller)
    }
    
    override val sessionMediator: CustomActivity.SessionMediator
        get() = fieldCleaner
    protected val controllerMediator: CustomActivity.ControllerMediator
        get() = controllerCleaner
    
    final override val refreshTokenHandler: SupportRefreshToken.RefreshTokenHandlerComponent by refreshTokenHandlerComponent()
    
    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // Неавторизованного пользователя отправляем на авторизацию
        observerContext {
            isAuthorized()
                .filter { it.not() }
                .observe { goToAuthorisation() }
        }
    }
    
    override fun onResume() {
        super.onResume()
        
        fieldCleaner.dropState()
        controllerCleaner.clear()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        
        fieldCleaner.dropState()
    }
    
    /**
     * Переходим на страницу авторизации
     */
    private fun goToAuthorisation() {
        // The lambda handed to checkLoginAfterStart is what opens the PIN screen as an overlay.
        SplashActivity.checkLoginAfterStart(this) {
            startActivity(PinActivity.newIntent(this, PinBehavior.Overlay))
        }
    }
}
