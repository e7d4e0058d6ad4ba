/*
 * Turns the inherited text field into a date-only input: typing is disabled and a tap opens a
 * DatePickerDialog seeded from one lazily built Calendar. A date picked in the dialog, or a value
 * assigned to time, is written into that Calendar and shown in the field as dd.MM.yyyy. Only
 * dialog picks reach the listener registered through onDateChanged.
 */
package ru.elmenia.common.views.field

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.common.views.field.MainEditText.TypeError
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.buildDate
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.yearMonthDay

class DateComponentView : MainEditComponentView {
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { init() }

    private var editDateChangedListener: ((Date) -> Unit)? = null

    /**
     * Created on first use from buildDate() and kept as the only store of the current date; the
     * time getter reads it and both doDateChanged overloads write into it.
     */
    private val bDayCalendar: Calendar by lazy {
        val date = buildDate()
        Calendar.getInstance().apply { time = date }
    }

    private val dateFormatter: DateFormat by lazy { "dd.MM.yyyy".toDateFormatter(false) }

    /**
     * Runs after the base constructor, so editLastName already exists; with focus and input type
     * removed no keyboard appears, and the text changes only through doDateChanged.
     */
    private fun init() {
        editLastName.isFocusable = false
        editLastName.inputType = InputType.TYPE_NULL
        editLastName.setDebouncedOnClickListener { showDatePicker() }
    }

    /**
     * The required flag plays no part here; the inner field is checked only against EmptyField.
     */
    override fun checkValid(required: Boolean) {
        editLastName.checkValid(TypeError.EmptyField)
    }

    private fun showDatePicker() {
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth -> doDateChanged(year, month, dayOfMonth, true) },
            bDayCalendar[Calendar.YEAR],
            bDayCalendar[Calendar.MONTH],
            bDayCalendar[Calendar.DAY_OF_MONTH]
        ).apply {
            // The upper limit is the current moment, so future days cannot be picked.
            datePicker.maxDate = System.currentTimeMillis()
            show()
            // Dialog buttons exist only once the dialog is shown, so show() must come before the
            // getButton calls.
            datePicker.touchables[0].performClick()
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(resources, R.color.primary, null))
            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(resources, R.color.primary, null))
        }
    }

    var time: Date
        get() = bDayCalendar.time
        set(value) = doDateChanged(value)

    private fun doDateChanged(date: Date) {
        val (year, month, dayOfMonth) = date.yearMonthDay()
        doDateChanged(year, month, dayOfMonth, false)
    }

    /**
     * notify is true only for dialog picks, so assigning time updates the Calendar and text
     * without calling the listener.
     */
    private fun doDateChanged(year: Int, month: Int, dayOfMonth: Int, notify: Boolean) {
        bDayCalendar[Calendar.YEAR] = year
        bDayCalendar[Calendar.MONTH] = month
        bDayCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        val date = bDayCalendar.time
        editLastName.setText(dateFormatter.format(date))
        if (notify) editDateChangedListener?.invoke(date)
    }

    /**
     * One listener is kept; a new call replaces the previous one.
     */
    fun onDateChanged(listener: ((Date) -> Unit)) {
        editDateChangedListener = listener
    }
}
