/*
 * Adapts the platform's API 34 animated back callback to four Kotlin functions, one per gesture
 * stage. The dispatcher can then supply its own start, progress, invoke and cancel behaviour
 * without subclassing the platform type. Each platform method forwards its argument unchanged. The
 * platform calls them in gesture order: start, any number of progress events, then either invoke
 * or cancel.
 */
package app.backpress;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The API 34 platform callback: each stage of the back gesture goes to its own function.
 */
public final class BackCallbackImpl implements OnBackAnimationCallback {
   public final Function1<BackEvent, Unit> onBackStarted;
   public final Function1<BackEvent, Unit> onBackProgressed;
   public final Function0<Unit> onBackInvoked;
   public final Function0<Unit> onBackCancelled;

   public BackCallbackImpl(
      Function1<BackEvent, Unit> onBackStarted,
      Function1<BackEvent, Unit> onBackProgressed,
      Function0<Unit> onBackInvoked,
      Function0<Unit> onBackCancelled
   ) {
      this.onBackStarted = onBackStarted;
      this.onBackProgressed = onBackProgressed;
      this.onBackInvoked = onBackInvoked;
      this.onBackCancelled = onBackCancelled;
   }

   @Override
   public final void onBackStarted(BackEvent backEvent) {
      this.onBackStarted.invoke(backEvent);
   }

   @Override
   public final void onBackProgressed(BackEvent backEvent) {
      this.onBackProgressed.invoke(backEvent);
   }

   @Override
   public final void onBackInvoked() {
      this.onBackInvoked.invoke();
   }

   @Override
   public final void onBackCancelled() {
      this.onBackCancelled.invoke();
   }
}
