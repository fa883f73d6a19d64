package com.welnetra.base.errors;

public final class ThrowableUtils {
  /**
   *   Returns the innermost cause of the given throwable.
   */
  public static Throwable root(Throwable throwable) {
    Throwable cause;
    // Stops at a throwable that is its own cause.
    while ((cause = throwable.getCause()) != null && throwable != cause) {
      throwable = cause;
    }
    return throwable;
  }
}
