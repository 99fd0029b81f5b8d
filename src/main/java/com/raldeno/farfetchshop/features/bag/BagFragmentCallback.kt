/*
 * Declares what the bag presenter can call on the bag screen: reset it, add a disposable and open
 * a URL.
 */
package com.raldeno.farfetchshop.features.bag

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import io.reactivex.rxjava3.disposables.Disposable

interface BagFragmentCallback : FFBaseCallback {
    fun resetFragment()
    fun addDisposable(d: Disposable?): Boolean
    fun openBrowser(url: String)
}
