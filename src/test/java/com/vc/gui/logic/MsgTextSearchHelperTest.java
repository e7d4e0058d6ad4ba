/*
 * Checks MsgTextSearchHelper's debounced chat search: two queries are issued back to back, then
 * the main looper is run forward, and exactly one result must arrive, for the later query only.
 * The item helper builds chat items with just an id, a type and a text, so matching can depend
 * only on those fields.
 */
package com.vc.gui.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;

import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatTypes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The chat text search runs once after a typing pause, on the latest query only, and finds the
 * text messages that contain the query whatever its case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgTextSearchHelperTest {

    /**
     * Only id, type and text are set; any other field keeps whatever the JniChatItem constructor
     * gives it.
     */
    private static JniChatItem item(String id, JniChatTypes.ItemType type, String text) {
        JniChatItem item = new JniChatItem(id);
        item.type = type;
        item.text = text;
        return item;
    }

    @Test
    public void latestQueryFindsTextMessagesIgnoringCase() {
        ArrayList<JniChatItem> items = new ArrayList<>();
        JniChatItem hello = item("1", JniChatTypes.ItemType.ITText, "Hello Doctor");
        items.add(hello);
        items.add(item("2", JniChatTypes.ItemType.ITText, "see you"));
        items.add(item("3", JniChatTypes.ItemType.ITFile, "doctor.pdf"));

        List<ChatTxtSearchResult> results = new ArrayList<>();
        MsgTextSearchHelper helper = MsgTextSearchHelper.getInstance();
        // Both calls run before the looper advances, so the "you" search is still pending when
        // "DOCTOR" replaces it; each result the helper delivers is appended to results.
        helper.runSearchTxt("you", items, results::add);
        helper.runSearchTxt("DOCTOR", items, results::add);
        // Moves the main looper's clock forward by 400 ms so the delayed search runs; the delay
        // itself is set in the helper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // "DOCTOR" matches "Hello Doctor" ignoring case, "see you" lacks it, and "doctor.pdf"
        // contains it but is ITFile, so one result holds one item, the very same object.
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getItems().size());
        assertSame(hello, results.get(0).getItems().get(0));
    }
}
