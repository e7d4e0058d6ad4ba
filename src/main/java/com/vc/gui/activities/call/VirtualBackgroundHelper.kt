/*
 * Manages user-supplied virtual backgrounds for the self view. Each image is stored twice under
 * the app's files directory: a full-quality JPEG in "backgrounds" and a low-quality copy in
 * "backgrounds_previews", paired by a shared numeric suffix. Callers list the previews, and every
 * method that takes a file expects a preview, which getBackgroundPathByPreview maps to its full
 * image. Choosing blur, none or an image passes that choice to the engine's SetSelfviewBackground
 * and records it in preferences, so setupPrefVirtualBackground can apply it again later. Saving
 * and removing a background post EventOnBackgroundUpdate so listeners can refresh.
 */
package com.vc.gui.activities.call

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.prilavel.media.R
import com.vc.data.preference.PreferencesManager
import com.vc.gui.dialogs.AlertGenerator
import com.vc.model.VCEngine

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import org.greenrobot.eventbus.EventBus

class VirtualBackgroundHelper(val context: Context) {
    private var preferencesManager = PreferencesManager(context)

    /**
     * Both directories are created in init if they are missing. The preview-to-background mapping
     * relies on these sibling names differing only by "_previews".
     */
    private val BACKGROUND_DIRECTORY_PATH = File(context.applicationContext.filesDir, "backgrounds")
    private val BACKGROUND_PREVIEW_DIRECTORY_PATH = File(context.applicationContext.filesDir, "backgrounds_previews")

    companion object {
        private const val TAG = "VirtualBackgroundHelper"
        const val BLUR_PREF_IDENTIFIER = "BLUR"
        const val DISABLE_PREF_IDENTIFIER = "NONE"
        const val MAXIMUM_BACKGROUND_COUNT = 8
    }

    init {
        if (!BACKGROUND_DIRECTORY_PATH.exists()) {
            BACKGROUND_DIRECTORY_PATH.mkdirs()
        }
        if (!BACKGROUND_PREVIEW_DIRECTORY_PATH.exists()) {
            BACKGROUND_PREVIEW_DIRECTORY_PATH.mkdirs()
        }
    }

    /**
     * Empty marker event, posted after a background is saved or removed.
     */
    class EventOnBackgroundUpdate()

    fun saveBackground(fileURI: Uri) {
        /**
         * Decoding and writing run on a new thread. The update event is posted from that thread
         * after both writes have been attempted.
         */
        Thread {
            // The name starts from the current file count: with three files present, the new file
            // is "background3", or the next number that neither a background nor a preview uses.
            var index = BACKGROUND_DIRECTORY_PATH.listFiles()?.size ?: 0
            while (File(BACKGROUND_DIRECTORY_PATH, "background$index").exists() ||
                File(BACKGROUND_PREVIEW_DIRECTORY_PATH, "preview$index").exists()) {
                index++
            }
            // The path is appended only when listFiles returns non-null for the directory.
            var outputPath = StringBuilder().apply {
                BACKGROUND_DIRECTORY_PATH.listFiles()?.let{
                    this.append(BACKGROUND_DIRECTORY_PATH.path).append(File.separatorChar).append("background").append(index)
                }
            }.toString()

            var outputPathPreview = StringBuilder().apply {
                BACKGROUND_PREVIEW_DIRECTORY_PATH.listFiles()?.let{
                    this.append(BACKGROUND_PREVIEW_DIRECTORY_PATH.path).append(File.separatorChar).append("preview").append(index)
                }
            }.toString()

            var inputStream: InputStream? = context.contentResolver.openInputStream(fileURI)
            // The input stream is closed right after decoding, and both outputs are encoded from
            // this one bitmap.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            try {
                // The full image is written at quality 100, and this is the file handed to the
                // engine.
                FileOutputStream(outputPath).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try {
                // The preview is encoded at quality 10 from the same bitmap. It keeps the full
                // dimensions but takes less space on disk.
                FileOutputStream(outputPathPreview).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, fos);
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            EventBus.getDefault().post(EventOnBackgroundUpdate())
        }.start()
    }

    /**
     * Expects a preview file. It deletes that file and its paired full image without checking
     * either delete result.
     */
    fun removeBackground(file: File) {
        file.delete()
        getBackgroundPathByPreview(file).delete()
        EventBus.getDefault().post(EventOnBackgroundUpdate())
    }

    /**
     * Returns preview files, not full images. If the directory cannot be listed, the result is an
     * empty list.
     */
    fun getAllBackgrounds(): MutableList<File> {
        return BACKGROUND_PREVIEW_DIRECTORY_PATH.listFiles()?.toMutableList() ?: mutableListOf()
    }

    fun setBackgroundByPreview(file: File) {
        val bmp = getBackgroundPathByPreview(file)
        val bitmap = BitmapFactory.decodeFile(bmp.path)
        // If handing over the bitmap throws OutOfMemoryError, the error is shown as a toast, and
        // the preference below is still saved.
        try {
            VCEngine.getManagers().appLogic.jniManager.SetSelfviewBackground(false,bitmap)
        } catch (ex: OutOfMemoryError){
            AlertGenerator.showToast(R.string.virtual_bg_error)
        }
        // Stores the full image path, which isCurrentVirtualBackground later compares against.
        preferencesManager.virtualBackground = bmp.path
    }

    // Maps a preview file path to the path of its full-size background.
    private fun getBackgroundPathByPreview(file: File) : File {
        // For example, ".../files/backgrounds_previews/preview3" becomes
        // ".../files/backgrounds/background3". Both replacements ignore case and apply to every
        // match in the whole path.
        return File(
            file.toString().replace("_previews", "", true)
                .replace("preview", "background", true))
    }

    fun setBackgroundBlur() {
        VCEngine.getManagers().appLogic.jniManager.SetSelfviewBackground(true, null)
        preferencesManager.virtualBackground = BLUR_PREF_IDENTIFIER
    }

    fun disableVirtualBackground() {
        VCEngine.getManagers().appLogic.jniManager.SetSelfviewBackground(false, null)
        preferencesManager.virtualBackground = DISABLE_PREF_IDENTIFIER
    }

    fun setupPrefVirtualBackground() {
        // Any stored value other than BLUR, including DISABLE_PREF_IDENTIFIER, is treated as a
        // file path. decodeFile returns null when it cannot read an image, so the engine then gets
        // no bitmap with blur off.
        when(preferencesManager.virtualBackground) {
            BLUR_PREF_IDENTIFIER -> {
                VCEngine.getManagers().appLogic.jniManager.SetSelfviewBackground(true, null)
            }
            else -> {
                val bitmap = BitmapFactory.decodeFile(preferencesManager.virtualBackground)
                VCEngine.getManagers().appLogic.jniManager.SetSelfviewBackground(false, bitmap)
            }
        }
    }

    fun getCurrentVirtualBackground(): String = preferencesManager.virtualBackground

    /**
     * True when the preview's paired full path equals the path stored in preferences.
     */
    fun isCurrentVirtualBackground(file: File) = getCurrentVirtualBackground() == getBackgroundPathByPreview(file).path

}
