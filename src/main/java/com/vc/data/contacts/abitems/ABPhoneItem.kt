/*
 * Pairs a contact with one of its phone entries as an address book row, carrying a status icon and
 * ordering rows by contact.
 */
package com.vc.data.contacts.abitems

import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.vc.data.contacts.ContactInfo
import com.vc.data.contacts.FullStatus
import com.vc.data.contacts.PhoneInfo
import com.vc.model.VCEngine

data class ABPhoneItem(val contactInfo: ContactInfo, val phoneInfo: PhoneInfo) :
    AddressBookItem(), Comparable<ABPhoneItem> {

    override val groupName: String
        get() = ""

    override val itemType: AddressBookItem.ItemType
        get() = AddressBookItem.ItemType.PHONE

    /**
     * Compares display names ignoring case, then contact ids ignoring case. Two phone entries of
     * the same contact therefore compare as 0, even though equals tells them apart.
     */
    override fun compareTo(other: ABPhoneItem): Int {
        var contactComparison: Int =
            this.contactInfo.GetDisplayName().compareTo(
                other.contactInfo.GetDisplayName(),
                ignoreCase = true
            )
        if (contactComparison == 0) {
            contactComparison = this.contactInfo.GetId().compareTo(other.contactInfo.GetId(), true)
        }
        return contactComparison
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ABPhoneItem) return false
        if (contactInfo != other.contactInfo) return false
        if (phoneInfo != other.phoneInfo) return false
        return true
    }

    /**
     * Resolved once when the item is constructed, so later status changes of the contact do not
     * update this drawable.
     */
    val status: Drawable? = createStatus(contactInfo)

    /**
     * Maps the contact's combined status to a drawable resource id through the GUI helper, then
     * loads that drawable from the application context's resources.
     */
    private fun createStatus(contactInfo: ContactInfo): Drawable? {
        val phoneStatus: FullStatus.CombinedStatus = contactInfo.GetFullStatus().GetCombinedStatus()
        val statusId: Int = VCEngine.appInfo().getGuiHelper().getContactResources().getStatusResId(
            phoneStatus
        )
        return ResourcesCompat.getDrawable(VCEngine.appInfo().appCtx.getResources(), statusId, null)
    }

    override fun hashCode(): Int {
        var result = contactInfo.hashCode()
        result = 31 * result + phoneInfo.hashCode()
        return result
    }

    /**
     * Always true here, while group items return false; phone items also report an empty group
     * name.
     */
    override val isRecent: Boolean
        get() = true
}
