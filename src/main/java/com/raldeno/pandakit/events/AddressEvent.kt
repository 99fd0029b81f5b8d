/*
 * Callback interface that hands the selected Address to its implementer.
 */
package com.raldeno.pandakit.events

import com.raldeno.appservice.address.Address

interface AddressEvent {
    fun onAddressSelected(address: Address)
}
