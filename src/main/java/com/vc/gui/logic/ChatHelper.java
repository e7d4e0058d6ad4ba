/*
 * Builds the action menu for a long-pressed chat message and runs the chosen action. The message
 * text is scanned once for an email, phone number and URL, and matching items are added only for
 * what was found, next to the always present copy, share and SMS forward items. The menu listener
 * closes over the activity, message and found links, and each click starts an intent through the
 * activity or writes to the clipboard. Intent helpers are private and called only from that
 * listener.
 */
package com.vc.gui.logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.util.Log;

import com.prilavel.media.R;
import com.vc.gui.dialogs.menu.MenuDialogConfiguration;
import com.vc.gui.dialogs.menu.SimpleMenuDialogListener;
import com.vc.model.IntentStarter;
import com.vc.utils.log.AppLogger;
import com.vc.utils.txt.CompClipboardManager;
import com.vc.utils.txt.LinkHelper;

/**
 * Вспомогательные методы для чата
 */
public class ChatHelper {

    /**
     * Debug messages through log() are printed only when this flag is true.
     */
    private final boolean PRINT_LOG = false;
    private final String TAG = "ChatHelper";

    /**
     * Ids passed to addMenuItem and matched in onMenuItemClick; they must stay distinct.
     */
    private static final int COPY_MESSAGE_ITEM      = 0;
    private static final int FORWARD_BY_EMAIL_ITEM  = 1;
    private static final int FORWARD_BY_SMS_ITEM    = 2;
    private static final int SEND_EMAIL_ITEM        = 3;
    private static final int SEND_SMS_ITEM          = 4;
    private static final int CALL_ITEM              = 5;
    private static final int COPY_URL_ITEM          = 6;

    /**
     * Возвращает конфигурацию для окна с действиями для сообщения
     * @param activity  Контекст.
     * @param msg       Выбранное сообщение.
     * @return Конфигурация диалогового окна с заполненными параметрами.
     */
    public MenuDialogConfiguration getMsgMenuDialogConfiguration(final Activity activity, final String msg) {
        log("Messege as params " + msg);

        // Parsed once; the same links object is read again when an item is clicked.
        final LinkHelper.ChatMsgLink links = LinkHelper.getLinks(msg);

        MenuDialogConfiguration conf = new MenuDialogConfiguration();
        conf.setTitle(msg)
                .addMenuItem(COPY_MESSAGE_ITEM, activity.getString(R.string.chat_copy_message), R.drawable.im_btn_copy_dialog)
                .addMenuItem(FORWARD_BY_EMAIL_ITEM, activity.getString(R.string.share), R.drawable.im_btn_share)
                .addMenuItem(FORWARD_BY_SMS_ITEM, activity.getString(R.string.forward_message_by_sms), R.drawable.im_btn_invite_sms);

        if (links.email != null) {
            conf.addMenuItem(SEND_EMAIL_ITEM, activity.getString(R.string.chat_msg_action_email), R.drawable.im_btn_invite_email);
        }

        // A phone number adds two items, one for SMS to it and one for dialing it.
        if (links.phone != null) {
            conf.addMenuItem(SEND_SMS_ITEM, activity.getString(R.string.chat_msg_action_sms), R.drawable.im_btn_invite_sms)
                .addMenuItem(CALL_ITEM, activity.getString(R.string.chat_msg_action_phone_call), R.drawable.im_btn_call_dialog)
            ;
        }

        if (links.url != null) {
            conf.addMenuItem(COPY_URL_ITEM, activity.getString(R.string.copy_url), R.drawable.im_btn_copy_dialog);
        }

        conf.setMenuListener(new SimpleMenuDialogListener() {
            @Override
            public void onMenuItemClick(int id) {
                log("Clicked item " + id);

                // A null message makes every click do nothing.
                if (msg == null) {
                    return;
                }

                final String phone = links.phone;
                switch (id) {
                    case COPY_MESSAGE_ITEM:
                        // copy msg
                        CompClipboardManager.getInstance().setText(activity, msg, msg);
                        break;

                    case FORWARD_BY_EMAIL_ITEM:
                        // share msg
                        IntentStarter.sendText(activity, msg);
                        break;

                    case FORWARD_BY_SMS_ITEM:
                        sendSms(activity, msg);
                        break;

                    case SEND_EMAIL_ITEM:
                        // EXTRA_EMAIL expects an array of addresses, so the single found address
                        // is wrapped.
                        String[] emails = new String[]{links.email};
                        sendEmail(activity, msg, emails);
                        break;

                    case SEND_SMS_ITEM:
                        sendSms(activity, msg, phone);
                        break;

                    case CALL_ITEM:
                        dial(activity, phone);
                        break;

                    case COPY_URL_ITEM:
                        // Copies only the found URL, with the full message as the clip label.
                        CompClipboardManager.getInstance().setText(activity, msg, links.url);
                }
            }
        });

        return conf;
    }

    /**
     * Открывает набор переданного номера.
     * @param activity  Контекст.
     * @param phone     Номер абонента.
     */
    private void dial(final Activity activity, final String phone) {
        try {
            Uri number = Uri.parse("tel:" + phone);
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(number);
            activity.startActivity(callIntent);
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }
    }

    /**
     * Отправляет СМС по тексту и номеру.
     * @param activity  Контекст.
     * @param msg       Текст сообщения.
     * @param phone     Номер абонента.
     */
    private void sendSms(Activity activity, String msg, String phone){
        // When a default SMS app is known the intent is pinned to it; otherwise Android resolves
        // ACTION_SEND itself.
        String defSMSApp = Telephony.Sms.getDefaultSmsPackage(activity);

        Intent smsIntent = new Intent(Intent.ACTION_SEND);
        smsIntent.setType("text/plain");
        smsIntent.putExtra(Intent.EXTRA_TEXT, msg);
        // The recipient travels in the "address" extra next to the text.
        smsIntent.putExtra("address", phone);

        if (defSMSApp != null) {
            smsIntent.setPackage(defSMSApp);
        }

        activity.startActivity(smsIntent);
    }

    /**
     * Отосылает письмо на переданный email.
     * @param activity  Контекст.
     * @param msg       Текст сообщения.
     * @param emails    Адрес для отсылки.
     */
    private void sendEmail(Activity activity, final String msg, String[] emails){
        Intent si = new Intent(Intent.ACTION_SEND);
        si.setType("plain/text");
        si.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
        si.putExtra(android.content.Intent.EXTRA_SUBJECT,activity.getResources().getString(R.string.chat_message));
        si.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        // Wrapped in a chooser so the user picks the mail app each time.
        activity.startActivity(Intent.createChooser(si, activity.getResources().getString(R.string.send_email)));
    }

    /**
     * Отправляет СМС с текстом.
     * @param activity  Контекст.
     * @param msg       Текст сообщения.
     */
    private void sendSms(Activity activity, String msg){
        String defSMSApp = Telephony.Sms.getDefaultSmsPackage(activity);

        Intent smsIntent = new Intent(Intent.ACTION_SEND);
        smsIntent.setType("text/plain");
        smsIntent.putExtra(Intent.EXTRA_TEXT, msg);

        if (defSMSApp != null) {
            smsIntent.setPackage(defSMSApp);
        }

        activity.startActivity(smsIntent);
    }

    private void log(String mess) {
        if(PRINT_LOG) {
            Log.d(TAG, mess);
        }
    }
}
