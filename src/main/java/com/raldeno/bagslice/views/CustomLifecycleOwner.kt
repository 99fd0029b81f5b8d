/*
 * Gives AmountDetailView's ComposeView a lifecycle and saved-state registry of its own: a
 * LifecycleRegistry moved only through handleLifecycleEvent, and a SavedStateRegistryController
 * created in init. AmountDetailView calls performRestore before sending ON_CREATE.
 */
package com.raldeno.bagslice.views

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

internal class CustomLifecycleOwner : SavedStateRegistryOwner {
    private var lifecycleRegistry = LifecycleRegistry(this)
    private lateinit var savedStateController: SavedStateRegistryController
    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        // Created in init, after lifecycleRegistry exists, because the controller is bound to this
        // owner.
        savedStateController = SavedStateRegistryController.create(this)
    }

    fun handleLifecycleEvent(event: Lifecycle.Event) {
        lifecycleRegistry.handleLifecycleEvent(event)
    }

    fun performRestore(savedState: Bundle?) {
        savedStateController.performRestore(savedState)
    }
}
