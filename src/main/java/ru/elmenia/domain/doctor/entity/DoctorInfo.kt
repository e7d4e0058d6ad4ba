/*
 * Models a doctor record with nested price and rating details and a list of sub-doctors, and
 * flattens it into an Android Parcel so it can be passed between components. Each class's
 * writeToParcel writes its fields in a fixed order, and its Creator reads them back in exactly
 * that order, so the two must always be edited together. Nullable nested objects and nullable Ints
 * are preceded by a 0/1 presence flag. The sub-doctor list is written as a count followed by each
 * element, which recurses through DoctorInfo itself.
 */
package ru.elmenia.domain.doctor.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ru.elmenia.domain.common.entity.CheckDataInfo

data class DoctorInfo(
    val id: String,
    val name: String?,
    val depNum: String?,
    val depName: String?,
    val filialId: String?,
    val filialName: String?,
    val cashId: String?,
    val comment: String?,
    val onlineMode: Int,
    val prilaVelUserId: String?,
    val nearestDate: Date?,
    val sectorNameList: String?,
    val priceInfo: PriceInfo?,
    val rateInfo: RateInfo?,
    val profId: String?,
    val jId: String?,
    val chairman: String?,
    val mediaId: String?,
    val schChooseType: Int,
    val isFavorite: Boolean,
    val statUrmConfType: Int?,
    val ambUrmConfType: Int?,
    val subDoctors: List<DoctorInfo>,
    val checkData: CheckDataInfo?
) : Parcelable {
    /**
     * schId is the only String here that must be non-null, because the Creator asserts it with !!
     * when reading.
     */
    data class PriceInfo(
        val schId: String,
        val schName: String?,
        val sPrice: Double,
        val discPrice: Double,
        val discPercent: Double,
        val operationCode: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order is schId, schName, the three doubles, then operationCode, and the Creator
         * below must read them in that same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(schId)
                writeString(schName)
                writeDouble(sPrice)
                writeDouble(discPrice)
                writeDouble(discPercent)
                writeString(operationCode)
            }
        }

        class Creator : Parcelable.Creator<PriceInfo> {
            override fun createFromParcel(parcel: Parcel): PriceInfo {
                with(parcel) {
                    // Constructor arguments are evaluated left to right, so each read call
                    // consumes the next value in write order.
                    return PriceInfo(
                        readString()!!,
                        readString(),
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<PriceInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PriceInfo> = Creator()
        }
    }

    data class RateInfo(
        val rateValue: Double,
        val markValue: Int
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeDouble(rateValue)
                writeInt(markValue)
            }
        }

        class Creator : Parcelable.Creator<RateInfo> {
            override fun createFromParcel(parcel: Parcel): RateInfo {
                with(parcel) {
                    // The Creator reads rateValue before markValue, matching the writeDouble then
                    // writeInt order.
                    return RateInfo(readDouble(), readInt())
                }
            }

            override fun newArray(size: Int): Array<RateInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RateInfo> = Creator()
        }
    }

    /**
     * A return value of 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeString(depNum)
            writeString(depName)
            writeString(filialId)
            writeString(filialName)
            writeString(cashId)
            writeString(comment)
            writeInt(onlineMode)
            writeString(prilaVelUserId)
            // writeSerializable also accepts a null nearestDate, and the reader casts the result
            // back to Date?.
            writeSerializable(nearestDate)
            writeString(sectorNameList)
            // A null priceInfo writes a single 0. Otherwise it writes 1 followed by the six
            // PriceInfo fields inline, with no class tag, so the reader must call
            // PriceInfo.CREATOR itself after checking the flag.
            if (priceInfo == null) writeInt(0)
            else {
                writeInt(1)
                priceInfo.writeToParcel(parcel, flags)
            }
            if (rateInfo == null) writeInt(0)
            else {
                writeInt(1)
                rateInfo.writeToParcel(parcel, flags)
            }
            writeString(profId)
            writeString(jId)
            writeString(chairman)
            writeString(mediaId)
            writeInt(schChooseType)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (isFavorite) 1 else 0)
            // For example, statUrmConfType = 3 writes 1 and then 3, while null writes only 0. The
            // reader returns null on 0, otherwise it reads the next Int.
            if (statUrmConfType == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(statUrmConfType)
            }
            if (ambUrmConfType == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(ambUrmConfType)
            }
            // Each sub-doctor writes its own sub-doctors in turn, so nesting is flattened
            // depth-first. An empty list writes just the count 0.
            val size = subDoctors.size
            writeInt(size)
            for (i in 0 until size) {
                subDoctors[i].writeToParcel(parcel, flags)
            }
            if (checkData == null) writeInt(0)
            else {
                writeInt(1)
                // CheckDataInfo's own writeToParcel and CREATOR must agree, or every field read
                // after it becomes misaligned.
                checkData.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<DoctorInfo> {
        override fun createFromParcel(parcel: Parcel): DoctorInfo {
            with(parcel) {
                // Every read consumes the next value in the parcel, so reordering or dropping one
                // argument shifts all later fields onto the wrong data.
                return DoctorInfo(
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt(),
                    readString(),
                    readSerializable() as Date?,
                    readString(),
                    if (readInt() == 0) null else PriceInfo.CREATOR.createFromParcel(parcel),
                    if (readInt() == 0) null else RateInfo.CREATOR.createFromParcel(parcel),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt(),
                    readInt() != 0,
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    run {
                        // The list is presized to the stored count. A count of 0 yields an empty
                        // list, never null, which keeps subDoctors non-nullable.
                        val size = readInt()
                        val list = ArrayList<DoctorInfo>(size)
                        for (i in 0 until size) {
                            list.add(DoctorInfo.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    if (readInt() == 0) null else CheckDataInfo.CREATOR.createFromParcel(parcel)
                )
            }
        }

        /**
         * The platform uses this to allocate typed arrays, and it fills them afterwards.
         */
        override fun newArray(size: Int): Array<DoctorInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoctorInfo> = Creator()
    }
}
