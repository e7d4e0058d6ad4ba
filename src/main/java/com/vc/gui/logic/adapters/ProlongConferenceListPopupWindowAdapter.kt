/*
 * Supplies four fixed prolongation durations, read from string resources, to a BaseAdapter-driven
 * popup list. getView inflates a new row for each position and colours it with the theme's
 * background and primary text colours. Item ids are the positions.
 */
package com.vc.gui.logic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilavel.media.R
import com.vc.gui.logic.ThemeChangeListener

class ProlongConferenceListPopupWindowAdapter(var context: Context) : BaseAdapter(), ThemeChangeListener {

    /**
     * Resolved once, at construction, using the context passed in.
     */
    private var prolongTime = arrayListOf(
        context.getString(R.string.str_15_minutes),
        this.context.getString(R.string.str_30_minutes),
        this.context.getString(R.string.str_1_hour),
        this.context.getString(R.string.str_2_hours)
    )


    override fun getCount(): Int {
        return prolongTime.size
    }

    override fun getItem(position: Int): Any {
        return prolongTime[position]
    }
    /**
     * Ids equal positions, which works because the list never changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * convertView is ignored, so each call inflates a new row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.prolong_conference_spinner_item, parent, false)
        view.apply {
            val layout = findViewById<ConstraintLayout>(R.id.main_layout)
            val prolongTime = findViewById<TextView>(R.id.tv_prolong_time)
            layout.setBackgroundColor(backgroundColor)
            // Qualified because the local TextView named prolongTime shadows the list property.
            prolongTime.text = this@ProlongConferenceListPopupWindowAdapter.prolongTime[position]
            prolongTime.setTextColor(primaryTextColor)
        }
        return view
    }
}
