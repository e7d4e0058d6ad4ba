/*
 * Exercises the documents list of a coming visit against the stubbed clinic. DocumentsListActivity
 * is driven through an ActivityController, so the tests can pause and resume it to make it load
 * again. A file is attached through the gallery option of onActionClick, with a picture URI whose
 * bytes come from Robolectric's content resolver. Deleting takes a row's delete button followed by
 * the delete or cancel option passed to the same onActionClick. Each test ends by comparing the
 * rows shown after the reload with what the clinic kept.
 */
package ru.elmenia.medcabinet.doctor.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.schedule.ScheduleRecInfoActivity;

/** J33: the documents of a coming visit — its description and files; a file from the gallery (a short name) is attached, another one deleted. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DocumentsListActivityTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void attachAndDeleteFiles() throws Exception {
        Intent visitCard = AppRun.comingVisitCard();
        Activity card = AppRun.open(visitCard);
        AppRun.click(card.findViewById(R.id.cardDocuments));
        Intent open = AppRun.next(card);
        assertEquals(DocumentsListActivity.class.getName(), open.getComponent().getClassName());
        // Built with a controller rather than AppRun.open so the later pause and resume can make
        // the screen load again.
        ActivityController<DocumentsListActivity> controller = Robolectric.buildActivity(DocumentsListActivity.class, open).setup();
        DocumentsListActivity docs = controller.get();
        // The visible texts are the failure message, showing what the screen held when the wait
        // ran out.
        assertTrue(AppRun.visibleTexts(docs).toString(), AppRun.waitUntil(() ->
                AppRun.rows(docs).containsAll(java.util.List.of("ecg-last-year.pdf", "Давление повышается по вечерам."))));

        // A picture chosen in the gallery is attached.
        Uri picture = Uri.parse("content://gallery.test/images/p0.png");
        // The resolver serves three bytes for the picture URI, so reading the chosen file works
        // without a real gallery app.
        shadowOf(docs.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        docs.onActionClick(docs.getString(R.string.documents_list_add_file_option_galerry), new ArrayList<>());
        Intent gallery = shadowOf(docs).getNextStartedActivityForResult().intent;
        // Returns the picture as the gallery's result, which makes the screen attach it under its
        // short name.
        shadowOf(docs).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(AppRun.visibleTexts(docs).toString(), AppRun.waitUntil(() -> AppRun.rows(docs).contains("p0.png")));

        // The earlier file is deleted: after a fresh load it is gone, the new one stays.
        ViewGroup files = docs.findViewById(R.id.listFiles);
        // Clicks the delete button of the row named after the earlier file; the rows check runs on
        // every pass, so once that file has left the list no other row is clicked.
        for (int i = 0; i < files.getChildCount(); i++) {
            View row = files.getChildAt(i);
            if (AppRun.rows(docs).contains("ecg-last-year.pdf")
                    && "ecg-last-year.pdf".contentEquals(((android.widget.TextView) row.findViewById(R.id.textNameFile)).getText()))
                AppRun.click(row.findViewById(R.id.btnDelete));
        }
        // The delete option confirms the deletion the row's button asked for.
        docs.onActionClick(docs.getString(R.string.documents_list_delete_option_delete), new ArrayList<>());
        AppRun.idle(2000);
        // Pausing and resuming makes the screen load again, so the check below sees the list from
        // the server and not just the rows on screen.
        controller.pause().resume();
        assertTrue(AppRun.visibleTexts(docs).toString(), AppRun.waitUntil(() ->
                !AppRun.rows(docs).contains("ecg-last-year.pdf") && AppRun.rows(docs).contains("p0.png")));
    }

    @Test
    public void cancelledDeleteKeepsTheFile() throws Exception {
        Activity card = AppRun.open(AppRun.comingVisitCard());
        AppRun.click(card.findViewById(R.id.cardDocuments));
        ActivityController<DocumentsListActivity> controller = Robolectric.buildActivity(DocumentsListActivity.class, AppRun.next(card)).setup();
        DocumentsListActivity docs = controller.get();
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(docs).contains("ecg-last-year.pdf")));

        ViewGroup files = docs.findViewById(R.id.listFiles);
        for (int i = 0; i < files.getChildCount(); i++)
            if ("ecg-last-year.pdf".contentEquals(((android.widget.TextView) files.getChildAt(i).findViewById(R.id.textNameFile)).getText()))
                AppRun.click(files.getChildAt(i).findViewById(R.id.btnDelete));
        // Cancel instead of delete: the file has to survive the reload below.
        docs.onActionClick(docs.getString(R.string.documents_list_delete_option_cancel), new ArrayList<>());
        controller.pause().resume();
        AppRun.idle(2000);
        assertTrue(AppRun.visibleTexts(docs).toString(), AppRun.rows(docs).contains("ecg-last-year.pdf"));
    }
}
