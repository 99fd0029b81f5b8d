/*
 * Resolves the wishlist shared view model through Koin on demand, in the view model store of the
 * supplied owner and the fragment's Koin scope. Because the owner is a lambda, passing another
 * owner's store lets several screens reach one instance.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class WishlistSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> WishlistSharedViewModel {
    /**
     * Missing or null extras fall back to the fragment's default creation extras, and the
     * parameters lambda is handed to Koin without being called here.
     */
    override fun invoke(): WishlistSharedViewModel = resolveViewModel(
        WishlistSharedViewModel::class,
        owner().viewModelStore,
        null,
        extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters
    )
}
