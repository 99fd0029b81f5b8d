/*
 * Resolves FavouriteBrandsSharedViewModel through Koin when invoked, using the view model store of
 * the owner that ownerProducer returns, so every caller using that owner shares one instance.
 * Creation extras come from extrasProducer or the fragment's defaults, and the fragment's Koin
 * scope supplies the dependencies.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class FavouriteBrandsSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is read on each invoke rather than at construction, so the store follows
        // whichever owner is current at call time.
        val store = ownerProducer().viewModelStore
        // The fragment's default extras are used only when no extrasProducer was given.
        val defaultExtras = {
            extrasProducer?.invoke()
                ?: fragment.defaultViewModelCreationExtras
        }
        val scope = fragment.getKoinScope()
        // Null is passed as the key, so the store key is left to Koin's default; if the store
        // already holds a matching instance, that one is returned instead of a new one.
        return resolveViewModel(
            FavouriteBrandsSharedViewModel::class,
            store,
            null,
            defaultExtras.invoke(),
            qualifier,
            scope,
            parameters
        )
    }
}
