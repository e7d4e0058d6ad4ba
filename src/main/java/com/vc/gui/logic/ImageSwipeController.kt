/*
 * Lets the user drag an image view vertically inside a dialog, fading the dialog background with
 * the drag distance. Both constructors record the view's rest position after layout and install a
 * touch listener. The second constructor moves the view itself on single-finger moves. The first
 * only listens on a ZoomImageAttacher for release. On release the view snaps back to initialY when
 * it is within stopPosition of it; otherwise getDialog locates the hosting DialogFragment and
 * dismisses it.
 */
package com.vc.gui.logic

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.prilavel.media.R
import com.vc.gui.views.zoom_image.ZoomImageAttacher
import com.vc.model.VCEngine
import kotlin.math.abs
import kotlin.math.max

class ImageSwipeController {
    companion object {
        /**
         * getDialog compares the top fragment's class name with this to detect a navigation host.
         */
        private const val NAV_HOST_FRAGMENT = "androidx.navigation.fragment.NavHostFragment"
    }

    private lateinit var imageContext: Context

    var initialY = 0f
    var stopPosition = 0 // до этой точки происходит свайп

    constructor(
        context: Context,
        container: ViewGroup,
        view: View,
        viewAttacher: ZoomImageAttacher
    ) {
        this.imageContext = context

        // Here initialY and stopPosition are still 0, and the ratio rounds to 0, so the background
        // starts at full alpha 255.
        changeDialogAlpha(0f)

        // Deferred until after layout so that view.top and view.height hold laid-out values; the
        // assignment just below is used until then.
        container.post {
            initialY = view.top.toFloat()
            stopPosition = imageContext.resources.displayMetrics.heightPixels / 4 + view.height
        }

        stopPosition = imageContext.resources.displayMetrics.heightPixels / 4 + view.height

        viewAttacher.setOnTouchListener(object : View.OnTouchListener {
            private var dY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val currentY = event.rawY

                // при нажатии сохраняем расстояние от точки нажатия до top edge
                if (event.action == MotionEvent.ACTION_DOWN)
                    // Saves the finger's offset from the view top, so moveY tracks where the
                    // view's top edge should be.
                    dY = view.top - currentY

                val moveY = currentY + dY

                // при отпускании одного пальца возвращаем вью на место или закрываем диалог
                if (event.action == MotionEvent.ACTION_UP && event.pointerCount == 1)
                    // With initialY 200 and stopPosition 700, a release at moveY 600 (offset 400)
                    // snaps back. A release at 1000 (offset 800) dismisses, unless
                    // isDismissAvailable is false, which always snaps back.
                    if (moveY - initialY > -stopPosition && moveY - initialY < stopPosition || !viewAttacher.isDismissAvailable) {
                        view.y = initialY
                        changeDialogAlpha(initialY)
                    } else {
                        val dialog = getDialog()
                        dialog?.dismiss()
                    }

                return true
            }
        })

    }

    constructor(context: Context, container: ViewGroup, view: View) {
        this.imageContext = context

        changeDialogAlpha(0f)

        container.post {
            initialY = view.top.toFloat()
            stopPosition = imageContext.resources.displayMetrics.heightPixels / 4 + view.height
        }

        stopPosition = imageContext.resources.displayMetrics.heightPixels / 4 + view.height


        view.setOnTouchListener(object : View.OnTouchListener {
            private var dX = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val currentY = event.rawY

                // при нажатии сохраняем расстояние от точки нажатия до top edge
                if (event.action == MotionEvent.ACTION_DOWN)
                    dX = view.top - currentY

                val moveY = currentY + dX

                // перемещение по оси Y если движение только одним пальцем
                if (event.action == MotionEvent.ACTION_MOVE && event.pointerCount == 1) {

                    // Setting y leaves view.top at its layout position, so dX from ACTION_DOWN
                    // stays measured from the rest place.
                    view.y = moveY
                    val vLocation = IntArray(2)
                    view.getLocationOnScreen(vLocation)
                    changeDialogAlpha(moveY)
                }

                if (event.action == MotionEvent.ACTION_UP)
                    // Unlike the first constructor, release is checked for any pointer count and
                    // dismissal is never blocked.
                    if (moveY - initialY > -stopPosition && moveY - initialY < stopPosition) {
                        view.y = initialY
                        changeDialogAlpha(initialY)
                    } else {
                        //закрываем диалог, если расстояние больше stopPosition
                        val dialog = getDialog()
                        dialog?.dismiss()
                    }
                return true
            }
        })
    }

    /**
     * With stopPosition 800, a 260 px offset gives ratio 0.325, rounded to 0.3, and alpha 178. An
     * offset of 1000 gives ratio 1.25, rounded to 1.3, and a negative value clamped to 0.
     */
    internal fun changeDialogAlpha(deltaY: Float) {
        //изменение фона диалога происходит, когда тянет изображение и оно перестант быть в границах центра
        val ratio = abs(initialY - deltaY) / stopPosition
        // доля смещения, округлённая до десятых
        val roundedRatio = Math.round(ratio * 10.0) / 10.0
        val resultInt = (255 * (1 - roundedRatio)).toInt()

        val alphaValue = max(resultInt, 0)

        val backgroundColor = ColorUtils.setAlphaComponent(
            ContextCompat.getColor(VCEngine.appInfo().appCtx, R.color.media_background_color),
            alphaValue
        )

        val dialog = getDialog()
        if (dialog != null && dialog.dialog != null)
            dialog.dialog?.window?.setBackgroundDrawable(ColorDrawable(backgroundColor))
    }

    /**
     * Unwraps ContextWrapper layers down to an Activity and takes its first fragment. Only if that
     * fragment is a navigation host does it walk down each first child fragment until a
     * DialogFragment is reached. Otherwise parent stays null and the result is null.
     */
    internal fun getDialog(): DialogFragment? {
        var parent: Fragment? = null
        var context = imageContext
        while (context !is Activity && context is ContextWrapper)
            context = context.baseContext

        val fragment =
            (context as AppCompatActivity).supportFragmentManager.fragments[0]
        if (fragment.javaClass.name == NAV_HOST_FRAGMENT) {
            parent = fragment
        }
        // спускаемся по первым дочерним фрагментам до DialogFragment
        while (parent !is DialogFragment) {
            if (parent == null) return null
            // Each level passed through must hold at least one child fragment.
            parent = parent.childFragmentManager.fragments[0]
        }
        return parent
    }

}
