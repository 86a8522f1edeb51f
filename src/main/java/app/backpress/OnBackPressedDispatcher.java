/*
 * Keeps an ordered deque of back handlers and sends each back press to the last enabled one, or to
 * a fallback Runnable when none is enabled. On API 33 and above it holds one platform
 * OnBackInvokedCallback, built in the constructor: a four-stage gesture callback on 34+, a
 * single-action one on 33. It registers that callback with the platform dispatcher only while at
 * least one handler is enabled. updateEnabledState has to run after handlers are added or change
 * their enabled flag, because registration only changes when the overall flag flips.
 */
package app.backpress;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.main.BackHandler;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;

public final class OnBackPressedDispatcher {
   public final ArrayDeque<BackHandler> callbacks;
   public final Runnable fallbackAction;
   /**
    * When set, handleBackPress uses this handler instead of searching, and then clears it.
    * dropCurrentCallback also clears it.
    */
   public BackHandler currentCallback;
   /**
    * Never assigned in this class. While it is null, updateRegistration does nothing.
    */
   public OnBackInvokedDispatcher platformDispatcher;
   public OnBackInvokedCallback platformCallback;
   /**
    * Records whether platformCallback is currently registered, so register and unregister each
    * happen once per flip.
    */
   public boolean registered;
   /**
    * True when any handler in the deque is enabled. It is compared with the new value to detect a
    * flip.
    */
   public boolean hasEnabledCallbacks;

   public OnBackPressedDispatcher(Runnable fallbackAction) {
      this.fallbackAction = fallbackAction;
      this.callbacks = new ArrayDeque<>();
      if (Build.VERSION.SDK_INT >= 33) {
         this.platformCallback = Build.VERSION.SDK_INT >= 34
            ? BackCallbackFactory.instance
               .createCallback(
                  new BackEventCallback(this, 0),
                  new BackEventCallback(this, 1),
                  new BackActionCallback(this, 0),
                  new BackActionCallback(this, 1)
               )
            : BackApi33.instance.createCallback(new BackActionCallback(this, 2));
      }
   }

   public final void addCallback(LifecycleOwner owner, BackHandler onBackPressedCallback) {
      Intrinsics.checkNotNullParameter(owner, "owner");
      Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
      Lifecycle lifecycle = owner.getLifecycle();
      if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
         // The handler only gets the lifecycle observer as a cancellable here. It joins the deque
         // on ON_START.
         LifecycleBackCallback lifecycleCallback = new LifecycleBackCallback(this, lifecycle, onBackPressedCallback);
         onBackPressedCallback.cancellables.add(lifecycleCallback);
         // A destroyed lifecycle is skipped entirely, because it would never emit ON_START and the
         // observer would leak.
         this.updateEnabledState();
         onBackPressedCallback.enabledChangedCallback = new DispatcherAction(0, this);
      }
   }

   public final void dropCurrentCallback() {
      if (this.currentCallback == null) {
         List callbacks = this.callbacks;
         ListIterator iterator = callbacks.listIterator(callbacks.size());
         // Looks up the last enabled callback; the result is not used further.
         while (iterator.hasPrevious()) {
            if (((BackHandler) iterator.previous()).enabled) {
               break;
            }
         }
      }

      this.currentCallback = null;
   }

   public final void handleBackPress() {
      BackHandler callback = this.currentCallback;
      if (callback == null) {
         List callbacks = this.callbacks;
         ListIterator iterator = callbacks.listIterator(callbacks.size());

         // The most recently added enabled callback handles the press.
         while (iterator.hasPrevious()) {
            BackHandler candidate = (BackHandler) iterator.previous();
            if (candidate.enabled) {
               callback = candidate;
               break;
            }
         }
      }

      // The field is cleared before dispatching, so the next press runs a fresh search. For
      // example, with [A enabled, B disabled], B is passed over and A handles the press.
      this.currentCallback = null;
      if (callback != null) {
         callback.handleBack();
      } else {
         Runnable fallback = this.fallbackAction;
         if (fallback != null) {
            fallback.run();
         }
      }
   }

   public final void updateEnabledState() {
      boolean previous = this.hasEnabledCallbacks;
      ArrayDeque<BackHandler> callbacks = this.callbacks;
      boolean enabled = false;
      // With an empty deque the search is skipped and the flag becomes false.
      if (!(callbacks instanceof Collection) || !callbacks.isEmpty()) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            if (((BackHandler) iterator.next()).enabled) {
               enabled = true;
               break;
            }
         }
      }

      this.hasEnabledCallbacks = enabled;
      // Registration changes only on a flip. For example, with two enabled handlers, removing one
      // leaves the flag true and nothing is re-registered.
      if (enabled != previous && Build.VERSION.SDK_INT >= 33) {
         this.updateRegistration(enabled);
      }
   }

   public final void updateRegistration(boolean enabled) {
      OnBackInvokedDispatcher platformDispatcher = this.platformDispatcher;
      OnBackInvokedCallback platformCallback = this.platformCallback;
      if (platformDispatcher != null && platformCallback != null) {
         BackApi33 api = BackApi33.instance;
         if (enabled && !this.registered) {
            api.register(platformDispatcher, OnBackInvokedDispatcher.PRIORITY_DEFAULT, platformCallback);
            this.registered = true;
         } else if (!enabled && this.registered) {
            api.unregister(platformDispatcher, platformCallback);
            this.registered = false;
         }
      }
   }
}
