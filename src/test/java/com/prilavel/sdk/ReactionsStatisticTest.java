/*
 * Logs in, adds one conference participant, and opens the reaction statistic dialog on a bare
 * FragmentActivity. Clicking the dialog's share view starts a chooser. The test takes the shared
 * text out of the chooser's wrapped intent and checks the counts for a participant who gave no
 * reaction.
 */
package com.prilavel.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.prilavel.media.R;
import com.vc.data.conference.ParticipantsStorage;
import com.vc.gui.dialogs.ShareReactionsStatisticConferenceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The leader shares the conference's reaction statistic: each participant is counted under the reaction they gave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactionsStatisticTest {

    @Test
    public void participantWithoutReactionIsCountedAsNotResponded() throws Exception {
        PrilaVelSDKTest.start("ivanov");
        // The participant id carries the instance suffix /1.
        ParticipantsStorage.INSTANCE.add("petrov@127.0.0.1/1");

        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ShareReactionsStatisticConferenceDialog dialog = ShareReactionsStatisticConferenceDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "");
        // Idling lets the fragment transaction run, so getDialog is not null on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.more_txt).performClick();

        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the text sits in that
        // inner intent.
        final String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Passing the text as the message shows the whole shared text if a check fails.
        assertTrue(text, text.startsWith("Отреагировали 0 из 1"));
        assertTrue(text, text.contains("Нет: 0% (0)"));
        // With one participant and no reactions, 0 of 1 reacted, the no bucket is 0% (0), and the
        // not-responded bucket is 1/1 = 100% (1).
        assertTrue(text, text.contains("Не ответили: 100% (1)"));
    }
}
