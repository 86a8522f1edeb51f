/*
 * Turns the end of a back gesture into a dispatcher call: a cancelled gesture drops the handler
 * chosen at its start, and any other kind runs the back press.
 */
package app.backpress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackActionCallback implements Function0<Unit> {
   public final OnBackPressedDispatcher dispatcher;
   // 0 and 2: the back gesture was invoked, 1: it was cancelled
   public final int kind;

   public BackActionCallback(OnBackPressedDispatcher dispatcher, int kind) {
      this.dispatcher = dispatcher;
      this.kind = kind;
   }

   @Override
   public final Unit invoke() {
      if (this.kind == 1) {
         this.dispatcher.dropCurrentCallback();
      } else {
         this.dispatcher.handleBackPress();
      }

      return Unit.INSTANCE;
   }
}
