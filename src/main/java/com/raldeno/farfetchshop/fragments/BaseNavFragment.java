/*
 * Base for navigation fragments that reload once after a sign-in or sign-out. A local broadcast
 * receiver registered in onCreate delivers those actions to onSideEffectReceive, which raises the
 * shouldReload flag. The flag is consumed right away if the fragment is added, or later in
 * onResume or when the fragment is shown again. Subclasses supply reload and doubleTap.
 */
package com.raldeno.farfetchshop.fragments;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldeno.effects.sideeffects.SideEffect;
import com.raldeno.farfetchshop.datasources.navigation.BaseNavPresenter;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseNavFragment<T extends BaseNavPresenter> extends FFParentFragment<T> {

    /**
     * Atomic, so a request raised by a broadcast and consumed during the lifecycle leads to
     * exactly one reload.
     */
    public final AtomicBoolean shouldReload = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only these two actions reach the inherited receiver, and the receiver routes them to
        // onSideEffectReceive below.
        IntentFilter mSideEffectFilter = new IntentFilter();
        mSideEffectFilter.addAction("SIGN_IN");
        mSideEffectFilter.addAction("SIGN_OUT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mSideEffectReceiver, mSideEffectFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadIfRequested();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadIfRequested();
        }
    }

    public abstract void reload();

    @Override
    protected void onSideEffectReceive(SideEffect sideEffect) {
        super.onSideEffectReceive(sideEffect);
        // Action matching ignores case, so "sign_in" also triggers a reload.
        if ("SIGN_IN".equalsIgnoreCase(sideEffect.getAction()) ||
                "SIGN_OUT".equalsIgnoreCase(sideEffect.getAction())) {
            setReload();
        }
    }

    public abstract void doubleTap();

    public void setReload() {
        shouldReload.set(true);
        // A fragment that is not added keeps the flag set, and the reload then happens in onResume
        // or onHiddenChanged.
        if (isAdded()) {
            reloadIfRequested();
        }
    }

    /**
     * Reloads the fragment once if a reload was requested through shouldReload
     */
    private void reloadIfRequested() {
        // getAndSet clears the flag in the same step as the check. If setReload and onResume both
        // run, only the first of them reloads.
        if (shouldReload.getAndSet(false)) {
            reload();
        }
    }

}
