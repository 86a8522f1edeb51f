package app.backpress;

import androidx.lifecycle.l_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.v_2;

import app.main.BackHandler;

/**
 * Ties a handler to a lifecycle. It joins the dispatcher on start, leaves on stop, and is detached
 * completely on destroy.
 */
public final class LifecycleBackCallback implements r_2, Cancellable {
   public final v_2 lifecycle;
   public final BackHandler callback;
   public BackCallbackCanceller cancellable;
   public final OnBackPressedDispatcher dispatcher;

   public LifecycleBackCallback(
         OnBackPressedDispatcher dispatcher,
         v_2 lifecycle,
         BackHandler onBackPressedCallback
   ) {
      f1.e.e(onBackPressedCallback, "onBackPressedCallback");
      this.dispatcher = dispatcher;
      this.lifecycle = lifecycle;
      this.callback = onBackPressedCallback;
      lifecycle.a(this);
   }

   @Override
   public final void cancel() {
      // Also removes any live dispatcher registration, so no handler entry outlives this object.
      this.lifecycle.f(this);
      this.callback.cancellables.remove(this);
      BackCallbackCanceller canceller = this.cancellable;
      if (canceller != null) {
         canceller.cancel();
      }

      this.cancellable = null;
   }

   @Override
   public final void a(t_2 source, l_2 event) {
      if (event == l_2.ON_START) {
         OnBackPressedDispatcher dispatcher = this.dispatcher;
         BackHandler handler = this.callback;
         f1.e.e(handler, "onBackPressedCallback");
         dispatcher.callbacks.a(handler);
         BackCallbackCanceller canceller = new BackCallbackCanceller(dispatcher, handler);
         handler.cancellables.add(canceller);
         dispatcher.updateEnabledState();
         handler.enabledChangedCallback = new DispatcherAction(1, dispatcher);
         // Kept so that stop and cancel undo exactly this registration.
         this.cancellable = canceller;
      } else if (event == l_2.ON_STOP) {
         // Stop only removes the handler from the dispatcher. This object keeps observing, so a
         // later start adds the handler again.
         BackCallbackCanceller canceller = this.cancellable;
         if (canceller != null) {
            canceller.cancel();
         }
      } else if (event == l_2.ON_DESTROY) {
         // Destroy is final: the observer and its handler link are both dropped.
         this.cancel();
      }
   }
}
