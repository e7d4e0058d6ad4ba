/*
 * Registers the account-management feature by pairing its screen with a fragment and declaring,
 * inside a scope tied to that fragment, the use cases and view model it resolves.
 */
package ru.elmenia.medcabinet.user.menu.account

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.user.menu.account.api.AccountManagementScreen
import ru.elmenia.medcabinet.user.menu.account.management.doamin.GetCurrentClientInfoUseCase
import ru.elmenia.medcabinet.user.menu.account.management.doamin.GetProfileTypeInfoUseCase
import ru.elmenia.medcabinet.user.menu.account.management.presentation.AccountManagementFragment
import ru.elmenia.medcabinet.user.menu.account.management.presentation.AccountManagementViewModel

fun AppFeaturesContext.featureAccount() {
	feature {
		// Pairs the AccountManagementScreen class with AccountManagementFragment.
		screenInfo(
			AccountManagementScreen::class with AccountManagementFragment
		)
		
		koinModule {
			// Definitions here belong to the AccountManagementFragment scope, so they resolve only
			// through that scope.
			scope<AccountManagementFragment> {
				// factoryOf makes a new instance on every get and fills constructor parameters
				// from Koin.
				factoryOf(::GetCurrentClientInfoUseCase)
				
				factoryOf(::GetProfileTypeInfoUseCase)
				
				viewModel {
					// The last two use cases are not declared in this module; Koin must find them
					// elsewhere, or creating the view model fails.
					AccountManagementViewModel(
						getProfileTypeInfo = get<GetProfileTypeInfoUseCase>(),
						getCurrentClientInfo = get<GetCurrentClientInfoUseCase>(),
						getServerResourceValue = get<GetServerResourceValueUseCase>(),
						getAppPermissionState = get<GetAuthPermissionStateUseCase>(),
					)
				}
			}
		}
	}
}
