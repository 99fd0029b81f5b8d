/*
 * Room stores each event in the events table, keyed on all six fields, so two events equal in
 * every field share one primary key.
 */
package com.raldeno.omnitrackingsdk.data.dispatcher.models

import androidx.room.Entity
import java.io.Serializable

@Entity(tableName = "events", primaryKeys = ["event","correlationId","tenantId","clientId","customerId","parameters"])
data class EventRequest(
    var event: String,
    var correlationId: String,
    var tenantId: Int,
    var clientId: Int,
    var customerId: String,
    var parameters: HashMap<String, Any>
) : Serializable
