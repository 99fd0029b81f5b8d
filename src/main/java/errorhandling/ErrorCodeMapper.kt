package errorhandling

import com.raldeno.common.logging.AppLogger
import com.raldeno.domainmodels.contactus.ContactUs
import io.reactivex.rxjava3.functions.Function

/**
 * Error fallback for the call site [code]: logs the error and returns that site's default value
 * (10: culture change not applied, 12: empty contact us content).
 */
class ErrorCodeMapper<T : Any>(private val code: Int) : Function<Throwable, T> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(error: Throwable): T {
        AppLogger.tag("ErrorCodeMapper").e(error, "Error $code")
        return when (code) {
            10 -> false
            12 -> ContactUs()
            else -> throw error
        } as T
    }
}
