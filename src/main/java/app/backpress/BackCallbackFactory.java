package app.backpress;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
   public static final BackCallbackFactory instance = new BackCallbackFactory();

   /**
    * On API 34 and later, start, progress, invoke and cancel each go to their own handler instead
    * of one invoke action.
    */
   public final OnBackInvokedCallback createCallback(
      e1.l_2 onBackStarted,
      e1.l_2 onBackProgressed,
      e1.a_2 onBackInvoked,
      e1.a_2 onBackCancelled
   ) {
      f1.e.e(onBackStarted, "onBackStarted");
      f1.e.e(onBackProgressed, "onBackProgressed");
      f1.e.e(onBackInvoked, "onBackInvoked");
      f1.e.e(onBackCancelled, "onBackCancelled");
      return new BackCallbackImpl(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
   }
}
