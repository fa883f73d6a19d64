/*
 * Single-method callback that receives a value of type T and returns nothing.
 */
package com.welnetra.base.callback;

public interface Callback<T> {
  void accept(T t);
}
