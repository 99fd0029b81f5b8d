/*
 * Carries optional tracking data, which defaults to a new TrackingDTO, and is Serializable.
 */
package com.raldeno.contentapi.models.bwcontents

data class MetadataDTO(
    var tracking: TrackingDTO? = TrackingDTO(),
) : java.io.Serializable
