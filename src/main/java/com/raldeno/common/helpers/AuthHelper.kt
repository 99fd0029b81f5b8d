package com.raldeno.common.helpers

import com.raldeno.sdk.provider.GsonProvider
import com.raldeno.toolkit.http.RequestError
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

/**Generates the AuthErrorResponse object from the error string received from the request.*/
object AuthHelper {

    /**Represents the object returned with the error message*/
    class AuthErrorResponse {

        @SerializedName("error")
        var error: String? = null
            /**
             * Setters are private; Gson fills these fields by reflection using the serialized
             * names.
             */
            private set

        @SerializedName("error_description")
        var errorDescription: String? = null
            private set

        @SerializedName("providerId")
        var providerId: String? = null
            private set

        @SerializedName("partialToken")
        var partialToken: String? = null
            private set

    }

    /**
     * Tries to generate the AuthErrorResponse from the requestError object.
     *
     * @param requestError the error we want to understand.
     * @return null if it fails to create or interpret the Json.
     */
    fun getAuthError(requestError: RequestError?): AuthErrorResponse? {
        // Only JsonSyntaxException is caught, so other exceptions propagate. A null requestError
        // or body gives Gson a null string, which yields null.
        return try {
            val gson = GsonProvider.getInstance()
            gson.fromJson(requestError?.errorsBodyRawString, AuthErrorResponse::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

}
