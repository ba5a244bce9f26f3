package com.obmebex.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obmebex.app.chatDispatcher.ConversationsHolder_;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.androidannotations.annotations.EApplication;

/**
 * Holds the application context and the event bus, and starts chat dispatch as the app is created.
 */
@EApplication
public class ObmebexApplication extends Application {
    public static Context applicationContext;

    /**
     * Events may be posted from any thread; subscribers always receive them on the main thread.
     */
    public final Bus EVENT_DISPATCHER = new Bus(ThreadEnforcer.ANY) {
        private final Handler mainThread = new Handler(Looper.getMainLooper());

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        post(event);
                    }
                });
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        ConversationsHolder_.getInstance_(this);
    }
}
