/*
 * Runs after the splash overlay's fade and takes the overlay out of layout; the target must be
 * that overlay view, since run casts it to View.
 */
package app.listener;

import android.view.View;

/**
 * The app's small runnables; the kind picks the body.
 */
public final class AppRunnable implements Runnable {
   // 6: the splash overlay's fade has ended
   public final int kind;
   public final Object target;

   public AppRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      // The faded overlay no longer takes touches.
      ((View) this.target).setVisibility(View.GONE);
   }
}
