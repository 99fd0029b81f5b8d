/*
 * Relays events to one FFParentFragment: received SideEffect intents go to onSideEffectReceive,
 * and the restart dialog's button calls restartApplication.
 */
package com.raldeno.farfetchshop.core;

import android.content.Intent;

import com.raldeno.effects.core.SideEffect;
import com.raldeno.farfetchshop.features.dialogs.FFForceDialog;
import com.raldeno.farfetchshop.receivers.SideEffectsReceiver;

/**
 * Forwards side effect broadcasts and the restart dialog's button to a fragment.
 */
public final class CallbackListener implements SideEffectsReceiver.ReceivedListener, FFForceDialog.OnActionListener {

    /**
     * Held for the listener's whole lifetime and called directly by both callbacks.
     */
    private final FFParentFragment<?> fragment;

    public CallbackListener(FFParentFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Intent intent) {
        // Any other broadcast intent is dropped without a call.
        if (intent instanceof SideEffect) {
            fragment.onSideEffectReceive((SideEffect) intent);
        }
    }

    @Override
    public void onButtonClicked() {
        fragment.restartApplication();
    }
}
