/*
 * Models the two row kinds of the department list and tells DiffUtil how to match and compare
 * them. A Specialization copies its display fields from the protocol model, and its equality and
 * hash cover id, specialization, doctCount and avatar.
 */
package ru.elmenia.medcabinet.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.elmenia.protocol.DepartmentListRequest

sealed class DepartmentListItem {
    abstract val id: String
    data class Department(override val id: String, val name: String) : DepartmentListItem()
    class Specialization(val model: DepartmentListRequest.DepartmentItem) : DepartmentListItem() {
        override val id: String = model.depNum
        val specialization: String = model.depName
        val doctCount: String = model.doctCount
        val priceCount: String = model.priceCount
        /**
         * An empty image URL becomes null, so avatar is either null or non-empty.
         */
        val avatar: String? = model.getMediaImageUrl(model.mediaId)?.takeIf { it.isNotEmpty() }
        /**
         * priceCount and model are left out, so a change only in priceCount counts as equal
         * contents and the row is not rebound.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Specialization
            if (id != other.id) return false
            if (specialization != other.specialization) return false
            if (doctCount != other.doctCount) return false
            if (avatar != other.avatar) return false
            return true
        }

        /**
         * Hashes the same four fields that equals compares, keeping the two consistent.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + specialization.hashCode()
            result = 31 * result + doctCount.hashCode()
            result = 31 * result + (avatar?.hashCode() ?: 0)
            return result
        }
    }
}

/**
 * Rows are the same row when they are of one kind with one id; their content is compared with
 * equals.
 */
internal fun departmentItemDiffCallback() = object : DiffUtil.ItemCallback<DepartmentListItem>() {
    // Comparing javaClass keeps a department and a specialization that share an id from being
    // matched.
    override fun areItemsTheSame(oldItem: DepartmentListItem, newItem: DepartmentListItem): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DepartmentListItem, newItem: DepartmentListItem): Boolean =
        oldItem == newItem
}
