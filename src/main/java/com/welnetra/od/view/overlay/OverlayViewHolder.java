/*
 * Gives an overlay a frame layout, created on the current activity, whose touch and pre-IME key
 * events all go to an OnValueListener first. The listener's return value decides whether an event
 * is consumed, and the listener can call the superDispatch methods to run the normal FrameLayout
 * dispatch. Subclasses supply the listener callbacks required by ViewProvider.
 */
package com.welnetra.od.view.overlay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.EventKind;
import com.welnetra.od.core.event.OnValueListener;

public abstract class OverlayViewHolder implements ViewProvider {
    private static final String TAG = "b";
    OnValueListener listener;
    public InterceptFrameLayout view;

    public OverlayViewHolder(OnValueListener listener) {
        Activity activity = AppContext.currentActivity;
        this.listener = listener;
        view = new InterceptFrameLayout(activity);
    }

    @Override
    public final View getView() {
        return view;
    }

    /**
     * Hands touch and pre-IME key events to the listener first; the listener can
     * fall back to the default handling through the superDispatch methods.
     */
    @SuppressLint("HandlerLeak")
    public final class InterceptFrameLayout extends FrameLayout {

        public InterceptFrameLayout(Context context) {
            super(context);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {
            // Child views receive touches only if the listener calls superDispatchTouchEvent.
            return listener.onValue(EventKind.TOUCH, event);
        }

        @Override
        public final boolean dispatchKeyEventPreIme(KeyEvent event) {
            return listener.onValue(EventKind.KEY_PRE_IME, event);
        }

        /**
         * Lets the listener run the normal FrameLayout dispatch that the override above bypasses.
         */
        public final boolean superDispatchTouchEvent(MotionEvent event) {
            return super.dispatchTouchEvent(event);
        }

        public final boolean superDispatchKeyEvent(KeyEvent event) {
            return super.dispatchKeyEvent(event);
        }

        public final boolean superDispatchKeyEventPreIme(KeyEvent event) {
            return super.dispatchKeyEventPreIme(event);
        }
    }
}
