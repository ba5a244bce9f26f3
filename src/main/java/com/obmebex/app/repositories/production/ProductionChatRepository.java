/*
 * Implements the chat repository over the SinnapseApi services. Each call reads the stored session
 * token, and where needed the user id, from a UserPrefs_ built on the application instance, then
 * makes one request. A RetrofitError becomes a fallback value instead of an exception: history and
 * chat-token lookups yield an empty list, and sending yields false. None of the methods keep state
 * between calls.
 */
package com.obmebex.app.repositories.production;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.repositories.resources.ChatRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionChatRepository implements ChatRepository {

    /**
     * Returns the messages of the requested channel after skipping skip entries. Any RetrofitError
     * yields an empty list, so a caller cannot tell a failed request from an empty channel.
     */
    @Override
    public List<UserMessage> loadMessages(String channel, int skip) {
        List<UserMessage> messages;
        try {
            messages = SinnapseApi.getServices(false).fetchChatHistory(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 25, channel, skip).getMessages();
        } catch (RetrofitError retrofitError) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    @Override
    public boolean sendMessage(String chatToken, String message, int invitedUserId, String invitationId) {
        // A failed request returns false, so the caller learns that the message was not saved. The
        // sender id is the stored userId, sent as a string.
        boolean wasSuccess = true;
        try {
            SinnapseApi.getServices(false).sendMessage(new UserPrefs_(ObmebexApplication_.getInstance()).token().get()
                    , 25,
                    new UserSendMessagePayload(chatToken,
                            String.valueOf(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get()),
                            String.valueOf(invitedUserId), message, invitationId));
        } catch (RetrofitError e) {
            wasSuccess = false;
        }
        return wasSuccess;
    }

    @Override
    public List<ChatTokenPayload> getChatsToken() {
        List<ChatTokenPayload> tokens;
        try {
            // One prefs instance supplies both the token and the user id for this request.
            final UserPrefs_ prefs = new UserPrefs_(ObmebexApplication_.getInstance());
            tokens = SinnapseApi.getServices(false).fetchChatsToken(prefs.token().get(), prefs.userId().get());
        } catch (RetrofitError ignored) {
            // Unlike the other failures in this class, this one is logged at debug level under the
            // ChatRepository tag before falling back to an empty list.
            Log.d("ChatRepository", "getChatsToken", ignored);
            tokens = new ArrayList<>();
        }
        return tokens;
    }
}
