/*
 * Detaches one back handler from an OnBackPressedDispatcher. cancel removes the handler from the
 * dispatcher's deque, clears it as the dispatcher's current callback if it holds that role, and
 * drops this canceller from the handler's own cancellable list.
 */
package app.backpress;

import app.main.BackHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BackCallbackCanceller implements Cancellable {
   public final OnBackPressedDispatcher dispatcher;
   public final BackHandler callback;

   public BackCallbackCanceller(OnBackPressedDispatcher dispatcher, BackHandler onBackPressedCallback) {
      Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
      this.dispatcher = dispatcher;
      this.callback = onBackPressedCallback;
   }

   @Override
   public final void cancel() {
      this.dispatcher.callbacks.remove(this.callback);
      if (Intrinsics.areEqual(this.dispatcher.currentCallback, this.callback)) {
         this.dispatcher.currentCallback = null;
      }

      this.callback.cancellables.remove(this);
      // The enabled-changed hook runs once and is then cleared, so later enabled changes on this
      // handler notify nothing until a new registration installs a hook.
      Function0<Unit> onEnabledChanged = this.callback.enabledChangedCallback;
      if (onEnabledChanged != null) {
         onEnabledChanged.invoke();
      }

      this.callback.enabledChangedCallback = null;
   }
}
