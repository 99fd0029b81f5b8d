/*
 * Default glue between a bottom-sheet dialog's lifecycle and its data source. On create, the data
 * source gets its tracking object, which is also registered as an observer of the given lifecycle.
 * From view creation to view destruction, the presenter callback serves as the data source's UI
 * callback. Disposables collect in the shared composite, and a transformer wraps stream values in
 * RxResult.
 */
package com.raldeno.core.datasources

import transformers.RxResultTransformer
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

interface BottomSheetPresenter<
        T : FFBaseDataSource<C, D>,
        C : FFBaseCallback,
        D : TrackingFragment
        > {

    val dataSource: T
    val presenterCallback: C?
    val compositeDisposable: CompositeDisposable

    fun onDialogCreate(savedInstanceState: Bundle?, lifecycle: Lifecycle) {
        val dataSource = dataSource
        // When initTracking returns null, no observer is added and null is passed to setTracking.
        dataSource.setTracking(this.dataSource.initTracking()?.apply {
            lifecycle.addObserver(this)
        })
    }

    fun onDialogViewCreated(view: View, savedInstanceState: Bundle?) {
        dataSource.setUICallback(presenterCallback)
    }

    fun onDialogDestroyView() {
        // Clearing the callback here stops the data source from reaching the presenter after its
        // view is gone.
        dataSource.setUICallback(null)
    }

    fun addDisposable(disposable: Disposable): Boolean = compositeDisposable.add(disposable)

    fun <S : Any> applyTransformationAndBind(): ObservableTransformer<S, RxResult<S>> {
        return RxResultTransformer<S>(1)
    }
}
