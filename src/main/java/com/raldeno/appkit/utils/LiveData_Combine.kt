package com.raldeno.appkit.utils

import androidx.lifecycle.LiveData

/** [combine] of this and [other], called on the first source. */
fun <A, B, R> LiveData<A>.combine(other: LiveData<B>, block: (A, B) -> R): LiveData<R> = combine(this, other, block)

fun <A, B, C, R> LiveData<A>.combine(b: LiveData<B>, c: LiveData<C>, block: (A, B, C) -> R): LiveData<R> =
    combine(this, b, c, block)
