/*
 * Tests the medical-records list and its details against the stub clinic. openRecords signs in and
 * waits until both seeded records are listed. The tests then narrow the list through the
 * specialisation bottom sheet, open a record's details and follow an attachment into the document
 * viewer, or hand a text attachment to an outside app. withText finds the row to tap inside the
 * sheet's view tree.
 */
package ru.elmenia.medcabinet.treat.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.treat.details.TreatPlaceDetailsHostActivity;

/** J37/J38: the patient's medical records, narrowed by specialisation; a record's document and attachments. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TreatPlaceListTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Waits for both records, so each test starts from the full, unfiltered list. On timeout, the
     * message shows visible texts and list contents.
     */
    private static Activity openRecords() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity records = AppRun.open(TreatPlaceListHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        assertTrue(AppRun.visibleTexts(records) + " " + AppRun.lists(records),
                AppRun.waitUntil(() -> AppRun.rows(records).containsAll(java.util.List.of("Осмотр терапевта", "Общий анализ крови"))));
        return records;
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string.
     * contentEquals compares characters, so spanned text matches too. It returns null when nothing
     * matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void recordsNarrowToTheChosenSpecialisation() throws Exception {
        Activity records = openRecords();
        // The first fragment of the activity is taken as the list; the filter sheet is then looked
        // for among its child fragments.
        Fragment list = ((FragmentActivity) records).getSupportFragmentManager().getFragments().get(0);
        AppRun.click(records.findViewById(R.id.cvFilterSpecialisations));
        assertTrue(AppRun.waitUntil(() -> !list.getChildFragmentManager().getFragments().isEmpty()));
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().getFragments().get(0);
        // The sheet lives in its own dialog window, so its views are searched from that window's
        // decor view.
        View sheet = dialog.getDialog().getWindow().getDecorView();
        AppRun.idle(500);
        // The parent of the label is clicked, the row that holds "Терапия", rather than the label
        // itself.
        AppRun.click(((View) withText(sheet, "Терапия").getParent()));
        AppRun.idle(500);
        AppRun.click(sheet.findViewById(R.id.btnApply));

        // Filtering to Терапия removes the blood test and keeps the therapist's visit.
        assertTrue(AppRun.waitUntil(() -> !AppRun.rows(records).contains("Общий анализ крови")));
        assertTrue(AppRun.rows(records).contains("Осмотр терапевта"));
    }

    @Test
    public void aRecordShowsItsTextAndAttachment() throws Exception {
        Activity records = openRecords();
        AppRun.clickRow(records, "Осмотр терапевта");
        Intent open = AppRun.next(records);
        // The next started intent must target the details activity before it is opened.
        assertEquals(TreatPlaceDetailsHostActivity.class.getName(), open.getComponent().getClassName());
        Activity details = AppRun.open(open);
        // The protocol document comes first, the doctor's attachment after it; the document opens in the viewer.
        assertTrue(AppRun.visibleTexts(details).toString(), AppRun.waitUntil(() ->
                AppRun.rows(details).containsAll(java.util.List.of("Осмотр терапевта.pdf", "recommendations.txt"))));
        AppRun.clickRow(details, "Осмотр терапевта.pdf");
        // The viewer class is compared by name, as a string.
        assertEquals("ru.elmenia.medcabinet.treat.documentviewer.TreatPlaceDocumentViewerHostActivity",
                AppRun.next(details).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureIsShownAndATextAttachmentOfferedToTheAppThatOpensIt() throws Exception {
        Activity records = openRecords();
        AppRun.clickRow(records, "Осмотр терапевта");
        Activity details = AppRun.open(AppRun.next(records));
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(details).contains("xray.png")));
        AppRun.clickRow(details, "xray.png");
        Activity viewer = AppRun.open(AppRun.next(details));
        // The picture is decoded and shown.
        ViewGroup document = viewer.findViewById(R.id.flDocumentContainer);
        // The viewer puts its content in flDocumentContainer, and the test waits until the first
        // child is an ImageView with a drawable.
        assertTrue(AppRun.waitUntil(() -> document.getChildCount() > 0 && document.getChildAt(0) instanceof ImageView
                && ((ImageView) document.getChildAt(0)).getDrawable() != null));
        // The viewer draws PDFs and images only; a text file, chosen among its chips, gets its Open button.
        Thread.sleep(600); // a user taps again later than the viewer's 500 ms throttle
        AppRun.clickRow(viewer, "recommendations.txt");
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(viewer).contains("Открыть")));
        AppRun.click(viewer, R.id.btnOpen);
        AppRun.idle(300);
        // The started intent wraps the actual one in EXTRA_INTENT, and the type of that inner
        // intent tells other apps which files it carries.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
