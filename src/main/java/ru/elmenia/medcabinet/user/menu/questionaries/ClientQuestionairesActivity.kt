/*
 * Shows the signed-in client's questionnaires and opens the chosen one as a web page.
 * QuestionariesViewModel loads the list on every resume and publishes it through LiveData. The
 * activity feeds the list to QuestionariesAdapter and shows a placeholder when the list is empty
 * or loading failed. A row click builds a URL from the active profile's site address and the
 * current access token, then opens it in UrlActivity.
 */
package ru.elmenia.medcabinet.user.menu.questionaries

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityClientQuestionariesBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.protocol.ClientQuestionariesRequest.Questionary
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

/**
 * The adapter and viewModel fields are lateinit, so onCreate must set them before onResume calls
 * refresh.
 */
class ClientQuestionairesActivity : CustomActivity() {

    private val viewBinding: ActivityClientQuestionariesBinding by ActivityViewBindingProperty(
        object : ViewBindingFactory<ComponentActivity, ActivityClientQuestionariesBinding> {
            override fun createViewBinding(activity: ComponentActivity): ActivityClientQuestionariesBinding =
                ActivityClientQuestionariesBinding.inflate(activity.layoutInflater)
        }
    )
    private lateinit var adapter: QuestionariesAdapter
    private lateinit var viewModel: QuestionariesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.toolbar.setOnBackClickListener { finish() }
        // The placeholder is set up once here; the two observers below only toggle its visibility.
        viewBinding.placeholderEmptyList.apply {
            ivPlaceHolderImage.isVisible = true
            ivPlaceHolderImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this@ClientQuestionairesActivity,
                    R.drawable.placeholder_no_data
                )
            )
            tvPlaceholderMessage.text = getString(R.string.client_questionaries_placeholder)
        }
        // The site address and token are read at click time, so each click uses the current
        // profile and token. The page is opened with handlers for the success and close JS
        // messages.
        adapter = QuestionariesAdapter { questionary ->
            val url = questionary.toUrl(
                siteAddress = getSchedApp().controller.activeProfile.siteAddress,
                accessToken = getSchedApp().controller.oAuth.authInfo.accessToken
            )
            startActivity(
                UrlActivity.getIntent(
                    this@ClientQuestionairesActivity,
                    getString(R.string.client_questionaries_title),
                    url,
                    UrlActivity.JsPostMessageHandler.SuccessMessageHandler + UrlActivity.JsPostMessageHandler.CloseMessageHandler
                )
            )
        }
        viewBinding.recyclerView.adapter = adapter
        // The ViewModel is built directly with this activity, so each onCreate, including after
        // recreation, gets a fresh instance and reloads.
        viewModel = QuestionariesViewModel(this)
        viewModel.questionaries.observe(this) { questionaries ->
            adapter.submitList(questionaries)
            // Both this observer and the errorShown observer set the same placeholder visibility,
            // so whichever emits last decides it.
            viewBinding.placeholderEmptyList.root.isVisible = questionaries.isEmpty()
        }
        viewModel.errorShown.observe(
            /* owner = */ this,
            /* observer = */ { isShow -> viewBinding.placeholderEmptyList.root.isVisible = isShow }
        )
    }

    /**
     * Refreshing on every resume reloads the list when the user returns from UrlActivity, so sign
     * states are updated.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, ClientQuestionairesActivity::class.java)
    }
}

/** Builds the questionnaire page URL on the clinic site. */
private fun Questionary.toUrl(siteAddress: String, accessToken: String): String {
    // The URL uses the clinic site over https. siteAddress goes in as an encoded authority, so it
    // is inserted unescaped and may carry a port. For placeId 5, protocolId null, a blank queryId
    // and filial 0, the query becomes placeId=5&protocolId=0&access_token=… followed by a bare
    // &wr2 flag with no value.
    val wr2Param = "wr2"
    val placeIdParam = "placeId"
    val protocolIdParam = "protocolId"
    val queryIdParam = "queryId"
    val accessTokenParam = "access_token"

    return Uri.Builder()
        .scheme("https")
        .encodedAuthority(siteAddress)
        .path("/questionary")
        .appendQueryParameter(placeIdParam, placeId.toString())
        .appendQueryParameter(protocolIdParam, (protocolId ?: 0L).toString())
        .apply {
            // A null or blank queryId and a null or zero filial leave their parameter out.
            queryId?.takeIfNotBlank()?.let { appendQueryParameter(queryIdParam, it) }
            filial?.takeIf { it != 0 }?.let { appendQueryParameter("filial", it.toString()) }
        }
        .appendQueryParameter(accessTokenParam, accessToken)
        .toString() + "&$wr2Param"
}
