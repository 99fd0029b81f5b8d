/*
 * Resolves a recommendation strategy name from a deep-link URI by reading up to three query
 * parameters in priority order and passing the chosen value to GetRecommendationsStrategyUseCase,
 * which maps known aliases and uses its default for blank input. rec_sidg holds Base64 text that
 * DecodeBase64UseCase decodes into a JSON object whose "android" member is the name. rec_sid holds
 * Base64 text that decodes straight to the name, and rec_referrer is used as it stands. Any
 * exception while reading or decoding is logged and ends in the default strategy.
 */
package com.raldeno.domain.usecase.recommendations

import android.net.Uri
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.decode.DecodeBase64UseCase
import com.google.gson.JsonParser

@UseCaseComponent
class GetRecStrategyFromUriUseCase(
    private val getRecommendationsStrategyUseCase: GetRecommendationsStrategyUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(
            GetRecommendationsStrategyUseCase::class.java
        ) as? GetRecommendationsStrategyUseCase).also {
            DIFactory.checkInstance(it, GetRecommendationsStrategyUseCase::class.java)
        }!!,
    private val decodeBase64UseCase: DecodeBase64UseCase =
        (DIFactory.factoryStrategy.getInstanceOf(
            DecodeBase64UseCase::class.java
        ) as? DecodeBase64UseCase).also {
            DIFactory.checkInstance(it, DecodeBase64UseCase::class.java)
        }!!
) {
    // Only the first non-blank parameter among rec_sidg, rec_sid and rec_referrer is used; if all
    // are missing or blank, result stays empty and the final return yields the default.
    operator fun invoke(uri: Uri): String {
        var base64Rec: String?
        try {
            // Android's getQueryParameter throws UnsupportedOperationException on an opaque URI,
            // so that case skips every parameter and returns the default strategy.
            base64Rec = uri.getQueryParameter(REC_SIDG)
        } catch (error: Exception) {
            val message = "Failed to decode recommendation ID: "
            AppLogger.tag(GetRecStrategyFromUriUseCase::class.java.simpleName).e(message)
            return getRecommendationsStrategyUseCase.execute("")
        }
        // Stays empty unless the rec_sidg JSON yields a value, so an exception caught below leads
        // to execute("") and the default name.
        var result = ""
        try {
            if (!base64Rec.isNullOrBlank()) {
                base64Rec?.let {
                    val decodedSid = decodeBase64UseCase(it).getOrNull()
                    // The decoded text must be a JSON object with a string member "android";
                    // otherwise this throws, result is left empty and the default is returned.
                    result = JsonParser.parseString(decodedSid).asJsonObject.get("android").asString
                }
            } else {
                val rec_sid = uri.getQueryParameter(REC_SID)
                if (!rec_sid.isNullOrBlank()) {
                    val decodedSid = decodeBase64UseCase(
                        uri.getQueryParameter(REC_SID).orEmpty()
                    ).getOrNull()!!
                    return getRecommendationsStrategyUseCase.execute(decodedSid)
                }

                val rec_referrer = uri.getQueryParameter(REC_REFERRER)
                if (!rec_referrer.isNullOrBlank()) {
                    // The referrer is not decoded; its raw value goes to the mapping, so "weekly"
                    // becomes "appandroid_home_inspireweekly" and other non-blank text comes back
                    // unchanged.
                    val decodedSid = uri.getQueryParameter(REC_REFERRER) ?: ""
                    return getRecommendationsStrategyUseCase.execute(decodedSid)
                }
            }
        } catch (error: Exception) {
            val message = "Failed to decode recommendation ID: "
            AppLogger.tag(GetRecStrategyFromUriUseCase::class.java.simpleName).e(message)
        }
        return getRecommendationsStrategyUseCase.execute(result)
    }

    companion object {
        private const val REC_SIDG = "rec_sidg"
        private const val REC_SID = "rec_sid"
        private const val REC_REFERRER = "rec_referrer"
    }
}
