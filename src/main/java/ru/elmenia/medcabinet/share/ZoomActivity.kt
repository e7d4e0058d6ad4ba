/*
 * Shows one image full screen in a touch view, loaded through a shared Picasso instance, with a
 * close button that finishes the activity. Callers build the launch Intent through the companion
 * functions, which store the image URL and a drawable placeholder id as extras. The activity reads
 * those extras lazily, on first use in onCreate.
 */
package ru.elmenia.medcabinet.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ru.elmenia.common.PicassoCache
import ru.elmenia.domain.media.entity.toMediaImageUri
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityZoomBinding
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty

private const val EXTRA_IMAGE_URL = "ZoomActivity.EXTRA_IMAGE_URL"

private const val EXTRA_IMAGE_PLACEHOLDER = "ZoomActivity.EXTRA_IMAGE_PLACEHOLDER"

class ZoomActivity : AppCompatActivity() {

    private val imageUrl by lazy(LazyThreadSafetyMode.NONE) {
        // Throws if the URL extra is absent, so the activity must be started with an Intent built
        // by getIntent or one of its wrappers.
        intent.getStringExtra(EXTRA_IMAGE_URL)!!
    }

    // -1 means no placeholder was passed
    private val placeHolderRes by lazy(LazyThreadSafetyMode.NONE) {
        intent.getIntExtra(EXTRA_IMAGE_PLACEHOLDER, -1)
    }

    /**
     * The binding is inflated by ZoomActivityViewBindingFactory, whose cast is only valid because
     * the type argument here is ActivityZoomBinding.
     */
    private val viewBinding: ActivityZoomBinding by ActivityViewBindingProperty(
        ZoomActivityViewBindingFactory<ComponentActivity, ActivityZoomBinding>()
    )

    private val picasso by lazy(LazyThreadSafetyMode.NONE) {
        PicassoCache.getPicassoInstance(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.ivClose.setOnClickListener {
            finish()
        }
        picasso
            .load(imageUrl.takeIfNotBlank())
            .apply {
                (placeHolderRes.takeIf { it != -1 })?.let {
                    // Throws if the resource id cannot be resolved to a drawable.
                    placeholder(ContextCompat.getDrawable(this@ZoomActivity, it)!!)
                }
            }
            .into(viewBinding.ivTouch)
    }

    companion object {

        /**
         * The media id is first turned into an image URI string, then launched with the doctor
         * placeholder.
         */
        fun getIntentOfDoctorByMediaId(context: Context, mediaId: String): Intent {
            return getIntentOfDoctor(context, mediaId.toMediaImageUri().toString())
        }

        fun getIntentOfDoctor(context: Context, imageUrl: String): Intent {
            return getIntent(context, imageUrl, R.drawable.ic_doctor_placeholder)
        }

        /**
         * The general entry point that every other builder ends in.
         */
        fun getIntent(context: Context, imageUrl: String, @DrawableRes placeHolder: Int): Intent {
            return Intent(context, ZoomActivity::class.java).apply {
                putExtra(EXTRA_IMAGE_URL, imageUrl)
                putExtra(EXTRA_IMAGE_PLACEHOLDER, placeHolder)
            }
        }
    }
}
