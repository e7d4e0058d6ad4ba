/*
 * Shows the details of one doctor call, read from the session's callDoctorItem on the application
 * controller, and lets the user open a cancel-reason sheet. onCreate inflates the binding, wires
 * the back and cancel buttons, then fills each labelled row only when its value is non-blank. Rows
 * are only ever made visible here, never hidden, so their default state comes from the layout. If
 * callDoctorItem is null, only the title and listeners are set.
 */
package ru.elmenia.medcabinet.user.call_doctor

import android.os.Bundle
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityCallDoctorDetailBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication

class CallDoctorDetailActivity : CustomActivity() {
    private lateinit var binding: ActivityCallDoctorDetailBinding
    private lateinit var schedApp: SchedApplication

    /**
     * Always reads false and discards assignments, fixing this flag off for this screen.
     */
    override var showSubtitleToolbarMember: Boolean
        get() = false
        set(value) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallDoctorDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast assumes the application class is SchedApplication; any other type throws
        // ClassCastException.
        schedApp = (applicationContext as SchedApplication)

        binding.toolbarLayout.toolbarTitle.text = getString(R.string.text_call_doctor_detail_title)
        binding.toolbarLayout.toolbarBack.setOnClickListener { finish() }

        binding.callDoctorDetailCancel.setOnClickListener {
            // Without a connection, as judged by checkInternetConnection from CustomActivity, the
            // click does nothing and no sheet appears.
            if (checkInternetConnection()) {
                cancelCall()
            }
        }

        // Read once in onCreate, so later changes to callDoctorItem show only after the activity
        // is recreated; the call date is set without a blank check.
        schedApp.controller.sessionInfo.callDoctorItem?.let { callDoctorItem ->
            binding.callDoctorDetailDateValue.text = callDoctorItem.callDate

            val filial = callDoctorItem.filial
            if (!filial.isNullOrBlank()) {
                binding.callDoctorDetailFilialTitle.makeVisible()
                binding.callDoctorDetailFilial.makeVisible()
                binding.callDoctorDetailFilial.text = callDoctorItem.fName
            }

            val emType = callDoctorItem.emType
            if (!emType.isNullOrBlank()) {
                binding.callDoctorDetailTypeTitle.makeVisible()
                binding.callDoctorDetailType.makeVisible()
                binding.callDoctorDetailType.text = callDoctorItem.emType
            }

            val dName = callDoctorItem.dName
            if (!dName.isNullOrBlank()) {
                binding.callDoctorDetailDoctorTitle.makeVisible()
                binding.callDoctorDetailDoctor.makeVisible()
                binding.callDoctorDetailDoctor.text = callDoctorItem.dName
            }

            val gePlantCallDate = callDoctorItem.gePlantCallDate()
            if (!gePlantCallDate.isNullOrBlank()) {
                binding.callDoctorDetailPlanDateTitle.makeVisible()
                binding.callDoctorDetailPlanDate.makeVisible()
                binding.callDoctorDetailPlanDate.text = callDoctorItem.gePlantCallDate()
            }

            val statusName = callDoctorItem.emStatus
            if (!statusName.isNullOrBlank()) {
                binding.callDoctorDetailStatusContainer.makeVisible()
                // emStatusCode is compared as a string. For example, a code of -1 becomes "-1" and
                // picks the cancel icon, while any unlisted code such as 2 falls to the confirm
                // icon.
                binding.callDoctorDetailStatusImage.setImageResource(
                    when (callDoctorItem.emStatusCode.toString()) {
                        "1" -> R.drawable.ic_status_wait
                        "-2" -> R.drawable.ic_status_unkown
                        "-1" -> R.drawable.ic_status_cancel
                        "3" -> R.drawable.ic_status_done
                        else -> R.drawable.ic_status_confirm
                    }
                )
                binding.callDoctorDetailStatus.text = callDoctorItem.emStatus
            }

            // Unlike the rows above, this can also hide the button, following showCancelButton.
            binding.callDoctorDetailCancel.makeVisibleOrGone(callDoctorItem.showCancelButton)
        }
    }

    /**
     * The sheet is shown under a fixed tag, and no result is read back here.
     */
    private fun cancelCall() {
        BottomSheetCancelReasonDialog().also { sheet ->
            sheet.show(supportFragmentManager, "BottomSheetCancelReasonDialog")
        }
    }
}
