package com.raldeno.appservice.affiliate

import com.squareup.moshi.Json
import java.io.Serializable

/** The user's standing in the affiliate (social partner) programme. */
data class AffiliateProfile(
    val id: String? = null,
    val status: Status? = null
) : Serializable {
    enum class Status {
        @Json(name = "NotEnrolled") NOT_ENROLLED,
        @Json(name = "Pending") PENDING,
        @Json(name = "Active") ACTIVE,
        @Json(name = "Inactive") INACTIVE
    }
}
