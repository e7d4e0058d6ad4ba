package ru.elmenia.medcabinet.doctor

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDoctPersonalAreaPatientBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.schedule.recordtodoctor.RecordToDoctorActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.treat.list.TreatPlaceListHostActivity
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity

/**
 * The patient's area as an employee sees it. The patient was loaded into the controller's
 * clientAuth before this screen opens, so booking, the appointments and the medical records
 * below all work on that patient's behalf.
 */
class DoctPersonalAreaPatientActivity : CustomActivity() {

    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDoctPersonalAreaPatientBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        with(viewBinding) {
            doctorPersonalAreaToolbar.toolbarTitle.setText(R.string.doct_personal_area_title)
            doctorPersonalAreaToolbar.toolbarBack.setOnClickListener { finish() }

            val patientName = schedApp.controller.clientAuth?.clientMainInfo?.pName
            directionTypeTitle.text = patientName
            directionTypeTitle.isVisible = !patientName.isNullOrBlank()

            // Book a visit for the patient: the booking chain starts with a clean session.
            cardPersonalAreaRecord.setOnClickListener {
                checkInternetConnection {
                    AddAppointService.getInstance(this@DoctPersonalAreaPatientActivity).clearSessionInfo()
                    startActivity(Intent(this@DoctPersonalAreaPatientActivity, RecordToDoctorActivity::class.java))
                }
            }
            // The patient's appointments (view, cancel, reschedule).
            cardPersonalAreaSchedule.setOnClickListener {
                checkInternetConnection {
                    startActivity(Intent(this@DoctPersonalAreaPatientActivity, AppointmentActivity::class.java))
                }
            }
            // The patient's medical records.
            cardPersonalAreaHistory.setOnClickListener {
                checkInternetConnection {
                    startActivity(TreatPlaceListHostActivity.createIntent(this@DoctPersonalAreaPatientActivity))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a loaded patient there is nothing to act for.
        if (schedApp.controller.clientAuth == null) finish()
    }
}
