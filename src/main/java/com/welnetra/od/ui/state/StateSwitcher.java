/*
 * Shows one view at a time out of a set keyed by integer state, creating each view lazily through
 * a ViewProvider and caching it in a SparseArray. setState hides every other cached view, can
 * attach a pair of animations to the outgoing and incoming views, and makes the new one visible.
 * Instances come only from Builder, which copies its provider, listener, animation factory,
 * animation flag and delay across.
 */
package com.welnetra.od.ui.state;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class StateSwitcher
{
    /**
     * Starts at 0, so setState(0) on a fresh switcher returns at once and creates nothing.
     */
    private int currentState;
    private SparseArray<View> views = new SparseArray<>();

    /**
     * Holds the ViewProvider that builds views per state; the AnimationFactory lives in provider.
     */
    ViewProvider animations;
    boolean animated = true;
    long delay;
    StateChangeListener listener;
    AnimationFactory provider;

    private StateSwitcher() {}

    /**
     * A null from the provider is not cached, so it is asked again on the next lookup. New views
     * start GONE, and the listener hears of each one once, at creation rather than on every show.
     */
    private View getOrCreateView(int state) {
        View view = views.get(state);

        if (view == null) {
            view = animations.createView(state);

            if (view == null) {
                return null;
            }

            view.setVisibility(View.GONE);
            views.append(state, view);

            if (listener != null) {
                listener.onStateShown(view, state);
            }
        }

        return view;
    }

    private static void hideView(View view) {
        if (view == null) {
            return;
        }

        view.setVisibility(View.GONE);
    }

    public final void setState(int state) {
        if (state == currentState) {
            return;
        }

        // The new state is recorded before its view is fetched, so it sticks even when the
        // provider returns null.
        int lastState = currentState;
        currentState = state;
        int currentState = this.currentState;
        View currentView = getOrCreateView(currentState);

        if (currentView == null) {
            return;
        }

        if (currentView.getVisibility() == View.VISIBLE) {
            return; // Already showing
        }

        // Every cached view other than the outgoing and incoming ones is hidden; the outgoing one
        // is handled below so it can take an animation first.
        for (int k = 0, size = this.views.size(); k < size; k++) {
            int storedState = this.views.keyAt(k);
            if (storedState != lastState && storedState != currentState) {
                hideView(views.get(storedState));
            }
        }

        // This may create the previous state's view too. For example, the first setState(3) on a
        // switcher from StateViewFactory creates the loading view, then asks for state 0, which
        // creates and adds the content view; that view stays GONE.
        View view = getOrCreateView(lastState);
        boolean canAnimate = animated && view != null;

        if (canAnimate) {
            // The outgoing view gets createShowAnimation and the incoming one createHideAnimation;
            // with FadeAnimations that fades the old view out over 350ms and keeps the new one
            // transparent until the last frame.
            view.setAnimation(provider.createShowAnimation());
            currentView.setAnimation(provider.createHideAnimation());
        }

        hideView(view);

        if (currentView != null) {
            currentView.setVisibility(View.VISIBLE);
        }
    }

    public interface ViewProvider {View createView(int state);}

    public interface AnimationFactory
    {
        Animation createShowAnimation();
        Animation createHideAnimation();
    }

    public interface StateChangeListener { void onStateShown(View view, int state);}

    public static final class Builder
    {
        public ViewProvider provider;
        private long delay;
        public StateChangeListener listener;
        public boolean animated = true;
        private AnimationFactory animations;

        public final StateSwitcher build() {
            StateSwitcher switcher = new StateSwitcher();

            switcher.animations = provider;
            switcher.listener = listener;
            // When animated is false the factory can stay null, which setState then never reads.
            if (animated && animations == null) {
                animations = new FadeAnimations();
            }
            switcher.animated = animated;
            switcher.provider = animations;
            switcher.delay = delay;
            return switcher;
        }

        public final Builder useDefaultDelay() {
            delay = 2000L;
            return this;
        }
    }

    public static final class FadeAnimations implements AnimationFactory
    {
        @Override
        public final Animation createShowAnimation() {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(350L);
            return alphaAnimation;
        }

        @Override
        public final Animation createHideAnimation() {
            Animation animation = new Animation() {
                @Override
                public final void applyTransformation(float interpolatedTime, Transformation transformation) {
                    if (interpolatedTime == 1.0F) {
                        transformation.setAlpha(1.0F);
                    } else {
                        transformation.setAlpha(0.0F);
                    }
                }
            };
            animation.setDuration(350L);
            return animation;
        }
    }
}
