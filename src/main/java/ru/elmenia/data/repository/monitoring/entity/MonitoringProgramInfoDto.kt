/*
 * Data holder for a monitoring program that can be sent through an Android Parcel. writeToParcel
 * flattens the fields into the parcel in a fixed sequence, and the CREATOR rebuilds an instance by
 * reading that same sequence back, so both sides must change together.
 */
package ru.elmenia.data.repository.monitoring.entity

import android.os.Parcel
import android.os.Parcelable
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo

data class MonitoringProgramInfoDto(
    override val id: Long,
    override val filial: Long?,
    override val name: String?,
    override val type: MonitoringProgramInfo.Type?,
    override val period: PeriodRange,
    override val deviceId: Long?,
    override val serialNumber: String?,
    val measureCount: Int? = null,
    override val systolicPressure: MonitoringProgramInfo.RangeValue,
    override val diastolicPressure: MonitoringProgramInfo.RangeValue,
    override val heartRate: MonitoringProgramInfo.RangeValue,
    val dCode: Long? = null,
    val dName: String? = null,
    override val protocolId: Long,
    val measurements: List<MeasurementInfo> = emptyList(),
) : MonitoringProgramInfo {

  // measureCount, dCode, dName and measurements are not written; they get their defaults on read.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeLong(id)
      // Each nullable number or enum is written as an int flag and then the value only when it is
      // present: filial = 5 writes 1 and then 5, while null writes only 0, and the reader checks
      // the flag before reading a value.
      if (filial == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(filial)
      }
      writeString(name)
      if (type == null) {
        writeInt(0)
      } else {
        writeInt(1)
        // The enum travels as its constant name and is restored with valueOf, which throws if no
        // constant has that name.
        writeString(type.name)
      }
      // Nested values write themselves inline at this point, and createFromParcel reads them back
      // from the same position.
      period.writeToParcel(parcel, flags)
      if (deviceId == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(deviceId)
      }
      writeString(serialNumber)
      systolicPressure.writeToParcel(parcel, flags)
      diastolicPressure.writeToParcel(parcel, flags)
      heartRate.writeToParcel(parcel, flags)
      writeLong(protocolId)
    }
  }

  /**
   * Returns 0 because the instance carries no file descriptors.
   */
  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<MonitoringProgramInfoDto> {
    /**
     * The named arguments are evaluated top to bottom, and each read advances the parcel, so their
     * order must match the write order exactly.
     */
    override fun createFromParcel(parcel: Parcel): MonitoringProgramInfoDto = parcel.run {
      MonitoringProgramInfoDto(
        id = readLong(),
        filial = if (readInt() == 0) null else readLong(),
        name = readString(),
        type = if (readInt() == 0) null else MonitoringProgramInfo.Type.valueOf(readString()!!),
        period = PeriodRange.createFromParcel(parcel),
        deviceId = if (readInt() == 0) null else readLong(),
        serialNumber = readString(),
        systolicPressure = MonitoringProgramInfo.RangeValue.createFromParcel(parcel),
        diastolicPressure = MonitoringProgramInfo.RangeValue.createFromParcel(parcel),
        heartRate = MonitoringProgramInfo.RangeValue.createFromParcel(parcel),
        protocolId = readLong(),
      )
    }

    /**
     * Supplies a null-filled array of the requested size for unparceling arrays of this type.
     */
    override fun newArray(size: Int): Array<MonitoringProgramInfoDto?> = arrayOfNulls(size)
  }
}
