package com.raldeno.farfetchshop.features.product

import androidx.fragment.app.Fragment
import java.io.Serializable

/** The navigation argument stored under "args", read on first use. */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> Fragment.lazyArgs(): Lazy<T> = lazy { requireArguments().getSerializable("args") as T }
