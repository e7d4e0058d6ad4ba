/*
 * Shares the selected reason id across all reason rows as LiveData.
 */
package ru.elmenia.medcabinet.user.adapters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.elmenia.utils.takeIfNotBlank

class ReasonSelectionManager(
    initialSelection: String? = null
) {
    private val selectedIdSource = MutableLiveData(initialSelection?.takeIfNotBlank())
    val selectedId: LiveData<String?> = selectedIdSource

    /**
     * postValue delivers on the main thread later, so selectedId.value still returns the old id
     * until then.
     */
    fun setSelection(id: String?) { selectedIdSource.postValue(id) }
}
