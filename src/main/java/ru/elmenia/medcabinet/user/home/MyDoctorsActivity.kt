/*
 * Shows the user's doctors with a live search box. Each onStart builds a new DoctorListRequest and
 * runs it through doAction. The callback stores the request, and fetchContents turns its doctor
 * list into HomeItems, filters them by the search text and hands them to the adapter. Typing
 * refilters the stored list without sending a new request. Clicks on a doctor match the item's
 * idComponent against DOCTOR_KEY_SELECTOR on the stored list, then pass the match to
 * AddAppointService.
 */
package ru.elmenia.medcabinet.user.home

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import ru.elmenia.common.asPriceRes
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.common.utils.extension.doctor.distinctDoctors
import ru.elmenia.common.utils.extension.doctor.filterDoctors
import ru.elmenia.interaction.UserPermission
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityMyDoctorsBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.share.ZoomActivity
import ru.elmenia.medcabinet.user.adapters.MyDoctorsAdapter
import ru.elmenia.medcabinet.user.adapters.getDoctorHomeItem
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.utils.hideKeyboard

class MyDoctorsActivity : CustomActivity() {

    lateinit var schedApp: SchedApplication
    private lateinit var binding: ActivityMyDoctorsBinding
    private lateinit var adapter: MyDoctorsAdapter
    /**
     * Null until the first doAction callback. While it is null, getContentItems yields nothing and
     * the placeholder shows.
     */
    private var request: DoctorListRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyDoctorsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        schedApp = applicationContext as SchedApplication
        // The date range in the shared session info is reset whenever this screen is created.
        schedApp.controller.sessionInfo.dateFrom = null
        schedApp.controller.sessionInfo.toDate = null

        binding.toolbarLayout.toolbarTitle.text = resources.getString(R.string.title_my_doctors)
        binding.toolbarLayout.toolbarBack.setOnClickListener { finish() }


        val userPermission: UserPermission = schedApp.appComponent.userPermission

        val context = this

        adapter = MyDoctorsAdapter(
            onClickItem = {
                onClickDoctor(it.idComponent)
            },
            onClickInfo = {
                onClickInfoDoctor(it.idComponent)
            },
            onDoctorAvatarClick = {
                val url = it.icon.orEmpty().ifEmpty { null } ?: return@MyDoctorsAdapter
                val intent = ZoomActivity.getIntentOfDoctor(context, url)
                context.startActivity(intent)
            },
            showFavorites = userPermission.isEnableFavorites
        ).apply {
            activity = context
        }

        binding.listDoctors.run {
            adapter = this@MyDoctorsActivity.adapter
            // Touching the list hides the keyboard. Returning false leaves the event unconsumed,
            // so the list still scrolls.
            setOnTouchListener { v, _ ->
                hideKeyboard(v)
                false
            }
        }

        binding.etSearchQuery.addTextChangedListener(object: TextWatcher {

                override fun afterTextChanged(s: Editable?) {
                    // Filtering runs on the already loaded request, so keystrokes cause no network
                    // calls. Scrolling to position 0 keeps the first match in view.
                    fetchContents(s?.toString().orEmpty())
                    binding.listDoctors.scrollToPosition(0)
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })
    }

    override fun onBackPressed() {
        AddAppointService.getInstance(this).clearSessionInfo()
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // A new request is built on every onStart, so the list reloads each time the screen
        // becomes visible.
        val newRequest = DoctorListRequest(schedApp.controller, schedApp.imageController).apply {
            viewType = 13
            pCode = schedApp.controller.clientAuthId
            extpCode = schedApp.controller.userAuthId
        }

        // The placeholder stays hidden while loading; fetchContents sets it again from the result.
        binding.placeholder.root.visibility = View.GONE

        doAction(newRequest) { request ->
            this@MyDoctorsActivity.request = request
            // The current search text is reapplied, so a query typed before the reload still
            // filters the fresh list.
            fetchContents(binding.etSearchQuery.text.toString())
        }
    }

    private fun fetchContents(query: String) {
        val contentItems = getContentItems(query)
        // Passing a new list instance lets submitList treat the contents as a fresh submission.
        adapter.submitList(contentItems.toMutableList())
        binding.placeholder.root.isVisible = contentItems.isEmpty()
    }

    private fun getContentItems(query: String): List<HomeItem> {
        val request = request ?: return emptyList()

        // Duplicates are removed first, and the index i follows the order of that deduplicated
        // list.
        return request.doctorList.distinctDoctors().mapIndexed { i, el ->
            val item = el.getDoctorHomeItem(i, request, true)
            val infoStr = el.description
            // Zero or negative prices become empty strings. The discount percent is shown only in
            // the range 1 to 100, so 0 and 150 both yield "".
            val priceNoDisc = if (el.priceInfo != null && el.priceInfo.sPrice > 0)
                el.priceInfo.sPrice.asPriceRes().getString(this).toString()
            else ""
            val discountValue = if (el.priceInfo != null && el.priceInfo.discPercent > 0 && el.priceInfo.discPercent <= 100)
                with(Helpers) { el.priceInfo.discPercent.priceFormat() }
            else ""
            val discountPrice = if (el.priceInfo != null && el.priceInfo.discPrice > 0)
                el.priceInfo.discPrice.asPriceRes().getString(this).toString()
            else ""

            item.copy(
                description = infoStr,
                percent = discountValue,
                price = priceNoDisc,
                discPrice = discountPrice,
                rating = if (el.rateInfo == null) "" else el.rateInfo.rateValue.toString(),
                idComponent = DOCTOR_KEY_SELECTOR(el)
            )
        }.filtrate(query)
    }

    private fun List<HomeItem>.filtrate(query: String): List<HomeItem> {
        // A blank query keeps every item. Otherwise the match is case-insensitive on title or
        // description, so "ivan" matches a title containing "Ivanov".
        if (query.isBlank()) return this
        return this.filter {
            it.title.contains(query, ignoreCase = true) ||
                    it.description.contains(query, ignoreCase = true)
        }
    }

    override fun onResume() {
        // Session info is also cleared on every resume, as well as on back press, so no partial
        // booking survives returning here.
        AddAppointService.getInstance(this).clearSessionInfo()
        super.onResume()
    }

    private fun onClickInfoDoctor(idComponent: String) {
        // The request is non-null here because items only exist after the request was stored.
        val list = request!!.doctorList.filterDoctors(idComponent)
        with(AddAppointService) { clickDoctorsInfoAfterRequest(request!!, list) }
    }

    private fun onClickDoctor(idComponent: String) {
        // Nothing happens if no record is available or there is no connection; both checks run
        // before any state is dropped.
        if (with(AddAppointService) { isNoDoctorRecordAvailable() }) return
        if (!checkInternetConnection()) return

        // Earlier mediator state is cleared so a previous selection doesn't leak into the new
        // booking.
        sessionMediator.dropState()

        // This filters the raw, non-deduplicated list, so every doctor sharing the key is handed
        // to the mediator.
        val list = request!!
            .doctorList
            .filter { DOCTOR_KEY_SELECTOR(it) == idComponent }

        sessionMediator.setDoctorItems(list)
        val mediator = sessionMediator
        AddAppointService.getInstance(context = this).startNextActivityFromDoctor(this, mediator)
    }
}
