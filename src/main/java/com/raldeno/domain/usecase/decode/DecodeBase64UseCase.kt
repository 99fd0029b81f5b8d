/*
 * Decodes a standard Base64 string into UTF-8 text and returns the outcome as a Result instead of
 * throwing.
 */
package com.raldeno.domain.usecase.decode

import com.raldeno.domain.di.annotations.UseCaseComponent
import java.util.Base64

@UseCaseComponent
class DecodeBase64UseCase {

    operator fun invoke(encodedString: String): Result<String> {
        return try {
            val decodedBytes: ByteArray = Base64.getDecoder().decode(encodedString)
            val decodedString = String(decodedBytes, Charsets.UTF_8)

            Result.success(decodedString)
        } catch (e: IllegalArgumentException) {
            Result.failure(IllegalArgumentException("Invalid Base64 input: ${e.message}", e))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
