/*
 * Runs a one-to-one chat with the person from the wrapper extra, over the PubNub channel named by
 * person.chatToken. Setup reads the current user from preferences, clears this chat's
 * notification, registers with the app event dispatcher and loads up to 100 messages in the
 * background. The first successful load installs a scroll listener that pages in older history
 * when the top row shows, using startTimeToken as the cursor and the loading flag to keep one
 * request at a time. Incoming messages arrive as dispatcher events and are appended, while send
 * posts an action to the dispatcher instead of publishing here.
 */
package com.obmebex.app.internal.messages;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.payloads.UserMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.MessageReceivedEvent;
import com.obmebex.app.chatDispatcher.events.SendMessageAction;
import com.obmebex.app.chatDispatcher.events.SyncMessageAction;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.messages_list)
@OptionsMenu(R.menu.chat)
public class ChatActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected ListView list;

    @ViewById
    protected EditText message;

    /**
     * Must be present: setupToolbar reads it before anything else, and every later step uses the
     * person taken from it.
     */
    @Extra
    protected PersonWrapper wrapper;

    private Person person;

    @ViewById
    protected SwipeRefreshLayout swipeContainer;

    private List<UserMessage> messageList;

    private User me;

    @Pref
    UserPrefs_ userPrefs;

    private Pubnub pubnub;

    private ChatAdapter adapter;

    /**
     * Paging cursor: the second element of the latest history response, passed as the start of the
     * next older request; null until a load succeeds.
     */
    private Long startTimeToken;

    /**
     * True while a history request is in flight; set by setupList, loadMoreMessages and the scroll
     * listener, and cleared in every callback.
     */
    private boolean loading;

    @AfterViews
    protected void setupToolbar() {
        person = wrapper.get();
        // The current user is stored as JSON and decoded with Gson; getUserMessage and send depend
        // on it.
        me = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);
        // Must come after person is set, because the notification id is derived from
        // person.chatToken.
        clearNotifications();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(person.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Paired with unregister in onDestroy; without it receiveMessage is never delivered.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.register(this);
        pubnub = new Pubnub(getString(R.string.pubnub_publish_key), getString(R.string.pubnub_subscribe_key));
        setupList();
        ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class));

        // Pull-to-refresh only hides the spinner again; history is loaded by scrolling, not by
        // this gesture.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(false);
            }
        });

    }

    private void clearNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Non-digits are stripped and the rest is parsed, e.g. "chat-12-34" becomes 1234; the int
        // cast keeps the low 32 bits, and a token with no digits makes parseLong throw
        // NumberFormatException.
        notificationManager.cancel((int) Long.parseLong(person.chatToken.replaceAll("\\D+", "")));
    }

    private void setupList() {
        messageList = new ArrayList<>();
        adapter = new ChatAdapter(messageList, this);
        list.setAdapter(adapter);
        // startRefreshing posts to the container so the spinner is set from its message queue
        // during setup.
        startRefreshing();
        loading = true;
        loadHistory();
    }

    private void startRefreshing() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
            }
        };
        swipeContainer.post(runnable);
    }

    @Background
    protected void loadHistory() {

        pubnub.history(person.chatToken, true, 100, new Callback() {
            @Override
            public void successCallback(String channel, Object message) {
                try {
                    JSONArray result = ((JSONArray) message);
                    // The response's first element is the message array and its second the
                    // timetoken kept as the cursor.
                    JSONArray mensagens = result.getJSONArray(0);
                    List<UserMessage> temp = new ArrayList<>();
                    for (int i = 0; i < mensagens.length(); i++) {
                        temp.add(getUserMessage(mensagens.getJSONObject(i)));
                    }
                    // Appending at the current size puts the loaded messages after anything
                    // already in the list.
                    addMessages(messageList.size(), temp);
                    startTimeToken = result.getLong(1);
                    // Passing true installs the scroll listener only here, so paging cannot start
                    // before startTimeToken is set.
                    updateList(true);
                    NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.MESSAGE, person.chatToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block notifies the adapter even when parsing threw
                    // JSONException.
                    updateList(false);
                }
                // Reached after success or a JSON error, so scrolling can ask for more history
                // either way.
                loading = false;
                stopRefreshing();
            }

            @Override
            public void errorCallback(String channel, PubnubError error) {
                Log.e("loadMoreMessages error", error.toString());
                loading = false;
                stopRefreshing();
            }
        });
    }

    @Background
    protected void loadMoreMessages() {
        loading = true;
        // Asks for the 100 messages that come before startTimeToken, with their timetokens.
        pubnub.history(person.chatToken, startTimeToken, -1, 100, false, true, new Callback() {
            @Override
            public void successCallback(String channel, Object message) {
                try {
                    List<UserMessage> temp = new ArrayList<>();
                    JSONArray result = ((JSONArray) message);
                    JSONArray mensagens = result.getJSONArray(0);
                    for (int i = 0; i < mensagens.length(); i++) {
                        temp.add(getUserMessage(mensagens.getJSONObject(i)));
                    }
                    // Older messages go in at index 0, before the rows already shown.
                    addMessages(0, temp);
                    startTimeToken = result.getLong(1);
                    updateList(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    updateList(false);
                }
                loading = false;
            }

            @Override
            public void errorCallback(String channel, PubnubError error) {
                Log.e("loadMoreMessages error", error.toString());
                loading = false;
            }
        });
    }


    private UserMessage getUserMessage(JSONObject jsonObject) throws JSONException {
        JSONObject message = jsonObject.getJSONObject("message");
        Long timeToken = jsonObject.getLong("timetoken");
        // The sender's payload is a JSON string in the pn_other field, decoded into
        // UserMessagePayload.
        String pnOther = message.getString("pn_other");
        UserMessagePayload u = new Gson().fromJson(pnOther, UserMessagePayload.class);
        // timetokens are in 100ns units; convert to milliseconds
        return u.toUserMessage(me, person, new Date(timeToken / 10000L));
    }

    @UiThread
    protected void stopRefreshing() {
        swipeContainer.setRefreshing(false);
    }


    @UiThread
    protected void setListPosition(final int position) {
        list.clearFocus();
        list.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the selection is applied after the list has processed its pending
                // changes.
                list.setSelection(position);
            }
        });
    }

    /**
     * The list behind the adapter changes only on the UI thread, together with its notification.
     */
    @UiThread
    protected void addMessages(int position, List<UserMessage> messages) {
        messageList.addAll(position, messages);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    protected void updateList(boolean firstTime) {
        adapter.notifyDataSetChanged();
        if (firstTime) {
            setupScroll();
        }
    }

    /**
     * Called only from updateList(true), so the listener is installed once, after the first
     * successful load.
     */
    private void setupScroll() {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This runs on every scroll callback while the top row is visible. The loading
                // flag, set here before the request is queued, keeps one history request from
                // starting on top of another.
                if (list.getFirstVisiblePosition() == 0 && !loading) {
                    loading = true;
                    loadMoreMessages();
                }

            }
        });
    }


    @Subscribe
    public void receiveMessage(MessageReceivedEvent event) {
        // Messages on other channels are not shown, but this chat's notification is still cleared
        // afterwards.
        if (event.channel.equals(person.chatToken)) {
            processReceivedMessage(event);
        }
        clearNotifications();
        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.MESSAGE, person.chatToken);

    }

    private void processReceivedMessage(MessageReceivedEvent event) {
        // senderID "42" with a stored userId of 42 gives true, so the row uses the own image and
        // counts as mine.
        boolean itsMe = Integer.parseInt(event.message.senderID) == new UserPrefs_(this).userId().get();
        // Same 100 ns to millisecond scaling as history, e.g. "15000000000000000" becomes
        // 1500000000000 ms.
        UserMessage received = new UserMessage(itsMe, itsMe ? me.imageUrl : person.photoPath, event.message.text, new Date(Long.parseLong(event.timetoken) / 10000L));
        messageList.add(received);
        adapter.notifyDataSetChanged();
        if (received.isMine) {
            // Only own messages raise a SyncMessageAction, carrying channel, text, person id and
            // timetoken.
            ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SyncMessageAction(event.channel, received.message, person.id, event.timetoken));
        }
    }

    @Click
    protected void send() {
        // Empty input is ignored; the text is not trimmed, so whitespace alone is still sent.
        if (message.getText().length() > 0) {
            // The list is not changed here; new rows appear only through receiveMessage.
            ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SendMessageAction(person.chatToken, person.id, message.getText().toString(), me.name));
            message.setText("");
        }


    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the dispatcher from calling receiveMessage on this destroyed
        // activity.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.unregister(this);
        super.onDestroy();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        this.finish();
    }

    @OptionsItem(R.id.action_save_contact)
    protected void addContactSelected() {
        // A confirmation dialog comes first; only the positive button leads to saveContact.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Salvar contato")
                .setMessage("Deseja salvar o contato na sua agenda do telefone?")
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveContact();
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private void saveContact() {
        Intent intent = new Intent(Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        // Email and phone go in only when non-null and non-empty, while the name is always added.
        if (person.email != null && !person.email.isEmpty())
            intent.putExtra(Intents.Insert.EMAIL, person.email);
        if (person.phone != null && !person.phone.isEmpty())
            intent.putExtra(Intents.Insert.PHONE, person.phone);
        intent.putExtra(Intents.Insert.NAME, person.name);
        startActivity(intent);
    }
}
