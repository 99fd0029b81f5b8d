/*
 * A key-value setting of a tenant, parsed by a generated Moshi adapter.
 */
package com.raldeno.appservice.tenant

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TenantOption(
    val id: String,
    val tenantId: String,
    val key: String?,
    val value: String?,
)
