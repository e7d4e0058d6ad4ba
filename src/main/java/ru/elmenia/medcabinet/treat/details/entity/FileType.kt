/*
 * Maps a file name to a type by its lowercased extension, falling back to OTHER.
 */
package ru.elmenia.medcabinet.treat.details.entity

enum class FileType(val extension: String) {
    PDF("pdf"),
    DOC("doc"),
    DOCX("docx"),
    JPG("jpg"),
    JPEG("jpeg"),
    PNG("png"),
    OTHER("other");

    companion object {
        fun getFileType(fileName: String): FileType {
            // No dot gives an empty string and so OTHER; "Scan.PDF" gives "pdf", hence PDF.
            val fileExtension = fileName.substringAfterLast('.', "").lowercase()
            return entries.find { it.extension == fileExtension } ?: OTHER
        }
    }
}
