package com.raldeno.appservice.tenant

import retrofit2.http.GET
import retrofit2.http.Path

interface TenantService {
    /** Settings of the tenant the app belongs to. */
    @GET("v1/tenants/{tenantId}/options")
    suspend fun fetchOptions(@Path("tenantId") tenantId: String): List<TenantOption>
}
