/*
 * Base for navigation fragments that reload their content after a completed sign-in or sign-out
 * side effect. A SideEffectsReceiver filtered to SIGN_IN and SIGN_OUT is registered in
 * onCreateView and unregistered in onDestroyView, and it routes events through a CallbackListener
 * to onSideEffectReceive. A matching event raises the shouldReload flag through setReload.
 * reloadIfNeeded consumes the flag, either at once when the fragment is added, or later on
 * onResume or when the fragment becomes visible, so each raised flag gives subclasses at most one
 * reload call.
 */
package com.raldeno.farfetchshop.features.home;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.raldeno.effects.core.SideEffect;
import com.raldeno.farfetchshop.core.BaseDataSource;
import com.raldeno.farfetchshop.core.CallbackListener;
import com.raldeno.farfetchshop.core.FFParentFragment;
import com.raldeno.farfetchshop.receivers.SideEffectsReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseNavFragment<T extends BaseDataSource> extends FFParentFragment<T> {

    /**
     * Atomic so that checking and clearing happen in one step, and two racing calls to
     * reloadIfNeeded cannot both see true.
     */
    public final AtomicBoolean shouldReload = new AtomicBoolean(false);
    public boolean shouldApplyReload = true;
    public SideEffectsReceiver sideEffectsReceiver;
    public final IntentFilter intentFilter = new IntentFilter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The actions are added here, before onCreateView registers the receiver with this filter.
        intentFilter.addAction("SIGN_IN");
        intentFilter.addAction("SIGN_OUT");
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        // A new receiver is created for each view, paired with the unregister in onDestroyView.
        sideEffectsReceiver = new SideEffectsReceiver(new CallbackListener(this));
        registerSideEffectReceiver(sideEffectsReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        safeUnregisterReceiver(sideEffectsReceiver);
    }

    public void setReload() {
        shouldReload.set(true);
        if (isAdded()) {
            reloadIfNeeded();
        }
    }

    public final void reloadIfNeeded() {
        // getAndSet runs first, so the flag is cleared even when shouldApplyReload is false, and
        // that request is dropped rather than deferred.
        if (shouldReload.getAndSet(false) && shouldApplyReload) {
            reload();
        }
    }

    public abstract void reload();

    public abstract void doubleTap();

    @Override
    public void onSideEffectReceive(@NotNull SideEffect sideEffect) {
        super.onSideEffectReceive(sideEffect);

        boolean isSuccessfulSignOut = "SIGN_OUT".equalsIgnoreCase(sideEffect.getAction());
        boolean isSuccessfulSignIn = "SIGN_IN".equalsIgnoreCase(sideEffect.getAction());
        // A reload is requested only when the sign-in or sign-out side effect has COMPLETE status.
        boolean isStatusSuccess = sideEffect.getStatus() == SideEffect.Status.COMPLETE;

        if ((isSuccessfulSignIn || isSuccessfulSignOut) && isStatusSuccess) {
            setReload();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            reloadIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadIfNeeded();
    }
}
