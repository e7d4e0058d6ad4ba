/*
 * Builds eleven score buttons in code and keeps their selection, the range hint and the send
 * button in step with one nullable score through bindScore. bindScore is called after every tap
 * and after a restore. A successful ScheduleRecMarkRequest turns off rating on the record, sets a
 * fragment result under TAG on the parent fragment manager, shows a toast and closes the sheet.
 */
package ru.elmenia.medcabinet.doctor

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.collections.listOf
import ru.elmenia.common.utils.extension.android.doAction
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.ScheduleRecMarkRequest

/**
 * Maps score ranges to hint keys: 0–6, 7–8 and 9–10. A score of 8 gives "78". The three ranges
 * cover every score the scale offers.
 */
private val ranges = listOf(
        (0..6) to "06",
        (7..8) to "78",
        (9..10) to "910"
)

/** The question shown under the scale for each score range. */
private val rangeHints = mapOf(
        "06" to R.string.rate_doctor_hint_06,
        "78" to R.string.rate_doctor_hint_78,
        "910" to R.string.rate_doctor_hint_910
)

/**
 * Rates the visit of the record held in the session (sessionInfo.scheduleRecListItem) on a 0–10
 * scale with an optional comment, and sends the mark to the server.
 */
class RateBottomSheetDialogFragment : BottomSheetDialogFragment() {

    // Null until a score is picked. It survives recreation as -1 in the saved state.
    private var score: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_rate_doctor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opened whole, so the send button shows without dragging the sheet up.
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Without a record in the session there is nothing to rate, so the sheet closes at once.
        val record = getSchedApp().controller.sessionInfo.scheduleRecListItem
        if (record == null) {
            dismiss()
            return
        }
        val title = view.findViewById<TextView>(R.id.rateTitle)
        val scale = view.findViewById<LinearLayout>(R.id.rateScale)
        val hint = view.findViewById<TextView>(R.id.rateHint)
        val comment = view.findViewById<EditText>(R.id.rateComment)
        val send = view.findViewById<Button>(R.id.rateSend)

        title.text = getString(R.string.rate_doctor_title, record.dName)
        // A saved -1, or no saved state, means no score yet.
        score = savedInstanceState?.getInt(STATE_SCORE, -1)?.takeIf { it >= 0 }

        (0..10).forEach { value ->
            TextView(requireContext()).apply {
                text = value.toString()
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColorStateList(context, R.color.rate_score_text))
                setPadding(0, SCORE_PADDING, 0, SCORE_PADDING)
                setBackgroundResource(R.drawable.bg_rate_score)
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                setOnClickListener {
                    score = value
                    bindScore(scale, hint, send)
                }
            }.also(scale::addView)
        }
        bindScore(scale, hint, send)

        // A tap with no score does nothing; bindScore also keeps the button disabled then.
        send.setOnClickListener {
            val value = score ?: return@setOnClickListener
            val request = ScheduleRecMarkRequest(getSchedApp().controller, getSchedApp().imageController).apply {
                setRequestFilial(record.filial)
                schedId = record.schedId
                pCode = getSchedApp().controller.clientAuthId
                extpCode = getSchedApp().controller.userAuthId
                markValue = value
                // The comment is trimmed, so an empty comment is sent as an empty string.
                markComment = comment.text.toString().trim()
            }
            // The activity and fragment manager are taken before the request, so the success
            // callback can use them even after the sheet is detached. isAdded guards the dismiss.
            val activity = requireActivity()
            val opener = parentFragmentManager
            activity.doAction(request, actionText = getString(R.string.progress_loading)) {
                // The record keeps the mark, and the list that opened the sheet reloads on this result,
                // so it no longer offers to rate it.
                record.allowMark = false
                opener.setFragmentResult(TAG, Bundle())
                Toast.makeText(activity, R.string.rate_doctor_sent, Toast.LENGTH_SHORT).show()
                if (isAdded) dismissAllowingStateLoss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SCORE, score ?: -1)
    }

    // Button i is the one for score i, because the buttons were added in score order. Example:
    // score 7 selects the eighth button, shows the "78" hint and enables send. A null score clears
    // all selection, hides the hint and disables send.
    private fun bindScore(scale: LinearLayout, hint: TextView, send: Button) {
        for (i in 0 until scale.childCount) scale.getChildAt(i).isSelected = i == score
        val key = score?.let { value -> ranges.firstOrNull { value in it.first }?.second }
        hint.isVisible = key != null
        key?.let { hint.setText(rangeHints.getValue(it)) }
        send.isEnabled = score != null
    }

    companion object {
        const val TAG = "RateBottomSheetDialogFragment"
        private const val STATE_SCORE = "RateBottomSheetDialogFragment.STATE_SCORE"
        private const val SCORE_PADDING = 24
    }
}
