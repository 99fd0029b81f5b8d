/*
 * Loads AccessPos entries by delegating to a PosService created from the shared ApiClient Retrofit
 * instance, returning its result unchanged.
 */
package com.raldeno.homeslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.pos.AccessPos
import com.raldeno.appservice.pos.PosService

class PosRepository {
    private val posService: PosService = ApiClient.retrofit.create(PosService::class.java)

    suspend fun fetchAccessPos(): List<AccessPos> {
        return posService.fetchAccessPos()
    }
}
