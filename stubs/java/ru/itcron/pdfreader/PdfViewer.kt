/*
 * Stand-in for the vendor-private PDF viewer ru.itcron.pdfreader.PdfViewer (served by no
 * registry). Only the members this app calls: create(container, isZoomEnabled) adds a viewer to
 * the container, and load(file) shows the file's pages, one under the other, rendered by
 * Android's own android.graphics.pdf.PdfRenderer at the viewer's width. With zoom on, pinch
 * scales the pages (1x to 4x), a drag pans them sideways and a double tap resets the scale. The
 * renderer and its file are closed when the viewer leaves the window.
 */
package ru.itcron.pdfreader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import java.io.File
import java.io.IOException
import ru.elmenia.medcabinet.R

class PdfViewer private constructor(
    private val container: ViewGroup,
    private val isZoomEnabled: Boolean
) {

    private val context: Context = container.context
    private val root = ZoomLayout(context, isZoomEnabled)

    init {
        container.addView(
            root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /** Shows the pages of the PDF file; an unreadable file, or a renderer that cannot run, shows a short message instead. */
    fun load(file: File): PdfViewer {
        root.release()
        root.removeAllViews()
        try {
            val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val renderer = try {
                PdfRenderer(descriptor)
            } catch (e: Throwable) {
                descriptor.close()
                throw e
            }
            root.open(descriptor, renderer)
            val list = ListView(context).apply {
                divider = null
                dividerHeight = 0
                setBackgroundColor(Color.LTGRAY)
                adapter = PagesAdapter(renderer)
            }
            root.addView(
                list,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        } catch (e: IOException) {
            showError(file, e)
        } catch (e: RuntimeException) {
            showError(file, e)
        } catch (e: LinkageError) {
            showError(file, e)
        }
        return this
    }

    private fun showError(file: File, e: Throwable) {
        Log.w(TAG, "Cannot open ${file.name}", e)
        root.addView(TextView(context).apply {
            text = context.getString(R.string.pdf_viewer_cannot_open, file.name)
            setPadding(32, 32, 32, 32)
        })
    }

    /** One ImageView per page, rendered when the list asks for it. */
    private inner class PagesAdapter(private val renderer: PdfRenderer) : BaseAdapter() {

        private val cache = object : android.util.LruCache<Int, Bitmap>(
            (Runtime.getRuntime().maxMemory() / 8).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        ) {
            override fun sizeOf(key: Int, value: Bitmap): Int = value.byteCount
        }

        override fun getCount(): Int = if (root.isOpen) renderer.pageCount else 0

        override fun getItem(position: Int): Any = position

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val image = (convertView as? ImageView) ?: ImageView(parent.context).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                setPadding(0, 0, 0, PAGE_GAP)
            }
            image.setImageBitmap(pageBitmap(position, parent.width))
            return image
        }

        private fun pageBitmap(index: Int, viewWidth: Int): Bitmap? {
            if (!root.isOpen) return null
            cache.get(index)?.let { return it }
            val page = renderer.openPage(index)
            try {
                val width = if (viewWidth > 0) viewWidth else page.width * 2
                val height = (width.toLong() * page.height / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                cache.put(index, bitmap)
                return bitmap
            } finally {
                page.close()
            }
        }
    }

    /** Holds the pages; scales and pans them when zoom is on; owns the open renderer. */
    private class ZoomLayout(context: Context, private val zoomEnabled: Boolean) : FrameLayout(context) {

        private var descriptor: ParcelFileDescriptor? = null
        private var renderer: PdfRenderer? = null
        val isOpen: Boolean get() = renderer != null

        private var scale = 1f

        private val scaleDetector = ScaleGestureDetector(context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    setScale(scale * detector.scaleFactor)
                    return true
                }
            })

        private val gestureDetector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    val child = getChildAt(0) ?: return false
                    if (scale > 1f) {
                        child.translationX = clampX(child.translationX - distanceX)
                    }
                    return false
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    setScale(1f)
                    return true
                }
            })

        fun open(descriptor: ParcelFileDescriptor, renderer: PdfRenderer) {
            this.descriptor = descriptor
            this.renderer = renderer
        }

        fun release() {
            renderer?.close()
            descriptor?.close()
            renderer = null
            descriptor = null
        }

        private fun setScale(value: Float) {
            scale = value.coerceIn(1f, MAX_SCALE)
            val child = getChildAt(0) ?: return
            child.pivotX = width / 2f
            child.pivotY = 0f
            child.scaleX = scale
            child.scaleY = scale
            child.translationX = clampX(child.translationX)
        }

        private fun clampX(x: Float): Float {
            val limit = width * (scale - 1f) / 2f
            return x.coerceIn(-limit, limit)
        }

        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            if (zoomEnabled) {
                scaleDetector.onTouchEvent(ev)
                gestureDetector.onTouchEvent(ev)
                if (scaleDetector.isInProgress) {
                    return true
                }
            }
            return super.dispatchTouchEvent(ev)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            release()
        }
    }

    companion object {
        private const val TAG = "PdfViewer"
        private const val MAX_SCALE = 4f
        private const val PAGE_GAP = 8

        /** Adds a viewer filling the container; load a file into it next. */
        @JvmStatic
        @JvmOverloads
        fun create(container: ViewGroup, isZoomEnabled: Boolean = false): PdfViewer =
            PdfViewer(container, isZoomEnabled)
    }
}
