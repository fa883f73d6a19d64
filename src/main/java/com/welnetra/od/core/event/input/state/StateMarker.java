/*
 * Empty marker type; StateMachine holds one as its fallback.
 */
package com.welnetra.od.core.event.input.state;

public interface StateMarker {
}
