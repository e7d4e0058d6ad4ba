/*
 * Shows the patient's prescriptions in a pull-to-refresh list. RecipesViewModel does the loading:
 * its progress drives the refresh spinner, and each list it publishes becomes header and
 * prescription rows for RecipesAdapter. An empty list shows the placeholder text instead. The load
 * runs once in onCreate and again on every pull, and tapping a prescription opens it in
 * RecipeActivity.
 */
package ru.elmenia.medcabinet.user.menu.recipes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.text.SimpleDateFormat
import java.util.Locale
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutToolbarBinding
import ru.elmenia.protocol.ClientPrescriptionListRequest

/**
 * The patient's current drug prescriptions, grouped under their date of issue; a prescription
 * opens in RecipeActivity.
 */
class RecipesActivity : AppCompatActivity() {
    private lateinit var viewModel: RecipesViewModel

    /**
     * Lazy and tied to the default locale at first use: a two-digit day, the full month name and a
     * four-digit year, built only when the first dated prescription is formatted.
     */
    private val headerDateFormat by lazy { SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipes)
        // The layout's own toolbar, bound below, supplies the title and the back button in place
        // of the action bar.
        supportActionBar?.hide()

        val toolbar = LayoutToolbarBinding.bind(findViewById(R.id.toolbarLayout))
        toolbar.toolbarTitle.setText(R.string.recipes_title)
        toolbar.toolbarBack.setOnClickListener { finish() }

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val placeholder = findViewById<TextView>(R.id.placeholder)
        // The click callback receives the tapped prescription, and RecipeActivity.getIntent builds
        // the intent that carries it.
        val adapter = RecipesAdapter { recipe -> startActivity(RecipeActivity.getIntent(this, recipe)) }
        findViewById<RecyclerView>(R.id.rvRecipes).adapter = adapter

        viewModel = RecipesViewModel(this, schedApp.userComponent)
        // The same progress value covers the first load and every pull, so the spinner shows for
        // both.
        viewModel.progress.observe(this) { swipeRefreshLayout.isRefreshing = it }
        viewModel.list.observe(this) { recipes ->
            placeholder.visibility = if (recipes.isEmpty()) View.VISIBLE else View.GONE
            // An empty list is still submitted, so rows from an earlier load are cleared when the
            // placeholder appears.
            adapter.submitList(recipes.toItems())
        }
        swipeRefreshLayout.setOnRefreshListener { viewModel.launch() }
        viewModel.launch()
    }

    /**
     * A header goes above the first prescription of every date of issue.
     */
    private fun List<ClientPrescriptionListRequest.PrescriptionInfo>.toItems(): List<RecipesAdapter.RecipesItem> {
        val items = mutableListOf<RecipesAdapter.RecipesItem>()
        // Starting from null means the first prescription always gets a header, even an undated
        // one whose header text is the empty string.
        var lastDate: String? = null
        for (recipe in this) {
            // A missing date becomes an empty header text. Headers merge only adjacent equal
            // dates: dates A, A, B, A give Header A, r1, r2, Header B, r3, Header A, r4.
            val date = recipe.rDate?.let(headerDateFormat::format).orEmpty()
            if (date != lastDate) {
                items.add(RecipesAdapter.Header(date))
                lastDate = date
            }
            items.add(RecipesAdapter.Recipe(recipe))
        }
        return items
    }

    companion object {
        /**
         * The intent carries no extras; the screen loads everything through its view model.
         */
        fun createIntent(context: Context) = Intent(context, RecipesActivity::class.java)
    }
}
