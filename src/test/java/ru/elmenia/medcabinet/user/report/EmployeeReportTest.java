package ru.elmenia.medcabinet.user.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medcabinet.user.MenuActivity;

/** The employee's menu opens the reports; a report is ordered for a period and its PDF is shown. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmployeeReportTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    private static void pickToday(Activity screen, int card) {
        AppRun.click(screen, card);
        AppRun.idle(300);
        AppRun.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.idle(300);
    }

    /** The doctor signs in and opens the order screen of the report on the appointments. */
    private static Activity orderScreen() throws Exception {
        ru.elmenia.medcabinet.auth.LoginActivity login = AppRun.loginScreen();
        // The sign-in type chooser shows once the clinic's public settings allow employees.
        assertTrue(AppRun.waitUntil(() -> login.findViewById(R.id.clAuthType).isShown()));
        AppRun.click(login, R.id.cvEmployeeType);
        AppRun.type(login, R.id.etLogin, "doctor");
        AppRun.type(login, R.id.etPassword, "Doctor123");
        AppRun.click(login, R.id.btnSignIn);
        AppRun.follow(login);
        Activity menu = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        AppRun.click(menu, R.id.viewReports);
        Intent list = AppRun.next(menu);
        assertEquals(String.valueOf(list.getExtras()), ReportListActivity.class.getName(), list.getComponent().getClassName());
        Activity reports = AppRun.open(list);
        assertTrue(AppRun.visibleTexts(reports) + " " + AppRun.lists(reports),
                AppRun.waitUntil(() -> String.join("|", AppRun.rows(reports)).contains("Отчёт о приёмах")));
        AppRun.clickRow(reports, "Отчёт о приёмах");
        return AppRun.open(AppRun.next(reports));
    }

    @Test
    public void reportOrderedForAPeriodShowsItsPdf() throws Exception {
        Activity order = orderScreen();
        assertFalse(order.findViewById(R.id.reportBtnOrder).isEnabled());
        pickToday(order, R.id.cardSelectDateStart);
        pickToday(order, R.id.cardSelectDateEnd);
        AppRun.click(order, R.id.reportBtnOrder);
        Intent view = AppRun.next(order);
        assertEquals(ReportViewActivity.class.getName(), view.getComponent().getClassName());
        // The viewer gets the PDF the clinic made (Robolectric renders no PDF, so the file itself is checked).
        SchedApplication app = (SchedApplication) RuntimeEnvironment.getApplication();
        File pdf = app.getController().getSessionInfo().getReportItem().getLoadRequest().getResponseFile();
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).substring(0, 4));
        // The report screen opens; Robolectric's PdfRenderer opens no file, so the viewer says so.
        Activity report = AppRun.open(view);
        assertTrue(AppRun.visibleTexts(report).toString(), AppRun.visibleTexts(report).contains("Не удалось открыть " + pdf.getName()));
    }

    @Test
    public void startPickedAgainOnTheEndsDayStillOrders() throws Exception {
        Activity order = orderScreen();
        pickToday(order, R.id.cardSelectDateStart);
        pickToday(order, R.id.cardSelectDateEnd);
        Thread.sleep(50);
        // The start is picked again, a moment later on the same day: the period is still that one day.
        pickToday(order, R.id.cardSelectDateStart);
        AppRun.click(order, R.id.reportBtnOrder);
        Intent view = AppRun.next(order);
        assertNotNull(String.valueOf(ShadowToast.getTextOfLatestToast()), view);
        assertEquals(ReportViewActivity.class.getName(), view.getComponent().getClassName());
    }
}
