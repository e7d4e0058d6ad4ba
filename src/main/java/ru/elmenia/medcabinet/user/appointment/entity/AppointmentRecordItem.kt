/*
 * Models an appointment list as three row kinds: a date header, a hospital header and an
 * appointment record. Each kind has its own adapter delegate that binds it to its view binding.
 * toRecordItem turns a protocol schedule item into a Record and derives its display flags and
 * confirmation status. That Record then yields its date and hospital headers, which read the
 * wrapped source item. The two lazy date formatters are shared by all date headers built in the
 * process.
 */
package ru.elmenia.medcabinet.user.appointment.entity

import android.net.Uri
import java.util.Date
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.ListItem.NotDataPart
import ru.elmenia.protocol.ScheduleRecListRequest.ScheduleRecListItem
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import java.text.SimpleDateFormat
import java.util.Locale
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setText
import ru.elmenia.common.setTextWithVisibility
import ru.elmenia.common.utils.Helpers
import ru.elmenia.domain.common.entity.payment.PaymentState
import ru.elmenia.domain.media.entity.MediaImageSize
import ru.elmenia.domain.media.entity.toMediaImageUri
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemDataAppointmentBinding
import ru.elmenia.medcabinet.databinding.ListItemDateBinding
import ru.elmenia.medcabinet.databinding.ListItemHospitalAppointmentBinding
import ru.elmenia.protocol.ScheduleRecListRequest
import ru.elmenia.utils.datePart
import ru.elmenia.utils.setNotBlankText

/**
 * Every subclass supplies the ListItem id and contentHash, and contentHash is taken from the
 * data-class hashCode of the constructor properties.
 */
sealed class AppointmentRecordItem : ListItem {

    data class DateHeader(
        override val id: java.util.Date,
        val dateText: ResourcesString
    ) : AppointmentRecordItem() {
        override val contentHash: Int = hashCode()
    }

    data class HospitalHeader(
        val schedId: String,
        val hospitalName: String
    ) : AppointmentRecordItem() {
        /**
         * The "hh_" prefix keeps this id apart from a Record's id, which is the bare schedId it
         * was built from; for example, schedId "42" and hospital "City" give "hh_42-City".
         */
        override val id: String = "hh_${schedId}-${hospitalName}"
        override val contentHash: Int = hashCode()
    }

    data class Record(
        override val id: String,

        val doctorName: String,
        val doctorSpeciality: ResourcesString,
        val time: String,
        val avatarUrl: Uri?,
        val serviceStateIcon: Int?,
        val servicesDescription: String?,
        val showRate: Boolean,
        val isPayed: Boolean,
        val isComplaintTreat: Boolean,
        private val data: NotDataPart<ScheduleRecListItem>,
        val status: StatusConfirmation?
    ) : AppointmentRecordItem() {

        override val contentHash: Int = hashCode()

        /**
         * Unwraps the source protocol item, and the header builders below read workDate and fName
         * through this getter.
         */
        val record: ScheduleRecListItem get() = data.value

        /**
         * colorRes is a color resource id, resolved with context.getColor only when the row is
         * bound.
         */
        data class StatusConfirmation(
            val text: ResourcesString,
            val colorRes: Int
        )
    }
}

/**
 * Built on first use, so the formatter keeps the default locale of that moment; "EEE" appends the
 * weekday name.
 */
private val headerDateFormatterWithYear by lazy {
    SimpleDateFormat(
        "dd MMMM yyyy, EEE",
        Locale.getDefault()
    )
}
/**
 * Used when the caller passes showYear = false, and is built lazily like the formatter above.
 */
private val headerDateFormatterWithoutYear by lazy {
    SimpleDateFormat(
        "dd MMMM, EEE",
        Locale.getDefault()
    )
}


/**
 * Listeners are attached once per created view and read item when clicked, so they act on the
 * Record currently bound to that view.
 */
fun appointmentRecordAdapterDelegate(
    picasso: Picasso,
    onAvatarClick: (AppointmentRecordItem.Record) -> Unit,
    onRateActionClick: (item: AppointmentRecordItem.Record, like: Boolean) -> Unit,
    onClick: (AppointmentRecordItem.Record) -> Unit
): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<AppointmentRecordItem.Record, ListItem, ListItemDataAppointmentBinding>(
    { layoutInflater, parent -> ListItemDataAppointmentBinding.inflate(layoutInflater, parent, false) },
) {

    binding.root.setOnClickListener {
        onClick(item)
    }
    binding.avatarDoctor.setOnClickListener {
        onAvatarClick(item)
    }

    binding.like.setOnClickListener {
        onRateActionClick.invoke(item, true)
    }
    binding.dislike.setOnClickListener {
        onRateActionClick.invoke(item, false)
    }
    // Hidden once at creation, and bind never shows it again.
    binding.alreadyCancel.isVisible = false

    bind {

        binding.nameDoctor.setText(item.doctorName)
        binding.specialtyDoctor.setText(item.doctorSpeciality)

        binding.tvComplaintTreatLabel.isVisible = item.isComplaintTreat

        // A blank time makes the view invisible while it keeps its layout space, because
        // isInvisible is used instead of isVisible.
        binding.timeAppointment.isInvisible =
            !binding.timeAppointment.setNotBlankText(item.time)
        binding.payStateImage.isVisible = item.isPayed // Платеж прошел
        binding.containerRate.isVisible = item.showRate // Оценка доктора доступна
        binding.tvConfirmation.setTextWithVisibility(item.status?.text)
        // Falls back to text_description when there is no status, so a reused view does not keep a
        // previous status color.
        binding.tvConfirmation.setTextColor(
            item.status?.colorRes?.let { context.getColor(it) } ?: context.getColor(R.color.text_description)
        )

        // The service line, icon and list all follow whether serviceStateIcon is non-null, and the
        // description text is written only in that case.
        binding.lineServices.isVisible = item.serviceStateIcon != null // Есть ли подключенные услуги
        binding.stateServiceIcon.isVisible = binding.lineServices.isVisible
        binding.servicesList.isVisible = binding.lineServices.isVisible
        item.serviceStateIcon?.let { stateIcon ->
            binding.stateServiceIcon.setImageResource(stateIcon)
            binding.servicesList.setText(item.servicesDescription)
        }
        // avatarUrl may be null, in which case the ic_doctor placeholder stays; corners are
        // rounded with radius 5 and margin 0.
        picasso
            .load(/*url =*/ item.avatarUrl)
            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_doctor)!!)
            .fit()
            .centerCrop()
            .transform(RoundedCornersTransformation(5, 0))
            .into(binding.avatarDoctor)
    }

}

/**
 * Binds only the prepared date text, and all formatting happens earlier in toDateHeaderItem.
 */
fun appointmentDateHeaderAdapterDelegate(): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<AppointmentRecordItem.DateHeader, ListItem, ListItemDateBinding>(
        { layoutInflater, parent -> ListItemDateBinding.inflate(layoutInflater, parent, false) },
    ) {

        bind {
            binding.dateText.setText(item.dateText)
        }

    }

/**
 * Binds the hospital name as plain text, already trimmed by toHospitalHeaderItem.
 */
fun appointmentHospitalHeaderAdapterDelegate(): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<AppointmentRecordItem.HospitalHeader, ListItem, ListItemHospitalAppointmentBinding>(
        { layoutInflater, parent ->
            ListItemHospitalAppointmentBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        },
    ) {

        bind {
            binding.hospitalNameText.text = item.hospitalName
        }

    }

/**
 * canRate gates both the rating block (with allowMark) and any confirmation status.
 */
fun ScheduleRecListRequest.ScheduleRecListItem.toRecordItem(
    canRate: Boolean
): AppointmentRecordItem.Record = AppointmentRecordItem.Record(
    id = schedId,
    doctorName = dName,
    doctorSpeciality = depWithRoom.asPlaneRes(),
    time = startTime,
    avatarUrl = mediaId.toMediaImageUri(MediaImageSize.SMALL),
    serviceStateIcon = with(Helpers) { getStateIcon() },
    servicesDescription = services?.joinToString(separator = "\n") { it.schName },
    showRate = canRate && allowMark,
    isPayed = paymentInfo?.payState == PaymentState.PAYED.code,
    isComplaintTreat = paymentInfo?.isComplaintTreat == true,
    data = asNotDataPart(),
    status = when {
        // A status appears only when workDate falls on today or later, comparing the date part
        // only, and canRate is true. allowConfirm 1 gives the red "not confirmed" status and 2
        // gives "confirmed". For example, workDate today with allowConfirm 2 and canRate true
        // gives "confirmed"; with canRate false it gives null.
        allowConfirm == 1 && workDate.datePart() >= Date().datePart() && canRate -> AppointmentRecordItem.Record.StatusConfirmation(
            text = R.string.text_appointment_not_confirmed.asStringRes(),
            colorRes = R.color.main_red,
        )

        allowConfirm == 2 && workDate.datePart() >= Date().datePart() && canRate -> AppointmentRecordItem.Record.StatusConfirmation(
            text = R.string.text_appointment_confirmed.asStringRes(),
            colorRes = R.color.normal_pressure,
        )

        else -> null
    },
)

/**
 * The header id is the raw workDate, so records sharing that exact Date produce headers with equal
 * ids and equal content. Whether the year is shown is the caller's choice.
 */
fun AppointmentRecordItem.Record.toDateHeaderItem(
    showYear: Boolean
): AppointmentRecordItem.DateHeader {
    return AppointmentRecordItem.DateHeader(
        id = record.workDate,
        dateText = (if (showYear) headerDateFormatterWithYear else headerDateFormatterWithoutYear)
            .format(record.workDate)
            .asPlaneRes()
    )
}

/**
 * Reuses the Record id as schedId and trims fName, so names differing only in surrounding
 * whitespace give the same header id.
 */
fun AppointmentRecordItem.Record.toHospitalHeaderItem(): AppointmentRecordItem.HospitalHeader {
    return AppointmentRecordItem.HospitalHeader(
        schedId = id,
        hospitalName = record.fName.trim(),
    )
}
