/*
 * Wraps a chat EditText so its spans convert to and from a small HTML subset, with all state kept
 * in the wrapped field. On a text selection, the callback shows a menu inflated from a resource;
 * its items add bold, italic, underline or strikethrough spans, or strip all spans. On paste, the
 * callback posts an event for a JPEG clipboard image instead of pasting it. getText turns the
 * editor's spans into b, i, u, s tags and profile links. setText and setDraftText parse HTML with
 * HtmlCompat and turn profile links back into MentionUrlSpan. Each format action copies the text,
 * changes spans on the copy and writes it back with setText.
 */
package com.vc.utils.txt

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.os.Looper
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Pair
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.core.text.HtmlCompat
import com.prilavel.media.R
import com.vc.data.MediaForShareHolder
import com.vc.data.chat.VisibleChatsHolder
import com.vc.events.EventShowPreviewFragment
import com.vc.jnilib.chat.JniChatManager
import com.vc.model.MentionUrlSpan
import com.vc.model.VCEngine
import com.vc.utils.ChatUtils
import com.vc.utils.SoftKeyboardUtils
import org.greenrobot.eventbus.EventBus

/**
 * Both action mode callbacks are assigned once in init, so a second wrapper built on the same
 * EditText replaces this one's callbacks.
 */
class EditTextFormatWrapper(private val etChatMsg: EditText) {

    init {
        etChatMsg.customInsertionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return true
            }

            // Returning false leaves the item to the EditText's own handling. For a JPEG image,
            // the clip has by then been replaced with empty plain text, so that paste adds no
            // text.
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                when (item?.itemId) {
                    android.R.id.paste -> {
                        // a pasted JPEG image opens the preview instead of being inserted as text
                        val clipboard = VCEngine.appInfo().appCtx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val pasteData = clipboard.primaryClipDescription
                        if (pasteData != null && pasteData.hasMimeType("image/jpeg")) {
                            // Only the first clip item is read. A clip whose first item has no uri
                            // falls through to a normal paste.
                            val clipItem = clipboard.primaryClip?.getItemAt(0)

                            clipItem?.uri?.let {
                                EventBus.getDefault().post(EventShowPreviewFragment(it.toString()))
                                // Clearing the clipboard stops the same image from being pasted or
                                // previewed again.
                                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                            }
                        }
                    }
                }
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {

            }

        }

        etChatMsg.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                val inflater = mode.menuInflater
                inflater.inflate(R.menu.chat_edit_text_menu, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                // Any ParcelableSpan counts here, links included, so text that has only links
                // still shows the reset item even though reset keeps URLSpans.
                if (!hasFormattedText()) {
                    menu.removeItem(R.id.menu_text_reset)
                }
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // Each format item runs on the current selection bounds and returns true to mark
                // it handled. Other ids return false.
                if (item.itemId == R.id.menu_text_bold) {
                    setFormattedBold()
                    return true
                } else if (item.itemId == R.id.menu_text_italic) {
                    setFormattedItalic()
                    return true
                } else if (item.itemId == R.id.menu_text_underline) {
                    setFormattedUnderline()
                    return true
                } else if (item.itemId == R.id.menu_text_strike) {
                    setFormattedStrike()
                    return true
                } else if (item.itemId == R.id.menu_text_reset) {
                    resetFormattedText()
                    return true
                }
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {
            }
        }

    }

    fun clearText() {
        etChatMsg.setText("")
    }

    fun addMention(userId: String, displayName: String) {
        val userName = displayName
        // The last '@' before the cursor is used. With none, the name goes in at the cursor.
        val startPos = etChatMsg.text.toString().lastIndexOf("@", etChatMsg.selectionStart - 1).let { if (it < 0) etChatMsg.selectionStart else it }
        val endPos = etChatMsg.selectionStart
        // This is the editor's live Editable, so the replace below changes the field's own content
        // before it is copied.
        val textBeforeInsert = etChatMsg.text

        textBeforeInsert.replace(startPos, endPos, "")
        val editable = SpannableString(userName)
        // The span covers only the name, and SPAN_EXCLUSIVE_EXCLUSIVE keeps typed text at either
        // edge out of it. The trailing space is added outside the span.
        editable.setSpan(MentionUrlSpan(userId, VisibleChatsHolder.getInstance().visibleChatId), 0, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spannable = SpannableStringBuilder(etChatMsg.text)
        spannable.insert(startPos, editable)
        spannable.insert(userName.length + startPos, " ")
        etChatMsg.setText(spannable)
        etChatMsg.setSelection(startPos + userName.length + 1)
    }

    fun getText(): String {
        // Removes the keyboard's composing state so it is not part of the copy that gets
        // serialised. trim then drops whitespace around the whole HTML result.
        etChatMsg.clearComposingText()
        return getHtmlFromSpan().trim()
    }

    /**
     * Unlike setDraftText, this also strips trailing line breaks. Both put the cursor at the end.
     */
    fun setText(text: String) {
        val spannableString: SpannableString = deletingLineBreakCharacter(getSpannedFromString(text))
        etChatMsg.setText(spannableString)
        etChatMsg.setSelection(spannableString.length)
    }

    fun setDraftText(draftText: String) {
        val spannableString: SpannableString = getSpannedFromString(draftText)
        etChatMsg.setText(spannableString)
        etChatMsg.setSelection(spannableString.length)
    }

    private fun getHtmlFromSpan(): String {
        // Works on a copy, because the overload removes spans from what it is given.
        return getHtmlFromSpan(SpannableStringBuilder(etChatMsg.text))
    }

    private fun getSpannedFromString(html: String): SpannableString {
        val htmlSpan: Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val builder = SpannableStringBuilder(htmlSpan)
        // Links without "do=profile" keep their URLSpan.
        val urlSpans = builder.getSpans(0, builder.length, URLSpan::class.java)
        if (urlSpans.isNotEmpty()) {
            for (currentSpan in urlSpans) {
                val spanStart = builder.getSpanStart(currentSpan)
                val spanEnd = builder.getSpanEnd(currentSpan)
                // profile links become mention spans with the user id taken between ':' and '&'
                if (currentSpan.url.contains("do=profile")) {
                    // For a url like "scheme:u1&x=1&do=profile" the id is "u1". Without a ':' (idStart
                    // is 0) or a later '&', the URLSpan is kept as it is.
                    val idStart = currentSpan.url.indexOf(":") + 1
                    if (idStart > 0) {
                        val idEnd = currentSpan.url.indexOf("&", idStart)
                        if (idEnd > 0) {
                            val userUri = currentSpan.url.substring(idStart, idEnd)
                            val mentionSpan = MentionUrlSpan(userUri, VisibleChatsHolder.getInstance().visibleChatId)
                            builder.removeSpan(currentSpan)
                            builder.setSpan(mentionSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }
        return SpannableString(builder)
    }

    private fun hasFormattedText(): Boolean {
        val ss = SpannableStringBuilder(etChatMsg.text)
        val styles = ss.getSpans(0, etChatMsg.text.length, ParcelableSpan::class.java)
        return styles.isNotEmpty()
    }

    fun requestFocus() {
        // Called from a thread other than the main one, this does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            etChatMsg.requestFocus()
        }
    }

    fun parseMediaForShare() {
        // Shared files are deleted only when shared data exists and its plain text is not empty.
        if (MediaForShareHolder.getInstance().hasDataToShare()) {
            val plainText = MediaForShareHolder.getInstance().plainText
            if (plainText.isNotEmpty()) {
                MediaForShareHolder.getInstance().deleteFiles()
            }
        }
    }

    fun showSoftKeyboard() {
        // The post defers showing the keyboard to a later main thread message. If the view has no
        // handler, the keyboard is not shown, but focus is still requested.
        etChatMsg.handler?.post {
            SoftKeyboardUtils.showSoftKeyboard(etChatMsg)
        }
        requestFocus()
    }

    private fun getSelectionBounds(): android.util.Pair<Int, Int> {
        var start = etChatMsg.selectionStart
        var end = etChatMsg.selectionEnd
        return Pair(start, end)
    }

    /**
     * Removes every span except URLSpan, strips trailing line breaks and moves the cursor to the
     * old selection end, or to the new text end when that is shorter.
     */
    private fun resetFormattedText() {
        val bounds = getSelectionBounds()
        val ss = SpannableString(etChatMsg.text)
        val toRemoveSpans = ss.getSpans(0, ss.length, ParcelableSpan::class.java)
        toRemoveSpans.forEach {
            if (it !is URLSpan) { // remove all spans exclude URLSpan (for links)
                ss.removeSpan(it)
            }
        }
        val spannableString: SpannableString = deletingLineBreakCharacter(ss)
        etChatMsg.setText(spannableString)
        // Example: a selection ending at 10 in text that shrinks to 8 after trailing line breaks
        // are removed puts the cursor at 8.
        etChatMsg.setSelection(minOf(bounds.second!!, spannableString.length))
    }

    /**
     * Example: "ab\n\n" loses one '\n' per pass, becoming "ab\n" and then "ab", where lastIndexOf
     * returns -1 and the loop stops. A trailing '\r' or space ends the loop. On empty text, -1
     * equals length - 1, so delete throws, and the catch returns the empty copy.
     */
    private fun deletingLineBreakCharacter(spannableString: SpannableString): SpannableString {
        val biddenChar = "\n"
        val spannableStringBuilder = SpannableStringBuilder(spannableString)
        try {
            var i = spannableStringBuilder.lastIndexOf(biddenChar)
            while (i == spannableStringBuilder.length - 1) {
                spannableStringBuilder.delete(spannableStringBuilder.length - 1, spannableStringBuilder.length)
                i = spannableStringBuilder.lastIndexOf(biddenChar)
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return SpannableString(spannableStringBuilder)
    }

    /**
     * Adds a new span on a copy and does not remove an existing one, so applying bold twice stacks
     * two spans. setText drops the selection, and the cursor goes to the old selection end.
     */
    private fun setFormattedBold() {
        val bounds = getSelectionBounds()
        val ss = SpannableString(etChatMsg.text)
        ss.setSpan(StyleSpan(Typeface.BOLD), bounds.first!!, bounds.second!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etChatMsg.setText(ss)
        etChatMsg.setSelection(bounds.second!!)
    }

    /**
     * Same steps as bold, with an italic StyleSpan.
     */
    private fun setFormattedItalic() {
        val bounds = getSelectionBounds()
        val ss = SpannableString(etChatMsg.text)
        ss.setSpan(StyleSpan(Typeface.ITALIC), bounds.first!!, bounds.second!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etChatMsg.setText(ss)
        etChatMsg.setSelection(bounds.second!!)
    }

    /**
     * Same steps as bold, with an UnderlineSpan.
     */
    private fun setFormattedUnderline() {
        val bounds = getSelectionBounds()
        val ss = SpannableString(etChatMsg.text)
        ss.setSpan(UnderlineSpan(), bounds.first!!, bounds.second!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etChatMsg.setText(ss)
        etChatMsg.setSelection(bounds.second!!)
    }

    /**
     * Same steps as bold, with a StrikethroughSpan.
     */
    private fun setFormattedStrike() {
        val bounds = getSelectionBounds()
        val ss = SpannableString(etChatMsg.text)
        ss.setSpan(StrikethroughSpan(), bounds.first!!, bounds.second!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etChatMsg.setText(ss)
        etChatMsg.setSelection(bounds.second!!)
    }

    /**
     * A plain URLSpan that is not a MentionUrlSpan passes this check but matches no branch in the
     * serialiser, so its text is written without tags.
     */
    private fun isFormatSpan(span: Any?): Boolean {
        return span is StyleSpan ||
                span is UnderlineSpan ||
                span is StrikethroughSpan ||
                span is URLSpan
    }

    private fun getHtmlFromSpan(spannableStringBuilder: SpannableStringBuilder): String {
        // Spans are taken in order of their start position. Each format span first appends the
        // plain text between the previous span end and its own start, then its own text not yet
        // written (if any), wrapped in tags, and then advances prevPosition to its end. Non-format
        // spans are stripped from this copy, so the editor keeps them.
        val styles = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, Object::class.java)
        var prevPosition = 0
        val htmlStringBuilder = StringBuilder("")
        styles.sortedBy { spannableStringBuilder.getSpanStart(it) }.forEach {
            if (isFormatSpan(it)) {
                // Clamping to prevPosition stops overlapping spans from writing text twice.
                // Example: bold 0..5 and italic 3..8 give "<b>" for 0..5 and "<i>" for 5..8. A
                // span wholly inside an earlier one, such as italic 2..4 inside bold 0..8, gets
                // start 8 and end 8 and adds nothing.
                var start = maxOf(spannableStringBuilder.getSpanStart(it), prevPosition)
                var end = maxOf(spannableStringBuilder.getSpanEnd(it), start)
                if ((start > 0) && (start > prevPosition)) {
                    // Gap text is appended as it is, without the ReplaceTags pass that the text
                    // after the last span gets.
                    htmlStringBuilder.append(spannableStringBuilder.subSequence(prevPosition, start))
                }
                val sBuilder = StringBuilder(spannableStringBuilder.subSequence(start, end).toString())
                when (it) {
                    is StyleSpan -> {
                        // Styles other than plain BOLD or ITALIC, such as BOLD_ITALIC, get no
                        // tags, but their text is still written.
                        when (it.style) {
                            Typeface.BOLD -> {
                                sBuilder.insert(0, "<b>")
                                sBuilder.insert(sBuilder.length, "</b>")
                            }
                            Typeface.ITALIC -> {
                                sBuilder.insert(0, "<i>")
                                sBuilder.insert(sBuilder.length, "</i>")
                            }
                        }
                    }
                    is UnderlineSpan -> {
                        sBuilder.insert(0, "<u>")
                        sBuilder.insert(sBuilder.length, "</u>")
                    }
                    is StrikethroughSpan -> {
                        sBuilder.insert(0, "<s>")
                        sBuilder.insert(sBuilder.length, "</s>")
                    }
                    is MentionUrlSpan -> {
                        // The span text becomes the link's display name, and the tagged text built
                        // so far is replaced by the link.
                        val linkWithName = ChatUtils.makeProfileLink(it.url, sBuilder.toString())
                        sBuilder.clear()
                        sBuilder.append(linkWithName)
                    }
                }
                // An empty range adds nothing, but prevPosition still moves to its end.
                if (end > start) htmlStringBuilder.append(sBuilder)
                prevPosition = end
            } else {
                spannableStringBuilder.removeSpan(it)
            }
        }

        if (prevPosition < spannableStringBuilder.length) {
            // plain text after the last formatted span goes through the native tag replacement
            htmlStringBuilder.append(JniChatManager.ReplaceTags(spannableStringBuilder.subSequence(prevPosition,
                                                                                                   spannableStringBuilder.length).toString()))
        }

        // Text with no format spans at all goes wholly through ReplaceTags.
        return htmlStringBuilder.toString()
    }


}
