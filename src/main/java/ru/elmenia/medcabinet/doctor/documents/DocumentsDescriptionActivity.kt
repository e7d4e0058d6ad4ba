/*
 * Loads the current description from the cached search request in the session into a text field,
 * enabling Save only while the text is not blank. Save first checks the connection, then shows
 * progress and sends the trimmed text through DocumentsService. The trailing callback copies the
 * text into the session cache and closes the screen.
 */
package ru.elmenia.medcabinet.doctor.documents

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDocumentDescriptionBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication

/**
 * Edits the patient's description of the appointment's documents. Saving writes it to the
 * protocol and to the cached documents in the session, which the list shows on return.
 */
class DocumentsDescriptionActivity : CustomActivity() {

    /**
     * Built on first access, here at setContentView. NONE skips locking because it is only touched
     * on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDocumentDescriptionBinding.inflate(layoutInflater)
    }

    /**
     * Recomputed on each read. It fails with ClassCastException if the application is not a
     * SchedApplication.
     */
    private val schedApplication get() = applicationContext as SchedApplication

    /**
     * Created lazily, so it does not exist until the first Save click reaches saveDescription.
     */
    private val documentsService by lazy(LazyThreadSafetyMode.NONE) {
        DocumentsService(schedApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {
            documentDescriptionToolbar.toolbarTitle.setText(R.string.documents_description_title)
            documentDescriptionToolbar.toolbarBack.setOnClickListener { finish() }

            // Only on first creation. After recreation the EditText restores the user's unsaved
            // edit, which this skip keeps.
            if (savedInstanceState == null) {
                // If the request, its information or the description is null, the field starts
                // empty.
                editTextDescription.setText(
                    schedApplication.controller.sessionInfo.infoSearchRequest?.information?.description ?: ""
                )
            }
            // Needed because setText ran before the listener below was attached, so that listener
            // never saw the initial text.
            saveBtn.isEnabled = editTextDescription.text.isNotBlank()
            // Whitespace-only text counts as blank, so "   " keeps Save disabled.
            editTextDescription.doAfterTextChanged { saveBtn.isEnabled = !it.isNullOrBlank() }

            saveBtn.setOnClickListener {
                // When the check returns false, nothing is sent and no progress is shown.
                if (!checkInternetConnection()) return@setOnClickListener
                // Trimming matches the blank check, so for example "  note " is saved as "note".
                val description = editTextDescription.text.toString().trim()
                progress.isVisible = true
                // onFinally is what hides the progress shown just above.
                documentsService.saveDescription(description, onFinally = { progress.isVisible = false }) {
                    // If the cached request or its information is null, this update is skipped but
                    // finish still runs.
                    schedApplication.controller.sessionInfo.infoSearchRequest?.information?.description = description
                    finish()
                }
            }
        }
    }
}
