package com.obmebex.app.chatDispatcher.events;

import java.util.List;

/**
 * Asks the conversations holder to subscribe to one channel or to a list of channels.
 */
public class SubscribeToChannelAction {
    private String channel;
    private List<String> channels;

    public SubscribeToChannelAction(String channel) {
        this.channel = channel;
    }

    public SubscribeToChannelAction(List<String> channels) {
        this.channels = channels;
    }

    public String getChannel() {
        return channel;
    }

    public List<String> getChannels() {
        return channels;
    }
}
