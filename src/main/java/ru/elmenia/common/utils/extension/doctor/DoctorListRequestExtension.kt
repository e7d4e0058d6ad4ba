/*
 * Finds the requests whose doctor list holds an item with the given doctor key, and pairs them
 * with every matching item from those requests, in request order.
 */
package ru.elmenia.common.utils.extension.doctor

import ru.elmenia.protocol.DoctorListRequest

fun Iterable<DoctorListRequest>.getSelectedDoctors(
    keyDoctor: String
): Pair<List<DoctorListRequest>, List<DoctorListRequest.DoctorItem>> {
    val callback = DOCTOR_KEY_SELECTOR
    val selectedList = this
        .mapNotNull { response ->
            response.takeIf { value ->
                value.doctorList.firstOrNull { callback(it) == keyDoctor } != null
            }
        }
    return selectedList to selectedList
        .map { it.doctorList }
        .flatten()
        .filterDoctors(keyDoctor)
}
