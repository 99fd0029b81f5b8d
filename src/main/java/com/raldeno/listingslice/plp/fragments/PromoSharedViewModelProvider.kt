/*
 * Resolves the promotion view model through Koin when invoked, in the view model store of the
 * supplied owner and within the fragment's Koin scope. The owner, extras and parameters are all
 * lambdas, so nothing is read until invoke runs.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.raldeno.pandakit.promotion.PromoSharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class PromoSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PromoSharedViewModel {
    /**
     * With no extras provider, or one that returns null, the fragment's default creation extras
     * are used; no explicit key is passed.
     */
    override fun invoke(): PromoSharedViewModel = resolveViewModel(
        PromoSharedViewModel::class,
        owner().viewModelStore,
        null,
        extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters
    )
}
