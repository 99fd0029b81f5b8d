package com.raldeno.pandakit.events

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appservice.address.Address
import com.raldeno.pandakit.R
import com.raldeno.pandakit.citypicker.AddressRepository
import com.raldeno.pandakit.navigations.AddressParameter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private var addressPreloadJob: Job? = null

/**
 * Loads the address book, then opens the address list with [parameter]. [onResult] gets the load
 * result; the list opens only on success. A new call cancels the previous pending one.
 */
fun Fragment.onAddressPreload(parameter: AddressParameter, onResult: (Result<List<Address>>) -> Unit) {
    addressPreloadJob?.cancel()
    addressPreloadJob = lifecycleScope.launch {
        val result = try {
            Result.Success(AddressRepository().fetchAddresses("*"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Failure<List<Address>>(e.message)
        }
        onResult(result)
        if (result is Result.Success) {
            val json = moshi.adapter(AddressParameter::class.java).toJson(parameter)
            navigator.navigate(R.id.addressListFragment, args = bundleOf(Navigator.PARAMETER to json))
        }
    }
}

/** Drops the pending address preload, if any, without calling its result callback. */
fun cancelAddressPreload() {
    addressPreloadJob?.cancel()
    addressPreloadJob = null
}
