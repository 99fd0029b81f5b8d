/*
 * Declares three Retrofit POST endpoints for the mobile identity flow, each sending its request
 * object as the JSON body.
 */
package com.raldeno.appservice.mobile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

const val MOBILE_CONFIRMATION_PATH = "v1/identities/mobile/confirmation"

const val SECURITY_CODE_PATH = "v2/identities/mobile/securityCode"

const val SECURITY_CODE_VERIFICATION_PATH =
    "v1/identities/mobile/security-code/verification"

interface MobileService {

    @POST(SECURITY_CODE_PATH)
    suspend fun requestSecurityCode(@Body mobileRequest: MobileRequest)

    /**
     * Returns Response, so non-2xx statuses reach the caller instead of throwing as the other two
     * calls do.
     */
    @POST(MOBILE_CONFIRMATION_PATH)
    suspend fun confirmMobile(@Body mobileRequest: MobileRequest): Response<Unit>

    @POST(SECURITY_CODE_VERIFICATION_PATH)
    suspend fun verifySecurityCode(@Body securityCodeRequest: SecurityCodeRequest)
}
