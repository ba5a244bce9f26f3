/*
 * Robolectric tests of ChatActivity_. Chat history is seeded by publishing to Stubs.pubNub before
 * the screen opens, and live messages are posted as MessageReceivedEvent on the application's
 * EVENT_DISPATCHER. What the screen posts back is caught into posted by a Listener on the same
 * dispatcher. The signed-in account is sender 1, so its messages show as mine, while those from 3,
 * the partner built below, do not.
 */
package com.obmebex.app.internal.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.Intents;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.obmebex.app.AppTestSupport;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.Aps;
import com.obmebex.app.api.payloads.PnApns;
import com.obmebex.app.api.payloads.PubNubMessage;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.chatDispatcher.events.MessageReceivedEvent;
import com.obmebex.app.chatDispatcher.events.SendMessageAction;
import com.obmebex.app.chatDispatcher.events.SyncMessageAction;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.obmebex.stubs.Stubs;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends AppTestSupport {
    /**
     * Listener fills this in the order actions arrive; JUnit makes a new test instance for each
     * test method, so each test starts with an empty list.
     */
    private final List<Object> posted = new ArrayList<>();

    public class Listener {
        @Subscribe
        public void send(SendMessageAction action) {
            posted.add(action);
        }

        @Subscribe
        public void sync(SyncMessageAction action) {
            posted.add(action);
        }
    }

    @Before
    public void logInAndListen() {
        logIn("ana@obmebex.com", "ana123");
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.register(new Listener());
    }

    private static Person carla(String chatToken, String email, String phone) {
        Person person = new Person();
        person.id = 3;
        person.name = "Carla Dias";
        person.chatToken = chatToken;
        person.email = email;
        person.phone = phone;
        return person;
    }

    /**
     * Wraps a UserSendMessagePayload, serialized to a JSON string, inside a PubNubMessage with a
     * push section, and publishes it under the subscribe key read from the app's resources.
     */
    private static void publish(String channel, String senderId, String text) {
        Gson gson = new Gson();
        Stubs.pubNub.publish(RuntimeEnvironment.getApplication().getString(R.string.pubnub_subscribe_key), channel,
                gson.toJsonTree(new PubNubMessage(gson.toJson(new UserSendMessagePayload(channel, senderId, "1", text, "0")),
                        new PnApns("CHAT: " + channel, new Aps(text)))));
    }

    private static ChatActivity_ open(Person person) {
        return Robolectric.buildActivity(ChatActivity_.class, ChatActivity_.intent(RuntimeEnvironment.getApplication())
                .wrapper(new PersonWrapper(person)).get()).setup().get();
    }

    private static UserMessage shown(ChatActivity_ chat, int position) {
        return (UserMessage) chat.list.getItemAtPosition(position);
    }

    /**
     * Goes straight to the dispatcher, skipping PubNub, as if a message had just arrived on that
     * channel.
     */
    private static void receive(String channel, int senderId, String text) {
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new MessageReceivedEvent(channel, new ChatMessage(text, senderId, "14500000000000000"), "14500000000000000"));
    }

    @Test
    public void showsTheHistoryLiveMessagesAndSendsWhatIsTyped() throws Exception {
        publish("chat-1x301", "3", "oi");
        publish("chat-1x301", "1", "tudo bem?");
        ChatActivity_ chat = open(carla("chat-1x301", "", null));
        assertEquals("Carla Dias", chat.getSupportActionBar().getTitle());
        until(() -> chat.list.getCount() == 2);
        assertFalse(shown(chat, 0).isMine);
        assertEquals("oi", shown(chat, 0).message);
        assertTrue(shown(chat, 1).isMine);

        // There is no wait here: the message is expected in the list as soon as post returns.
        receive("chat-1x301", 3, "novo");
        assertEquals("novo", shown(chat, 2).message);

        chat.message.setText("enviado");
        chat.findViewById(R.id.send).performClick();
        assertEquals("enviado", ((SendMessageAction) posted.get(0)).message);
        assertEquals("chat-1x301", ((SendMessageAction) posted.get(0)).channel);
        assertEquals(0, chat.message.length());
    }

    @Test
    public void olderPagesGoInFrontAndOnlyThisChatsMessagesCount() throws Exception {
        for (int i = 0; i < 150; i++) {
            publish("chat-1x302", "3", "m" + i);
        }
        ChatActivity_ chat = open(carla("chat-1x302", "", null));
        // The first load shows at least 100 of the 150 messages, and the scroll then reports the
        // top row visible, with 5 rows visible of 100. The expected result shows older pages go in
        // front: with m50 to m149 loaded first, m0 to m49 are prepended, so m50 moves to index 50.
        until(() -> chat.list.getCount() >= 100);
        shadowOf(chat.list).getOnScrollListener().onScroll(chat.list, 0, 5, 100);
        until(() -> chat.list.getCount() == 150);
        assertEquals("m0", shown(chat, 0).message);
        assertEquals("m50", shown(chat, 50).message);
        assertEquals("m149", shown(chat, 149).message);

        // The private loading flag is read by reflection and awaited until false, so the next
        // scrolls are not ignored merely because the previous page is still loading.
        Field loading = ChatActivity.class.getDeclaredField("loading");
        loading.setAccessible(true);
        until(() -> {
            try {
                return !loading.getBoolean(chat);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Background tasks are collected instead of run. Two top scrolls with nothing finished
        // must queue just one load, so a pending load blocks a second one. The default executor is
        // set back before asserting.
        List<Runnable> queued = new ArrayList<>();
        BackgroundExecutor.setExecutor(queued::add);
        shadowOf(chat.list).getOnScrollListener().onScroll(chat.list, 0, 5, 150);
        shadowOf(chat.list).getOnScrollListener().onScroll(chat.list, 0, 5, 150);
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        assertEquals(1, queued.size());

        // A message on another channel must be ignored. One from sender 1 on this channel lands at
        // the end, at index 150, and the first recorded action is a SyncMessageAction for partner
        // 3.
        receive("chat-1x999", 3, "outro");
        receive("chat-1x302", 1, "meu");
        until(() -> chat.list.getCount() == 151);
        assertEquals("meu", shown(chat, 150).message);
        assertEquals(3, ((SyncMessageAction) posted.get(0)).personId);

        // With the field empty, send must post nothing, so posted keeps its single action.
        chat.findViewById(R.id.send).performClick();
        assertEquals(1, posted.size());
    }

    @Test
    public void savingTheContactPassesItsNameAndWhatItHas() throws Exception {
        Intent full = saveContactOf(carla("chat-1x303", "carla@obmebex.com", "+55 21 99876-5432"));
        assertEquals(Intents.Insert.ACTION, full.getAction());
        assertEquals("Carla Dias", full.getStringExtra(Intents.Insert.NAME));
        assertEquals("carla@obmebex.com", full.getStringExtra(Intents.Insert.EMAIL));
        assertEquals("+55 21 99876-5432", full.getStringExtra(Intents.Insert.PHONE));

        // An empty email and a null phone must both leave their extras out, so only the name is
        // passed.
        Intent nameOnly = saveContactOf(carla("chat-1x303", "", null));
        assertEquals("Carla Dias", nameOnly.getStringExtra(Intents.Insert.NAME));
        assertFalse(nameOnly.hasExtra(Intents.Insert.EMAIL) || nameOnly.hasExtra(Intents.Insert.PHONE));
    }

    private static Intent saveContactOf(Person person) throws Exception {
        ChatActivity_ chat = open(person);
        shadowOf(chat).clickMenuItem(R.id.action_save_contact);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Salvar", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted to it, so the contact intent has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(chat).getNextStartedActivity();
    }
}
