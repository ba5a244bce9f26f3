package com.obmebex.app.chatDispatcher;

import android.content.Context;

import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.SendMessageAction;
import com.obmebex.app.chatDispatcher.events.SubscribeToChannelAction;
import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConversationsHolder_
    extends ConversationsHolder
{

    private Context context_;
    private static ConversationsHolder_ instance_;

    private ConversationsHolder_(Context context) {
        context_ = context;
    }

    /**
     * Lazy singleton that keeps the application context, not the caller's, so no Activity is held.
     */
    public static ConversationsHolder_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the bean is built and then restored, so construction
            // does not touch the caller's view notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ConversationsHolder_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // userPrefs must be set before init(), because the setup and subscribe handlers read it.
        userPrefs = new UserPrefs_(context_);
        init();
    }

    @Override
    @Subscribe
    public void sendMessage(SendMessageAction event) {
        super.sendMessage(event);
    }

    @Override
    @Subscribe
    public void subscribeToChannel(SubscribeToChannelAction event) {
        super.subscribeToChannel(event);
    }

    @Override
    @Subscribe
    public void unsubscribeToChannel(UnsubscribeToChannelAction event) {
        super.unsubscribeToChannel(event);
    }

}
