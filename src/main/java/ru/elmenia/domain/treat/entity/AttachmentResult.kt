/*
 * Lets an attachment result be either a local file or a URI link.
 */
package ru.elmenia.domain.treat.entity

import android.net.Uri

sealed class AttachmentResult {
    data class File(val file: java.io.File) : AttachmentResult()
    data class Link(val uri: Uri): AttachmentResult()
}
