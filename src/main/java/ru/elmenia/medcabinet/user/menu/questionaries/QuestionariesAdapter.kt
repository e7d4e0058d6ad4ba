/*
 * Binds questionnaire items into rows that show the place name, an optional date and a signed or
 * unsigned icon. ListAdapter diffs each submitted list with QuestionaryDiffUtils. Each holder
 * forwards row clicks to the listener that the activity supplies.
 */
package ru.elmenia.medcabinet.user.menu.questionaries

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.ClientQuestionariesRequest.Questionary

class QuestionariesAdapter(
    private val onQuestionaryClickListener: (Questionary) -> Unit
) : ListAdapter<Questionary, QuestionariesAdapter.QuestionaryHolder>(QuestionaryDiffUtils()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionaryHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.item_questionary, parent, false)
            .let { view -> QuestionaryHolder(view, onQuestionaryClickListener) }

    override fun onBindViewHolder(holder: QuestionaryHolder, position: Int) {
        holder.bing(getItem(position))
    }

    class QuestionaryHolder(
        itemView: View,
        private val onQuestionaryClickListener: (Questionary) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The click listener is set on every bind, so a recycled holder always reports its current
         * item.
         */
        fun bing(item: Questionary) {
            itemView.setOnClickListener { onQuestionaryClickListener(item) }
            itemView.apply {
                findViewById<TextView>(R.id.tvPlaceName).text = item.placeName
                findViewById<TextView>(R.id.tvFDate).run {
                    // A null fDate hides the date view, and the text is only set when a date
                    // exists.
                    isGone = item.fDate == null
                    item.fDate?.let { tvFDate ->
                        val date = SimpleDateFormat("dd.MM.yyyy").format(tvFDate)
                        text = context.getString(R.string.client_questionaries_text_fdate, date)
                    }
                }
                // A pState of 1 counts as signed; any other value shows the unsigned icon.
                val isSigned = item.pState == 1
                val signedRes = if (isSigned) R.drawable.ic_check else R.drawable.ic_unsigned
                findViewById<ImageView>(R.id.ivSigned).setImageResource(signedRes)
                // This must follow setOnClickListener, because setting a listener makes the view
                // clickable again. A signed row then ignores taps.
                isClickable = !isSigned
            }
        }
    }
}
