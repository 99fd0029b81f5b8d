/*
 * Wraps requireActivity in a lambda so the activity lookup waits until invocation.
 */
package com.raldeno.productslice.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun createPromoSharedActivityProvider(fragment: Fragment): () -> FragmentActivity = { fragment.requireActivity() }
