package com.raldeno.farfetchshop.utils.IdlingResources;

import android.support.annotation.Nullable;
import android.support.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Idling Resource is used with EspressoTests to understand when a operation is running in background
 */

public class SimpleIdlingResource implements IdlingResource {
    /**
     * Volatile, so a callback registered on one thread is seen by the thread that calls
     * setIdleState.
     */
    @Nullable
    private volatile ResourceCallback resourceCallback;

    /**
     * Starts idle, so tests do not wait until setIdleState(false) is first called.
     */
    private AtomicBoolean idleState = new AtomicBoolean(true);

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return SimpleIdlingResource.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isIdleNow() {
        return idleState.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerIdleTransitionCallback(ResourceCallback callback) {
        this.resourceCallback = callback;
    }

    /**
     * Sets the new idle state.
     * If idle is true, requests a transition immediately.
     *
     * @param isIdleNow false if there are pending operations, true if idle.
     */
    public void setIdleState(boolean isIdleNow) {
        idleState.set(isIdleNow);
        // Setting idle before a callback is registered sends no notification, but isIdleNow still
        // reports it.
        if (isIdleNow && resourceCallback != null) {
            resourceCallback.onTransitionToIdle();
        }
    }
}
