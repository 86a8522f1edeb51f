package app.fragment;

import a0.q_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Unchecked error that carries the fragment it concerns.
 */
public final class FragmentStateException extends RuntimeException {
   public final q_2 fragment;

   public FragmentStateException(q_2 fragment, String message) {
      super(message);
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      this.fragment = fragment;
   }
}
