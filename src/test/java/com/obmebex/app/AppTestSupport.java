/*
 * Shared setup and teardown for the tests. Stubs.start runs before each test. After each test, the
 * holder kept in ConversationsHolder_'s static instance_ field is read by reflection, its Pubnub
 * client is shut down and the reference is cleared, so the next test builds a holder for its own
 * application. Helpers read holder fields by name, poll a condition, and log in.
 */
package com.obmebex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obmebex.app.chatDispatcher.ConversationsHolder;
import com.obmebex.app.chatDispatcher.ConversationsHolder_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.stubs.Stubs;
import com.pubnub.api.Pubnub;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests: the stand-ins run, and the chat dispatch singleton of one test's application
 * does not outlive it.
 */
public abstract class AppTestSupport {
    @Before
    public void startStubs() throws Exception {
        Stubs.start();
    }

    @After
    public void forgetConversationsHolder() throws Exception {
        Field instance = ConversationsHolder_.class.getDeclaredField("instance_");
        instance.setAccessible(true);
        // Skips the shutdown when no holder was created during the test.
        if (instance.get(null) != null) {
            ((Pubnub) field(instance.get(null), "pubnub")).shutdown();
            instance.set(null, null);
        }
    }

    /**
     * Looks the name up on ConversationsHolder, so holder may be any instance of it, including the
     * one ConversationsHolder_ returns.
     */
    protected static Object field(Object holder, String name) throws Exception {
        Field field = ConversationsHolder.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(holder);
    }

    /** Runs the main thread's tasks until the condition holds, for at most 20 s. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 50 ms bound the wait to about 20 s. Idling runs tasks posted to the
        // main thread, and the sleep gives background threads time to progress.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so one that is still false after the
        // last round fails the test.
        assertTrue(condition.getAsBoolean());
    }

    protected static void logIn(String email, String password) {
        assertTrue(Repository.get().forLogin().loginViaEmail(email, password));
    }
}
