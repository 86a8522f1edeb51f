/*
 * Wraps the platform's API 33 back calls so the dispatcher can register one callback that runs a
 * Kotlin function on back.
 */
package app.backpress;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The API 33 platform calls: a single invoke callback, and its (un)registration.
 */
public final class BackApi33 {
   public static final BackApi33 instance = new BackApi33();

   public final OnBackInvokedCallback createCallback(Function0<Unit> onBackInvoked) {
      // Unregistering later needs this same returned object, so the caller must keep it.
      return () -> onBackInvoked.invoke();
   }

   public final void register(OnBackInvokedDispatcher dispatcher, int priority, OnBackInvokedCallback callback) {
      dispatcher.registerOnBackInvokedCallback(priority, callback);
   }

   public final void unregister(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
      dispatcher.unregisterOnBackInvokedCallback(callback);
   }
}
