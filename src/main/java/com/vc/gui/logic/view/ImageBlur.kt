/*
 * Produces a lightly blurred copy of a bitmap. On Android 12 (API 31) and later it blurs on the
 * GPU with a RenderEffect; on older releases it uses a RenderScript intrinsic blur. Both paths
 * allocate an output with the input's width and height. The new path can throw when no frame is
 * read back, while the old path falls back to returning the input.
 */
package com.vc.gui.logic.view

import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import androidx.annotation.RequiresApi

import com.vc.model.VCEngine

class ImageBlur {
    /**
     * Branches on the runtime SDK level, so blurNew and the API 31 classes it uses run only on
     * devices that have them.
     */
    fun make(input: Bitmap): Bitmap? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return blurNew(input)
        } else {
            return blurOld(input)
        }
    }

    @Suppress("DEPRECATION")
    private fun blurOld(input: Bitmap): Bitmap {
        // Declared outside the try so finally can destroy the context even when a later step
        // throws.
        var rsContext: RenderScript? = null
        try {
            rsContext = RenderScript.create(VCEngine.appInfo().appCtx)
            val inputAlloc = Allocation.createFromBitmap(rsContext, input)

            val blurEffect = ScriptIntrinsicBlur.create(rsContext, Element.U8_4(rsContext))
            // A radius of 1 pixel gives only a very slight softening.
            blurEffect.setRadius(1f)
            blurEffect.setInput(inputAlloc)

            val outBitmap = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
            val output = Allocation.createFromBitmap(rsContext, outBitmap)
            // Runs the blur kernel into the output allocation; copyTo then moves those pixels into
            // outBitmap.
            blurEffect.forEach(output)
            output.copyTo(outBitmap)

            return outBitmap
        }
        catch (ex: Exception) {
            // On any failure the original bitmap comes back unblurred, so this path never returns
            // null.
            return input
        }
        finally {
            rsContext?.destroy()
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun blurNew(input: Bitmap): Bitmap? {
        // Holds one image; the GPU usage flags let the renderer draw into the reader's surface and
        // let the frame be read back as a hardware buffer.
        val imageReader: ImageReader =
            ImageReader.newInstance(
                input.width, input.height,
                PixelFormat.RGBA_8888,
                1, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
            )

        val renderNode = RenderNode("BlurEffect")
        val hardwareRenderer = HardwareRenderer()

        hardwareRenderer.setSurface(imageReader.surface)
        hardwareRenderer.setContentRoot(renderNode)
        renderNode.setPosition(0, 0, imageReader.width, imageReader.height)
        // MIRROR reflects pixels when sampling past the edges, so the borders are not blurred
        // against empty space.
        val blurEffect = RenderEffect.createBlurEffect(1f, 1f, Shader.TileMode.MIRROR)
        renderNode.setRenderEffect(blurEffect)

        val renderCanvas = renderNode.beginRecording()
        renderCanvas.drawBitmap(input, 0f, 0f, null)
        renderNode.endRecording()
        // setWaitForPresent(true) blocks until the frame has reached the reader's surface, so
        // acquireNextImage below has an image to return.
        hardwareRenderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()
        val image = imageReader.acquireNextImage() ?: throw RuntimeException("No Image")
        val buffer = image.hardwareBuffer ?: throw RuntimeException("No HardwareBuffer")

        // The result wraps the rendered hardware buffer; the buffer, image, reader, display list
        // and renderer are released after this.
        val tempBitmap = Bitmap.wrapHardwareBuffer(buffer, null)
        buffer.close()
        image.close()
        imageReader.close()
        renderNode.discardDisplayList()
        hardwareRenderer.destroy()
        return tempBitmap
    }
}
