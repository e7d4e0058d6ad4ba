/*
 * Turns each GeoViewModel.UiState into view changes for the geo screen, serving as the observer
 * function that GeoActivity passes to bind. Visibility and icon are recomputed on every call, and
 * text is then set only for the three known states.
 */
package ru.elmenia.medcabinet.georequest.presentation.main

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityGeoBinding
import ru.elmenia.medcabinet.georequest.presentation.main.GeoViewModel.UiState

class GeoStateRenderer(
    private val binding: ActivityGeoBinding,
    private val activity: GeoActivity,
) : (UiState) -> Unit {
    override fun invoke(uiState: UiState) {
        // NearestClinic shows foundedRegion and request and hides title; NoNearestClinics shows
        // title and hides request; RequestGeo shows title and request and hides foundedRegion.
        binding.foundedRegion.isVisible = uiState is UiState.NearestClinic
        binding.title.isVisible = uiState !is UiState.NearestClinic
        binding.request.isVisible = uiState !is UiState.NoNearestClinics
        binding.icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                activity.resources,
                when (uiState == UiState.NoNearestClinics) {
                    true -> R.drawable.ic_geo_no_nearest_clinics
                    else -> R.drawable.geo_choose
                },
                null
            )
        )

        // Text in hidden views is left as it was; for example, request keeps its old label under
        // NoNearestClinics, and title keeps its old text under NearestClinic.
        when {
            uiState == UiState.RequestGeo -> {
                binding.request.text = "Разрешить"
                binding.title.text = "Разрешите доступ к текущему местоположению"
                binding.subtitle.text =
                    "Чтобы определить ближайшую клинику, разрешите доступ к геолокации."
            }
            uiState == UiState.NoNearestClinics -> {
                binding.title.text = "Не удалось определить ближайший регион."
                binding.subtitle.text = "Пожалуйста, выберите место из списка"
            }
            uiState is UiState.NearestClinic -> {
                binding.request.text = "Подтвердить"
                binding.subtitle.text =
                    "Пожалуйста, подтвердите или выберите регион из списка."
                binding.foundedRegion.text = """Ваш ближайший регион обслуживания определен как
“${uiState.region.name}”"""
            }
        }
    }
}
