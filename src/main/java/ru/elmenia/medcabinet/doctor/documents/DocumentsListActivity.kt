/*
 * Shows the documents attached to the session's current search request and lets non-employee users
 * add files from the camera, the gallery or a document picker, and delete them. Every upload or
 * delete goes through DocumentsService, whose refresh callback hands the fresh request to
 * updateInformaion, and that method redraws the list on the UI thread. The id of the attachment
 * chosen for deletion is kept in actionAttachmentId between the adapter click, the confirmation
 * dialog and the next refresh. The camera path depends on getTmpFileUri storing latestTmpFile
 * before the camera opens, because the result callback reads that file.
 */
package ru.elmenia.medcabinet.doctor.documents

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import ru.elmenia.common.models.ListDialogArgumentsModel
import ru.elmenia.common.models.UserActionModel
import ru.elmenia.common.utils.PermissionCheckRationaly
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDocumentsListBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.dialog.ListUserDialogFragment
import ru.elmenia.protocol.ParamsInfoSearchRequest

class DocumentsListActivity : CustomActivity(),
    ListUserDialogFragment.OnActionClickListener {
    /**
     * Assigned in onCreate before anything reads it, including the launcher and service callbacks.
     */
    lateinit var binding: ActivityDocumentsListBinding
    private lateinit var schedApp: SchedApplication
    var uri: Uri? = null
    private val permissionCheckRationaly = PermissionCheckRationaly(this)
    /**
     * Empty means no delete is pending; it is set by the adapter's delete click and cleared by
     * cancel, by a failed connection check, or by the next updateInformaion.
     */
    private var actionAttachmentId: String = ""
    /**
     * Set by getTmpFileUri just before the camera launches; the TakePicture callback uploads this
     * file, because that result carries only a success flag.
     */
    private var latestTmpFile: File? = null

    /**
     * The lambdas run only on item clicks, after onCreate has set schedApp. The first finds the
     * attachment by id in the session files and saves it, passing empty strings when there is no
     * match; the second starts the delete confirmation.
     */
    private val adapter = DocumentsListAdapter(emptyList(),{ id ->
        val attch = schedApp.controller.sessionInfo.infoSearchRequest.information.files.firstOrNull {
            it.attachmentId == id
        }
        documentsService.saveTreatAttachment(schedApp, attch?.attachmentId ?: "",
            attch?.value ?: "")
    }) {
        actionAttachmentId = it
        onClickDelete()
    }

    private lateinit var cameraLauncher: ActivityResultLauncher<Uri>

    private lateinit var galleryLauncher: ActivityResultLauncher<String>

    private lateinit var documentLauncher: ActivityResultLauncher<String>

    /**
     * Lazy so it is built on first use, after onCreate has assigned schedApp, which the
     * constructor needs.
     */
    private val documentsService by lazy {
        DocumentsService(schedApp, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentsListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        schedApp = applicationContext as SchedApplication

        initToolbar()
        with(binding) {
            addFileBtn.setOnClickListener {
                onClickAddFile()
            }

            // All three launchers are registered here in onCreate, as the Activity Result API
            // requires registration before the activity starts.
            documentLauncher = registerForActivityResult(
                GetContentWithMultiFilter()
            ) { uri: Uri? ->
                uri?.let { hundleUriFile(it) }
            }

            cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
                if (!result) return@registerForActivityResult

                latestTmpFile?.let {
                    // The spinner is shown only when the protocol already exists; otherwise it
                    // stays hidden.
                    binding.progress.makeVisibleOrGone(documentsService.isProtocolNotCreated().not())
                    val tmpFileUri = it.toUri()
                    val fileName = getFileName(tmpFileUri) ?: "tmp"

                    documentsService.uploadFile(it, fileName) {
                        runOnUiThread { binding.progress.makeGone() }
                        // Refreshes without the true flag, unlike the picker path in
                        // hundleUriFile.
                        documentsService.updateDocumentsData { updateInformaion(it) }
                    }
                }
            }

            galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
                if (result == null) return@registerForActivityResult
                hundleUriFile(result)
            }

            editDescription.setOnClickListener {
                startActivity(Intent(this@DocumentsListActivity, DocumentsDescriptionActivity::class.java))
            }

            listFiles.layoutManager =
                LinearLayoutManager(this@DocumentsListActivity, RecyclerView.VERTICAL, false)
            listFiles.adapter = adapter

            // A missing active profile counts as non-employee; employees see no description
            // editor, add button or file-type hint.
            val isEmployee = schedApp.controller.activeProfile?.isEmployee ?: false
            editDescription.visibility = if (!isEmployee) View.VISIBLE else View.GONE
            addFileBtn.visibility = if (!isEmployee) View.VISIBLE else View.GONE
            descriptionFileTypes.visibility = if (isEmployee) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        documentsService.updateDocumentsData { updateInformaion(it) }
    }

    /**
     * With a null argument the request already held in the session is drawn, so callers can redraw
     * without new data.
     */
    fun updateInformaion(infoSearchRequest: ParamsInfoSearchRequest? = null) {
        runOnUiThread {
            with(binding) {
                val request = infoSearchRequest
                    ?: schedApp.controller.sessionInfo.infoSearchRequest

                request.information.description.let {
                    // A null or blank description shows the placeholder text in grey; any other
                    // text is shown in black.
                    if (it.isNullOrBlank().not()) {
                        textDescription.text = it
                        textDescription.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.black,
                                null
                            )
                        )
                    } else {
                        textDescription.text =
                            resources.getString(R.string.documents_list_description_placeholder)
                        textDescription.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.main_light_grey,
                                null
                            )
                        )
                    }
                }


                val files = request.information.files.map {
                    Document(
                        id = it.attachmentId,
                        name = it.fileName
                    )
                }.let {
                    // Drops the entry whose delete was just requested and then clears the id, so
                    // only this one redraw filters. For example, with files A, B, C and a pending
                    // id B, the list shows A and C.
                    if (actionAttachmentId.isNotBlank()) {
                        val list = it.filter {
                            it.id != actionAttachmentId
                        }
                        actionAttachmentId = ""
                        list
                    } else it
                }

                adapter.setList(files)
                // The empty-list placeholder tracks the filtered list, not the raw file count.
                placeholderFiles.makeVisibleOrGone(files.isEmpty())
            }
        }
    }

    /**
     * Lint's Range check flags getColumnIndex because it can return -1; here it is suppressed.
     */
    @SuppressLint("Range")
    private fun getFileName(uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
            cursor.use {
                if (it != null && it.moveToFirst()) {
                    result = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        // The fallback keeps the text after the last '/', so "/storage/docs/report.pdf" gives
        // "report.pdf"; a path with no '/' is kept whole.
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }
        return result
    }

    private fun getTmpFileUri(): Uri {
        // The image is created in cacheDir so that the FileProvider authority below can expose it
        // as a content Uri for the camera app to write into.
        latestTmpFile = File.createTempFile("tmp_image_file", ".png", cacheDir)

        return FileProvider.getUriForFile(applicationContext, "ru.elmenia.mcrusmed.provider", latestTmpFile!!)
    }

    /**
     * Copies the picked content into a local temp file before uploading it. Gallery and document
     * picks both end up here.
     */
    private fun hundleUriFile(result: Uri) {
        binding.progress.makeVisibleOrGone(documentsService.isProtocolNotCreated().not())
        val fileName = getFileName(result)
        // Prefix and suffix come from the picked name, e.g. "scan.final.pdf" gives prefix "scan"
        // and suffix ".pdf"; a prefix under the three characters createTempFile needs is padded with '_'.
        val file = File.createTempFile(
            (fileName?.split(".")?.first() ?: "tmp").padEnd(3, '_'), ".${fileName?.split(".")?.last()}"
        ).apply {
            // If the resolver returns no stream, the temp file is uploaded empty.
            contentResolver.openInputStream(result)?.use {
                writeBytes(it.readBytes())
            }
        }

        // The display name is looked up again here, and "tmp" is used when it cannot be found.
        documentsService.uploadFile(file, getFileName(result) ?: "tmp"){
            runOnUiThread { binding.progress.makeGone() }
            documentsService.updateDocumentsData(true){ updateInformaion(it)}
        }
    }

    private fun initToolbar() {
        with(binding.documentsListToolbar) {
            toolbarBack.setOnClickListener {
                finish()
            }
            toolbarTitle.text = resources.getString(R.string.documents_list_title)
        }
    }

    private fun onClickAddFile() {
        // The limit counts the rows now in the adapter, so the dialog appears once ten files are
        // shown.
        if (adapter.itemCount >= 10) {
            AlertDialog.Builder(this)
                .setTitle(R.string.title_information)
                .setMessage(R.string.error_message_max_files)
                .setPositiveButton(R.string.dialog_ok) { _, _ -> }
                .show()
            return
        }

        if (!checkInternetConnection()) return

        val dialogModel = ListDialogArgumentsModel(
            dialogTitle = getString(R.string.documents_list_add_file_title_alert),
            actions = mutableListOf(
                UserActionModel(
                    actionName = getString(R.string.documents_list_add_file_option_camera),
                    null,
                    colorText = R.color.primary
                ),
                UserActionModel(
                    actionName = getString(R.string.documents_list_add_file_option_galerry),
                    null,
                    colorText = R.color.primary
                ),
                UserActionModel(
                    actionName = getString(R.string.documents_list_add_file_option_file),
                    null,
                    colorText = R.color.primary
                ),
            )
        )

        // The chosen label comes back through onActionClick, which matches it against these same
        // strings.
        ListUserDialogFragment.showDialog(dialogModel, this)
    }

    class GetContentWithMultiFilter() : ActivityResultContracts.GetContent() {
        override fun createIntent(context: Context, input: String): Intent {
            val rawInputs = input.split(";").toTypedArray()
            val intent = super.createIntent(context, "*/*")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, rawInputs)
            return intent
        }
    }

    private fun onClickDelete() {
        val dialogModel = ListDialogArgumentsModel(
            dialogTitle = getString(R.string.documents_list_delete_title),
            actions = mutableListOf(
                UserActionModel(
                    actionName = getString(R.string.documents_list_delete_option_delete),
                    null,
                    colorText = R.color.main_red
                ),
                UserActionModel(
                    actionName = getString(R.string.documents_list_delete_option_cancel),
                    null,
                    colorText = R.color.primary
                ),
            )
        )

        ListUserDialogFragment.showDialog(dialogModel, this)
    }

    /**
     * Actions are matched by their localized label text, so every label here must equal the one
     * built in onClickAddFile or onClickDelete.
     */
    override fun onActionClick(action: String, items: List<UserActionModel>) {
        when (action) {
            getString(R.string.documents_list_add_file_option_camera) -> {
                // The camera opens only once the CAMERA permission check passes.
                permissionCheckRationaly.checkPermission(Manifest.permission.CAMERA) {
                    openCamera()
                }
            }
            getString(R.string.documents_list_add_file_option_galerry) -> {
                galleryLauncher.launch("image/*")
            }
            getString(R.string.documents_list_add_file_option_file) -> {
                documentLauncher.launch("application/*;application/vnd.openxmlformats-officedocument.wordprocessingml.document;text/plain")
            }
            getString(R.string.documents_list_delete_option_cancel) -> {
                actionAttachmentId = ""
            }
            getString(R.string.documents_list_delete_option_delete) -> {
                // Without a connection the pending id is cleared and no delete is sent.
                if (!checkInternetConnection()) {
                    actionAttachmentId = ""
                    return
                }
                binding.progress.makeVisible()
                // After the delete, a refresh triggers updateInformaion, which also filters out
                // the pending id once.
                documentsService.deleteFile(actionAttachmentId){
                    binding.progress.makeGone()
                    documentsService.updateDocumentsData { updateInformaion(it) }
                }
            }
        }
    }

    private fun openCamera() {
        // getTmpFileUri must run here, at launch time, so that latestTmpFile names the file the
        // callback will upload.
        cameraLauncher.launch(getTmpFileUri())
    }
}
