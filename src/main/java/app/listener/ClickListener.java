/*
 * Lets the error view's retry reload the page; the target is the main activity, whose binding
 * supplies both the error view and the web view.
 */
package app.listener;

import android.view.View;

import app.databinding.ActivityMainBinding;

import com.bridario.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's click listeners; the kind picks the body.
 */
public final class ClickListener implements View.OnClickListener {
   // 3: the error view's retry
   public final int kind;
   public final Object target;

   public ClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      MainActivity activity = (MainActivity) this.target;
      ActivityMainBinding binding = activity.binding;
      // A click before the binding is set throws Kotlin's uninitialized-property exception naming
      // binding; the throw null after it is never reached.
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // The error view hides and the page loads again.
      binding.errorView.setVisibility(View.GONE);
      binding.webView.reload();
   }
}
