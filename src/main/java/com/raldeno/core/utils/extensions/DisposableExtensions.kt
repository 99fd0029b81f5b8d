/*
 * Lets Kotlin write disposables += subscription to add a Disposable to a CompositeDisposable.
 */
package com.raldeno.core.utils.extensions

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
