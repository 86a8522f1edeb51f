/*
 * Its single method undoes the registration, so a holder needs no knowledge of what was
 * registered.
 */
package app.backpress;

/**
 * One registration that can be undone.
 */
public interface Cancellable {
   void cancel();
}
