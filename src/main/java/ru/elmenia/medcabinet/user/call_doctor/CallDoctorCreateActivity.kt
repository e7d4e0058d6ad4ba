/*
 * Builds and sends a request for a doctor's home call from a form of call reason, phone, owner and
 * address. The address is either the signed-in client's stored address or, when the switch is on
 * or that address is blank, a city, street, house and flat. The city, street and reason come from
 * picker screens whose results return in onActivityResult. Choosing a street or leaving a filled
 * house field runs loadSector, whose first result fills the owner field and supplies the filial
 * and stid values, while loadReference fetches the call type. validFieilds runs after every such
 * change and enables submission only when all required fields are filled; a successful submission
 * closes the screen unless the status result is "-3".
 */
package ru.elmenia.medcabinet.user.call_doctor

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.redmadrobot.inputmask.MaskedTextChangedListener
import java.util.Date
import ru.elmenia.common.asStringRes
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.common.utils.extension.android.setEnable
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityCallDoctorCreateBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.SearchAddressActivity
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.BaseDialogFragment
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.ClientEmrgAddRequest
import ru.elmenia.protocol.GetAddrSectorRequest
import ru.elmenia.protocol.ReferenceRequest

/**
 * Implements the negative-button callback so the exit confirmation dialog can close the screen.
 */
class CallDoctorCreateActivity : CustomActivity(), BaseDialogFragment.OnNegativeButtonDialogClickListener {

    /**
     * Extra keys read from the intents returned by the reason and address pickers.
     */
    private val ARG_REASON_ID = "ARG_REASON_ID"
    private val ARG_REASON_NAME = "ARG_REASON_NAME"
    private val ARG_SEARCH_ADDR_ID = "ARG_SEARCH_ADDR_ID"
    private val ARG_SEARCH_ADDR_NAME = "ARG_SEARCH_ADDR_NAME"

    private lateinit var binding: ActivityCallDoctorCreateBinding
    private lateinit var schedApp: SchedApplication

    /**
     * Id of the chosen reason; it is sent as pvsmp and handed back to the reason picker when that
     * picker is opened again.
     */
    private var reasonId: String? = null
    /**
     * Id of the chosen city; the street picker opens only once it is set, and it replaces the
     * street code when smallCity is on.
     */
    private var localityId: String? = null
    private var streetId: String? = null
    /**
     * First sector returned by loadSector; it supplies filial, reqFilial and grStreet for the
     * request, which get empty strings while it is null.
     */
    private var sectorItem: GetAddrSectorRequest.AddrSectorItem? = null
    /**
     * First row of the call-type reference; its recName and recId become callPlace and callType.
     */
    private var callTypeReferenceItem: ReferenceRequest.ReferenceItem? = null

    /**
     * True when the typed city/street/house address is used instead of the stored profile address.
     */
    private var anotherAddress: Boolean = false
    /**
     * Toggled by the checkbox image; when on, the locality id replaces the street id and the
     * street field is no longer required.
     */
    private var smallCity: Boolean = false

    /**
     * Always false; assignments are ignored.
     */
    override var showSubtitleToolbarMember: Boolean
        get() = false
        set(value) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCallDoctorCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        schedApp = applicationContext as SchedApplication

        binding.toolbarLayout.toolbarTitle.text = getString(R.string.text_call_doctor_create_title)
        // The back icon becomes a close icon that asks for confirmation; leaving happens only
        // through onNegativeButtonDialogClick.
        binding.toolbarLayout.toolbarBack.setImageResource(R.drawable.ic_close)
        binding.toolbarLayout.toolbarBack.setOnClickListener {
            AlertDialogFragment.createDialog(
                title = R.string.text_call_doctor_create_dialog_title.asStringRes(),
                message = R.string.text_call_doctor_create_dialog_msg.asStringRes(),
                positiveButtonText = R.string.text_call_doctor_create_dialog_positive_button.asStringRes(),
                negativeButtonText = R.string.text_call_doctor_create_dialog_negative_button.asStringRes()
            ).show(supportFragmentManager, null)
        }

        with(binding) {
            // Every field edit re-runs validation so the submit button follows the form's state.
            cityEdit.onTextChanged { validFieilds() }
            streetEdit.onTextChanged { validFieilds() }
            houseEdit.onTextChanged { validFieilds() }
            callReasonEdit.onTextChanged { validFieilds() }
            phoneEdit.onTextChanged { validFieilds() }

            // Each picker opens only with a connection and answers through onActivityResult under
            // request codes 1001 (reason), 1002 (city) and 1003 (street).
            callReasonEdit.setOnClickListener {
                if (checkInternetConnection()) {
                    startActivityForResult(
                        CallDoctorSelectReasonActivity.newIntent(this@CallDoctorCreateActivity, reasonId),
                        1001
                    )
                }
            }

            cityEdit.setOnClickListener {
                if (checkInternetConnection())
                    startActivityForResult(SearchAddressActivity.getInstanceCity(this@CallDoctorCreateActivity), 1002)
            }

            streetEdit.setOnClickListener {
                if (checkInternetConnection())
                    // Without a chosen city the click does nothing, since streets are searched
                    // within localityId.
                    localityId?.let {
                        startActivityForResult(SearchAddressActivity.getInstanceStreet(this@CallDoctorCreateActivity, it), 1003)
                    }
            }

            differentAddressSwitch.setOnCheckedChangeListener { _, isChecked ->
                anotherAddress = isChecked
                onChangeAnotherAddress(anotherAddress)
            }

            smallCityCheckImg.setOnClickListener {
                smallCity = !smallCity
                onChangeSmallCity(smallCity)
            }

            // Which builder runs depends on anotherAddress at the moment of the click.
            addNewCallDoctor.setOnClickListener {
                if (checkInternetConnection()) {
                    if (!anotherAddress)
                        addEmrgWithAddress()
                    else
                        addEmrgAnotherAddress()
                }
            }

            phoneEdit.apply {
                // One listener both formats input and reacts to focus; for example the digits
                // 71234567890 display as +7 (123) 456-78-90.
                val mask = MaskedTextChangedListener(
                    format = "+[0] ([000]) [000]-[00]-[00]",
                    field = this
                )
                addTextChangedListener(mask)
                onFocusChangeListener = mask
            }

            val clientAuth = schedApp.controller.clientAuth
            val clientMainInfo = clientAuth?.clientMainInfo
            // With no client info the fields stay empty and the address mode keeps its initial
            // value.
            clientMainInfo?.also {
                nameUserEdit.setText(it.pName)
                nameUserEdit.setEnable(false)
                phoneEdit.setText(it.pPhone)

                addressEdit.setText(it.pAddr)
                // A blank stored address forces the other-address mode and hides both the stored
                // address and the switch, so that mode cannot be turned off.
                anotherAddress = it.pAddr.isBlank()
                addressLayout.makeVisibleOrGone(!it.pAddr.isBlank())
                differentAddressSwitch.makeVisibleOrGone(!it.pAddr.isBlank())
                onChangeAnotherAddress(it.pAddr.isBlank())
            }

            // Losing focus with a house number filled in retries the sector lookup with the
            // current street and house.
            houseEdit.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    if (binding.houseEdit.text.toString().isNotBlank())
                        loadSector()
            }

            // Runs once at start; with a stored address and no street chosen yet, the request
            // carries only the client code.
            loadSector()
        }

        loadReference()
        // Sets the initial button state before any request returns.
        validFieilds()
    }

    private fun loadReference() {
        // Fetches rows 1 to 5 of the reference with this code, keeps the request on the controller
        // and takes its first item as the call type; an empty list leaves callTypeReferenceItem
        // null.
        ReferenceRequest((schedApp.controller as SchedController), schedApp.imageController)
            .also {
                it.firstRow = 1
                it.lastRow = 5
                it.refCode = "WEB_EMGR_CALLTYPE"
            }
            .also { request ->
                doAction(
                    request = request,
                    onSuccess = {
                        schedApp.controller.referenceRequest = request
                        callTypeReferenceItem = request.referenceItems.firstOrNull()
                    }
                )
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Canceled results and null data change nothing; super is called in every case.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    data?.also { handleReason(it) }
                }
                1002 -> {
                    data?.also { handleCity(it) }
                }
                1003 -> {
                    data?.also { handleStreet(it) }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleReason(data: Intent) {
        // A missing id extra clears reasonId.
        data.getStringExtra(ARG_REASON_ID).also { reasonId = it }
        val reasonName = data.getStringExtra(ARG_REASON_NAME)
        binding.callReasonEdit.setText(reasonName)
    }

    private fun handleCity(data: Intent) {
        // Picking the same city again keeps the street; a null id counts as a change unless no
        // city was set before.
        data.getStringExtra(ARG_SEARCH_ADDR_ID).also {
            // A different locality invalidates the previously chosen street.
            if (it != localityId) {
                streetId = null
                binding.streetEdit.setText("")
            }
            localityId = it
        }
        val reasonName = data.getStringExtra(ARG_SEARCH_ADDR_NAME)
        binding.cityEdit.setText(reasonName)
    }

    private fun handleStreet(data: Intent) {
        // The sector is looked up right away only if a house number is already typed; otherwise
        // losing focus on the house field triggers it.
        data.getStringExtra(ARG_SEARCH_ADDR_ID).also { streetId = it }
        val reasonName = data.getStringExtra(ARG_SEARCH_ADDR_NAME)
        binding.streetEdit.setText(reasonName)

        if (binding.houseEdit.text.toString().isNotBlank())
            loadSector()
    }

    /**
     * enable means other-address mode: it swaps the stored address field for the city, small-city,
     * street, house and flat fields, then revalidates.
     */
    private fun onChangeAnotherAddress(enable: Boolean) {
        binding.addressLayout.makeVisibleOrGone(!enable)

        binding.cityLayout.makeVisibleOrGone(enable)
        binding.smallCityContainer.makeVisibleOrGone(enable)
        // House is shown for any other address; street and flat only outside a small city.
        binding.streetLayout.makeVisibleOrGone(enable && !smallCity)
        binding.houseLayout.makeVisibleOrGone(enable)
        binding.flatLayout.makeVisibleOrGone(enable && !smallCity)

        validFieilds()
    }

    /**
     * Only the checkbox image and the street field change here; validation then drops the street
     * requirement while enable is true.
     */
    private fun onChangeSmallCity(enable: Boolean) {
        binding.smallCityCheckImg.setImageResource(if (enable) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox)
        binding.streetLayout.makeVisibleOrGone(!enable)

        validFieilds()
    }

    private fun loadSector() {
        val mainUser = schedApp.profileStorage.profileList.find { it.isActiveProfile(this@CallDoctorCreateActivity) }
        // In a small city the locality id is sent as the address code, so the sector is searched
        // by locality instead of street.
        var street = if (smallCity) localityId else streetId

        schedApp.controller.clientAuth?.clientMainInfo?.also {
            if (mainUser?.fullName != it.pName) {
                mainUser?.clientRepresentList?.any { clientRepresentItem ->
                    clientRepresentItem.pName == it.pName
                }
            }

            // Only a client without a stored address needs a street code and a house number;
            // otherwise the request goes out without them.
            if (it.pAddr.isNullOrBlank()) {
                if (street.isNullOrBlank()) return
                if (binding.houseEdit.text.toString().isBlank()) return
            }
        }

        GetAddrSectorRequest(schedApp.controller as SchedController, schedApp.imageController).apply {
            // klCode and houseNum are set together or not at all; pCode is always the signed-in
            // client's id.
            if (!street.isNullOrBlank() && binding.houseEdit.text.toString().isNotBlank()) {
                klCode = street
                houseNum = binding.houseEdit.text.toString()
            }
            pCode = schedApp.controller.clientAuthId
        }.also { request ->
            doActionWithoutProgress(
                request = request,
                onSuccess = {
                    it.localityItems.firstOrNull()?.let {
                        // Only the first sector is used; an empty answer leaves the owner field
                        // and sectorItem unchanged, so the button can stay disabled.
                        binding.ownerEdit.setText("${it.fName} ${it.sectorName}")
                        sectorItem = it
                    }

                    validFieilds()
                }
            )
        }
    }

    private fun addEmrgWithAddress() {
        getDefaultClientEmrgAddRequest().apply {
            // Appends the address comment to the stored address with a comma, so "A" and "B" give
            // "A,B".
            addrFull = binding.addressEdit.text.toString() + "," + binding.commentAddressEdit.text.toString()
        }.also { onClickAddNewCall(it) }
    }

    private fun validFieilds() {
        // Each flag below is true when its field is blank, that is, when its requirement fails.
        val isValidReasonField = binding.callReasonEdit.text.toString().isNotBlank().not()
        val isValidPhoneField = binding.phoneEdit.text.toString().isNotBlank().not()
        val isValidUserField = binding.ownerEdit.text.toString().isNotBlank().not()
        // In other-address mode the city and house are required, and the street too unless
        // smallCity; for example, a small city with city X, no street and house 5 passes.
        val isValidAddressField = if (!anotherAddress)
            binding.addressEdit.text.toString().isBlank()
        else
            binding.cityEdit.text.toString().isBlank() ||
                    ((!smallCity && binding.streetEdit.text.toString().isBlank()) || binding.houseEdit.text.toString().isBlank())

        // Any failing flag disables the button and dims it to 0.7 alpha.
        val shouldEnableSaveBtn = isValidReasonField || isValidPhoneField || isValidUserField || isValidAddressField
        binding.addNewCallDoctor.isEnabled = !shouldEnableSaveBtn
        binding.addNewCallDoctor.alpha = if (shouldEnableSaveBtn) 0.7f else 1f
    }

    private fun addEmrgAnotherAddress() {
        getDefaultClientEmrgAddRequest().apply {
            // Null ids become empty strings, with the same choice between locality and street as
            // in loadSector.
            klCode = if (smallCity) localityId ?: "" else streetId ?: ""

            city = binding.cityEdit.text.toString()
            streetName = binding.streetEdit.text.toString()
            house = binding.houseEdit.text.toString()
            flat = binding.flatEdit.text.toString()

            // Blank parts are dropped before joining with commas; city X, an empty street, house 5
            // and no flat or comment give "X,д. 5".
            addrFull = listOf(
                binding.cityEdit.text.toString(),
                binding.streetEdit.text.toString(),
                if (binding.houseEdit.text.toString().isNotBlank()) "д. ${binding.houseEdit.text}" else "",
                if (binding.flatEdit.text.toString().isNotBlank()) "кв. ${binding.flatEdit.text}" else "",
                binding.commentAddressEdit.text.toString()
            ).filter { it.isNotBlank() }
                .joinToString(",")
        }.also { onClickAddNewCall(it) }

    }

    /**
     * Shared by both submit paths; emDate, callTime and doctTime all take the current time, and
     * values from sectorItem, callTypeReferenceItem and reasonId fall back to empty strings when
     * they are not loaded.
     */
    private fun getDefaultClientEmrgAddRequest(): ClientEmrgAddRequest {
        return ClientEmrgAddRequest((schedApp.controller as SchedController), schedApp.imageController).apply {
            pCode = schedApp.controller.clientAuthId

            emDate = Date()
            callTime = Date()

            filial = sectorItem?.filial ?: ""
            reqFilial = sectorItem?.filial ?: ""

            // The phone is sent as displayed, with the mask's punctuation.
            phone = binding.phoneEdit.text.toString()

            // callPerson is the active profile's name, not the name field, and is null when no
            // profile is active.
            val activeProfile = schedApp.profileStorage.profileList.find { it.isActiveProfile(this@CallDoctorCreateActivity) }
            callPerson = activeProfile?.fullName

            callReason = binding.commentText.text.toString() // комментарий о причине вызова
            callPlace = callTypeReferenceItem?.recName ?: ""

            pvsmp = reasonId ?: "" // Код повода
            grStreet = sectorItem?.stid ?: ""

            callType = callTypeReferenceItem?.recId ?: ""

            doctTime = Date()
        }
    }

    private fun onClickAddNewCall(request: ClientEmrgAddRequest) {
        doAction(
            request = request,
            onSuccess = {
                if (it.statusInfo.spResult == "-3") {
                    // A "-3" result keeps the screen open and shows the returned comment in a
                    // dialog that cannot be cancelled; any other successful result closes the
                    // screen.
                    AlertDialog.Builder(this@CallDoctorCreateActivity)
                        .setMessage(it.statusInfo.spComment)
                        .setPositiveButton(R.string.dialog_ok) { _, _ -> }
                        .setCancelable(false)
                        .show()
                } else {
                    finish()
                }
            }
        )
    }

    /**
     * dialogId is ignored, so a negative click on any dialog closes the screen; the only dialog
     * shown with it here is the exit confirmation.
     */
    override fun onNegativeButtonDialogClick(dialogId: Int, extra: Bundle?) {
        finish()
    }

}
