/*
 * Checks the back dispatcher against a fake platform dispatcher that keeps registered callbacks in
 * live, with handlers that count their presses in hits; hits[2] counts presses no handler took.
 * One test follows a handler through start, stop, enable changes and destroy. The other checks
 * that a gesture's start fixes which handler its end reaches, and that cancel undoes that choice.
 */
package com.bridario.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.backpress.OnBackPressedDispatcher;
import app.main.BackHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackDispatcherTest {
    final int[] hits = new int[3];
    final List<OnBackInvokedCallback> live = new ArrayList<>();
    final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(() -> hits[2]++);
    /**
     * The lambda reads the field only when called, so the owner can exist before the registry it
     * returns.
     */
    final LifecycleOwner owner = () -> this.lifecycle;
    /**
     * createUnsafe skips the registry's main-thread check.
     */
    final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(owner);

    {
        dispatcher.platformDispatcher = new OnBackInvokedDispatcher() {
            public void registerOnBackInvokedCallback(int priority, OnBackInvokedCallback callback) {
                live.add(callback);
            }

            public void unregisterOnBackInvokedCallback(OnBackInvokedCallback callback) {
                live.remove(callback);
            }
        };
        // The lifecycle is only created, not started, so a handler added now is not yet live.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    // An enabled handler that counts its presses in hits[slot].
    BackHandler handler(int slot) {
        // The handler's fragment manager has its own dispatcher whose fallback bumps the slot;
        // that is how a press on this handler becomes visible.
        FragmentManager fragments = new FragmentManager();
        fragments.onBackPressedDispatcher = new OnBackPressedDispatcher(() -> hits[slot]++);
        BackHandler handler = new BackHandler(fragments);
        handler.enabled = true;
        return handler;
    }

    @Test
    public void handlerIsLiveBetweenStartAndStopAndPlatformCallbackOnlyWhileEnabled() {
        BackHandler handler = handler(0);
        dispatcher.addCallback(owner, handler);
        // Before ON_START the handler is not live, so the press goes to the fallback, giving {0,
        // 0, 1}, and no platform callback is registered.
        dispatcher.handleBackPress();
        assertArrayEquals(new int[]{0, 0, 1}, hits);
        assertEquals(0, live.size());

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // The registered platform callback is the animated kind, so gestures report start,
        // progress and cancel.
        assertTrue(live.get(0) instanceof OnBackAnimationCallback);
        dispatcher.handleBackPress();
        assertArrayEquals(new int[]{1, 0, 1}, hits);

        // Disabling takes effect only once the change callback runs; that unregisters the platform
        // callback, and the next press goes to the fallback, giving {1, 0, 2}.
        handler.enabled = false;
        handler.enabledChangedCallback.invoke();
        assertEquals(0, live.size());
        dispatcher.handleBackPress();
        assertArrayEquals(new int[]{1, 0, 2}, hits);
        handler.enabled = true;
        handler.enabledChangedCallback.invoke();
        assertEquals(1, live.size());

        // Stopping unregisters, and restarting keeps a single entry rather than adding the handler
        // twice.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertEquals(0, live.size());
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals(1, dispatcher.callbacks.size());
        // Destroy removes the handler and clears its cancellables; adding another handler to the
        // destroyed owner then leaves no observer behind.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertEquals(0, dispatcher.callbacks.size());
        assertEquals(0, handler.cancellables.size());
        dispatcher.addCallback(owner, handler(1));
        assertEquals(0, handler.cancellables.size() + lifecycle.getObserverCount());
    }

    @Test
    public void gestureStartPicksTheHandlerItsEndGetsAndCancelDropsIt() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        dispatcher.addCallback(owner, handler(0));
        OnBackAnimationCallback gesture = (OnBackAnimationCallback) live.get(0);
        BackEvent event = new BackEvent(0f, 0f, 0f, BackEvent.EDGE_LEFT);

        // Start picks handler 0 as the top enabled one; handler 1, added mid-gesture, does not
        // change that choice, so invoke reaches handler 0, giving {1, 0, 0}.
        gesture.onBackStarted(event);
        dispatcher.addCallback(owner, handler(1));
        gesture.onBackProgressed(event);
        gesture.onBackInvoked();
        assertArrayEquals(new int[]{1, 0, 0}, hits);

        // After cancel there is no choice left, so invoke goes to the top enabled handler, now
        // handler 1, giving {1, 1, 0}.
        gesture.onBackStarted(event);
        gesture.onBackCancelled();
        gesture.onBackInvoked();
        assertArrayEquals(new int[]{1, 1, 0}, hits);
    }
}
