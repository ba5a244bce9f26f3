/*
 * Chat data access: one channel's stored messages paged by a skip count, sending a message, and
 * the chat tokens that GetChannelsIService subscribes to as channels.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.internal.messages.UserMessage;

import java.util.List;

public interface ChatRepository {
    List<UserMessage> loadMessages(String channel, int skip);

    boolean sendMessage(String chatToken, String message, int invitedUserId, String invitationId);

    List<ChatTokenPayload> getChatsToken();
}
