package com.raldeno.appservice.pid

import com.squareup.moshi.Json
import java.io.Serializable

/** Progress of an order's customs clearance, which needs the buyer's identity document (PID). */
data class PidClearance(val status: Status? = null) : Serializable {
    enum class Status {
        @Json(name = "NotBegin") NOT_BEGIN,
        @Json(name = "InProgress") IN_PROGRESS,
        @Json(name = "Finished") FINISHED
    }
}
