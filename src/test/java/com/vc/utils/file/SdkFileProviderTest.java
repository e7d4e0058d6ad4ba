package com.vc.utils.file;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Chat attachments kept in the app's external files are shared with other apps under the SDK's
 * authority; without a provider declared for it, sharing throws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkFileProviderTest {

    @Test
    public void chatFileGetsContentUriUnderSdkAuthority() {
        Context ctx = RuntimeEnvironment.getApplication();
        File chatFile = new File(ctx.getExternalFilesDir("chat"), "photo.jpg");
        Uri uri = FileProvider.getUriForFile(ctx, AppFilesHelper.FILE_PROVIDER_AUTHORITIES, chatFile);
        assertEquals("content", uri.getScheme());
        assertEquals(AppFilesHelper.FILE_PROVIDER_AUTHORITIES, uri.getAuthority());
    }
}
