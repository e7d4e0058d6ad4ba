/*
 * Lets the user pick a start date and time and an end date and time, and stores them as two
 * combined Date values in the session info of SchedApplication's controller. onCreate fills the
 * four text fields with defaults or with the stored values. It also wires date dialogs, an
 * in-layout hour/minute wheel and preset buttons, all of which write only to those text fields.
 * The fields are the single source of truth: apply() parses them back with the same DATE_FORMAT
 * and TIME_FORMAT patterns, while clear() sets both stored values to null. The isTo flag and the
 * fHours list are shared by the time click handlers, the text watchers and initTimer.
 */
package ru.elmenia.medcabinet.user.home

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDoctorSelectDateBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication

class DoctorSelectDateActivity : CustomActivity() {

    private lateinit var schedApp: SchedApplication
    private lateinit var binding: ActivityDoctorSelectDateBinding
    
    /**
     * Hour labels "0" to "23" without zero padding; each index equals its hour, which initTimer
     * relies on when slicing the array.
     */
    private val hours = Array(24) { it.toString() }
    /**
     * Hours currently offered by the hour wheel, rebuilt by initTimer; wheel value v shows
     * fHours[v - 1].
     */
    private val fHours = arrayListOf<String>()
    /**
     * The minute wheel has value 1 for "00" and value 2 for "30"; pickTime maps them back the same
     * way.
     */
    private val minutes = arrayOf("00", "30")

    /**
     * Which time field the wheel was last opened for. It is set before pickTime so that the text
     * watchers rebuild the hour list for the same direction after a time is written.
     */
    private var isTo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDoctorSelectDateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        schedApp = applicationContext as SchedApplication

        // При нажатии кнопки "Назад"
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.apply.setOnClickListener { apply() }
        binding.clear.setOnClickListener { clear() }


        // When both stored values are null (first visit or after clear()), the defaults run from
        // today to seven days ahead, 06:00 to 23:30.
        if (schedApp.controller.sessionInfo.dateFrom == null &&
            schedApp.controller.sessionInfo.toDate == null) {
            val cal = Calendar.getInstance()
            binding.dateFrom.setText(formatDate(cal.time, DATE_FORMAT))
            cal.add(Calendar.DAY_OF_MONTH, 7)
            binding.toDate.setText(formatDate(cal.time, DATE_FORMAT))
            binding.timeFrom.setText(formatDate(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 6)
                set(Calendar.MINUTE, 0)
            }.time, TIME_FORMAT))
            binding.toTime.setText(formatDate(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 30)
            }.time, TIME_FORMAT))
        }
        else {
            // Each date field and its time field are formatted from the same stored Date, so a
            // stored start at 18:30 fills the date field and "18:30".
            binding.dateFrom.setText(formatDate(schedApp.controller.sessionInfo.dateFrom, DATE_FORMAT))
            binding.toDate.setText(formatDate(schedApp.controller.sessionInfo.toDate, DATE_FORMAT))
            binding.timeFrom.setText(formatDate(schedApp.controller.sessionInfo.dateFrom, TIME_FORMAT))
            binding.toTime.setText(formatDate(schedApp.controller.sessionInfo.toDate, TIME_FORMAT))
        }

        // Дата "с"
        binding.dateFrom.setOnClickListener {
            val calendar = Calendar.getInstance()
            pickDate(calendar) {
                binding.dateFrom.setText(it)
            }
            // A hand-picked date no longer matches a preset, so all three preset chips are
            // deselected.
            binding.today.isSelected = false
            binding.tomorrow.isSelected = false
            binding.sevenDays.isSelected = false
        }
        // Дата "до"
        binding.toDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            pickDate(calendar, isTo = true) {
                binding.toDate.setText(it)
            }
            binding.today.isSelected = false
            binding.tomorrow.isSelected = false
            binding.sevenDays.isSelected = false
        }
        // Время "от"
        binding.timeFrom.setOnClickListener {
            isTo = false
            pickTime { txt ->
                binding.timeFrom.setText(txt)
            }
        }
        // Any change to a time field, whether by hand, wheel or preset, rebuilds the hour list so
        // the next wheel opening is bounded by the other field.
        binding.timeFrom.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                initTimer(isTo)
            }
        })
        // Время "до"
        binding.toTime.setOnClickListener {
            isTo = true
            pickTime(isTo = true) { txt ->
                binding.toTime.setText(txt)
            }
        }
        binding.toTime.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                initTimer(isTo)
            }
        })

        binding.today.isSelected = false
        binding.tomorrow.isSelected = false
        binding.sevenDays.isSelected = false
        // Presets write only the text fields: today puts the same day in both, tomorrow puts the
        // next day in both, and seven days spans today to today plus 7.
        binding.today.setOnClickListener {
            binding.today.isSelected = true
            binding.tomorrow.isSelected = false
            binding.sevenDays.isSelected = false
            binding.dateFrom.setText(formatDate(Calendar.getInstance().time, DATE_FORMAT))
            binding.toDate.setText(formatDate(Calendar.getInstance().time, DATE_FORMAT))
        }
        binding.tomorrow.setOnClickListener {
            binding.today.isSelected = false
            binding.tomorrow.isSelected = true
            binding.sevenDays.isSelected = false
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_MONTH, 1)
            binding.dateFrom.setText(formatDate(cal.time, DATE_FORMAT))
            binding.toDate.setText(formatDate(cal.time, DATE_FORMAT))
        }
        binding.sevenDays.setOnClickListener {
            binding.today.isSelected = false
            binding.tomorrow.isSelected = false
            binding.sevenDays.isSelected = true
            val cal = Calendar.getInstance()
            binding.dateFrom.setText(formatDate(cal.time, DATE_FORMAT))
            cal.add(Calendar.DAY_OF_MONTH, 7)
            binding.toDate.setText(formatDate(cal.time, DATE_FORMAT))
        }

        binding.morning.isSelected = false
        binding.day.isSelected = false
        binding.evening.isSelected = false
        // Time presets are morning 06:00–12:00, day 12:00–18:00 and evening 18:00–23:30; each
        // setText also fires the time text watchers.
        binding.morning.setOnClickListener {
            binding.morning.isSelected = true
            binding.day.isSelected = false
            binding.evening.isSelected = false
            binding.timeFrom.setText(formatDate(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 6)
                set(Calendar.MINUTE, 0)
            }.time, TIME_FORMAT))
            binding.toTime.setText(formatDate(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 12)
                set(Calendar.MINUTE, 0)
            }.time, TIME_FORMAT))
        }
        binding.day.setOnClickListener {
            binding.morning.isSelected = false
            binding.day.isSelected = true
            binding.evening.isSelected = false
            binding.timeFrom.setText(formatDate(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 12)
                set(Calendar.MINUTE, 0)
            }.time, TIME_FORMAT))
            binding.toTime.setText(formatDate(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 18)
                set(Calendar.MINUTE, 0)
            }.time, TIME_FORMAT))
        }
        binding.evening.setOnClickListener {
            binding.morning.isSelected = false
            binding.day.isSelected = false
            binding.evening.isSelected = true
            binding.timeFrom.setText(formatDate(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 18)
                set(Calendar.MINUTE, 0)
            }.time, TIME_FORMAT))
            binding.toTime.setText(formatDate(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 30)
            }.time, TIME_FORMAT))
        }
    }

    /**
     * Combines each date field with its time field. Parsing the date gives midnight of that day,
     * and then the hour and minute from the parsed time are set, so "18:30" yields 18:30:00 on the
     * chosen date.
     */
    @SuppressLint("SimpleDateFormat")
    private fun apply() {
        val cal = Calendar.getInstance()
        val dateFrom = getDate(binding.dateFrom.text.toString(), DATE_FORMAT) ?: return
        val timeFrom = getDate(binding.timeFrom.text.toString(), TIME_FORMAT) ?: return
        cal.time = dateFrom
        // Date.hours and Date.minutes read the parsed time in the default time zone, the same zone
        // that Calendar.getInstance() uses.
        cal.set(Calendar.HOUR_OF_DAY, timeFrom.hours)
        cal.set(Calendar.MINUTE, timeFrom.minutes)
        schedApp.controller.sessionInfo.dateFrom = cal.time

        val calTo = Calendar.getInstance()
        val toDate = getDate(binding.toDate.text.toString(), DATE_FORMAT) ?: return
        val toTime = getDate(binding.toTime.text.toString(), TIME_FORMAT) ?: return
        calTo.time = toDate
        calTo.set(Calendar.HOUR_OF_DAY, toTime.hours)
        calTo.set(Calendar.MINUTE, toTime.minutes)
        schedApp.controller.sessionInfo.toDate = calTo.time

        finish()
    }

    /**
     * With both values null, the next opening of this screen falls back to the defaults in
     * onCreate.
     */
    private fun clear() {
        schedApp.controller.sessionInfo.dateFrom = null
        schedApp.controller.sessionInfo.toDate = null
        finish()
    }

    /**
     * Opens a DatePickerDialog seeded with the calendar's date and hands the chosen date,
     * formatted with DATE_FORMAT, to selectedDate.
     */
    @SuppressLint("SetTextI18n")
    private fun pickDate(calendar: Calendar, isTo: Boolean = false, selectedDate: (String) -> Unit) {
        val picker = DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                // When the start date is picked past the end date, the end field is moved to the
                // start date. The calendar keeps the current time of day while the parsed end is
                // midnight, so picking the same day as the end also rewrites the end to that same
                // day.
                if (!isTo) {
                    val timeTo = getDate(binding.toDate.text.toString(), DATE_FORMAT)?.time ?: 0L
                    if (calendar.time.time > timeTo) {
                        binding.toDate.setText(formatDate(calendar.time, DATE_FORMAT))
                    }
                }

                val strDate = formatDate(calendar.time, DATE_FORMAT)
                selectedDate(strDate)
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ).apply {
            // For the end date, days before the start date are blocked by setting minDate to the
            // start date's midnight.
            if (isTo) {
                val c = Calendar.getInstance()
                val dateFrom = getDate(binding.dateFrom.text.toString(), DATE_FORMAT)
                dateFrom?.let {
                    c.time = it
                    datePicker.minDate = c.timeInMillis
                }
            }
        }

        picker.show()
        picker.datePicker.touchables[0].performClick()
        // AlertDialog creates its buttons on show(), so the colours can only be set after
        // picker.show().
        picker.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            ResourcesCompat.getColor(resources, R.color.primary, null)
        )
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            ResourcesCompat.getColor(resources, R.color.primary, null)
        )
    }

    /**
     * For the end time (isTo), it offers hours from the start hour on: a start of "06:00" gives
     * "6" to "23". For the start time, it offers the hours before the end hour: an end of "23:30"
     * gives dropLast(24 - 23), so "0" to "22". A field without a number before ':' counts as hour
     * 0.
     */
    private fun initTimer(isTo: Boolean) {
        fHours.clear()
        fHours.addAll(if (isTo) {
            val hour = binding.timeFrom.text.toString().substringBefore(':').toIntOrNull() ?: 0
            hours.drop(hour)
        } else {
            val hour = binding.toTime.text.toString().substringBefore(':').toIntOrNull() ?: 0
            hours.dropLast(hours.size - hour)
        })

        // Clearing displayedValues before changing the range means an old, shorter label array
        // never has to cover the new range; the labels are set again after maxValue.
        binding.hour.displayedValues = null
        binding.hour.minValue = 1
        binding.hour.maxValue = fHours.size
        // With an empty list, for example when the end hour is 0, the label array falls back to a
        // single "00".
        binding.hour.displayedValues = if (fHours.isNotEmpty()) {
            fHours.toTypedArray()
        } else arrayOf("00")
        binding.hour.wrapSelectorWheel = true
        binding.minute.displayedValues = null
        binding.minute.minValue = 1
        binding.minute.maxValue = minutes.size
        binding.minute.displayedValues = minutes
        binding.minute.wrapSelectorWheel = true
    }

    /**
     * Shows the wheel inside the layout rather than in a dialog. The applyTime listener is
     * replaced on each call, so it writes to the field that opened it.
     */
    private fun pickTime(isTo: Boolean = false, selectedTime: (String) -> Unit) {
        initTimer(isTo)

        binding.timePickerLayout.visibility = View.VISIBLE

        binding.applyTime.setOnClickListener {
            // Value v selects fHours[v - 1], and anything outside the list falls back to "0".
            // Single digits are zero-padded, so "6" with minute value 2 gives "06:30", which
            // matches TIME_FORMAT.
            val hourText = fHours.getOrNull(binding.hour.value-1) ?: "0"
            val strHour = if (hourText.toInt() <= 9) "0" + hourText else hourText
            // Minute value 2 means "30".
            val strMinute = if (binding.minute.value == 2) "30" else "00"
            selectedTime("$strHour:$strMinute")
            binding.timePickerLayout.visibility = View.GONE
        }
    }

    /**
     * Creates a new formatter on each call, using the default locale with purely numeric patterns.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDate(date: Date, format: String): String {
        return SimpleDateFormat(format, Locale.getDefault()).format(date)
    }

    /**
     * Instead of returning null, DateFormat.parse(String) throws ParseException when the text does
     * not begin with a match for the pattern.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getDate(string: String, pattern: String): Date? {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        return formatter.parse(string)
    }

    /**
     * These patterns are shared by formatting and parsing, so the text written to the fields is
     * read back the same way by apply().
     */
    companion object {
        private const val DATE_FORMAT = "dd.MM.yyyy"
        private const val TIME_FORMAT = "HH:mm"
    }
}
