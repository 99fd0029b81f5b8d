/*
 * Parses an authentication error body from a failed request into its error code and description.
 */
package com.raldeno.farfetchshop.helpers

import com.raldeno.sdk.provider.GsonProvider
import com.raldeno.toolkit.http.RequestError
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

object AuthHelper {
    const val HTTP_BAD_REQUEST_CODE: Int = 400

    class AuthErrorResponse {
        /**
         * The keys match the JSON fields error and error_description.
         */
        @SerializedName("error")
        val error: String? = null

        @SerializedName("error_description")
        val errorDescription: String? = null
    }

    /**
     * Returns null when the raw body is malformed JSON. Only JsonSyntaxException is swallowed, so
     * other exceptions from the parse still propagate.
     */
    fun getAuthError(requestError: RequestError?): AuthErrorResponse? {
        var authErrorResponse: AuthErrorResponse? = null

        try {
            authErrorResponse = GsonProvider.getInstance().fromJson(
                    requestError?.errorsBodyRawString,
                    AuthErrorResponse::class.java
            )
        } catch (jsonSyntaxException: JsonSyntaxException) {
            // A malformed error body yields no auth error
        }

        return authErrorResponse
    }
}
