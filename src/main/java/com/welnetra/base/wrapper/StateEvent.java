/*
 * Event that wraps an object together with a group and a count; matching comes from Wrapper.
 */
package com.welnetra.base.wrapper;

public final class StateEvent extends Wrapper {
  public final int group;
  public final int count;

  public StateEvent(Object object, int group, int count) {
    super(object);
    this.group = group;
    this.count = count;
  }
}
