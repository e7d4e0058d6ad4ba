/*
 * Fetches the current prescriptions from the user component's recipe repository and exposes them,
 * together with a loading flag, as LiveData. launch raises progress, fetches inside
 * viewModelScope, then publishes the list and clears progress whatever the outcome.
 */
package ru.elmenia.medcabinet.user.menu.recipes

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.elmenia.common.utils.extension.android.handleError
import ru.elmenia.di.UserComponent
import ru.elmenia.protocol.ClientPrescriptionListRequest

class RecipesViewModel(
    private val host: Activity,
    private val userComponent: UserComponent
) : ViewModel() {
    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress

    private val _list = MutableLiveData<List<ClientPrescriptionListRequest.PrescriptionInfo>>()
    val list: LiveData<List<ClientPrescriptionListRequest.PrescriptionInfo>> = _list

    fun launch() {
        // postValue lets observers on the main thread receive these updates.
        _progress.postValue(true)
        viewModelScope.launch {
            try {
                userComponent.recipeRepository
                    .getActualRecipes()
                    .let(_list::postValue)
            } catch (e: Exception) {
                // On failure the list keeps its previous value and the host activity handles the
                // error.
                host.handleError(e)
            } finally {
                // Runs after success, failure or cancellation, so the loading flag is not left on.
                _progress.postValue(false)
            }
        }
    }
}
