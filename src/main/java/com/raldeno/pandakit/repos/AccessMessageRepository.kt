/*
 * Fetches the access messages for a code from AccessMessageService, with nothing cached or changed
 * on the way.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.message.AccessMessage
import com.raldeno.appservice.message.AccessMessageCode
import com.raldeno.appservice.message.AccessMessageService

class AccessMessageRepository(
    private val service: AccessMessageService = ApiClient.retrofit.create(AccessMessageService::class.java)
) {
    /**
     * Passes the code's string form to the service; errors reach the caller uncaught.
     */
    suspend fun fetchAccessMessages(code: AccessMessageCode): List<AccessMessage> =
        service.fetchAccessMessages(code.code)
}
