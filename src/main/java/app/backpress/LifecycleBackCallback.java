/*
 * Ties a back handler's registration with the dispatcher to a lifecycle. The constructor
 * subscribes to the lifecycle. ON_START appends the handler to the end of the dispatcher's deque
 * with a fresh BackCallbackCanceller, ON_STOP cancels that registration, and ON_DESTROY cancels
 * everything, including the observation. Because each start appends again, a handler that was
 * restarted sits last, and handleBackPress prefers it among enabled handlers.
 */
package app.backpress;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.main.BackHandler;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleBackCallback implements LifecycleEventObserver, Cancellable {
   public final Lifecycle lifecycle;
   public final BackHandler callback;
   /**
    * Holds the registration made on the latest ON_START and is null before the first start and
    * after cancel. ON_STOP cancels it but leaves the reference set.
    */
   public BackCallbackCanceller cancellable;
   public final OnBackPressedDispatcher dispatcher;

   public LifecycleBackCallback(
         OnBackPressedDispatcher dispatcher,
         Lifecycle lifecycle,
         BackHandler onBackPressedCallback
   ) {
      Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
      this.dispatcher = dispatcher;
      this.lifecycle = lifecycle;
      this.callback = onBackPressedCallback;
      lifecycle.addObserver(this);
   }

   @Override
   public final void cancel() {
      // Observation stops first, so no later lifecycle event can register the handler again once
      // it is cancelled.
      this.lifecycle.removeObserver(this);
      this.callback.cancellables.remove(this);
      BackCallbackCanceller canceller = this.cancellable;
      if (canceller != null) {
         canceller.cancel();
      }

      this.cancellable = null;
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      if (event == Lifecycle.Event.ON_START) {
         OnBackPressedDispatcher dispatcher = this.dispatcher;
         BackHandler handler = this.callback;
         Intrinsics.checkNotNullParameter(handler, "onBackPressedCallback");
         dispatcher.callbacks.addLast(handler);
         BackCallbackCanceller canceller = new BackCallbackCanceller(dispatcher, handler);
         handler.cancellables.add(canceller);
         dispatcher.updateEnabledState();
         // The hook is installed again on every start, because the canceller clears it when the
         // handler is stopped.
         handler.enabledChangedCallback = new DispatcherAction(1, dispatcher);
         this.cancellable = canceller;
      } else if (event == Lifecycle.Event.ON_STOP) {
         BackCallbackCanceller canceller = this.cancellable;
         if (canceller != null) {
            canceller.cancel();
         }
      } else if (event == Lifecycle.Event.ON_DESTROY) {
         this.cancel();
      }
   }
}
