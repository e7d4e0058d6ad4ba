/*
 * Sends an HTTPS GET built from a caller-given host path, a subclass path and query string, and
 * acts on the status code. A 200 body is gunzipped when the server says so, then either streamed
 * to a file under filesDir or held as UTF-8 text. A 303 is followed by hand through its Location
 * header to a second connection whose body is saved as a file. Any other status raises an
 * exception built from the error body. Status, headers, file and text are kept in mutable fields
 * for the caller to read after executeRequest returns.
 */
package ru.elmenia.data.repository.treat.request

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.zip.GZIPInputStream

import javax.net.ssl.HttpsURLConnection

import org.json.JSONException
import org.json.JSONObject

import ru.elmenia.extended.ErrorResponse
import ru.elmenia.medframework.RequestHelper
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomNetworkRequest

/**
 * Subclasses supply the path, query and file name. Set protocolId before a file or redirect load,
 * because it names the download subfolder.
 */
abstract class CustomLoadRequestEx(val controller: SchedController,
                                   val mode: LoadRequestMode): CustomNetworkRequest() {

    companion object {
        const val LOAD_HTTP_SUCCESS = 200
        const val LOAD_HTTP_REDIRECT = 303
    }

    /**
     * lrData fills responseData, and lrFile fills responseFile.
     */
    enum class LoadRequestMode {lrData, lrFile}


    /**
     * Receives the running byte total, not a percentage: reads of 10240 and then 3000 bytes report
     * 10240, then 13240.
     */
    fun interface OnLoadProgressListener {
        fun onProgress(progress: Int)
    }



    abstract val urlExtraPath: String
    abstract val urlParams: String
    abstract val loadFileName: String

    var requestUrl: String? = null
    var responseCode: Int = 0
    var responseHeaderFields: Map<String, List<String>>? = null
    var responseFile: File? = null
    var responseData: String = ""
    var protocolId: String = ""




    fun executeRequest(urlPath: String, filesDir: File, listener: OnLoadProgressListener) {


        requestUrl = "https://" + urlPath + urlExtraPath
        // The "?" is always added, so an empty urlParams leaves a trailing "?".
        val urlStr = (requestUrl+"?"+urlParams)


        val url: URL = URL(urlStr)
        val conn: HttpsURLConnection = url.openConnection() as HttpsURLConnection

        try {

            val sslCtx = RequestHelper.getRequestHelper(). sslContext

            // The socket factory is replaced only when the helper has a context; otherwise the
            // connection's default is kept.
            sslCtx?.run {conn.sslSocketFactory = socketFactory}

            // With redirects off, a 303 is returned here as a status and handled by the branch
            // below.
            conn.instanceFollowRedirects = false
            conn.requestMethod = "GET"
            conn.doInput = true
            conn.useCaches = false
            conn.connectTimeout = RequestHelper.getRequestHelper().connectTimeout.toInt()
            conn.readTimeout = RequestHelper.getRequestHelper().loadTimeout.toInt()


            // The bearer header is sent only when the controller has oAuth set.
            controller.oAuth?.run { conn.setRequestProperty("Authorization",
                "Bearer ${authInfo.accessToken}")}


            // Reading responseCode performs the request. Headers are stored now so
            // getResponseHeader works in the redirect branch.
            responseCode = conn.responseCode
            responseHeaderFields = conn.headerFields


            when {
                !listOf(LOAD_HTTP_SUCCESS, LOAD_HTTP_REDIRECT).contains(responseCode)
                ->
                {
                    // If there is no error stream, errorsList is left alone and
                    // ServiceUnavailableException carries the bare code.
                    val response: String? = conn.errorStream?.use{ convertStreamToString(it)}

                    // A body that is not JSON, or has no "data" string, gives null here and falls
                    // through to ServiceUnavailableException.
                    val data = try {
                        response?.run { JSONObject(this).getString("data")}
                    }catch (e: JSONException) {null}

                    response?.run { errorsList = ErrorResponse.readErrorsFromJson(this)}

                    when {
                        data != null ->  throw ServiceParserException(data)
                        else -> throw ServiceUnavailableException(responseCode)
                    }
                }

                responseCode == LOAD_HTTP_SUCCESS  ->{

                    val inputStream: InputStream =
                        if ("gzip".equals(conn.contentEncoding, true))
                        GZIPInputStream(conn.inputStream, 8 * 1024)
                        else BufferedInputStream(conn.inputStream)

                    when(mode) {
                        LoadRequestMode.lrFile-> handleFileMode(inputStream, filesDir, listener)
                        LoadRequestMode.lrData-> handleDataMode(inputStream, listener)
                    }
                 }

                responseCode == LOAD_HTTP_REDIRECT ->{
                    // header values come as a list string, e.g. "[value]"
                    val imageUri = getResponseHeader("Location").removeSurrounding("[", "]")
                    // A blank Location leaves responseFile as it was, and no exception is thrown.
                    if (!imageUri.isNullOrBlank())
                    downloadImageFromUri(imageUri, filesDir, listener)

                }
            }
        }finally{conn.disconnect()}
    }








    /**
     * Writes to "<name>.download" first and renames it once it is complete. On an IOException the
     * partial temp file is deleted and the error rethrown.
     */
    private fun handleFileMode(inputStream: InputStream, filesDir: File, listener: OnLoadProgressListener) {
        val dirFile = File (filesDir, "Infoclinica/Download/$protocolId")
        dirFile.mkdirs()
        val responseFileName = loadFileName.sanitize().trim()

        var downloadTmpFile: File?

        downloadTmpFile = File(dirFile, "$responseFileName.download")
        downloadTmpFile.parentFile?.mkdirs()

        if (downloadTmpFile.exists())   downloadTmpFile.delete()
        downloadTmpFile!!.createNewFile()


        try {
            FileOutputStream(downloadTmpFile).use { outputStream ->
                var dataRead: Int
                var dataSize:Int = 0
                val b: ByteArray = ByteArray(10*1024)
                // Stops when read returns 0 or -1. The counted size is the decompressed byte
                // count.
                while ( inputStream.read(b).also{dataRead=it} > 0 ){
                    outputStream.write(b, 0, dataRead)
                    dataSize += dataRead
                    listener.onProgress(dataSize)
                }//while
                outputStream.flush()
            }

            (File(dirFile, responseFileName)).also { filePtr ->
                if (filePtr.exists()) filePtr.delete()
                downloadTmpFile.renameTo(filePtr)
                responseFile = filePtr
            }

        }catch(e: IOException){ downloadTmpFile.delete() ; throw (e)}
        finally { inputStream.close() }


    }


    /**
     * The bytes are decoded as UTF-8 only after the stream ends, so multi-byte characters split
     * across reads stay whole.
     */
    private fun handleDataMode(inputStream: InputStream, listener: OnLoadProgressListener) {
        ByteArrayOutputStream().apply {
            var dataSize:Int = 0
            val b: ByteArray = ByteArray(10*1024)
            var dataRead: Int
            try {
                while ( inputStream.read(b).also{dataRead=it} > 0 ){
                    write(b, 0, dataRead)
                    dataSize += dataRead
                    listener.onProgress(dataSize)

                }//while
                responseData = this.toString("UTF-8")
            }
            finally {
                    close()
                    inputStream.close()
            }

        }

    }


    
    /**
     * This second connection gets no bearer token, custom SSL factory or helper timeouts. It
     * writes straight to the final file name, with no temp file.
     */
    private fun downloadImageFromUri(
        imageUri: String,  filesDir: File, listener: OnLoadProgressListener) {
        val connection = URL(imageUri).openConnection() as HttpsURLConnection
        try {

        val dir = File(filesDir, "Infoclinica/Download/$protocolId")
        dir.mkdirs()

        val responseFileName = loadFileName.sanitize().trim()
        File(dir, responseFileName).run {
            FileOutputStream(this).use {
                BufferedInputStream(connection.inputStream).use { inputStream ->
                    var dataSize = 0
                    val data = ByteArray(8 * 1024)
                    var bytesRead: Int
                    while (inputStream.read(data).also { bytesRead = it } != -1) {
                        it.write(data, 0, bytesRead)
                        dataSize += bytesRead
                        listener.onProgress(dataSize)


                    }
                }
            }
            responseFile = this
        }
        } finally { connection.disconnect() }
    }

    /**
     * Each of \ / : * ? " < > | becomes a space, then runs of spaces collapse. Example: "Report:
     * 1/2.pdf" becomes "Report  1 2.pdf", then "Report 1 2.pdf".
     */
    private fun String.sanitize(): String {
        return this.replace(Regex("[\\\\/:*?\"<>|]"), " ")
            .replace(" +".toRegex(), " ")
            .trim()
    }

    protected
    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    override fun convertStreamToString(inputStream: InputStream): String {
        return inputStream.bufferedReader().use {
            it.readText()
        }
    }


    fun getResponseHeader( header: String ): String {

        return  responseHeaderFields?. get(header) ?.run{ this.toString()} ?: ""
    }


}
