/*
 * Identifies a doctor by lowercased name plus mediaId. distinctDoctors groups items by that key
 * and mutates each group's first item in place, giving it merged departments, the highest rating
 * and the earliest nearest date. It returns those first items in first-seen order. filterDoctors
 * selects items by the same key, and toFilialKeys lists distinct filial keys.
 */
package ru.elmenia.common.utils.extension.doctor

import ru.elmenia.protocol.DoctorListRequest

val DOCTOR_KEY_SELECTOR: (DoctorListRequest.DoctorItem) -> String = {
    "${it.dName.lowercase()}${it.mediaId}"
}

// Merges entries of the same doctor into one item: joined departments, best rating, earliest date
fun Iterable<DoctorListRequest.DoctorItem>.distinctDoctors(): List<DoctorListRequest.DoctorItem> {
    val callback = DOCTOR_KEY_SELECTOR
    return groupBy(callback)
        .map { (_, values) ->
            values.also { item ->
                val depNames = item
                    .map { it.depName.split(", ") }
                    .flatten()
                    .distinct()
                    .joinToString()
                val rateInfo = item
                    .map { it.rateInfo }
                    .maxByOrNull { it?.rateValue ?: 0.0 }
                val nearestDate = item
                    .mapNotNull { it.nearestDate }
                    .minOrNull()
                item.first().apply {
                    depName = depNames
                    this.rateInfo = rateInfo
                    this.nearestDate = nearestDate
                }
            }
        }
        .map { value ->
            value.first()
        }
}

fun Iterable<DoctorListRequest.DoctorItem>.filterDoctors(doctorKeyValue: String): List<DoctorListRequest.DoctorItem> {
    return filter {
        DOCTOR_KEY_SELECTOR(it) == doctorKeyValue
    }
}

fun List<DoctorListRequest.DoctorItem>.toFilialKeys(): List<String> {
    return map { it.filialKey }.distinct()
}
