/*
 * Shows the details of one prescription. getIntent puts only the prescription id into the intent.
 * onCreate reads that id, loads the record from the user's recipe repository, and maps its fields
 * into detail items for updateDetailView from the base activity. The issue date is formatted as
 * dd.MM.yyyy. Fields taken from drugInfos are collected across every drug in the prescription.
 */
package ru.elmenia.medcabinet.user.menu.recipes

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.elmenia.common.utils.extension.format
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.BaseDetailActivity
import ru.elmenia.protocol.ClientPrescriptionListRequest

class RecipeActivity : BaseDetailActivity() {
    override fun getTitleRes(): Int? = R.string.recipe_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, the id falls back to -1.
        val recipe = schedApp.userComponent.recipeRepository.getRecipe(
            intent.getIntExtra(EXTRA_RECIPE_ID, -1)
        )
        // The order of this list is the order shown on screen. Series and number share one item,
        // and so do dose, amount and release form. Active substance names are joined with ", ", so
        // two drugs give "A, B", and a null drugInfos leaves that value null.
        val list = listOf(
            StringResDetailItem(
                R.string.recipes_date_of_issue,
                recipe.rDate?.format(this, "dd.MM.yyyy")
            ),
            StringDetailItem(
                resources,
                listOf(
                    R.string.recipes_series to recipe.recSer,
                    R.string.recipes_number to recipe.recNum
                )
            ),
            StringResDetailItem(
                R.string.recipes_name_of_the_active_substance,
                recipe.drugInfos?.map { it.actmatNa }?.joinToString()
            ),
            StringResDetailItem(R.string.recipes_filial, recipe.fName),
            StringDetailItem(
                resources,
                listOf(
                    StringDetailItem.run { (R.string.recipe_doze to recipe.drugInfos?.map { it.doze }).joinList() },
                    StringDetailItem.run { (R.string.recipe_amount to recipe.drugInfos?.map { it.number.toString() }).joinList() },
                    StringDetailItem.run { (R.string.recipe_release_form to recipe.drugInfos?.map { it.dtd }).joinList() }
                )
            ),
            StringResDetailItem(
                R.string.recipe_mode_of_application,
                recipe.drugInfos?.map { it.signa }
            ),
            StringResDetailItem(R.string.doctor, recipe.dName)
        )
        updateDetailView(list)
    }

    companion object {
        /**
         * getIntent and onCreate both use this key, so the id only arrives if they agree on it.
         */
        private const val EXTRA_RECIPE_ID = "rId"

        /**
         * The full record is not passed in the intent; onCreate loads it again from the repository
         * by rId.
         */
        fun getIntent(
            context: Context,
            info: ClientPrescriptionListRequest.PrescriptionInfo
        ): Intent {
            return Intent(context, RecipeActivity::class.java).apply {
                putExtra(EXTRA_RECIPE_ID, info.rId)
            }
        }
    }
}
