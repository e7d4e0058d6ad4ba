/*
 * Shows a non-cancelable dialog for one media item: a QR code, a remote image and a web
 * description, or only a title when there is no media id. newInstance stores the arguments.
 * onCreateDialog then creates the view binding. generateContent and encodeAsBitmap both read that
 * binding, so they must run after it is set. When qrCode is non-blank, the QR bitmap fills the
 * image view and the remote image is not loaded.
 */
package ru.elmenia.medcabinet.user.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Color.BLACK
import android.graphics.Color.WHITE
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.squareup.picasso.RequestCreator
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.medcabinet.databinding.FragmentDisplayMediaBinding
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull

class DisplayMediaDialogFragment : DialogFragment() {

    /**
     * These delegates keep their values in the fragment arguments bundle, so they are still there
     * when the fragment is recreated; newInstance is where they are set.
     */
    private var mediaId: String by args.valueNonNull()
    private var title: String by args.valueNonNull()
    private var qrCode: String by args.valueNonNull()
    /**
     * Assigned first thing in onCreateDialog; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogViewBinding: FragmentDisplayMediaBinding


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogViewBinding =
            FragmentDisplayMediaBinding.inflate(
                LayoutInflater.from(
                    context
                )
            )
        val b = AlertDialog.Builder(requireActivity())
        b.setView(dialogViewBinding.root)
        dialogViewBinding.closeBtn.setOnClickListener {
            (requireContext() as? SuccessListener)?.onDisplayMediaDialogSuccess()
            dismiss()
        }
        if (qrCode.isNotBlank()) {
            // Posted so the image view has been laid out and has a width, because encodeAsBitmap
            // sizes the QR matrix from that width.
            dialogViewBinding.contentImage.post {
                try {
                    val bitmap = encodeAsBitmap(qrCode)
                    dialogViewBinding.contentImage.setImageBitmap(bitmap)
                } catch (e: WriterException) {
                    e.printStackTrace()
                }
            }
        }
        // With a blank mediaId no image or web page is requested, and only the title text is
        // shown.
        if (mediaId.isNotBlank()) {
            generateContent()
        }
        else {
            dialogViewBinding.title.setText(title)
            dialogViewBinding.title.makeVisible()
        }

        // Back press and outside taps cannot close the dialog, so the close button is the only way
        // out.
        isCancelable = false
        val dialog = b.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun generateContent() {
        // The cast throws if the context is null or the application is not a SchedApplication.
        val schedApplication = context?.applicationContext as SchedApplication
        val siteAddress = schedApplication.controller.getActiveProfile().siteAddress
        val url = "https://$siteAddress/api/resource/image/$mediaId/medium"
        // The remote image is skipped when a QR code is set, so the QR bitmap is not replaced by
        // the loaded image.
        if (qrCode.isBlank()) {
            val request: RequestCreator = PicassoCache.getPicassoInstance(requireContext()).load(url)
                .fit()
                .centerCrop(Gravity.CENTER)
            request.into(dialogViewBinding.contentImage)
        }

        val webViewUrl = "https://$siteAddress/api/resource/description/$mediaId"
        dialogViewBinding.mediaWebView.settings.javaScriptEnabled = true
        dialogViewBinding.mediaWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {

            }
            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                // Hide the web view when the page title reports a load error
                if (title.contains("Ошибка") || title.contains("Не удалось открыть веб-страницу")){
                    dialogViewBinding.mediaWebView.visibility = View.GONE
                }
            }
        }
        dialogViewBinding.mediaWebView.loadUrl(webViewUrl)
    }

    @Throws(WriterException::class)
    fun encodeAsBitmap(str: String?): Bitmap? {
        // The view width is passed as both width and height, so the QR matrix is square.
        val result: BitMatrix = try {
            val writer = MultiFormatWriter()
            writer.encode(
                str, BarcodeFormat.QR_CODE,
                dialogViewBinding.contentImage.width,
                dialogViewBinding.contentImage.width,
                null
            )
        } catch (e: IllegalArgumentException) {
            // On IllegalArgumentException the method returns null, and setImageBitmap(null) leaves
            // the image view empty.
            return null
        }
        val w = result.width
        val h = result.height
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            // Pixels are stored row by row: with w = 3, the cell at x = 1, y = 2 goes to index 2 *
            // 3 + 1 = 7.
            val offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (result.get(x, y)) BLACK else WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // The stride equals the bitmap width, which is w, so each row of the array fills exactly
        // one bitmap row.
        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, w, h)
        return bitmap
    }


    /**
     * Implemented by the hosting context to learn that the user pressed close.
     */
    interface SuccessListener {
        fun onDisplayMediaDialogSuccess()
    }


    companion object {
        /**
         * Builds the fragment and writes all three values into its arguments before it is shown.
         */
        fun newInstance(mediaId: String, title: String, qrCode: String) =
            DisplayMediaDialogFragment().apply {
                this.mediaId = mediaId
                this.title = title
                this.qrCode = qrCode
            }
    }

}
