/*
 * Fetches access POS entries through a PosService, by default one created from the shared Retrofit
 * client, passing the optional code unchanged.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.pos.AccessPos
import com.raldeno.appservice.pos.PosService

class POSRepository(
    private val service: PosService = ApiClient.retrofit.create(PosService::class.java)
) {
    suspend fun fetchAccessPOS(code: String? = null): List<AccessPos> {
        return service.fetchAccessPos(code)
    }

    companion object {
        const val CODE_PLP = "plp"
    }
}
