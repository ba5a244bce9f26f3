package com.obmebex.app.chatDispatcher.events;

/**
 * Asks the conversations holder to leave every channel.
 */
public class UnsubscribeToChannelAction {
}
