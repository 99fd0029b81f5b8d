/*
 * Packs a ViewGroup's own saved state and its children's hierarchy states into one Bundle, and
 * unpacks them again. Saving and restoring must use the same two keys below. Restore hands back
 * the inner parent state so the caller can pass it on.
 */
package com.raldeno.branding.utils

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.children

fun ViewGroup.restoreChildViewStates(childViewStates: SparseArray<Parcelable>) {
    children.forEach { child ->
        child.restoreHierarchyState(childViewStates)
    }
}

fun ViewGroup.restoreInstanceState(state: Parcelable?): Parcelable? {
    return when (state) {
        is Bundle -> {
            // Children are restored before the parent state is returned. A Bundle without the
            // array skips the child restore.
            state.getSparseParcelableArray<Parcelable>(SPARSE_KEY)?.let { restoreChildViewStates(it) }
            state.getParcelable(SUPER_KEY)
        }
        else -> state
    }
}

fun ViewGroup.saveChildViewStates(): SparseArray<Parcelable> {
    return SparseArray<Parcelable>().also { childViewStates ->
        children.forEach { child -> child.saveHierarchyState(childViewStates) }
    }
}

fun ViewGroup.saveInstanceState(state: Parcelable?): Parcelable? {
    return Bundle().apply {
        putParcelable(SUPER_KEY, state)
        putSparseParcelableArray(SPARSE_KEY, saveChildViewStates())
    }
}

const val SPARSE_KEY = "SPARSE_STATE_KEY"
const val SUPER_KEY = "SUPER_STATE_KEY"
