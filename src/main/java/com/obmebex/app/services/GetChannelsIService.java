/*
 * Runs on the IntentService worker thread. It asks the chat repository for the user's chat tokens,
 * keeps each token's chatToken as a channel name, and posts them all in one
 * SubscribeToChannelAction on the application's event dispatcher.
 */
package com.obmebex.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.chatDispatcher.events.SubscribeToChannelAction;
import com.obmebex.app.repositories.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the logged-in user's chat channels and asks the conversations holder to subscribe to them.
 */
public class GetChannelsIService extends IntentService {
    public GetChannelsIService() {
        super("GetChannelsIService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<String> channels = new ArrayList<>();
        for (ChatTokenPayload token : Repository.get().forChat().getChatsToken()) {
            channels.add(token.chatToken);
        }
        // When there are no tokens, the action is still posted, with an empty channel list.
        ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new SubscribeToChannelAction(channels));
    }
}
