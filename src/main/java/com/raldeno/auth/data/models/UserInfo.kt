/*
 * Gson model mapping three nullable fields to same-named JSON keys; an absent key leaves its field
 * null.
 */
package com.raldeno.auth.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @Expose
    @SerializedName("sub")
    var sub: String? = null,
    @Expose
    @SerializedName("tenantId")
    var tenantId: String? = null,
    @Expose
    @SerializedName("uuid")
    var uuid: String? = null
)
