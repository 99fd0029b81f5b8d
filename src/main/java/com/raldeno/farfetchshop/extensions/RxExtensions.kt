/*
 * Ties Rx subscriptions made without handlers to a fragment's lifetime. Each helper passes the
 * resulting Disposable to the fragment's addDisposable and returns that Boolean result.
 */
@file:JvmName("RxExtensions")

package com.raldeno.farfetchshop.extensions

import com.raldeno.core.datasources.FFBaseDataSource
import com.raldeno.core.fragments.FFBaseFragment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

fun <T : FFBaseDataSource<*, *>?> Completable.subscribeToLifecycle(fragment: FFBaseFragment<T>): Boolean {
    return subscribe().addDisposable(fragment)
}

fun <T : FFBaseDataSource<*, *>?> Observable<*>.subscribeToLifecycle(fragment: FFBaseFragment<T>): Boolean {
    return subscribe().addDisposable(fragment)
}

fun <T : FFBaseDataSource<*, *>?> Disposable.addDisposable(fragment: FFBaseFragment<T>): Boolean {
    return fragment.addDisposable(this)
}
