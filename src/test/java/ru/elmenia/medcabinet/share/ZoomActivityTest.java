/*
 * Opens the zoom screen with the intent its companion builds for a doctor's media id, waits for
 * the image view to hold a bitmap, then taps close and checks that the activity is finishing.
 */
package ru.elmenia.medcabinet.share;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** J46: a doctor's photo opens full size from the clinic's image store and closes. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ZoomActivityTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void doctorsPhotoIsShownAndCloses() throws Exception {
        Activity home = AppRun.signIn("ivanov", "Test1234");
        Activity zoom = AppRun.open(ZoomActivity.Companion.getIntentOfDoctorByMediaId(home, "m-doc2001"));
        ImageView photo = zoom.findViewById(R.id.ivTouch);
        // Only a BitmapDrawable counts as loaded, so an empty or other drawable keeps the wait
        // going; the failure message prints whatever drawable is there.
        assertTrue(String.valueOf(photo.getDrawable()), AppRun.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable));
        AppRun.click(zoom.findViewById(R.id.ivClose));
        assertTrue(zoom.isFinishing());
    }
}
