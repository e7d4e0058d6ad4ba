/*
 * Holds one record as an immutable value: id, date, name and integer status, then optional from
 * and to filial, department and doctor details, contact and date fields, a schedule flag, optional
 * ApprovalInfo and a list of ServiceInfo.
 */
package ru.elmenia.domain.direction.entity

import java.util.Date
import ru.elmenia.domain.common.entity.ApprovalInfo
import ru.elmenia.domain.common.entity.ServiceInfo
import ru.elmenia.domain.filial.entity.FilialId

/**
 * As a data class, equals and hashCode compare every constructor property, so two instances
 * holding the same services in a different order are unequal.
 */
data class DirectionInfo(
    val refId: Long,
    val refDate: Date,
    val refName: String,
    val refComment: String?,
    val refStatus: Int,
    val refStatusName: String?,
    val fromFilialId: FilialId?,
    val fromFilialName: String?,
    val fromDepNum: Long?,
    val fromDepName: String?,
    val fromDoctorCode: Long?,
    val fromDoctorName: String?,
    val toFilialId: FilialId?,
    val toFilialName: String?,
    val toDepNum: Long?,
    val toDepName: String?,
    val toDoctorCode: Long?,
    val toDoctorName: String?,
    val toAddress: String?,
    val toPhone: String?,
    val rDoctorCode: Long?,
    val rDoctorName: String?,
    val rTreatDate: Date?,
    val allowSchedule: Boolean,
    val mediaId: String?,
    val refValidityDate: Date?,
    val approvalInfo: ApprovalInfo?,
    val services: List<ServiceInfo>
)
