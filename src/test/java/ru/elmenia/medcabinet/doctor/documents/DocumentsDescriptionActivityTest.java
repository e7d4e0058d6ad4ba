/*
 * Opens the description editor through the visit card and the documents list. It then empties the
 * stub clinic's document records just before saving, so the save fails, and checks that the
 * progress indicator is hidden afterwards.
 */
package ru.elmenia.medcabinet.doctor.documents;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** The visit's description: a save the server refuses leaves the screen usable, its progress gone. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DocumentsDescriptionActivityTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void failedSaveHidesTheProgress() throws Exception {
        Activity card = AppRun.open(AppRun.comingVisitCard());
        AppRun.click(card.findViewById(R.id.cardDocuments));
        Activity docs = AppRun.open(AppRun.next(card));
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(docs).contains("Давление повышается по вечерам.")));
        AppRun.click(docs, R.id.editDescription);
        Activity description = AppRun.open(AppRun.next(docs));
        // Emptied only after the editor has loaded its text, so loading still works and only the
        // save meets the missing record.
        clinic.state().list("DOCUMENT").clear();
        AppRun.type(description, R.id.editTextDescription, "Давление по утрам.");
        AppRun.click(description, R.id.saveBtn);
        // Gives the failing request time to come back before the progress check starts polling.
        AppRun.idle(3000);
        assertTrue(AppRun.waitUntil(() -> !description.findViewById(R.id.progress).isShown()));
    }
}
