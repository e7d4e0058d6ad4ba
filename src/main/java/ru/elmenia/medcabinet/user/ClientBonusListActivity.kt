/*
 * Shows the client's bonuses, read from the app controller's stored bonus list request, as a
 * two-column grid. Each bonus becomes a HomeItem whose id is the bonus's hash code, and a tap
 * looks that hash up again to open a media dialog for the matching bonus. With no bonuses, a
 * placeholder is shown instead of the grid's title.
 */
package ru.elmenia.medcabinet.user

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.GridLayoutManager
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.attach
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityListBonusBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.HomeAdapter
import ru.elmenia.medcabinet.user.dialog.DisplayMediaDialogFragment
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

/**
 * Number of columns the GridLayoutManager lays the bonus cards out in.
 */
private const val SPAN_COUNT = 2

private const val TAG_DISPLAY_DIALOG = "TAG_DISPLAY_DIALOG"

class ClientBonusListActivity : CustomActivity() {

    private val viewBinding: ActivityListBonusBinding by ActivityViewBindingProperty(
        object : ViewBindingFactory<ComponentActivity, ActivityListBonusBinding> {
            override fun createViewBinding(it: ComponentActivity): ActivityListBonusBinding =
                ActivityListBonusBinding.inflate(it.layoutInflater)
        })

    override val showSubtitleToolbarMember = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        initToolbar()
        // The click handler gets the HomeItem id, which is the bonus hash code set below, not a
        // position.
        viewBinding.bonusList.adapter = HomeAdapter(showFavorite = false,
            onClickItem = { this.onClickBonus(it.id) })
        viewBinding.bonusList.layoutManager = GridLayoutManager(this@ClientBonusListActivity, SPAN_COUNT)

        // This cast holds because the adapter was assigned a HomeAdapter just above.
        val adapter = viewBinding.bonusList.adapter as HomeAdapter
        adapter.setActivity(false)

        // A null request or null bonus list both end in an empty mutable list, so they reach the
        // placeholder branch rather than failing. For example, a request with three bonuses gives
        // three items titled by formatBonusAmount, with R.drawable.ic_bonus_list passed as
        // defIconRes.
        val list = this@ClientBonusListActivity.getSchedApp().controller.clientBonusListRequest?.let { request ->
            request.bonusList?.map { bonusListItem ->
                HomeItem(
                    id = bonusListItem.hashCode(),
                    hashCodeItem = bonusListItem.hashCode(),
                    title = bonusListItem.formatBonusAmount(),
                    description = bonusListItem.comment,
                    icon = request.getMediaMediumImageUrl(bonusListItem.mediaId),
                    defIconRes = R.drawable.ic_bonus_list,
                    typeData = TypeData.OFFERS
                )
            }?.toMutableList()
        } ?: mutableListOf()

        // The adapter gets a list only when it has items; an empty result hides the title and
        // shows the placeholder instead.
        if (list.isNotEmpty()) {
            adapter.submitList(list)
        } else {
            viewBinding.titleBonus.makeGone()
            viewBinding.placeholderBonus.makeVisible()
        }

        viewBinding.toolbarLayout.toolbarTitle.text = getString(R.string.menu_bonus_title)
    }

    private fun initToolbar() {
        viewBinding.toolbarLayout.toolbarBack.setOnClickListener { onBackPressed() }
        this.getSchedApp().appComponent.allResouces.attach(
            this,
            viewBinding.toolbarLayout.ivAdditionalAction,
            "bonusDialogText"
        )
    }

    private fun onClickBonus(hash: Int) {
        // Without a connection the tap is ignored and no dialog opens.
        if (!this@ClientBonusListActivity.checkInternetConnection()) return

        // Items are identified by the hash code used as the HomeItem id
        val item = (applicationContext as SchedApplication).controller.clientBonusListRequest.bonusList
            .find { it.hashCode() == hash }

        // If no bonus in the current list has this hash, nothing is shown.
        item?.let { bonusItem ->
            DisplayMediaDialogFragment.newInstance(bonusItem.mediaId, bonusItem.bonusName, bonusItem.certificNum).show(
                supportFragmentManager, TAG_DISPLAY_DIALOG
            )
        }
    }
}
