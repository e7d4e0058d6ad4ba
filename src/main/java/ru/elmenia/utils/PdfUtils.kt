/*
 * Shows a PDF file inside this view group through PdfViewer, with zoom enabled.
 */
package ru.elmenia.utils

import android.view.ViewGroup
import java.io.File
import ru.itcron.pdfreader.PdfViewer

fun ViewGroup.showPdf(file: File) {
    PdfViewer.create(this, isZoomEnabled = true).load(file)
}
