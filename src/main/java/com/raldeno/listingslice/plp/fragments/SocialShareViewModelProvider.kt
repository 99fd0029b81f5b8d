/*
 * Resolves the social share view model through Koin when invoked, using the store of whichever
 * owner the owner lambda returns and the fragment's Koin scope. Extras and parameters are deferred
 * the same way.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.raldeno.pandakit.socialshare.SocialShareViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class SocialShareViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SocialShareViewModel {
    /**
     * Extras come from the provider when it yields a value and otherwise from the fragment's
     * defaults; the qualifier, which may be null, picks the Koin definition.
     */
    override fun invoke(): SocialShareViewModel = resolveViewModel(
        SocialShareViewModel::class,
        owner().viewModelStore,
        null,
        extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters
    )
}
