/*
 * Reports whether a publish to the engage shopping service succeeded by sending it a status code.
 */
package com.raldeno.feature.cubes.extensions

import com.google.android.engage.service.PublishStatusRequest
import com.google.android.engage.shopping.service.AppEngageShoppingClient

fun AppEngageShoppingClient.publishResultStatus(succeeded: Boolean) {

    // 0 reports a successful publish, 4 a failed one
    val responseCode =
        if (succeeded) 0 else 4
    val publishStatusRequest = PublishStatusRequest.Builder()
        .setStatusCode(responseCode)
        .build()

    // Whatever this call returns is discarded here, so the outcome of the report itself is not
    // observed.
    updatePublishStatus(publishStatusRequest)
}
