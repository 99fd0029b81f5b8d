/*
 * Forwards every playback and timing call to the wrapped animator while keeping its own listener
 * registry. Each caller listener is mapped to the wrapper that the inner animator actually holds,
 * so removal has to look the wrapper up in the map. pause and resume are not overridden, so they
 * never reach the inner animator.
 */
package com.raldeno.farfetchshop.animations;

import android.animation.Animator;
import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps an animator and ignores pause and resume, which transitions call but circular reveal
 * animators do not support. Listeners see this wrapper as the animator.
 */
public class NoPauseAnimator extends Animator {
    private final Animator animator;
    /**
     * Keys are the caller's listeners, values the wrappers added to the inner animator; a HashMap,
     * so insertion order is not kept.
     */
    private final Map<AnimatorListener, AnimatorListener> listeners = new HashMap<>();

    public NoPauseAnimator(Animator animator) {
        this.animator = animator;
    }

    @Override
    public void addListener(AnimatorListener listener) {
        AnimatorListener wrapper = new AnimatorListenerWrapper(this, listener);
        // A listener already present is not added twice; the new wrapper is then dropped.
        if (!listeners.containsKey(listener)) {
            listeners.put(listener, wrapper);
            animator.addListener(wrapper);
        }
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void end() {
        animator.end();
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return animator.getInterpolator();
    }

    @Override
    public void setInterpolator(TimeInterpolator timeInterpolator) {
        animator.setInterpolator(timeInterpolator);
    }

    @Override
    public ArrayList<AnimatorListener> getListeners() {
        // Returns a fresh copy of the caller's listeners, not the wrappers, so edits to it do not
        // change registration.
        return new ArrayList<>(listeners.keySet());
    }

    @Override
    public long getStartDelay() {
        return animator.getStartDelay();
    }

    @Override
    public void setStartDelay(long delayMS) {
        animator.setStartDelay(delayMS);
    }

    @Override
    public boolean isPaused() {
        return animator.isPaused();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public boolean isStarted() {
        return animator.isStarted();
    }

    @Override
    public void removeAllListeners() {
        // Clears both sides, including listeners put on the inner animator directly.
        listeners.clear();
        animator.removeAllListeners();
    }

    @Override
    public void removeListener(AnimatorListener listener) {
        // An unknown listener gives null here and nothing is removed.
        AnimatorListener wrapper = listeners.remove(listener);
        if (wrapper != null) {
            animator.removeListener(wrapper);
        }
    }

    @Override
    public Animator setDuration(long durationMS) {
        animator.setDuration(durationMS);
        // Returns this wrapper, not the inner animator, so chained calls stay on the wrapper.
        return this;
    }

    @Override
    public void setTarget(Object target) {
        animator.setTarget(target);
    }

    @Override
    public void setupEndValues() {
        animator.setupEndValues();
    }

    @Override
    public void setupStartValues() {
        animator.setupStartValues();
    }

    @Override
    public void start() {
        animator.start();
    }
}
