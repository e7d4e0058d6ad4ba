/*
 * Loads the privilege records from the repository inside viewModelScope and publishes them,
 * together with a busy flag, as LiveData for the activity. onRefresh raises the flag, fetches all
 * records and lowers the flag in finally, whether the fetch succeeds or throws. Errors go to the
 * host's handleError and leave the previous list unchanged.
 */
package ru.elmenia.medcabinet.user.menu.privileges

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.elmenia.common.utils.extension.android.handleError
import ru.elmenia.data.repository.PrivilegeRepository
import ru.elmenia.protocol.ClientPrescriptionListRequest

class PrivilegesViewModel(
    private val host: Activity,
    private val privilegeRepository: PrivilegeRepository,
) : ViewModel() {

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress

    private val _list = MutableLiveData<List<ClientPrescriptionListRequest.LGotInfo>>()
    val list: LiveData<List<ClientPrescriptionListRequest.LGotInfo>> = _list

    fun onRefresh() {
        // postValue hands the values to observers later on the main thread. Overlapping calls each
        // launch their own fetch.
        _progress.postValue(true)
        viewModelScope.launch {
            try {
                _list.postValue(privilegeRepository.getAll())
            } catch (e: Exception) {
                host.handleError(e)
            } finally {
                _progress.postValue(false)
            }
        }
    }
}
