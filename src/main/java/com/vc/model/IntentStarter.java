/*
 * Builds Intents that hand text or a file to other apps and starts some of them itself:
 * crash-report and log emails with an attachment from the crash archive directory, invitation
 * emails with HTML and plain bodies, and plain text sharing through a chooser. The five-argument
 * getSendEmailIntent does the work for both email-with-attachment paths. The three-argument
 * overload and sendLogs only supply the subject and chooser title. The first returns the Intent
 * for the caller to start, while sendLogs starts it itself. The recipient is the fixed local part
 * joined with the host reported by VCEngine.appInfo().
 */
package com.vc.model;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.prilavel.media.R;
import com.vc.data.contacts.MyProfile;
import com.vc.data.preference.CrashInfoPreferencesManager;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.PackageHelper;
import com.vc.utils.file.AppFilesHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;
import com.vc.utils.txt.AppName;
import com.vc.utils.txt.HrefBuilder;

import java.io.File;

/**
 * Класс для создания Intent-ов, открывающих другие приложения, например почтовые.
 */
public class IntentStarter {

    /**
     * Local part of the recipient address; getSendEmailIntent appends the host from
     * VCEngine.appInfo() after it.
     */
    private static final String EMAIL_PREFIX = "rustybot@";

    /**
     * Does not start anything; the caller gets the Intent, or null under the same conditions as
     * the five-argument overload. The subject ends with the version name kept by
     * CrashInfoPreferencesManager, whereas sendLogs uses the installed package's version name.
     */
    public static Intent getSendEmailIntent(Context fromCtx, String filePath, String msgText) {
        CrashInfoPreferencesManager crashInfo = new CrashInfoPreferencesManager(VCEngine.appInfo().getAppCtx());
        return getSendEmailIntent(fromCtx, filePath, AppName.format(R.string.crash_report_mail_subj) + crashInfo.getCrashReportVersionName(),
                fromCtx.getString(R.string.msg_send_crash_report), msgText);
    }

    /**
     * Subject is the formatted log-mail string followed by PackageHelper's version name for the
     * application context.
     */
    public static void sendLogs(Context fromCtx, String filePath, String msgText) {
        Intent sendLogsIntent = getSendEmailIntent(fromCtx, filePath, AppName.format(R.string.logs_mail_subj) + PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), true),
                fromCtx.getString(R.string.msg_send_logs), msgText);
        // The catch takes any exception, so a device with no app for ACTION_SEND only produces a
        // stack trace in the log.
        try {
            fromCtx.startActivity(sendLogsIntent);
        } catch (Exception ex) { // ActivityNotFound - не нашел приложение для обработки
            AppLogger.printStackTraceE(ex);
        }
    }

    /**
     * Создает Intent, открывающий диалог с доступными приложениями для отправки email и отрабатывающий по выбору.
     *
     * @param fromCtx      Контекст, из которого запускается Intent
     * @param attFileName  Файл, который будет добавлен к отправляемому письму как вложение. Файл должен находится в
     *                     приватной директории приложения {@link AppFilesHelper#getCrashArchiveDir()}
     * @param subject      Тема письма
     * @param dialogTitle  Заголовок диалога, в котором выбирается почтовый клиент (приложение всегда запускно в режиме {@link Intent#CATEGORY_DEFAULT})
     * @param plainMsg     Тело письма
     * @return Intent для отправки письма или null, если файл вложения не указан или произошла ошибка
     */
    public static Intent getSendEmailIntent(Context fromCtx, String attFileName, String subject, String dialogTitle, String plainMsg) {
        try {
            String emailAddres = EMAIL_PREFIX + VCEngine.appInfo().getHost();
            Intent ret = new Intent(Intent.ACTION_SEND);
            ret.addCategory(Intent.CATEGORY_DEFAULT);
            // A null attachment name skips all building and reaches the return null below, so no
            // text-only mail is produced on this path.
            if (attFileName != null) {
                // The name is resolved inside the crash archive directory. If
                // FileProvider.getUriForFile rejects the file, the outer catch logs it and the
                // method returns null.
                File archiveFile = new File(AppFilesHelper.getCrashArchiveDir(), attFileName);
                // The authority string has to match the provider the app declares, or
                // getUriForFile fails.
                Uri contentUri = FileProvider.getUriForFile(fromCtx, "com.prilavel.videochat.fileprovider", archiveFile);
                if (contentUri != null) {
                    String type = null;
                    // Узнаём тип файла, чтобы указать его в Intent-е.
                    try {
                        // The resolver asks the provider for the MIME type; a failure here is only
                        // logged, so the type falls back below.
                        type = fromCtx.getContentResolver().getType(contentUri);
                    } catch (Exception e) {
                        AppLogger.printStackTraceE(e);
                    }
                    if (type == null) {
                        type = "application/octet-stream";
                    }
                    ret.setType(type);
                    AppLogger.i("send email", "add attachment " + contentUri);
                    ret.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
                    // The URI is placed in ClipData as well as EXTRA_STREAM so that the
                    // read-permission grant travels with the Intent's clip to the receiving app.
                    ret.setClipData(new ClipData(null, new String[]{type},
                            new ClipData.Item(plainMsg, null, null, contentUri)));
                } else {
                    // A null URI still yields a mail Intent, but with no attachment and a plain
                    // text type.
                    ret.setType("text/plain");
                }
                ret.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddres});
                ret.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                ret.putExtra(android.content.Intent.EXTRA_TEXT, plainMsg);
                ret.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // pickChoose stays the same object as ret when there is no dialog title or the
                // device is in TV mode.
                Intent pickChoose = ret;
				// на TV не функционирует подобный диалог выбора
                if (dialogTitle != null && !ConfigurationHelper.isAndroidTvMode()) {
                    pickChoose = Intent.createChooser(ret, dialogTitle);
                }
                // setFlags replaces every flag on pickChoose. When pickChoose is ret, this erases
                // the grant added above, which is why FLAG_GRANT_READ_URI_PERMISSION is listed
                // again here.
                pickChoose.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION
                );
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
                if (!(fromCtx instanceof Activity)) {
                    pickChoose.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                return pickChoose;
            }
            return null;
        } catch (Exception e) {
            AppLogger.printStackTraceE(e);
            return null;
        }
    }

    /**
     * Открывает интерфейс для отправки приглашения в приложение на выбранные email
     *
     * @param activity
     *          Активити из которой вызвано открытие ссылки.
     * @param emailsTo
     *          Адреса электронной почты, на которые надо отправить письмо-приглашение.
     */
    public static void emailInvite(Activity activity, String[] emailsTo) {
        String myId = MyProfile.getMyIdNoDomen();
        String myIdUrl = getEmailInviteUrl(myId);
        // The same URL serves as both link target and link text; the HTML body gets this link,
        // while the plain body gets the bare URL.
        String href =  HrefBuilder.getHtmlHref(myIdUrl, myIdUrl);
        String appName = activity.getString(R.string.app_name);
        String appNameService  = activity.getString(R.string.app_name_online_service);
        // Both body strings take six positional arguments in the same order apart from the second
        // (href versus raw URL), so the resources must keep matching placeholders.
        String htmlBody = activity.getString(R.string.html_hello_n_nlet_s_download_and_try_group_video_conferencing_and_collaboration_using_free_app_val1_b_val2_b_val3_b_val4_b_val5_b_val6, appNameService, href, appName, myId, appNameService, appName);
        String plainBody = activity.getString(R.string.txt_hello_n_nlet_s_download_and_try_group_video_conferencing_and_collaboration_using_free_app_val1_b_val2_b_val3_b_val4_b_val5_b_val6, appNameService, myIdUrl, appName, myId, appNameService, appName);
        String subj = AppName.format(true, R.string.join_me_in_val1);
        // ACTION_SENDTO with a mailto: URI limits the targets to apps that handle email addresses.
        Intent send = new Intent(Intent.ACTION_SENDTO);
        String uriText = "text/html";
        Uri uri = Uri.parse("mailto:");

        send.setType(uriText);
        send.setData(uri);
        send.putExtra(android.content.Intent.EXTRA_EMAIL, emailsTo);
        send.putExtra(android.content.Intent.EXTRA_SUBJECT, subj);
        send.putExtra(Intent.EXTRA_HTML_TEXT, htmlBody);
        send.putExtra(android.content.Intent.EXTRA_TEXT, plainBody);
        // Unlike sendLogs, no exception from startActivity is caught here.
        activity.startActivity(Intent.createChooser(send, activity.getResources().getString(R.string.send_email)));
    }

    public static void sendText(Context fromCtx, String text) {
        Intent shareText = new Intent(Intent.ACTION_SEND);
        shareText.putExtra(Intent.EXTRA_TEXT, text);
        shareText.setType("text/plain");
        // A null chooser title lets the system use its own default title.
        Intent sendIntent = Intent.createChooser(shareText, null);
        // No FLAG_ACTIVITY_NEW_TASK is added whatever the context type, unlike getSendEmailIntent.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        fromCtx.startActivity(sendIntent);
    }

    public static void share(Context ctx) {
        TraceHelper.printTraceMethodName();
        // The share URL is passed as the format argument of the invitation text.
        sendText(ctx, AppName.format(true, R.string.let_s_try_group_video_conferencing_and_collaboration_using_free_app_val1_call_me_val2, getShareInviteUrl()));
    }

    private static String getEmailInviteUrl(String id) {
        return null;
    }

    public static String getShareInviteUrl() {
        return null;
    }
}
