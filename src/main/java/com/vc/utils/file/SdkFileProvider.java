package com.vc.utils.file;

import androidx.core.content.FileProvider;

/**
 * Shares the video SDK's files (chat attachments, crash archives) with other apps under
 * AppFilesHelper.FILE_PROVIDER_AUTHORITIES. A class of its own so the manifest can declare it
 * beside the app's FileProvider.
 */
public class SdkFileProvider extends FileProvider {
}
