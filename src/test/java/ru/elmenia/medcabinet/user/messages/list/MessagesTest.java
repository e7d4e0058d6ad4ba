/*
 * Checks the messages screen under Robolectric against the rule's clinic. The list loads the
 * patient's message, and the read-all action updates message 7101 in the clinic state. Tapping the
 * row starts the details host, which shows the same text.
 */
package ru.elmenia.medcabinet.user.messages.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;


import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.user.messages.dialog.MessagesActionsBottomSheetDialog;
import ru.elmenia.medcabinet.user.messages.details.MessageDetailsHostActivity;
import ru.elmenia.protocol.message.ClientMessagesCheckRequest;

/** Messages: the list shows the patient's messages, "read all" marks them read at the clinic, a message opens. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessagesTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void listReadAllAndOpenAMessage() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity messages = AppRun.open(MessagesHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        boolean shown = AppRun.waitUntil(() -> AppRun.rows(messages).contains("Результаты анализов готовы."));
        assertTrue(AppRun.visibleTexts(messages) + " " + AppRun.lists(messages), shown);

        // The host's first fragment takes the read-all action directly through the listener
        // interface, so the bottom sheet is skipped.
        Fragment list = ((FragmentActivity) messages).getSupportFragmentManager().getFragments().get(0);
        ((MessagesActionsBottomSheetDialog.OnMessagesActionListener) list).onMessagesAction(ClientMessagesCheckRequest.Action.READ_ALL);
        // Polls until the clinic's MESSAGE row with MSGID 7101 has ISREAD set to 1.
        assertTrue(AppRun.waitUntil(() -> clinic.state().find("MESSAGE", "MSGID", 7101L).i("ISREAD") == 1));

        AppRun.clickRow(messages, "Результаты анализов готовы.");
        Intent open = AppRun.next(messages);
        // The intent is checked before it is opened, so a wrong target fails here rather than as a
        // missing text.
        assertEquals(MessageDetailsHostActivity.class.getName(), open.getComponent().getClassName());
        Activity details = AppRun.open(open);
        assertTrue(AppRun.visibleTexts(details).toString(),
                AppRun.waitUntil(() -> AppRun.visibleTexts(details).contains("Результаты анализов готовы.")));
    }
}
