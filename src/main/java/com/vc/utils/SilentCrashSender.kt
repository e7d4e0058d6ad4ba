package com.vc.utils

import android.content.Context
import android.os.Build
import com.vc.data.preference.CrashInfoPreferencesManager
import com.vc.model.VCEngine
import com.vc.utils.file.AppFilesHelper
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This object represents a silent crash report sender.
 * It handles the creation and sending of crash reports via a POST request.
 */
object SilentCrashSender {
    // The constant key for the crash feedback URL property.
    const val PROPERTY_URL_KEY = "client_crash_feedback_url"

    // HTTP request method to be used.
    private const val POST = "POST"
    // Boundary string used in the multipart form.
    private const val BOUNDARY = "*****"
    // Line end string used in the multipart form.
    private const val LINE_END = "\r\n"
    // The size of buffer to read file bytes.
    private const val BUFFER_SIZE = 1024
    // Application name to be sent in metadata.
    private const val APPLICATION_NAME = "Acme Android"

    /**
     * Sends a crash report on the IO dispatcher, unless the same report was already sent.
     *
     * @param context Context used for crash preferences and clearing crash info.
     * @param crashFileName Name of the crash log file.
     * @param url Destination URL for the crash report.
     */
    fun sendCrashPostResponse(context: Context, crashFileName: String, url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val crashInfoPreferencesManager = CrashInfoPreferencesManager(context)
            // Skips a report whose name matches the last one sent.
            if (crashFileName == crashInfoPreferencesManager.lastSentCrashReportName) return@launch
            // The name is recorded before the URL check and before sending, so an empty URL or a
            // failed request still marks this report as sent.
            crashInfoPreferencesManager.putLastSentCrashReportName(crashFileName)
            if (url.isEmpty()) return@launch

            try {
                val httpURLConnection = setupHttpConnection(url)
                try {
                    DataOutputStream(httpURLConnection.outputStream).use { stream ->
                        writeMetadata(stream, crashInfoPreferencesManager)
                        // If the crash file is missing, the attachment part is skipped and the body holds
                        // only metadata and the closing boundary.
                        writeAttachment(stream, crashFileName)
                        finalizeRequest(stream)
                    }

                    // Reading responseCode completes the request. Crash info is cleared only on HTTP 200;
                    // any other code leaves it in place.
                    if (httpURLConnection.responseCode == HttpURLConnection.HTTP_OK) {
                        VCEngine.instance()!!.crashHelper.clearCrashInfo(context, true)
                    }
                } finally {
                    httpURLConnection.disconnect()
                }
            } catch (e: IOException) {
                // The request could not be completed; crash info stays in place.
            }
        }
    }

    /**
     * Sets up HttpURLConnection with appropriate parameters.
     *
     * @return Configured instance of HttpURLConnection.
     */
    private fun setupHttpConnection(url: String): HttpURLConnection {
        val connection = URI(url).toURL().openConnection() as HttpURLConnection
        connection.requestMethod = POST
        connection.doOutput = true
        // This boundary must match every delimiter written in the body.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$BOUNDARY")
        return connection
    }

    /**
     * Writes metadata part of the multipart form.
     *
     * @param os Output stream to write data to.
     * @param crashInfoPreferencesManager Preferences holding the crash report version.
     */
    private fun writeMetadata(
        os: DataOutputStream, crashInfoPreferencesManager: CrashInfoPreferencesManager
    ) {
        // Send metadata part
        os.writeBytes("--$BOUNDARY$LINE_END")
        os.writeBytes("Content-Disposition: form-data; name=\"metadata\"$LINE_END")
        os.writeBytes("Content-Type: application/json$LINE_END")
        os.writeBytes(LINE_END)
        val metadata = """{
                                "application_name": "$APPLICATION_NAME",
                                "version": "${crashInfoPreferencesManager.crashReportVersionName}",
                                "device_name": "${Build.MODEL}",
                                "android_version": "${Build.VERSION.SDK_INT}"
                          }"""
        // The trailing CRLF ends the part before the next boundary.
        os.writeBytes("$metadata$LINE_END")
    }

    /**
     * Writes file attachment part of the multipart form.
     *
     * @param os Output stream to write data to.
     * @param crashFileName Name of the crash log file.
     */
    private fun writeAttachment(os: DataOutputStream, crashFileName: String) {
        val logDir = AppFilesHelper.getCrashArchiveDir()

        val crashFile = File(logDir, crashFileName)

        // Send file part
        if (crashFile.exists()) {
            os.writeBytes("--$BOUNDARY$LINE_END")
            os.writeBytes("Content-Disposition: form-data; name=\"attachment\"; filename=\"${crashFile.name}\"$LINE_END")
            os.writeBytes("Content-Type: application/octet-stream$LINE_END")
            os.writeBytes(LINE_END)

            val fis = FileInputStream(crashFile)
            fis.use {
                val buffer = ByteArray(BUFFER_SIZE)
                var bytesRead: Int
                // read() returns -1 at end of file. Each pass copies up to BUFFER_SIZE bytes, so a
                // 2500-byte file takes 1024 + 1024 + 452 bytes.
                while (fis.read(buffer).also { bytesRead = it } != -1) {
                    os.write(buffer, 0, bytesRead)
                }
            }
            // File content must end with CRLF before the next delimiter.
            os.writeBytes(LINE_END)
        }
    }

    /**
     * Writes final boundary of the multipart form.
     *
     * @param os Output stream to write data to.
     */
    private fun finalizeRequest(os: DataOutputStream) {
        // The trailing "--" marks the end of the multipart body.
        os.writeBytes("--$BOUNDARY--$LINE_END")

        // Flush output buffer
        os.flush()
    }
}
