/*
 * Passes a collection through unchanged, typed as an Iterable for RxJava operators.
 */
package com.raldeno.farfetchshop.features.product

import io.reactivex.rxjava3.functions.Function

internal object CollectionAsIterable : Function<Collection<*>, Iterable<*>> {
    override fun apply(t: Collection<*>) = t
}
