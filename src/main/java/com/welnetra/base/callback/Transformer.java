/*
 * Single-method function that maps an input of type T to a result of type R.
 */
package com.welnetra.base.callback;

public interface Transformer<R, T> {
  R apply(T t);
}
