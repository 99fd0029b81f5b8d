package com.raldeno.sdk.models.featurekey

/**
 * An incident reported on a feature; the app reads none of its fields.
 */
class IncidentDTO
