/*
 * Builds a platform OnBackInvokedCallback from four function objects, one for each stage of a back
 * gesture: start, progress, commit and cancel. Each function is null-checked before it is wrapped
 * in a BackCallbackImpl. The dispatcher uses the shared instance on API 34 and above.
 */
package app.backpress;

import android.window.BackEvent;
import android.window.OnBackInvokedCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BackCallbackFactory {
   public static final BackCallbackFactory instance = new BackCallbackFactory();

   public final OnBackInvokedCallback createCallback(
      Function1<BackEvent, Unit> onBackStarted,
      Function1<BackEvent, Unit> onBackProgressed,
      Function0<Unit> onBackInvoked,
      Function0<Unit> onBackCancelled
   ) {
      Intrinsics.checkNotNullParameter(onBackStarted, "onBackStarted");
      Intrinsics.checkNotNullParameter(onBackProgressed, "onBackProgressed");
      Intrinsics.checkNotNullParameter(onBackInvoked, "onBackInvoked");
      Intrinsics.checkNotNullParameter(onBackCancelled, "onBackCancelled");
      return new BackCallbackImpl(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
   }
}
