/*
 * Whatever its kind, invoking it makes the dispatcher recompute its enabled state after a handler
 * changes or leaves.
 */
package app.backpress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Run when a handler's enabled state changes, or when it leaves the dispatcher.
 */
public final class DispatcherAction implements Function0<Unit> {
   // 0: set by addCallback, 1: set on lifecycle start
   public final int kind;
   public final OnBackPressedDispatcher dispatcher;

   public DispatcherAction(int kind, OnBackPressedDispatcher dispatcher) {
      this.kind = kind;
      this.dispatcher = dispatcher;
   }

   @Override
   public final Unit invoke() {
      this.dispatcher.updateEnabledState();
      return Unit.INSTANCE;
   }
}
