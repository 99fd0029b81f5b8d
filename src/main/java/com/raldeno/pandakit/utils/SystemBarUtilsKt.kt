package com.raldeno.pandakit.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.raldeno.appkit.utils.PresentationStyle
import com.raldeno.appkit.utils.setPresentationStyle

/**
 * Applies the edge-to-edge presentation style while the fragment is started
 * and restores the default style when it stops.
 */
fun Fragment.edgeToEdgeDisplay() {
    val lifecycleObserver =
        object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // Reapplied on every start, so returning from another screen restores it.
                setPresentationStyle(PresentationStyle(darkStatusBar = true))
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                setPresentationStyle(PresentationStyle())
            }
        }
    // Never removed; each call adds another observer. Adding it after start still triggers onStart
    // at once.
    lifecycle.addObserver(lifecycleObserver)
}
