/*
 * Shows the stored profiles in a RecyclerView with two row layouts: a profile with a non-empty
 * clientRepresentList gets the row with a nested patient list, and any other profile gets the
 * plain row. getItemViewType picks the layout, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder hands the profile to that holder's bind, which fills the texts and wires
 * taps to the constructor callbacks. Each bind asks the profile whether it is active, using the
 * adapter's context. The top-level scroll helper checks for the patient holder type to bring the
 * first row's bottom into view.
 */
package ru.elmenia.medcabinet.user.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemUserBinding
import ru.elmenia.medcabinet.databinding.ListItemUserWithPatientBinding
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.utils.postSafe

/**
 * Aligns the bottom of the row at adapter position 0 with the bottom of the list when that row is
 * a patient row. With a row bottom of 1500 px and a list height of 1000 px, it scrolls down by
 * 500. A plain row, or a null holder when that row is not laid out, goes to the retry path.
 */
fun RecyclerView.scrollToLastAddedPatient(
    exitIfNotFound: Boolean = false
) {
    findViewHolderForAdapterPosition(0).let {
        if (it is ListUsersAdapter.UserWithPatientViewHolder) scrollBy(0, it.itemView.bottom - height)
        else if (exitIfNotFound) return@let
        else {
            scrollToPosition(0)
            postSafe { scrollToLastAddedPatient(true) }
        }
    }
}

/**
 * The stored profiles (accounts). The active client account that represents patients lists them
 * below it; a tap on the account or on a patient opens its settings. In select mode (the PIN screen) the
 * "add patient" button is hidden.
 */
class ListUsersAdapter(
    private var dataSet: List<ProfileStorage.ProfileItem>,
    private val context: Context,
    private val onClickUserSetting: (ProfileStorage.ProfileItem) -> Unit,
    private val onClickPatientSetting: (ProfileStorage.ProfileItem, ClientInfoRequest.ClientRepresentItem) -> Unit,
    private val onClickAddPatient: () -> Unit,
    private val isSelectMode: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only swaps the list and notifies nothing, so the caller must trigger a refresh for the rows
     * to change.
     */
    fun setDataSet(dataSet: List<ProfileStorage.ProfileItem>) {
        this.dataSet = dataSet
    }

    override fun getItemCount(): Int = dataSet.size

    /**
     * The type is read from the current data, so a profile that gains or loses patients switches
     * layout on the next refresh.
     */
    override fun getItemViewType(position: Int): Int =
        if (dataSet[position].clientRepresentList.isNotEmpty()) TYPE_WITH_PATIENTS else TYPE_USER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_WITH_PATIENTS) {
            UserWithPatientViewHolder(ListItemUserWithPatientBinding.inflate(inflater, parent, false))
        } else {
            UserViewHolder(ListItemUserBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val profile = dataSet[position]
        when (holder) {
            is UserWithPatientViewHolder -> holder.bind(profile)
            is UserViewHolder -> holder.bind(profile)
        }
    }

    private fun typeText(profile: ProfileStorage.ProfileItem): String =
        context.getString(if (profile.isEmployee) R.string.list_users_type_employee else R.string.list_users_type_client)

    /**
     * Takes the first character of the trimmed name and upper-cases it, so "  anna" gives "A"; a
     * null or blank name gives an empty string.
     */
    private fun initial(profile: ProfileStorage.ProfileItem): String =
        profile.fullName.orEmpty().trim().firstOrNull()?.uppercase().orEmpty()

    inner class UserViewHolder(private val binding: ListItemUserBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(profile: ProfileStorage.ProfileItem): Unit = with(binding) {
            textName.text = profile.fullName
            textInicial.text = initial(profile)
            textLogin.text = profile.userLogin
            textHospitalName.text = profile.siteAddress
            textTypeUser.text = typeText(profile)
            textActive.makeVisibleOrGone(profile.isActiveProfile(context))
            // Only a client account can get patients added to it.
            btnAddNewPatient.makeVisibleOrGone(!isSelectMode && !profile.isEmployee && profile.isActiveProfile(context))
            btnAddNewPatient.setOnClickListener { onClickAddPatient() }
            cardView.setOnClickListener { onClickUserSetting(profile) }
            ivCheckProfile.setOnClickListener { onClickUserSetting(profile) }
        }
    }

    inner class UserWithPatientViewHolder(private val binding: ListItemUserWithPatientBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(profile: ProfileStorage.ProfileItem): Unit = with(binding) {
            textName.text = profile.fullName
            textInicial.text = initial(profile)
            textLogin.text = profile.userLogin
            textHospitalName.text = profile.siteAddress
            textTypeUser.text = typeText(profile)
            textActive.makeVisibleOrGone(profile.isActiveProfile(context))
            btnAddNewPatient.makeVisibleOrGone(!isSelectMode && profile.isActiveProfile(context))
            btnAddNewPatient.setOnClickListener { onClickAddPatient() }
            // A patient is chosen under the active account only, so only its patients are offered.
            textPatients.makeVisibleOrGone(profile.isActiveProfile(context))
            listPatients.makeVisibleOrGone(profile.isActiveProfile(context))
            root.setOnClickListener { onClickUserSetting(profile) }
            // Holders are recycled, so the nested list's layout manager is created only once,
            // while a new ListPatientsAdapter with this profile's patients is set on every bind.
            if (listPatients.layoutManager == null) listPatients.layoutManager = LinearLayoutManager(root.context)
            listPatients.adapter = ListPatientsAdapter(profile.clientRepresentList) { patient ->
                onClickPatientSetting(profile, patient)
            }
        }
    }

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    private companion object {
        const val TYPE_USER = 0
        const val TYPE_WITH_PATIENTS = 1
    }
}
