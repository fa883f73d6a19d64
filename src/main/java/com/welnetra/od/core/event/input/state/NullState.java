/*
 * StateMarker implementation with no members of its own.
 */
package com.welnetra.od.core.event.input.state;

public final class NullState implements StateMarker {

}
