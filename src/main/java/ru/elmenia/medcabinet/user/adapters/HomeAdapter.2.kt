package ru.elmenia.medcabinet.user.adapters

import android.content.Context
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPluralsRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.ClientReferralListRequest
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.PriceListRequest
import ru.elmenia.protocol.ServiceResponse
import ru.elmenia.utils.buildDate
import ru.elmenia.utils.daysBetween

/**
 * Takes the place of the list index for the item that addOnlineHomeItem inserts. Other items use
 * their position, starting at 0.
 */
const val ID_ONLINE_HOME_ITEM = 1001

/**
 * Indices come from mapIndexed, so each converted list numbers its items from 0.
 */
fun List<FilialListRequest.FilialItem>.toFilialHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        item.getFilialHomeItem(index, request)
    }
}

fun FilialListRequest.FilialItem.getFilialHomeItem(
    index: Int,
    request: CustomProtocolRequest,
    customIdComponent: String? = null
): HomeItem {
    return HomeItem(
        index,
        this.hashCode(),
        this.fName,
        this.fAddr,
        null,
        null,
        null,
        null,
        request.getMediaMediumImageUrl(mediaId),
        R.drawable.ic_filial_home,
        false,
        this.groupName,
        false,
        customIdComponent ?: this.filial,
        if (showcashref != "1") {
            // When showcashref is "1", the type is always FILIALS_COSTIL, even if cashId is null
            // or blank. Otherwise a non-blank cashId alone selects FILIALS_COSTIL.
            if (cashId.isNullOrBlank()) {
                TypeData.FILIALS
            } else {
                TypeData.FILIALS_COSTIL
            }
        } else {
            TypeData.FILIALS_COSTIL
        },
        isFavorite,
        if (showcashref != "1") {
            // This key must follow the same branches as the type above: FILIALS pairs with filial,
            // and FILIALS_COSTIL pairs with cashId. When showcashref is "1", the key is cashId
            // even if it is blank.
            if (cashId.isNullOrBlank()) {
                filial
            } else {
                cashId
            }
        } else {
            cashId
        },
        true,
        null,
        false
    )
}

/**
 * This differs from toFilialHomeItem in three ways: a fixed "Клиника" subtitle, an id that is
 * always filial, and false in the flag where that function passes true.
 */
fun List<FilialListRequest.FilialItem>.toFilialTypeHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.fName,
            "Клиника",
            null,
            null,
            null,
            null,
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_filial_home,
            false,
            item.groupName,
            false,
            item.filial,
            if (item.showcashref != "1") {
                // These branches repeat getFilialHomeItem. Change both places together so the type
                // and key rules stay the same.
                if (item.cashId.isNullOrBlank()) {
                    TypeData.FILIALS
                } else {
                    TypeData.FILIALS_COSTIL
                }
            } else {
                TypeData.FILIALS_COSTIL
            },
            item.isFavorite,
            if (item.showcashref != "1") {
                if (item.cashId.isNullOrBlank()) {
                    item.filial
                } else {
                    item.cashId
                }
            } else {
                item.cashId
            },
            false,
            null,
            false
        )
    }
}

fun List<DepartmentListRequest.DepartmentItem>.toDepartamentHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.depName,
            item.depGrpName,
            null,
            null,
            null,
            null,
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_ordinatory,
            false,
            item.depGrpName,
            false,
            item.depNum,
            TypeData.DEPARTAMENTS,
            item.isFavorite,
            item.depNum,
            false,
            null,
            false
        )
    }
}

/**
 * Same as toDepartamentHomeItem except for the fixed "Отделение" subtitle in place of depGrpName.
 */
fun List<DepartmentListRequest.DepartmentItem>.toDepartamentTypeHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.depName,
            "Отделение",
            null,
            null,
            null,
            null,
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_ordinatory,
            false,
            item.depGrpName,
            false,
            item.depNum,
            TypeData.DEPARTAMENTS,
            item.isFavorite,
            item.depNum,
            false,
            null,
            false
        )
    }
}

fun List<DoctorListRequest.DoctorItem>.toDoctorListFavoriteHomeItem(
    request: CustomProtocolRequest,
    useFullId: Boolean = false
): List<HomeItem> {
    // The copy replaces info with comment and key with DOCTOR_KEY_SELECTOR. It sets value to the
    // rating text, or "" when rateInfo is null.
    return this.mapIndexed { index, item ->
        item.getDoctorHomeItem(index, request, useFullId)
            .copy(
                info = item.comment,
                value = if (item.rateInfo == null) {
                    ""
                } else {
                    "${item.rateInfo.rateValue}"
                },
                key = DOCTOR_KEY_SELECTOR(item)
            )
    }
}

fun DoctorListRequest.DoctorItem.getDoctorHomeItem(
    index: Int,
    request: CustomProtocolRequest,
    useFullId: Boolean
): HomeItem {
    return HomeItem(
        index,
        hashCode(),
        dName,
        "Врач",
        null,
        null,
        null,
        null,
        request.getMediaMediumImageUrl(mediaId),
        R.drawable.ic_doctor_home,
        false,
        depName,
        false,
        if (useFullId) {
            "$dCode$depNum"
        } else {
            // Without useFullId, the id is dCode alone. The same doctor listed under two
            // departments then gets equal ids. With useFullId, dCode "12" and depNum "5" give
            // "125".
            dCode
        },
        TypeData.DOCTORS,
        isFavorite,
        dCode,
        false,
        null,
        false
    )
}

fun List<ServiceResponse>.toServiceHomeItem(
    request: CustomProtocolRequest,
    context: Context
): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.schName,
            if (item.kodoper.isNotBlank()) {
                // The code line is shown only when kodoper is not blank. Otherwise the subtitle is
                // empty.
                context.getString(R.string.service_detail_code_service_kodoper, item.kodoper)
            } else {
                ""
            },
            null,
            null,
            null,
            null,
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_doctor_home,
            false,
            null,
            false,
            item.schId,
            TypeData.SERVICE,
            item.favorite,
            null,
            false,
            null,
            false
        )
    }
}

fun List<DoctorListRequest.DoctorItem>.toHomeFavoritesDoctorHomeItem(
    request: CustomProtocolRequest,
    useFullId: Boolean = false
): List<HomeItem> {
    // The key from DOCTOR_KEY_SELECTOR replaces the plain dCode key, and the type is changed to
    // HOME_DOCTORS.
    return this.mapIndexed { index, item ->
        item.getDoctorHomeItem(index, request, useFullId)
            .copy(
                key = DOCTOR_KEY_SELECTOR(item),
                typeData = TypeData.HOME_DOCTORS
            )
    }
}

fun List<FilialListRequest.FilialItem>.toCommunicationHomeItem(request: CustomProtocolRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        getCommunicationHomeItem(index, item, request)
    }
}

fun getCommunicationHomeItem(
    index: Int, filialItem: FilialListRequest.FilialItem, request: CustomProtocolRequest
): HomeItem {
    return HomeItem(
        index,
        filialItem.hashCode(),
        filialItem.fName,
        filialItem.comment,
        null,
        null,
        null,
        null,
        request.getMediaMediumImageUrl(filialItem.mediaId),
        if (filialItem.dutyId.isNullOrBlank()) {
            R.drawable.ic_smartphone
        } else {
            R.drawable.ic_stethoscope_therapist
        },
        false,
        null,
        false,
        filialItem.filial,
        TypeData.COMMUNICATIONS,
        filialItem.isFavorite,
        null,
        false,
        null,
        false
    )
}

fun MutableList<HomeItem>.addOnlineHomeItem(context: Context) {
    // Inserting at 0 places the online item first and shifts every other element by one. The
    // hashCode is taken from the list before the insert.
    this.add(
        0, HomeItem(
            ID_ONLINE_HOME_ITEM,
            this.hashCode(),
            context.getString(R.string.text_home_item_online_title),
            context.getString(R.string.text_home_item_online_description),
            null,
            null,
            null,
            null,
            null,
            R.mipmap.ic_online,
            false,
            null,
            false,
            null,
            TypeData.COMMUNICATIONS,
            false,
            null,
            false,
            null,
            false
        )
    )
}

fun List<PriceListRequest.PriceListItem>.toOfferHomeItem(request: PriceListRequest): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.schName,
            item.comment,
            null,
            null,
            null,
            null,
            request.getMediaMediumImageUrl(item.mediaId),
            R.drawable.ic_special_offers,
            false,
            null,
            false,
            null,
            TypeData.OFFERS,
            item.isFavorite,
            null,
            false,
            null,
            false
        )
    }
}

/**
 * Referrals have no media, so the image url is an empty string. The expiry label is carried
 * together with a true flag.
 */
fun List<ClientReferralListRequest.ClientReferralItem>.toDirectionHomeItem(): List<HomeItem> {
    return this.mapIndexed { index, item ->
        HomeItem(
            index,
            item.hashCode(),
            item.refName,
            item.dateWork,
            null,
            null,
            null,
            null,
            "",
            R.drawable.ic_redirect_schedule,
            false,
            item.toDepName,
            false,
            null,
            TypeData.DIRECION,
            false,
            null,
            false,
            item.getExpiryLabelText(),
            true
        )
    }
}

// Label for a referral with status 0 whose validity ends within the next 7 days.
fun ClientReferralListRequest.ClientReferralItem.getExpiryLabelText(): ResourcesString? {
    val refDate = refValidityDate ?: return null
    if (refStatus != 0) return null
    // The difference is counted from the date returned by buildDate() to refValidityDate.
    val diff = daysBetween(buildDate(), refDate)
    // A negative diff means the validity date has passed, and 8 or more is outside the window, so
    // only 0 through 7 gets a label.
    if (diff < 0 || diff >= 8) return null
    // Zero becomes null so the label reads as "today" rather than a plural "0 days". For example,
    // diff 3 passes 3 as both the plural count and the format argument.
    val days = if (diff > 0) diff else null
    return asStringRes(
        R.string.direction_validity_date_text,
        days?.let { asPluralsRes(R.plurals.direction_duration_days, it, it) }
            ?: asStringRes(R.string.direction_validity_date_today)
    )
}
