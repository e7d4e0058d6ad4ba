/*
 * Registers a Koin module that, inside the DoctorDetailsActivity scope, builds
 * DoctorDetailsViewModel from two values passed at injection time plus four dependencies resolved
 * from the container.
 */
package ru.elmenia.medcabinet.share.doctordetails

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.elmenia.medcabinet.share.doctordetails.presentation.DoctorDetailsActivity
import ru.elmenia.medcabinet.share.doctordetails.presentation.DoctorDetailsViewModel

fun doctorDetailsScreenModule() = module {
    scope<DoctorDetailsActivity> {
        // Parameters are destructured by position, so callers must pass the doctor id first and
        // the boolean second.
        viewModel { (doctorId: String, canViewWithoutAuth: Boolean) ->
            DoctorDetailsViewModel(
                doctorId,
                canViewWithoutAuth,
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
}
