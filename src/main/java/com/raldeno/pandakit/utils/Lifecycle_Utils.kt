package com.raldeno.pandakit.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Calls [onResume] each time this owner resumes, for as long as the caller stays composed. */
@Composable
fun LifecycleOwner.ObserveLifecycle(onResume: () -> Unit = {}) {
    val currentOnResume = rememberUpdatedState(onResume)
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) currentOnResume.value()
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}
