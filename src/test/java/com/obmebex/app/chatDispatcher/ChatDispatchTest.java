/*
 * Drives chat dispatch end to end under Robolectric. Each test logs in, takes the application's
 * ConversationsHolder and collects every MessageReceivedEvent from the event dispatcher. Other
 * users are played by a second Pubnub client that publishes with the app's keys. The holder's
 * channels and pubnub fields are read by reflection to check subscriptions, skip and resume rules,
 * and the rebuilding of the client on reconnect.
 */
package com.obmebex.app.chatDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.obmebex.app.AppTestSupport;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.Aps;
import com.obmebex.app.api.payloads.PnApns;
import com.obmebex.app.api.payloads.PubNubMessage;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.MessageReceivedEvent;
import com.obmebex.app.chatDispatcher.events.SendMessageAction;
import com.obmebex.app.chatDispatcher.events.SubscribeToChannelAction;
import com.obmebex.app.chatDispatcher.events.SyncMessageAction;
import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChatDispatchTest extends AppTestSupport {
    /**
     * JUnit builds a new test instance for each method, so every test starts with an empty list.
     */
    private final List<MessageReceivedEvent> received = new ArrayList<>();
    private Application app;
    private ConversationsHolder holder;

    /**
     * A non-static inner class, so its Otto handler can append to this test's received list.
     */
    public class Listener {
        @Subscribe
        public void message(MessageReceivedEvent event) {
            received.add(event);
        }
    }

    @Before
    public void logInAndListen() {
        logIn("ana@obmebex.com", "ana123");
        app = RuntimeEnvironment.getApplication();
        // Gets or creates the holder; AppTestSupport clears it after each test, so this holder
        // belongs to the current application.
        holder = ConversationsHolder_.getInstance_(app);
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.register(new Listener());
    }

    /** Another user's client publishes as the app does. */
    private void publishAs(String senderId, String channel, String text, String alert) throws Exception {
        Gson gson = new Gson();
        Pubnub other = new Pubnub(app.getString(R.string.pubnub_publish_key), app.getString(R.string.pubnub_subscribe_key));
        // The payload is serialised to a JSON string and nested in a PubNubMessage beside a push
        // section, whose alert later becomes the notification text. The empty Callback ignores the
        // publish outcome, so delivery is seen only through received.
        other.publish(channel, new JSONObject(gson.toJson(new PubNubMessage(gson.toJson(new UserSendMessagePayload(channel, senderId, "1", text, "0")),
                new PnApns("CHAT: " + channel, new Aps(alert))))), new Callback() { });
    }

    private MessageReceivedEvent lastMessage() {
        // Valid only once received holds at least one event.
        return received.get(received.size() - 1);
    }

    @Test
    public void theUsersChannelsAreHeardAndOnlyOthersMessagesNotify() throws Exception {
        // The setup has already started GetChannelsIService. Robolectric only records service
        // starts, so the test runs that same intent by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GetChannelsIService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GetChannelsIService.class, started).create().handleIntent();
        // Waits until both channels are tracked and the ConversationsCallback tag has logged, so
        // publishing begins only after the client has reported back.
        until(() -> ((List<?>) fieldOf("channels")).containsAll(Arrays.asList("chat-1x3", "chat-1x5"))
                && !ShadowLog.getLogsForTag("ConversationsCallback").isEmpty());

        publishAs("3", "chat-1x3", "oi", "Carla: oi");
        until(() -> received.size() == 1);
        assertEquals("chat-1x3", lastMessage().channel);
        assertEquals("oi", lastMessage().message.text);
        assertEquals("3", lastMessage().message.senderID);
        // The received timetoken is stored as the last timetoken, the value the second test
        // resumes from.
        assertEquals(lastMessage().timetoken, new UserPrefs_(app).lastTimetoken().get());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Another user's message raises notification 13, with the push alert as its text. Its
        // content intent opens MainActivity_ with selected set to 2.
        Notification notification = shadowOf(notifications).getNotification(13);
        assertEquals("Mensagem", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Carla: oi", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(MainActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("selected", 0));

        // The user's own message comes back as an event with sender 1, but the notification count
        // stays at 1.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SendMessageAction("chat-1x5", 5, "olá", "Ana Souza"));
        until(() -> received.size() == 2);
        assertEquals("olá", lastMessage().message.text);
        assertEquals("1", lastMessage().message.senderID);
        assertEquals(1, shadowOf(notifications).size());

        // Syncing stores the message in chat-1x5's history. The test polls because the store is
        // not assumed to finish before post returns.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SyncMessageAction("chat-1x5", "olá", 5, lastMessage().timetoken));
        until(() -> Repository.get().forChat().loadMessages("chat-1x5", 0).size() == 1);
        assertEquals("olá", Repository.get().forChat().loadMessages("chat-1x5", 0).get(0).message);
    }

    @Test
    public void subscribingSkipsTrackedChannelsAndResumesFromTheStoredTimetoken() throws Exception {
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SubscribeToChannelAction("chat-1x71"));
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SubscribeToChannelAction("chat-1x71"));
        // A second post of a tracked channel is skipped, so the list holds the channel once.
        assertEquals(Arrays.asList("chat-1x71"), fieldOf("channels"));

        // PubNub timetokens count tenths of a microsecond, so milliseconds times 10000 gives now
        // in that unit: 1,000 ms becomes 10,000,000. Subtracting 1 places the stored token just
        // before the next publish.
        new UserPrefs_(app).lastTimetoken().put(String.valueOf(System.currentTimeMillis() * 10000 - 1));
        publishAs("7", "chat-1x72", "antes", "Gil: antes");
        Thread.sleep(500);
        // Only chat-1x72 is new, so only it is added. Subscribing from the stored timetoken then
        // replays the message published before the subscription.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SubscribeToChannelAction(Arrays.asList("chat-1x71", "chat-1x72")));
        assertEquals(Arrays.asList("chat-1x71", "chat-1x72"), fieldOf("channels"));
        until(() -> received.size() == 1);
        assertEquals("antes", lastMessage().message.text);

        // Unsubscribing clears both the client and the tracked list, so subscribing chat-1x71
        // again is not skipped.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new UnsubscribeToChannelAction());
        assertEquals(0, ((Pubnub) fieldOf("pubnub")).getSubscribedChannelsArray().length);
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SubscribeToChannelAction("chat-1x71"));
        assertEquals(1, ((Pubnub) fieldOf("pubnub")).getSubscribedChannelsArray().length);
    }

    @Test
    public void reconnectingSetsTheClientUpAgain() throws Exception {
        Object first = fieldOf("pubnub");
        shadowOf(app).clearStartedServices();
        // Reporting a connection at this point keeps the same client and starts no service.
        holder.setIsConnected(true);
        assertSame(first, fieldOf("pubnub"));
        assertNull(shadowOf(app).getNextStartedService());

        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SubscribeToChannelAction("chat-1x81"));
        until(() -> !ShadowLog.getLogsForTag("ConversationsCallback").isEmpty());
        // Losing the connection keeps the client. Regaining it builds a new Pubnub client, empties
        // the tracked channels and starts a service again.
        holder.setIsConnected(false);
        assertSame(first, fieldOf("pubnub"));
        holder.setIsConnected(true);
        assertNotSame(first, fieldOf("pubnub"));
        assertEquals(0, ((List<?>) fieldOf("channels")).size());
        assertNotNull(shadowOf(app).getNextStartedService());
        // A message to the old client's channel yields no event, because neither the new client
        // nor the old one delivers it.
        publishAs("5", "chat-1x81", "ao velho cliente", "Elisa: oi");
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
    }

    private Object fieldOf(String name) {
        // Wraps reflective exceptions in AssertionError, so the lambdas passed to until, which
        // cannot throw checked exceptions, can call this method.
        try {
            return field(holder, name);
        } catch (Exception missing) {
            throw new AssertionError(missing);
        }
    }
}
