/*
 * Reacts to the end of a location update: it first calls host.inUpdate(viewModel), then may warn
 * the user. If no location is known and nearest-first sorting is selected, it shows a long
 * Snackbar with a retry action. The collector and error arguments are not used.
 */
package ru.elmenia.medcabinet.schedule.recordtodoctor

import android.location.Location

import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.databinding.ActivityScheduleToDoctorBinding
import ru.elmenia.medcabinet.georequest.GeoUtils
import ru.elmenia.medcabinet.georequest.presentation.sortpopup.GeoSortAdapter

internal class GeoUpdateCompletionHandler(
    private val host: RecordToDoctorActivity,
    private val viewModel: RecordToDoctorViewModel,
    private val binding: ActivityScheduleToDoctorBinding
) {
    suspend operator fun invoke(
        collector: FlowCollector<Location>,
        error: Throwable?
    ) {
        host.inUpdate(viewModel)
        // The warning appears only when both conditions hold, so with any other sort order a
        // missing location passes silently.
        if (GeoUtils.lastKnownLocation == null && viewModel.state.value.selectedGeoSort == GeoSortAdapter.GeoSort.Nearest) {
            Snackbar.make(
                binding.root,
                "Не удалось определить геолокацию",
                Snackbar.LENGTH_LONG
            ).apply {
                // Retry calls binding.update again with the same host and view model.
                setAction("Попробовать снова") {
                    binding.update(host, viewModel)
                }
            }.show()
        }
    }
}
