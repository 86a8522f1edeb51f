package app.fragment;

import a0.q_2;

import f1.e;

/**
 * Unchecked error that carries the fragment it concerns.
 */
public final class FragmentStateException extends RuntimeException {
   public final q_2 fragment;

   public FragmentStateException(q_2 fragment, String message) {
      super(message);
      e.e(fragment, "fragment");
      this.fragment = fragment;
   }
}
