/*
 * Holds one object and tests identity or equality against it.
 */
package com.welnetra.base.wrapper;

public class Wrapper {
  public final int code = -1;
  private final Object value;

  public Wrapper(Object value) {
    this.value = value;
  }

  public final boolean matches(Object object) {
    // && binds tighter than ||, so a null value matches only a null argument.
    return value == object || value != null && value.equals(object);
  }
}
