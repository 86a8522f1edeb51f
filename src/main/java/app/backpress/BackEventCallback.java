/*
 * Handles the start and progress stages of a back gesture for the dispatcher. At start it walks
 * the dispatcher's handler list from the end, so the most recently added enabled handler wins, and
 * it stores that handler as the dispatcher's current callback.
 */
package app.backpress;

import android.window.BackEvent;

import app.main.BackHandler;

import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackEventCallback implements Function1<BackEvent, Unit> {
   public final OnBackPressedDispatcher dispatcher;
   // 0: the back gesture started, 1: it progressed
   public final int kind;

   public BackEventCallback(OnBackPressedDispatcher dispatcher, int kind) {
      this.dispatcher = dispatcher;
      this.kind = kind;
   }

   @Override
   public final Unit invoke(BackEvent backEvent) {
      // Handlers take no progress, so only the start picks the handler that the gesture's end gets.
      if (this.kind == 0) {
         List callbacks = this.dispatcher.callbacks;
         ListIterator iterator = callbacks.listIterator(callbacks.size());
         BackHandler callback = null;
         while (iterator.hasPrevious()) {
            BackHandler candidate = (BackHandler) iterator.previous();
            if (candidate.enabled) {
               callback = candidate;
               break;
            }
         }

         // With no enabled handler this stores null, so the gesture's end has no chosen handler.
         this.dispatcher.currentCallback = callback;
      }

      return Unit.INSTANCE;
   }
}
