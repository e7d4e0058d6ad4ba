/*
 * Pins a block to the bottom of a bottom sheet dialog. The block goes into the dialog's container
 * with bottom gravity. After its first layout, the sheet gets bottom padding equal to the block's
 * height. A slide callback added 300 ms later moves the block down with the sheet. The dialog must
 * already exist, because requireDialog throws otherwise.
 */
package ru.elmenia.common.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.elmenia.utils.postDelayedSafe

fun <VB: ViewBinding> BottomSheetDialogFragment.injectBottomStickyBlock(
    inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB
): VB {
    val dialog = requireDialog()

    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
    val container = dialog.findViewById<FrameLayout>(R.id.container)

    // Inflates into the container when there is one. Otherwise the root is created without a
    // parent and is not attached to the dialog.
    val binding = container?.let { inflate(dialog.layoutInflater, it, true) }
        ?: inflate(dialog.layoutInflater, null, false)

    binding.root.layoutParams = (binding.root.layoutParams as FrameLayout.LayoutParams)
        .apply { gravity = Gravity.BOTTOM }

    with(binding.root.viewTreeObserver) {
        addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the padding and sticky setup run only
                // after the first layout.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Reserve space at the bottom of the sheet for the sticky block
                bottomSheet?.updatePadding(bottom = binding.root.measuredHeight)

                // The collapsed offset and the block's starting y are read when this runs, 300 ms
                // after the first layout.
                bottomSheet?.postDelayedSafe(300) {
                    binding.root.setBottomBlockSticky(bottomSheet)
                }
            }
        })
    }

    return binding
}

// BottomSheetBehavior keeps collapsedOffset private, so it is read via reflection
private val collapsedOffsetField by lazy {
    val field = BottomSheetBehavior::class.java.getDeclaredField("collapsedOffset")
    with(field) {
        isAccessible = true
    }

    return@lazy field
}

// Moves the block together with the sheet when it slides below its collapsed position
private fun View.setBottomBlockSticky(bottomSheetView: View) {
    val behavior = BottomSheetBehavior.from(bottomSheetView)
    val initBottomSheetY = behavior.getCollapsedOffset()
    val initButtonBlockY = y

    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The block moves by however far the sheet sits below its collapsed offset. For
            // example, with a collapsed offset of 800, a sheet y of 950 and a block start of 400,
            // the block goes to 550. Any sheet y at or above 800 keeps the block at 400.
            y = initButtonBlockY + (bottomSheet.y - initBottomSheetY).coerceAtLeast(0f)
        }
    })
}

private fun BottomSheetBehavior<*>.getCollapsedOffset(): Int {
    return collapsedOffsetField.getInt(this)
}
