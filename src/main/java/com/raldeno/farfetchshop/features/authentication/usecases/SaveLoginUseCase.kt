/*
 * Packs the user name and password into JSON under "email" and "pass" and passes the text to
 * FingerprintHelper, to be stored under "LOGIN_DATA" with the given cipher. A JSON error is only
 * logged, so nothing is saved and the caller is not told.
 */
package com.raldeno.farfetchshop.features.authentication.usecases

import com.raldeno.auth.params.FFUserPasswordParameters
import com.raldeno.common.logging.AppLogger
import com.raldeno.farfetchshop.helpers.FingerprintHelper
import javax.crypto.Cipher
import org.json.JSONException
import org.json.JSONObject

class SaveLoginUseCase {

    operator fun invoke(params: FFUserPasswordParameters, validCipher: Cipher?) {
        try {
            val loginJSON = with(JSONObject()) {
                put("email", params.userName)
                put("pass", params.password)
            }

            FingerprintHelper.saveEncryptString(validCipher, "LOGIN_DATA", loginJSON.toString())
        } catch (e: JSONException) {
            AppLogger.tag("SaveLoginUseCase").e(e)
        }
    }
}
