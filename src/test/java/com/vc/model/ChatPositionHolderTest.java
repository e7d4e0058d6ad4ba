/*
 * Checks that ChatPositionHolder can be created after an EventOnChatDeleted was posted sticky,
 * with no exception thrown in any EventBus subscriber, and that it still saves and returns a chat
 * position. The Failures subscriber gathers the throwables that EventBus reports as
 * SubscriberExceptionEvent.
 */
package com.vc.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vc.events.chat.EventOnChatDeleted;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A chat deleted before the first chat list opened is posted sticky; the holder is created after it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPositionHolderTest {

    /**
     * EventBus catches exceptions thrown by subscribers and posts them as
     * SubscriberExceptionEvent; collecting them makes a failure inside a handler visible to the
     * assertion instead of being only logged.
     */
    public static class Failures {
        final List<Throwable> thrown = new ArrayList<>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    @Test
    public void createdAfterAStickyChatEvent() {
        final Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        // Posted before the holder exists, so the holder can only see it as a sticky event handed
        // over when it registers.
        EventBus.getDefault().postSticky(new EventOnChatDeleted("chat-1"));

        final ChatPositionHolder holder = ChatPositionHolder.getInstance();
        assertTrue("the sticky event is handled: " + failures.thrown, failures.thrown.isEmpty());
        // Worked example: position 7 saved for chat-2 must read back as 7, so the holder works
        // after the sticky delivery.
        holder.savePosition("chat-2", 7, 1000L);
        assertEquals(7, holder.getPosition("chat-2", false));
    }
}
