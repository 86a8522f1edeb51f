/*
 * Runtime exception that carries a message and the non-null Fragment it concerns, kept in a field
 * for callers that catch it.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentStateException extends RuntimeException {
   public final Fragment fragment;

   public FragmentStateException(Fragment fragment, String message) {
      super(message);
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      this.fragment = fragment;
   }
}
