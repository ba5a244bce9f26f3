/*
 * Keeps one PubNub client for the app and drives it from events posted on the app dispatcher.
 * Subscribe and unsubscribe actions change the channels listened to, send actions publish a built
 * message, and sync actions save a message through the repository off the calling thread. All
 * incoming traffic goes to the one ConversationsCallback, which stores the last timetoken; list
 * subscriptions made here resume from that timetoken and request history since it. The channels
 * list mirrors the client's subscriptions and prevents double subscribes. setupPubnub rebuilds the
 * client, callback and list and starts GetChannelsIService, both at creation and on reconnect.
 */
package com.obmebex.app.chatDispatcher;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.Aps;
import com.obmebex.app.api.payloads.PnApns;
import com.obmebex.app.api.payloads.PubNubMessage;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.ErrorReceivedEvent;
import com.obmebex.app.chatDispatcher.events.SendMessageAction;
import com.obmebex.app.chatDispatcher.events.SubscribeToChannelAction;
import com.obmebex.app.chatDispatcher.events.SyncMessageAction;
import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects with chat Callback and deals with answers to activities for chats
 */
@EBean(scope = EBean.Scope.Singleton)
public class ConversationsHolder {
    private static final String TAG = "ConversationsHolder";
    private Pubnub pubnub;
    private ConversationsCallback callback;
    @Pref
    UserPrefs_ userPrefs;
    /**
     * Names of channels this client is subscribed to; replaced by an empty list in setupPubnub and
     * cleared on unsubscribe.
     */
    private List<String> channels;
    private boolean isConnected = true;

    @AfterInject
    protected void init() {
        // Registers on the bus so the @Subscribe methods below receive actions; as a singleton
        // bean, this runs once.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.register(this);
        setupPubnub();
    }

    private void setupPubnub() {
        channels = new ArrayList<>();
        pubnub = new Pubnub(ObmebexApplication_.applicationContext.getString(R.string.pubnub_publish_key),
                ObmebexApplication_.applicationContext.getString(R.string.pubnub_subscribe_key));
        callback = new ConversationsCallback();
        // No channel is subscribed here; the list starts empty and fills only through
        // SubscribeToChannelAction events.
        ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class));
    }

    @Subscribe
    public void subscribeToChannel(SubscribeToChannelAction event) {
        try {
            // A single channel is subscribed from the live point, with no timetoken and no
            // history. If that channel is empty or already subscribed, the event's list is tried
            // instead.
            if (!TextUtils.isEmpty(event.getChannel()) && !findChannel(event.getChannel())) {
                pubnub.subscribe(event.getChannel(), callback);
                channels.add(event.getChannel());
            } else if (event.getChannels() != null && event.getChannels().size() > 0) {
                subscribeToChannels(event.getChannels());
            }
        } catch (PubnubException e) {
            Log.e(TAG, "subscribeToChannel", e);
        }
    }

    private void subscribeToChannels(List<String> channels) {
        try {
            List<String> diffChannels = new ArrayList<>();
            for (String channel : channels) {
                // Skips channels already in the list, so repeating a subscribe event for the same
                // channels does nothing.
                if (!findChannel(channel)) {
                    diffChannels.add(channel);
                }
            }

            if (!diffChannels.isEmpty()) {
                String[] subscribeChannels = diffChannels.toArray(new String[diffChannels.size()]);

                // This is the last timetoken the callback saved. Passing it resumes the
                // subscription from there; with none stored, the subscription starts from now and
                // no history is fetched.
                String timeToken = userPrefs.lastTimetoken().get();
                if (TextUtils.isEmpty(timeToken)) {
                    pubnub.subscribe(subscribeChannels, callback);
                } else {
                    pubnub.subscribe(subscribeChannels, callback, timeToken);
                }
                this.channels.addAll(diffChannels);

                // History is requested only for the channels subscribed now.
                getHistory(diffChannels, timeToken);
            }
        } catch (PubnubException e) {
            Log.e(TAG, "subscribeToChannels", e);
        }
    }

    private void getHistory(List<String> diffChannels, String timeToken) {
        if (!TextUtils.isEmpty(timeToken)) {
            Long longTimeToken = Long.parseLong(timeToken);
            for (String channel : diffChannels) {
                // History runs from the stored timetoken to now, with results going to the shared
                // callback. PubNub timetokens count tenths of a microsecond, so milliseconds times
                // 10000 give the same unit: 1,000 ms becomes 10,000,000.
                pubnub.history(channel, longTimeToken, System.currentTimeMillis() * 10000, callback);
            }
        }
    }

    private boolean findChannel(String channel) {
        for (String c : channels) {
            if (channel.equals(c)) {
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void unsubscribeToChannel(UnsubscribeToChannelAction event) {
        // This drops every channel, whatever the event holds, so each can be subscribed again.
        pubnub.unsubscribeAll();
        channels.clear();
    }

    @Subscribe
    public void sendMessage(SendMessageAction event) {
        // The publish result is only logged; nothing is posted to the dispatcher from this
        // callback.
        pubnub.publish(event.channel, processMessageToSend(event.message, event), new Callback() {
            @Override
            public void connectCallback(String channel, Object message) {
                Log.d("CH - connectCallback", channel + " " + message);
            }

            @Override
            public void disconnectCallback(String channel, Object message) {
                Log.d("CH - disconnectCallback", channel + " " + message);
            }

            @Override
            public void reconnectCallback(String channel, Object message) {
                Log.d("CH - reconnectCallback", channel + " " + message);
            }

            @Override
            public void successCallback(String channel, Object message) {
                Log.d("CH - successCallback", channel + " " + message);
            }

            @Override
            public void errorCallback(String channel, PubnubError error) {
                Log.d("CH - errorCallback", channel + " " + error);
            }
        });
    }

    /**
     * The user's own message, as it came back from the channel, is saved through the API. A failed
     * save is posted as an ErrorReceivedEvent for its channel.
     */
    @Subscribe
    public void syncMessage(SyncMessageAction event) {
        saveMessage(event);
    }

    /**
     * AndroidAnnotations runs this on a background thread, so the repository call does not block
     * the thread that delivered the event.
     */
    @Background
    protected void saveMessage(SyncMessageAction event) {
        if (!Repository.get().forChat().sendMessage(event.channel, event.message, event.personId, event.timetoken)) {
            ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new ErrorReceivedEvent(event.channel, "message not saved"));
        }
    }

    private JSONObject processMessageToSend(String messageToSend, SendMessageAction event) {
        JSONObject json = null;
        try {
            Date now = new Date();
            // The sender id is the stored user id, and the sent time is the device clock in
            // milliseconds, as a string.
            UserSendMessagePayload userMessage = new UserSendMessagePayload(event.channel, String.valueOf(userPrefs.userId().get()), String.valueOf(event.friendId), messageToSend, String.valueOf(now.getTime()));
            Gson gson = new Gson();
            // Only the first word of the sender name goes into the alert: name "Ana Souza" with
            // message "hi" gives "Ana: hi".
            String[] name = event.name.split(" ");
            Aps aps = new Aps(String.format("%s: %s", name[0], messageToSend));
            // The push title carries "CHAT: " followed by the channel name.
            PnApns apns = new PnApns("CHAT: " + event.channel, aps);
            PubNubMessage pubNubMessage = new PubNubMessage(gson.toJson(userMessage), apns);
            String toSend = gson.toJson(pubNubMessage);
            json = new JSONObject(toSend);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null when building the JSON threw.
        return json;
    }

    /**
     * setupPubnub reruns only on a false-to-true change, after the old client is shut down. Since
     * the flag starts true, the first true call does nothing.
     */
    public void setIsConnected(boolean isConnected) {
        if (isConnected && !this.isConnected) {
            pubnub.shutdown();
            setupPubnub();
        }
        // The flag is stored on every call, so a false call arms the next true call to rebuild the
        // client.
        this.isConnected = isConnected;
    }
}
