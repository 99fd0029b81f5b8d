/*
 * Returns a lazy factory for TaskAndEngagementViewModel, resolved through Koin in the fragment's
 * scope. The store comes from the owner lambda, so which owner is passed decides the instance's
 * lifetime.
 */
package com.raldeno.productslice.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.raldeno.pandakit.taskbanner.TaskAndEngagementViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Both owner() and extrasProducer are evaluated at invocation time, not at creation. A null
 * extrasProducer makes the fragment's default creation extras the ones sent to resolveViewModel.
 */
@OptIn(KoinInternalApi::class)
fun createTaskAndEngagementViewModelProvider(
    fragment: Fragment,
    qualifier: Qualifier?,
    owner: () -> ViewModelStoreOwner,
    extrasProducer: (() -> CreationExtras)?,
    parameters: (() -> ParametersHolder)?
): () -> ViewModel = {
    resolveViewModel(
        TaskAndEngagementViewModel::class,
        owner().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}
