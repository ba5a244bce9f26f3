/*
 * Handles PubNub events for the chat channels. Every delivered message has its timetoken stored as
 * the resume point, is parsed from the JSON text under "pn_other", raises a system notification
 * when another user sent it, and is posted to the app event dispatcher as a MessageReceivedEvent.
 * Errors are logged and posted as an ErrorReceivedEvent for their channel. Notifications open
 * MainActivity with selected(2) through one shared PendingIntent, and each chat channel gets its
 * own notification id, taken from the digits in its name.
 */
package com.obmebex.app.chatDispatcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.pubnub.api.Callback;
import com.pubnub.api.PubnubError;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.payloads.PnApns;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.ErrorReceivedEvent;
import com.obmebex.app.chatDispatcher.events.MessageReceivedEvent;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.internal.messages.ChatMessage;
import com.obmebex.app.notification.NotificationHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of Pubnub for chat conversations
 */
public class ConversationsCallback extends Callback {
    private final static String TAG = "ConversationsCallback";
    private final Gson gson = new Gson();
    /**
     * Built from the application instance in the constructor, so the application must exist before
     * this callback is created.
     */
    private UserPrefs_ userPrefs;

    public ConversationsCallback() {
        super();
        userPrefs = new UserPrefs_(ObmebexApplication_.getInstance());
    }

    @Override
    public void connectCallback(String channel, Object message) {
        Log.d(TAG, "reconnectCallback:" + message.toString());
    }

    @Override
    public void disconnectCallback(String channel, Object message) {
        Log.d(TAG, "reconnectCallback:" + message.toString());
    }

    @Override
    public void reconnectCallback(String channel, Object message) {
        Log.d(TAG, "reconnectCallback:" + message.toString());
    }

    @Override
    public void successCallback(String channel, Object message, String timetoken) {
        super.successCallback(channel, message, timetoken);
        try {
            // The timetoken is saved before any parsing, so a message that fails to parse still
            // moves the stored resume point past it.
            userPrefs.lastTimetoken().put(timetoken);
            String chatMessageString = ((JSONObject) message).getString("pn_other");
            JSONObject chatMessageObject = new JSONObject(chatMessageString);

            // Only messages whose senderID differs from the stored user id raise a notification;
            // the user's own echoed messages skip it but still reach the event below.
            if (new UserPrefs_(ObmebexApplication_.getInstance()).userId().get() != Integer.parseInt(chatMessageObject.getString("senderID"))) {
                // The notification shows the alert text from the "pn_apns" payload, not the chat
                // text itself.
                PnApns pnApns = gson.fromJson(((JSONObject) message).getString("pn_apns"), PnApns.class);
                NotificationHolder.saveNotification(NotificationHolder.NOTIFICATION_TYPE.MESSAGE, channel);
                notify(pnApns.getAps().getAlert(), channel);
            }

            // Posted for every parsed message, own or not, with the timetoken as the message time.
            // If any JSON read above throws, the catch skips this post and nothing reaches the
            // screens.
            ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new MessageReceivedEvent(channel, new ChatMessage(chatMessageObject.getString("text"), Integer.parseInt(chatMessageObject.getString("senderID")), timetoken), timetoken));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(String channel, PubnubError error) {
        super.errorCallback(channel, error);
        Log.e(TAG, "errorCallback:" + error.getErrorString());
        // The error string is passed on so subscribers listening for that channel can react.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new ErrorReceivedEvent(channel, error.getErrorString()));
    }

    private Notification getNotification(String message) {
        return new NotificationCompat.Builder(ObmebexApplication_.applicationContext)
                .setContentTitle("Mensagem")
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(ObmebexApplication_.applicationContext.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(intent())
                .build();
    }

    private PendingIntent intent() {
        // Clears the task and starts MainActivity fresh, with selected(2) passed to it.
        Intent intent = MainActivity_.intent(ObmebexApplication_.applicationContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).selected(2).get();
        Intent[] intents = {intent};
        // Every notification uses request code 9191 and the same intent. FLAG_UPDATE_CURRENT keeps
        // the PendingIntent of earlier notifications live.
        return PendingIntent.getActivities(ObmebexApplication_.applicationContext, 9191, intents, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * A new message in the same channel replaces that channel's notification, since the id depends
     * only on the channel name.
     */
    public void notify(String message, String chatToken) {
        Notification notification = getNotification(message);
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;

        NotificationManager notificationManager = (NotificationManager) ObmebexApplication_.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the channel's digits read as one number, so "chat_12_34" becomes 1234. A
        // number past int range is cut by the cast to its low 32 bits.
        notificationManager.notify((int) Long.parseLong(chatToken.replaceAll("\\D+","")), notification);
    }
}
