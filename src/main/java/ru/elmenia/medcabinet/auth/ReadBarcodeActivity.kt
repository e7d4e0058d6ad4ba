package ru.elmenia.medcabinet.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityReadBarcodeBinding
import ru.elmenia.medcabinet.main_parents.MaybeUserActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

/**
 * Camera scanner for the profile QR code a clinic hands out. The code is a link to the clinic's
 * site with the login in its query, e.g. `https://clinic.example/?login=ivanov` (`&type=1` for an
 * employee). A recognised code becomes the edit profile, and AuthBarcodeActivity asks for its
 * password.
 */
class ReadBarcodeActivity : MaybeUserActivity(), ZBarScannerView.ResultHandler {

    private val binding: ActivityReadBarcodeBinding by activityViewBindingInflate(ActivityReadBarcodeBinding::inflate)

    override val showSubtitleToolbarMember: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportActionBar?.hide()
        binding.toolbarLayout.toolbarTitle.setText(R.string.barcode_auth_title)
        binding.toolbarLayout.toolbarBack.setOnClickListener { finish() }
        binding.textView17.setText(R.string.barcode_scan_hint)
    }

    override fun onResume() {
        super.onResume()
        binding.ZBarScannerView.setResultHandler(this)
        binding.ZBarScannerView.startCamera()
    }

    override fun onPause() {
        binding.ZBarScannerView.stopCamera()
        super.onPause()
    }

    override fun handleResult(result: Result?) {
        val profile = result?.contents?.let { parseProfile(it) }
        if (profile == null) {
            Toast.makeText(this, R.string.barcode_wrong_code, Toast.LENGTH_SHORT).show()
            // The scanner stops after each result; it keeps looking for a usable code.
            binding.ZBarScannerView.resumeCameraPreview(this)
            return
        }
        getSchedApp().profileStorage.editProfile = profile
        startActivity(Intent(this, AuthBarcodeActivity::class.java))
        finish()
    }

    /**
     * Null when the text is not a clinic link with a login.
     */
    private fun parseProfile(text: String): ProfileStorage.ProfileItem? {
        val uri = Uri.parse(text.trim())
        if (uri.scheme != "https" && uri.scheme != "http") return null
        val host = uri.host?.takeIf { it.isNotBlank() } ?: return null
        val login = uri.getQueryParameter(QUERY_LOGIN)?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val site = if (uri.port != -1) "$host:${uri.port}" else host
        return getSchedApp().profileStorage.createProfileItem().apply {
            profileType = if (uri.getQueryParameter(QUERY_TYPE) == "1") {
                ProfileStorage.ProfileItem.PI_PROFILE_EMPLOYEE
            } else {
                ProfileStorage.ProfileItem.PI_PROFILE_CLIENT
            }
            profileName = login
            userLogin = login
            userPassword = ""
            userRefreshToken = ""
            initSiteAddress(applicationContext, site)
        }
    }

    private companion object {
        const val QUERY_LOGIN = "login"
        const val QUERY_TYPE = "type"
    }
}
